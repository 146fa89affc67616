/*
 * Shows a pager of onboarding summary cards with dot indicators, plus buttons to start planning a
 * trip or open explore. Each bind sets the row height from the item, loads the item's cards into
 * the pager adapter and rebuilds the TabLayoutMediator that links the dots to the pager. The
 * mediator is the only state kept between binds, and it is detached on rebind and on recycle. Both
 * buttons use the pager's current page to choose the card whose tracker label goes with the
 * tracking event, then call the activity.
 */
package com.pelratra.android.trips.summaries.viewholders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.appbase.ui.binding.ItemAdapter;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.MutableAnyAdapter;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.summaries.SummaryCard;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.pelratra.android.trips.summaries.adapters.items.CreateYourFirstTripItem;

public class ExploreOnBoardingViewHolder extends RecyclerView.ViewHolder
        implements Bindable<CreateYourFirstTripItem>, ViewRecycledListener {

    /**
     * Created once and attached to the pager in the constructor; binds only swap its items.
     */
    private final MutableAnyAdapter<ListItem> adapter = new ItemAdapter<>();
    private final ViewPager2 pager;
    private final View startPlanningTripButton;
    private final View exploreButton;

    private TabLayoutMediator tabLayoutMediator;

    public ExploreOnBoardingViewHolder(View itemView) {
        super(itemView);
        pager = (ViewPager2) itemView.findViewById(R.id.onBoardingCardPager);
        pager.setAdapter(adapter);
        startPlanningTripButton = itemView.findViewById(R.id.startPlanningTripButton);
        exploreButton = itemView.findViewById(R.id.exploreButton);
    }

    /**
     * The pager index is used directly as an index into the item's card list, so that list must
     * match what the adapter shows. Example: on the third of three cards, index 2 selects the
     * third card's tracker label for "start-planning-trip-tapped".
     */
    private void onStartPlanningClicked(TripsSummariesActivity tripsSummariesActivity, CreateYourFirstTripItem item, View v) {
        int currentCardIndex = pager.getCurrentItem();
        SummaryCard summaryCard = item.getCards().get(currentCardIndex);
        String tripCardTrackerLabel = summaryCard.getTrackerLabel();
        tripsSummariesActivity.trackTripsEvent("start-planning-trip-tapped", tripCardTrackerLabel);
        tripsSummariesActivity.onStartPlanningTripPressed();
    }

    /**
     * Uses the same current-card lookup as the start-planning handler, but tracks
     * "open-explore-tapped" before the activity opens explore.
     */
    private void onExploreClicked(TripsSummariesActivity tripsSummariesActivity, CreateYourFirstTripItem item, View v) {
        int currentCardIndex = pager.getCurrentItem();
        SummaryCard summaryCard = item.getCards().get(currentCardIndex);
        String tripCardTrackerLabel = summaryCard.getTrackerLabel();
        tripsSummariesActivity.trackTripsEvent("open-explore-tapped", tripCardTrackerLabel);
        tripsSummariesActivity.onExplorePressed();
    }

    /**
     * Mutates the existing layout params to the item's height and sets them again so the new
     * height is applied to the row.
     */
    private void updateRootViewHeight(CreateYourFirstTripItem item) {
        // set content height
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = item.getHeight();
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewRecycled() {
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
    }

    @Override
    public void bindTo(CreateYourFirstTripItem item) {
        updateRootViewHeight(item);

        adapter.updateItems(item.getCards());

        TabLayout tabLayout = itemView.findViewById(R.id.tabDots);
        // With one card or none, the dots are GONE; with two or more they are VISIBLE.
        int visibility = item.getCards().size() > 1 ? View.VISIBLE : View.GONE;
        tabLayout.setVisibility(visibility);
        // A new mediator is attached on every bind; the previous one is detached here on rebind and
        // in onViewRecycled(). The empty callback leaves plain dots.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, true, (tab, position) -> { });
        tabLayoutMediator.attach();

        // Both listeners capture this bind's activity and item; the next bind replaces them.
        TripsSummariesActivity tripsSummariesActivity =
                ContextUtils.castContextTo(itemView.getContext(), TripsSummariesActivity.class);

        startPlanningTripButton.setOnClickListener(view -> onStartPlanningClicked(tripsSummariesActivity, item, view));
        exploreButton.setOnClickListener(view -> onExploreClicked(tripsSummariesActivity, item, view));
    }
}
