// Stand-in for com.google.android.gms:play-services-maps (not served on Maven Central): only the members this app calls.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** A plain map model: camera, markers and listeners; MapCanvasView draws it. */
public final class GoogleMap {

    /** Told the point of a tap on the map. */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    /** Told after each camera change. */
    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMapClickListener mapClickListener;
    private OnCameraMoveListener cameraMoveListener;
    private boolean myLocationEnabled;
    private Runnable changeListener;

    GoogleMap() {
    }

    /** Adds a marker at the options' position as it is now. */
    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("MarkerOptions has no position");
        }
        final Marker[] holder = new Marker[1];
        holder[0] = new Marker(options.getPosition(), new Runnable() {
            @Override
            public void run() {
                if (markers.remove(holder[0])) {
                    changed();
                }
            }
        });
        markers.add(holder[0]);
        changed();
        return holder[0];
    }

    public void moveCamera(CameraUpdate update) {
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        camera = new CameraPosition(update.target, zoom);
        changed();
        // as on a device, the listener hears of the move on the main looper, after the caller returns
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cameraMoveListener != null) {
                    cameraMoveListener.onCameraMove();
                }
            }
        });
    }

    /** Jumps like moveCamera; there is no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    /** Only kept; no location dot is drawn. */
    public void setMyLocationEnabled(boolean enabled) {
        // Unlike the Maps SDK, this never throws SecurityException when location permission is
        // missing.
        myLocationEnabled = enabled;
    }

    void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    void click(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    private void changed() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
