/*
 * Displays a pager of onboarding cards with a tab indicator and two buttons for connecting or
 * forwarding email. Each bind sets the card height, fills the pager's adapter with the item's
 * cards, rebuilds the tab mediator and rewires the click listeners. Clicks report the current
 * page's tracker label before calling the hosting TripsSummariesActivity. Recycling detaches the
 * mediator so the tabs stop following the pager.
 */
package com.pelratra.android.trips.summaries.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.pelratra.android.trips.summaries.adapters.items.ConnectYourInboxNoTripsItem;
import com.pelratra.android.trips.util.EmailSyncStrings;

public class ConnectYourInboxViewHolder extends RecyclerView.ViewHolder implements Bindable<ConnectYourInboxNoTripsItem>,
        ViewRecycledListener {

    /**
     * One adapter lives for the holder's lifetime; each bind swaps its items instead of creating a
     * new adapter.
     */
    private final MutableAnyAdapter<ListItem> adapter = new ItemAdapter<>();
    private final ViewPager2 pager;
    private final TextView btnConnectYourInbox;
    private final View btnForwardEmail;
    /**
     * Replaced on every bind, so it is not final; it stays null until the first bind.
     */
    private TabLayoutMediator tabLayoutMediator;

    public ConnectYourInboxViewHolder(View itemView) {
        super(itemView);
        pager = itemView.findViewById(R.id.onBoardingCardPager);
        pager.setAdapter(adapter);
        btnConnectYourInbox = itemView.findViewById(R.id.connectYourInbox);
        // The label is set once here rather than in bindTo, because it depends on nothing in the
        // bound item.
        btnConnectYourInbox.setText(EmailSyncStrings.getEmailSyncButtonText());
        btnForwardEmail = itemView.findViewById(R.id.btnForwardEmail);
    }

    /**
     * The pager's current page indexes into the same card list the adapter was filled with, so
     * showing page 2 of 3 reports the label of cards.get(1).
     */
    private void onConnectInboxClicked(TripsSummariesActivity activity, ConnectYourInboxNoTripsItem item, View view) {
        activity.trackTripsEvent("enable-sync-button-tapped",
                item.getCards().get(pager.getCurrentItem()).getTrackerLabel());
        activity.onConnectYourInboxPressed();
    }

    private void onForwardEmailClicked(TripsSummariesActivity activity, ConnectYourInboxNoTripsItem item, View view) {
        activity.trackTripsEvent("forward-tapped",
                item.getCards().get(pager.getCurrentItem()).getTrackerLabel());
        activity.onForwardEmailPressed();
    }

    /**
     * Resizes the whole row to the height the item carries, overriding the layout's own height.
     */
    private void updateViewsHeight(ConnectYourInboxNoTripsItem item) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = item.getHeight();
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewRecycled() {
        // The null check covers recycling a holder that was never bound.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
    }

    @Override
    public void bindTo(ConnectYourInboxNoTripsItem item) {
        updateViewsHeight(item);
        adapter.updateItems(item.getCards());
        TabLayout tabLayout = itemView.findViewById(R.id.tabDots);
        // The previous mediator must be detached before a new one attaches, or two mediators would
        // drive the same tabs and pager.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        // An empty tab configurator leaves every tab without text or icon; autoRefresh true keeps
        // the tab count in step with adapter changes.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, true, (tab, position) -> {});
        tabLayoutMediator.attach();

        // The host context must be a TripsSummariesActivity, because both click handlers call its
        // methods.
        final TripsSummariesActivity activity = ContextUtils.castContextTo(itemView.getContext(), TripsSummariesActivity.class);
        // The listeners capture the bound item, so after a rebind clicks report labels from the
        // new item's cards.
        btnConnectYourInbox.setOnClickListener(view -> onConnectInboxClicked(activity, item, view));
        btnForwardEmail.setOnClickListener(view -> onForwardEmailClicked(activity, item, view));
    }
}
