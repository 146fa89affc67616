/*
 * Tooltip overlay that places its anchor just under the status and action bars and opens the host
 * activity's options menu when its box is tapped. It closes through the close button or a swipe,
 * and both paths notify the listener given to show before calling hide. hide tracks a dismissal
 * only if the view was visible.
 */
package com.pelratra.android.trips.details;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelratra.android.common.view.SwipeDismissTouchListener;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.tracking.TripNotificationsTracker;

public class TripNotificationsTooltipView extends FrameLayout implements SwipeDismissTouchListener.DismissCallbacks {

    private View anchor;

    private TooltipClosedListener listener;

    public TripNotificationsTooltipView(Context context) {
        super(context);
        initView();
    }

    public TripNotificationsTooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.trip_notifications_tooltip_layout, this);

        findViews();
        setAnchorViewTopMargin();
        setupListeners();
    }

    private void findViews() {
        anchor = findViewById(R.id.tooltipAnchor);
    }

    private void setAnchorViewTopMargin() {
        // Example: a combined bar height of 200 px gives a 180 px top margin. The right margin
        // comes from a dimension resource, and left and bottom are zero.
        final int actionBarHeight = ViewUtils.getStatusBarAndActionBarSize(getContext());
        // Top margin is 90% of the status bar and action bar height.
        final int TOP_MARGIN = actionBarHeight * 90 / 100;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) anchor.getLayoutParams();
        params.setMargins(0, TOP_MARGIN, getResources().getDimensionPixelSize(R.dimen.tripNotificationsTooltipRightMargin), 0);
        anchor.setLayoutParams(params);
    }

    private void setupListeners() {
        findViewById(R.id.tooltipBox).setOnClickListener(tooltipBoxView -> {
            // The view's context is cast to Activity and its options menu opened.
            Activity activity = ContextUtils.castContextTo(tooltipBoxView.getContext(), Activity.class);
            activity.openOptionsMenu();
        });
        findViewById(R.id.tooltipCloseButton).setOnClickListener(this::onCloseButtonClicked);

        // The swipe listener gets a null token; canDismiss always returns true, so any completed
        // swipe dismisses the tooltip.
        setOnTouchListener(new SwipeDismissTouchListener(this, null, this));
    }

    private void onCloseButtonClicked(View ignored) {
        if (listener != null) {
            listener.onClosed();
        }
        hide();
    }

    @Override
    public boolean canDismiss(Object token) {
        return true;
    }

    @Override
    public void onDismiss(View view, Object token) {
        if (listener != null) {
            listener.onClosed();
        }
        hide();
    }

    @Override
    public void onDismissibleViewAlphaChanged(float alpha) {
    }

    public void show(TooltipClosedListener listener) {
        // Replaces any earlier listener. The appearance is tracked on every call, even if the
        // tooltip is already visible.
        this.listener = listener;

        TripNotificationsTracker.onTripNotificationsTooltipAppeared();

        setVisibility(VISIBLE);
    }

    public void hide() {
        // The visibility check keeps repeated hide calls from tracking more than one dismissal.
        if (getVisibility() == VISIBLE) {
            TripNotificationsTracker.onTripNotificationsTooltipDismissed();
        }

        setVisibility(GONE);
    }

    public interface TooltipClosedListener {
        void onClosed();
    }
}
