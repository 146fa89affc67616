package com.pelratra.android.appbase.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Placeholder content that shimmers while the real content loads.
 */
public class ShimmerLoadingView extends ShimmerFrameLayout {

    public ShimmerLoadingView(Context context) {
        super(context);
    }

    public ShimmerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While loading the view is shown and shimmers; otherwise it stops and is hidden.
     */
    public void setState(boolean isLoading) {
        if (isLoading) {
            setVisibility(View.VISIBLE);
            startShimmer();
        } else {
            stopShimmer();
            setVisibility(View.GONE);
        }
    }
}
