/*
 * Flight-specific provider list that swaps in a flight display adapter and keeps an optional
 * branded-fares info button showing the fare family of the current selection. The button is wired
 * by setupInfoButtonAndOverlay. Until then it is null, and index or tab changes only update the
 * list. After any change to the display index or the selected tab, the button text is refreshed
 * from the adapter's fare family id. Tapping the button opens the overlay for the fare family
 * selected at the moment of the tap.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListRecyclerView;
import com.pelratra.android.streamingsearch.results.details.common.ProviderTabs;

/**
 * Provider list for flight result details.
 */
public class FlightsProviderListRecyclerView extends ProviderListRecyclerView {

    /**
     * Stays null until setupInfoButtonAndOverlay runs; every use checks for null first.
     */
    private BrandedFaresInfoButton brandedFaresInfoButton;

    public FlightsProviderListRecyclerView(Context context) {
        super(context);
    }

    public FlightsProviderListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlightsProviderListRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ProviderListDisplayAdapter createAdapter(int initialDisplayIndex) {
        // getProviderListDisplayAdapter casts to this type, so the flight methods used below
        // depend on this factory.
        return new FlightProviderListDisplayAdapter(initialDisplayIndex);
    }

    @Override
    protected void initialize(Context context, AttributeSet attributeSet) {
        super.initialize(context, attributeSet);
        // Removing the item animator applies adapter updates, such as tab switches, at once
        // without change animations.
        setItemAnimator(null);
    }

    @Override
    public void setProviderDisplaysIndex(int displaysIndex) {
        // The base class updates the adapter first, so the fare family read next belongs to the
        // new index.
        super.setProviderDisplaysIndex(displaysIndex);

        if (brandedFaresInfoButton != null && getProviderListDisplayAdapter() != null) {
            brandedFaresInfoButton.setFareFamilyTextFromId(getProviderListDisplayAdapter().getFareFamilyId());
        }
    }

    /**
     * Selects a tab by id in the adapter, then in each tab row now on screen, then refreshes the
     * info button text. It does nothing when no adapter is set yet.
     */
    public void setProviderDisplaysIndexById(String tabId) {
        final FlightProviderListDisplayAdapter providerListDisplayAdapter = getProviderListDisplayAdapter();
        if (providerListDisplayAdapter != null) {
            providerListDisplayAdapter.selectTabById(tabId);

            // Only attached children are visited, so the tab rows already on screen show the new
            // selection at once.
            for (int i = 0; i < getChildCount(); ++i) {
                final View childView = getChildAt(i);
                final RecyclerView.ViewHolder viewHolder = getChildViewHolder(childView);
                if (viewHolder instanceof ProviderTabs.TabViewHolder) {
                    ((ProviderTabs.TabViewHolder) viewHolder).setTabById(tabId);
                }
            }

            if (brandedFaresInfoButton != null) {
                brandedFaresInfoButton.setFareFamilyTextFromId(providerListDisplayAdapter.getFareFamilyId());
            }
        }
    }

    public void setupInfoButtonAndOverlay(BrandedFaresInfoButton brandedFaresInfoButton, BrandedFaresOverlay brandedFaresOverlay) {
        this.brandedFaresInfoButton = brandedFaresInfoButton;

        if (getProviderListDisplayAdapter() != null) {
            // Sets the button text at once if the adapter already exists; otherwise the text is
            // set on the next index or tab change.
            this.brandedFaresInfoButton.setFareFamilyTextFromId(getProviderListDisplayAdapter().getFareFamilyId());
        }

        // The fare family id is read at click time, so the overlay matches whatever tab is
        // selected then.
        brandedFaresInfoButton.setOnClickListener(view -> brandedFaresOverlay.showOverlay(getProviderListDisplayAdapter().getFareFamilyId()));
    }

    @Override
    protected FlightProviderListDisplayAdapter getProviderListDisplayAdapter() {
        // Narrows the base adapter to the flight type that createAdapter creates.
        return (FlightProviderListDisplayAdapter) super.getProviderListDisplayAdapter();
    }

}
