/*
 * Runs the map-picking screen under Robolectric, with the geocoder's name lookup answered from a
 * static list, and reads back the point the screen returns. Each test opens LocationActivity with
 * the address extras the issue form sends. It moves the marker by sending taps at pixel offsets
 * from the map's centre. It then checks the result intent's latlng against one of three points:
 * the geocoded street shifted by those offsets, the device's last known location, or a fixed
 * fallback. The marker is found by drawing the map view onto a shadowed Canvas and reading the one
 * circle it records.
 */
package tech.melsavio.thongtinhaichau;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import tech.melsavio.thongtinhaichau.Activity.LocationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.FedGeocoder.class)
public class LocationTest {
    /** The host's geocoder, fed by the test: Robolectric's ShadowGeocoder leaves the blocking name lookup unshadowed. */
    @Implements(Geocoder.class)
    public static class FedGeocoder {
        /**
         * Static and shared by every test in the class, so each test sets it before opening the
         * screen; the lookup returns this list as it is, and an empty list means no match.
         */
        static List<Address> found = new ArrayList<>();
        /**
         * The last name the screen looked up, kept so the test can check what was asked.
         */
        static String asked;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            asked = name;
            return found;
        }
    }

    /**
     * Screen pixels per degree under Web Mercator at zoom 18: 256 × 2^18 / 360 ≈ 186413.5, so a
     * 100-pixel offset moves the point by about 0.000536 degrees.
     */
    private static final double PX_PER_DEGREE = 256.0 * Math.pow(2, 18) / 360.0;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Granted before any activity is built, ahead of the my-location step that reads the last
        // known GPS fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void marksTheGeocodedStreetThenATapOrMyLocationMovesTheMarker() throws Exception {
        Address street = new Address(Locale.getDefault());
        street.setLatitude(16.0712);
        street.setLongitude(108.2245);
        // The geocoder answers with this one street, so the marker starts on it.
        FedGeocoder.found = Collections.singletonList(street);
        LocationActivity activity = open("12 , Bạch Đằng", "Bạch Đằng, Thạch Thang");
        assertEquals("12 , Bạch Đằng", ((EditText) activity.findViewById(R.id.edt_address)).getText().toString());
        // Only the start is checked, so text the screen adds after the street does not fail the
        // test.
        assertTrue(FedGeocoder.asked.startsWith("Bạch Đằng, Thạch Thang"));
        View map = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertMarkerAtCentre(map);

        // Taps are offsets from the current centre and the camera follows the marker, so the two
        // taps add up to 100 px right and 50 px down.
        tap(map, 100, 0);
        tap(map, 0, 50);
        assertMarkerAtCentre(map);
        Support.click(activity.findViewById(R.id.btn_location_done));
        // Down on screen is south, so latitude drops by 50 / 186413.5 ≈ 0.000268 to about
        // 16.070932, and longitude rises by 0.000536 to about 108.225036.
        assertResult(activity, 16.0712 - 50 / PX_PER_DEGREE, 108.2245 + 100 / PX_PER_DEGREE);

        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(16.0500);
        device.setLongitude(108.2200);
        // The last known GPS fix, which the my-location button moves the marker to.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, device);
        activity = open("12 , Bạch Đằng", "Bạch Đằng, Thạch Thang");
        Support.click(activity.findViewById(R.id.btnLocation));
        // Back, not done, also returns the chosen point as RESULT_OK.
        activity.onBackPressed();
        assertResult(activity, 16.0500, 108.2200);
    }

    @Test
    public void fallsBackWhenTheGeocoderFindsNothingAndWantsAPositionBeforeDone() throws Exception {
        FedGeocoder.found = new ArrayList<>();
        LocationActivity activity = open("7 , Lê Lợi", "Lê Lợi, Thạch Thang");
        Support.click(activity.findViewById(R.id.btn_location_done));
        // With no geocoder match and no tap, done returns this fixed point.
        assertResult(activity, 16.0601098, 108.1768613);

        // No extras at all, so nothing is geocoded and no position is chosen.
        activity = open(null, null);
        Support.click(activity.findViewById(R.id.btn_location_done));
        assertEquals("Vui lòng chọn vị trí trên bản đồ", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Vui lòng chọn vị trí trên bản đồ", ShadowToast.getTextOfLatestToast());
        // While no position is chosen, back is refused the same way as done, and the screen stays
        // open.
        assertFalse(activity.isFinishing());
    }

    /** The map screen as SendIssueActivity opens it: with the address and street, or none when they are empty. */
    private LocationActivity open(String address, String street) throws Exception {
        Intent intent = new Intent(app, LocationActivity.class);
        // STREET is only put together with ADDRESS.
        if (address != null) intent.putExtra("ADDRESS", address).putExtra("STREET", street);
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        Support.idle(50);
        return activity;
    }

    private static void tap(View map, float dx, float dy) throws Exception {
        // A lone ACTION_UP with zero down and event times stands for the tap, placed relative to
        // the view's centre.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f + dx, map.getHeight() / 2f + dy, 0));
        Support.idle(20);
    }

    /** The map draws one marker, where the camera looks. */
    private static void assertMarkerAtCentre(View map) {
        Canvas canvas = new Canvas();
        map.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        // Exactly one circle means one marker, and its centre must be within half a pixel of the
        // view's centre.
        assertEquals(1, drawn.getCirclePaintHistoryCount());
        assertEquals(map.getWidth() / 2f, drawn.getDrawnCircle(0).centerX, 0.5);
        assertEquals(map.getHeight() / 2f, drawn.getDrawnCircle(0).centerY, 0.5);
    }

    private static void assertResult(Activity activity, double lat, double lng) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LatLng latlng = shadowOf(activity).getResultIntent().getParcelableExtra("latlng");
        // A tolerance of 1e-7 degrees, far below the 0.000268-degree step of one 50-pixel tap.
        assertEquals(lat, latlng.latitude, 1e-7);
        assertEquals(lng, latlng.longitude, 1e-7);
    }
}
