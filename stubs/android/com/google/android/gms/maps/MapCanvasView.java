// Stand-in for com.google.android.gms:play-services-maps (not served on Maven Central): only the members this app calls.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Draws a GoogleMap as a light background with a dot per marker, around the camera target in an
 * equirectangular projection (256 * 2^zoom / 360 pixels per degree). A tap is turned back into a
 * LatLng with the same projection and given to the map's click listener.
 */
@SuppressLint("ViewConstructor")
class MapCanvasView extends View {

    private final GoogleMap map;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float markerRadius;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        markerPaint.setColor(Color.rgb(219, 68, 55));
        markerRadius = 6 * context.getResources().getDisplayMetrics().density;
        map.setChangeListener(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    private static double pixelsPerDegree(float zoom) {
        return 256.0 * Math.pow(2, zoom) / 360.0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(238, 240, 232));
        CameraPosition camera = map.getCameraPosition();
        double scale = pixelsPerDegree(camera.zoom);
        for (Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            float x = (float) (getWidth() / 2.0 + (p.longitude - camera.target.longitude) * scale);
            float y = (float) (getHeight() / 2.0 - (p.latitude - camera.target.latitude) * scale);
            canvas.drawCircle(x, y, markerRadius, markerPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch ends in a tap at the lift point; unlike a Google map, dragging or pinching
        // never moves the camera.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            CameraPosition camera = map.getCameraPosition();
            double scale = pixelsPerDegree(camera.zoom);
            double lng = camera.target.longitude + (event.getX() - getWidth() / 2.0) / scale;
            double lat = camera.target.latitude - (event.getY() - getHeight() / 2.0) / scale;
            map.click(new LatLng(lat, lng));
        }
        return true;
    }
}
