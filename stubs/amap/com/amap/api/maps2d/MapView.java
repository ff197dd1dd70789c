// Stand-in for the AMap 2D MapView (no tiles, which need AMap's servers): a light background, a dot
// per marker placed around the camera target, and the target's coordinates as text.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.Locale;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "amap_camera";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private AMap map;
    private boolean resumed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
        if (camera != null) {
            getMap().target = new LatLng(camera[0], camera[1]);
            getMap().zoom = (float) camera[2];
        }
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && map != null)
            outState.putDoubleArray(STATE_KEY, new double[]{map.target.latitude, map.target.longitude, map.zoom});
    }

    public void onDestroy() {
        resumed = false;
        if (map != null) map.markers.clear();
        map = null;
    }

    void refresh() {
        if (resumed) invalidate();
    }

    // Plain equirectangular scale: 256 px per world width at zoom 0, doubling per level.
    private float pixelsPerDegree() {
        return (float) (256 * density * Math.pow(2, map.zoom) / 360);
    }

    private float screenX(LatLng p) {
        return getWidth() / 2f + (float) (p.longitude - map.target.longitude) * pixelsPerDegree();
    }

    private float screenY(LatLng p) {
        // Latitude maps linearly here, unlike the Web Mercator projection of AMap's own tiles, so
        // markers far north or south of the target are drawn nearer to it than the SDK would place
        // them.
        return getHeight() / 2f - (float) (p.latitude - map.target.latitude) * pixelsPerDegree();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        if (map == null) return;
        float radius = 6 * density;
        for (MarkerOptions m : map.markers) {
            if (m.getPosition() == null) continue;
            float x = screenX(m.getPosition());
            float y = screenY(m.getPosition());
            paint.setColor(0xFFE53935);
            canvas.drawCircle(x, y, radius, paint);
            if (m.getTitle() != null) {
                paint.setColor(0xFF333333);
                canvas.drawText(m.getTitle(), x + radius * 1.5f, y + paint.getTextSize() / 3, paint);
            }
        }
        paint.setColor(0xFF666666);
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f  z%.0f", map.target.latitude, map.target.longitude, map.zoom),
                8 * density, getHeight() - 8 * density, paint);
    }
}
