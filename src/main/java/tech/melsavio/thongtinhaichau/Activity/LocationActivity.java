/*
 * Shows a map on which the user places one marker, and returns the marker's position to the caller
 * as the "latlng" extra with RESULT_OK. The map arrives asynchronously in onMapReady. When the
 * launching intent has extras, onMapReady geocodes the street text and places the first marker on
 * the result or on a fixed fallback point. After that, map clicks, the device's last known
 * location and every camera move replace the marker. markerOptions is the shared state that each
 * of these paths updates and that the done and back handlers read. Until markerOptions is set,
 * done and back only show a toast.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import net.ralphpina.permissionsmanager.PermissionsManager;
import net.ralphpina.permissionsmanager.PermissionsResult;

import rx.functions.Action1;

import tech.melsavio.thongtinhaichau.R;

/**
 * Lets the user pick a location on a map and returns it as the "latlng" extra with RESULT_OK.
 */
public class LocationActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate and set to the ADDRESS extra in onMapReady.
     */
    @BindView(R.id.edt_address)
    EditText edtAddress;
    private GoogleMap mMap;
    /**
     * Null until onMapReady finds extras or the user clicks the map. Its position is what done and
     * back return, and each camera move rewrites it, so it follows the map centre.
     */
    private MarkerOptions markerOptions;
    /**
     * Each path removes this marker before adding a new one, so only one marker is shown at a
     * time.
     */
    private Marker currentMarker;
    private boolean hasClickedOnMap = false;
    ImageButton btnLocation;
    private FusedLocationProviderClient fusedLocationProviderClient;
    ProgressDialog progressDialog;
    /**
     * These defaults remain when the intent has no extras.
     */
    String address = "";
    String street = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        btnLocation = findViewById(R.id.btnLocation);
        btnLocation.setOnClickListener(this);
        // The user cannot dismiss the dialog. A Handler closes it 2000 ms later, whether or not
        // the map has loaded.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Đang xử lý...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A Handler created here posts to the main looper, so cancel runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
            }
        }, 2000);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync calls onMapReady later. mMap stays null until then, which is why onClick
        // checks it.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // This is the first view of the map. When extras are present, the steps below move the
        // camera away from this fixed coordinate.
        CameraUpdate center =
                CameraUpdateFactory.newLatLng(new LatLng(10.846633, 106.7681047));
        mMap.moveCamera(center);
        mMap.setOnMapClickListener(this);
        // Without extras no marker options are created here, so the first marker can only come
        // from a map click.
        if (getIntent().getExtras() != null) {
            address = getIntent().getStringExtra("ADDRESS");
            // The suffix is appended to STREET to build the geocoding query. ADDRESS is only
            // displayed in the text field.
            street= getIntent().getStringExtra("STREET")+"Hải Châu, Đà Nẵng";
            edtAddress.setText(address);
            Geocoder coder = new Geocoder(this, Locale.getDefault());
            List<Address> addressList;
            try {
                // A synchronous lookup that asks for at most one result, so index 0 is the only
                // candidate.
                addressList = coder.getFromLocationName(street, 1);
                if (addressList.size()>0){
                    double latitude = addressList.get(0).getLatitude();
                    double longitude = addressList.get(0).getLongitude();
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18f));
                    markerOptions = new MarkerOptions()
                            .position(new LatLng(latitude,longitude))
                            .draggable(true);
                            currentMarker = mMap.addMarker(markerOptions);
                }else {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(16.0601098,108.1768613), 18f));
                    markerOptions = new MarkerOptions()
                            .position(new LatLng(16.0601098,108.1768613))
                            .draggable(true);
                    currentMarker = mMap.addMarker(markerOptions);
                }

            } catch (IOException e) {
                e.printStackTrace();
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(16.0601098,108.1768613), 18f));
                markerOptions = new MarkerOptions()
                        .position(new LatLng(16.0601098,108.1768613))
                        .draggable(true);
                currentMarker = mMap.addMarker(markerOptions);


            }
        }

        // Every camera move, including those caused by animateCamera, removes the marker and
        // re-adds it at the camera target, so markerOptions ends at wherever the map stops. For
        // example, after a map click the zoom animation ends centred on the clicked point, so the
        // returned position equals that point.
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                if (currentMarker != null) {
                    currentMarker.remove();
                }
                LatLng target = mMap.getCameraPosition().target;
                if (markerOptions != null) {
                    markerOptions.position(target);
                    currentMarker = mMap.addMarker(markerOptions);
                }
            }
        });
    }

    /**
     * Returns the marker position as a Parcelable LatLng, or shows a toast if none has been placed
     * yet.
     */
    @OnClick(R.id.btn_location_done)
    public void btnLocationDoneClick() {
        if (markerOptions != null) {
            Intent intent = new Intent();
            intent.putExtra("latlng", markerOptions.getPosition());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showLong("Vui lòng chọn vị trí trên bản đồ");
        }
    }

    /**
     * Back acts like done when a position exists. Otherwise super is not called, so the activity
     * stays open and shows the toast.
     */
    @Override
    public void onBackPressed() {
        if (markerOptions != null) {
            Intent intent = new Intent();
            intent.putExtra("latlng", markerOptions.getPosition());
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        } else {
            ToastUtils.showLong("Vui lòng chọn vị trí trên bản đồ");
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (currentMarker != null) {
            currentMarker.remove();
        }
        LatLng target = new LatLng(latLng.latitude, latLng.longitude);

        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 18f));
        markerOptions = new MarkerOptions()
                .position(new LatLng(latLng.latitude, latLng.longitude))
                .draggable(true);
        markerOptions.position(target);
        currentMarker = mMap.addMarker(markerOptions);
    }

    /**
     * Request code 1 asks for fine location through the platform dialog.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                1);
    }

    @Override
    public void onClick(View view) {
        if (mMap != null) {
            PermissionsManager.get().requestLocationPermission()
                    .subscribe(new Action1<PermissionsResult>() {
                        @Override
                        public void call(PermissionsResult permissionsResult) {
                            if (permissionsResult.isGranted()) {
                                getLocation();
                            }
                            if (permissionsResult.hasAskedForPermissions()) {
                                requestPermissions();
                            }
                        }
                    });
        }
    }

    private void getLocation() {
        // Called only after permission is granted. getLastLocation can deliver null when no fix is
        // cached, and then nothing changes. The marker moves only if markerOptions already exists.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            if (currentMarker != null) {
                                currentMarker.remove();
                            }
                            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
                            if (markerOptions != null) {
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18f));
                                markerOptions = new MarkerOptions()
                                        .position(new LatLng(location.getLatitude(), location.getLongitude()))
                                        .draggable(true);
                                markerOptions.position(target);
                                currentMarker = mMap.addMarker(markerOptions);
                            }
                        }
                    }
                });

        // Runs right after the request starts, so it comes before the success callback. It turns
        // on the map's own my-location layer.
        mMap.setMyLocationEnabled(true);
    }
}
