/*
 * Shows a row of tabs, one per tab item, each with a title, a subtitle and optional bag icons;
 * choosing a tab passes its provider display index to the click listener. The adapter accepts only
 * TabListProviderDisplayDataItem objects. Each bind rebuilds every tab from scratch, sets the
 * layout height by whether any tab shows bags, and gives the widest measured tab width to a layout
 * listener.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.core.util.TabModeLayoutListener;
import com.pelratra.android.streamingsearch.model.common.TabListProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.TabProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.list.flight.FlightBagsIncludedView;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class TabListSectionAdapter extends AdapterDelegate2<Object, RecyclerView.ViewHolder> {

    private final ProviderListClickListener listener;

    public static class TabListViewHolder extends RecyclerView.ViewHolder {

        private final TabLayout tabLayout;
        /**
         * Kept for the selection listener and setTabById, which both index into it by tab
         * position.
         */
        private List<TabProviderDisplayDataItem> tabs;

        void bindTabs(TabListProviderDisplayDataItem dataItem, ProviderListClickListener listener) {
            this.tabs = dataItem.getTabs();

            // Clears the tabs and listeners of an earlier bind, so a recycled view does not pile
            // up old tabs or fire old listeners.
            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();

            // iterate over tabs, track the widest tab and whether any tab shows included bags.
            int widestTab = 0;
            boolean hasBags = false;
            for (TabProviderDisplayDataItem tab : tabs) {
                TabLayout.Tab newTab = tabLayout.newTab();
                View customView = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.brandedfares_tab_header, tabLayout, false);
                ((TextView) customView.findViewById(R.id.tabPrice)).setText(tab.getTitle());
                ((TextView) customView.findViewById(R.id.tabFareFamily)).setText(tab.getSubtitle());
                customView.setEnabled(tab.isEnabled());
                customView.setClickable(!tab.isEnabled());
                if (tab.hasBagsIncluded()) {
                    hasBags = true;
                    FlightBagsIncludedView view = customView.findViewById(R.id.includedBags);
                    view.setVisibility(View.VISIBLE);
                    view.setBags(tab.isCarryOnProhibited(), tab.getNumCarryOnBags(),tab.getNumCheckedBags());
                    @ColorRes
                    final int color = tab.isSelected()
                                      ? R.color.text_brand : (tab.isEnabled() ? R.color.text_black : R.color.text_darkgray);
                    view.setIconColor(false, tab.isCarryOnProhibited(), color);
                }
                newTab.setCustomView(customView);
                // Measured with unspecified specs to get each tab's natural width before layout.
                customView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                widestTab = Math.max(widestTab, customView.getMeasuredWidth());
                tabLayout.addTab(newTab);
                // This selection happens before the listener is added below, so the initial
                // selection never fires a navigation click.
                if (tab.isSelected()) {
                    newTab.select();
                }
            }
            // The widest width goes to the layout listener, which runs once layout is known so the
            // tab mode can take the real sizes into account.
            tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TabModeLayoutListener(tabLayout, widestTab));
            // Uses the taller height when at least one tab shows bags, otherwise the shorter one.
            tabLayout.getLayoutParams().height = tabLayout
                    .getContext()
                    .getResources()
                    .getDimensionPixelSize(hasBags ? R.dimen.brandedFaresTabLayoutHeightMax : R.dimen.brandedFaresTabLayoutHeightMin);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The selected position indexes the list directly because tabs were added in
                    // list order; a null index means the tab causes no navigation.
                    Integer index = tabs.get(TabListViewHolder.this.tabLayout.getSelectedTabPosition()).getProviderDisplaysIndex();
                    if (index != null) {
                        listener.onProviderListNavigationClick(index);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

        public void setTabById(String id) {
            // Needs bindTabs to have run first, since tabs is unset until then; every tab with a
            // matching id gets selected.
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).getId().equals(id)) {
                    // Selecting a tab that is not already selected fires the listener above, so
                    // this also triggers navigation.
                    tabLayout.getTabAt(i).select();
                }
            }
        }

        private TabListViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated item layout is itself the TabLayout.
            this.tabLayout = (TabLayout) itemView;
        }
    }

    public TabListSectionAdapter(ProviderListClickListener listener) {
        // Registered for Object; handlesDataObject narrows it to tab list items, which makes the
        // cast in onBindViewHolder hold.
        super(R.layout.streamingsearch_details_providers_tablist, Object.class);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new TabListViewHolder(view);
    }

    @Override
    public boolean handlesDataObject(Object dataObject) {
        return dataObject instanceof TabListProviderDisplayDataItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object dataObject) {
        ((TabListViewHolder) holder).bindTabs((TabListProviderDisplayDataItem) dataObject, listener);
    }
}
