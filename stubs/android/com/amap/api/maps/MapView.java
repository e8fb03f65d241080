// Stand-in for the AMap 3D map's MapView: a plain view (no tiles) that paints a background and each marker's
// icon, placed by its position relative to the camera target and zoom. A tap on a clickable marker's icon is a
// marker tap, a tap elsewhere a map tap; the shown info window is a child view laid out above its marker.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDEAE2);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    // a plain view holds no native map: nothing to resume, pause, save or release
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** Screen point of a position: the camera target is at the centre, 256·2^zoom pixels span 360 degrees. */
    public PointF toScreen(LatLng p) {
        double scale = map.pixelsPerDegree();
        LatLng t = map.getCameraTarget();
        return new PointF((float) (getWidth() / 2.0 + (p.longitude - t.longitude) * scale),
                (float) (getHeight() / 2.0 - (p.latitude - t.latitude) * scale));
    }

    private LatLng fromScreen(float x, float y) {
        double scale = map.pixelsPerDegree();
        LatLng t = map.getCameraTarget();
        return new LatLng(t.latitude - (y - getHeight() / 2.0) / scale, t.longitude + (x - getWidth() / 2.0) / scale);
    }

    /** Where a marker's icon is drawn: its bottom centre on the marker's position. */
    public Rect getIconBounds(Marker marker) {
        Bitmap icon = marker.getIcon().getBitmap(getResources());
        PointF p = toScreen(marker.getPosition());
        int left = Math.round(p.x - icon.getWidth() / 2f);
        int bottom = Math.round(p.y);
        return new Rect(left, bottom - icon.getHeight(), left + icon.getWidth(), bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (map == null) {
            return;
        }
        for (Marker marker : map.getMarkers()) {
            canvas.drawBitmap(marker.getIcon().getBitmap(getResources()), null, getIconBounds(marker), null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = map == null ? null : map.infoWindowView;
        if (window != null) {
            Rect icon = getIconBounds(map.infoWindowMarker);
            int x = icon.centerX() - window.getMeasuredWidth() / 2;
            window.layout(x, icon.top - window.getMeasuredHeight(), x + window.getMeasuredWidth(), icon.top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            List<Marker> markers = map.getMarkers();
            // The icon drawn last lies on top, so it gets the tap.
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                if (marker.isClickable() && getIconBounds(marker).contains((int) event.getX(), (int) event.getY())) {
                    map.tapMarker(marker);
                    return true;
                }
            }
            map.tapMap(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }
}
