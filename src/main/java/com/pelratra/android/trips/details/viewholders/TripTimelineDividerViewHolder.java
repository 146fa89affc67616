/*
 * Sizes and colors one vertical divider segment of the trip timeline. bindTo rebuilds the layout
 * params from dimension resources on every bind, taking the big or small height from the item and
 * centering the segment horizontally. It uses FrameLayout params, so the divider's parent is
 * expected to be a FrameLayout.
 */
package com.pelratra.android.trips.details.viewholders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.timeline.TripTimelineDividerItem;

import org.koin.java.KoinJavaComponent;

public class TripTimelineDividerViewHolder extends RecyclerView.ViewHolder implements Bindable<TripTimelineDividerItem> {

    private final View dividerView;

    public TripTimelineDividerViewHolder(View itemView) {
        super(itemView);
        dividerView = itemView.findViewById(R.id.divider);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public void bindTo(TripTimelineDividerItem dividerItem) {

        int dividerWidth = getContext().getResources()
                .getDimensionPixelSize(R.dimen.tripTimelineDividerWidth);
        int dividerHeight =
                getContext().getResources().getDimensionPixelSize(
                        dividerItem.isBig() ? R.dimen.tripTimelineBigDividerHeight : R.dimen.tripTimelineSmallDividerHeight);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dividerWidth, dividerHeight);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dividerView.setLayoutParams(lp);

        // In one app flavor the color is never set, so the layout's own background stays.
        // Otherwise an active segment is tinted brand blue and an inactive one brand gray.
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            dividerView.setBackgroundColor(
                    ContextCompat.getColor(getContext(), dividerItem.isActive() ?
                            R.color.brand_blue : R.color.brand_gray));
        }
    }
}
