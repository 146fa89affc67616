// Stand-in for com.naver.maps.map.overlay.Marker of the Naver Map SDK (com.naver.maps:map-sdk), which no registry
// here serves. Keeps the marker's state; it is hit by a tap on its icon as placed by the anchor (or, with no icon,
// within touch slop of its position).
package com.naver.maps.map.overlay;

import android.content.Context;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.NaverMap;

public final class Marker extends Overlay {
    private LatLng position;
    private OverlayImage icon;
    private float alpha = 1f;
    private PointF anchor = new PointF(0.5f, 1f);

    public Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public OverlayImage getIcon() {
        return icon;
    }

    public void setIcon(OverlayImage icon) {
        this.icon = icon;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** The point of the icon at the marker's position, as fractions of the icon's width and height. */
    public PointF getAnchor() {
        return new PointF(anchor.x, anchor.y);
    }

    public void setAnchor(PointF anchor) {
        this.anchor = new PointF(anchor.x, anchor.y);
    }

    @Override
    public boolean hitTest(NaverMap map, Context context, PointF point) {
        if (position == null) {
            return false;
        }
        PointF location = map.getProjection().toScreenLocation(position);
        int[] size = icon != null ? icon.getSize(context) : new int[] {0, 0};
        float slop = ViewConfiguration.get(context).getScaledTouchSlop();
        float left = location.x - anchor.x * size[0] - slop;
        float top = location.y - anchor.y * size[1] - slop;
        return point.x >= left && point.x <= left + size[0] + 2 * slop
                && point.y >= top && point.y <= top + size[1] + 2 * slop;
    }
}
