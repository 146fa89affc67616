// Stand-in for com.naver.maps.map.overlay.Overlay of the Naver Map SDK (com.naver.maps:map-sdk), which no registry
// here serves. An overlay is on a map while its map is set; a tap that hits it runs its click listener.
package com.naver.maps.map.overlay;

import android.content.Context;
import android.graphics.PointF;

import com.naver.maps.map.NaverMap;

public abstract class Overlay {
    public interface OnClickListener {
        /** True when the click was handled, so it goes no further. */
        boolean onClick(Overlay overlay);
    }

    private NaverMap map;
    private Object tag;
    private int zIndex;
    private OnClickListener onClickListener;

    public NaverMap getMap() {
        return map;
    }

    /** Adds the overlay to map, after taking it off the map it was on; null takes it off. */
    public void setMap(NaverMap map) {
        if (this.map != null) {
            this.map.removeOverlay(this);
        }
        this.map = map;
        if (map != null) {
            map.addOverlay(this);
        }
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** Whether a tap at point (map view pixels) lands on this overlay. */
    public boolean hitTest(NaverMap map, Context context, PointF point) {
        return false;
    }

    /** Runs the click listener; true when it handled the click. */
    public boolean performClick() {
        return onClickListener != null && onClickListener.onClick(this);
    }
}
