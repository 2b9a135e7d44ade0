/*
 * Holds static location helpers: a point-in-polygon test over JSON vertices, the {"lat","lng"}
 * string the API takes for a point, and a check that GPS or network location is on.
 */
package tech.melsavio.thongtinhaichau.Helper;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location checks and the location format the API takes.
 */
public class LocationHelper {

    /**
     * Ray casting over a polygon given as [{"lat":..,"lng":..}, ...].
     */
    public static boolean isInsidePolygon(JSONArray polygon, LatLng point) throws JSONException {
        // Uses the even-odd rule: each polygon edge that a ray from the point crosses flips the
        // result.
        boolean inside = false;
        // j trails i, so the edges visited are (last,0), (0,1) and so on. The polygon closes
        // without repeating its first vertex.
        for (int i = 0, j = polygon.length() - 1; i < polygon.length(); j = i++) {
            JSONObject a = polygon.getJSONObject(i);
            JSONObject b = polygon.getJSONObject(j);
            double latA = a.getDouble("lat"), lngA = a.getDouble("lng");
            double latB = b.getDouble("lat"), lngB = b.getDouble("lng");
            // The first test picks edges that straddle the point's latitude, which also keeps latB
            // - latA non-zero in the division. The second test checks that the crossing lies east
            // of the point. For the square with lat 0..2 and lng 0..2, the point (1,1) crosses
            // only the edge at lng 2, so it is inside.
            if ((latA > point.latitude) != (latB > point.latitude)
                    && point.longitude < (lngB - lngA) * (point.latitude - latA) / (latB - latA) + lngA) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static String latlngToJson(double lat, double lng) {
        try {
            // For example, 16.05 and 108.21 become {"lat":16.05,"lng":108.21}.
            return new JSONObject().put("lat", lat).put("lng", lng).toString();
        } catch (JSONException e) {
            // put throws only for NaN or infinite values, which are rethrown here as unchecked.
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns true if either provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
