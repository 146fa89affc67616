/*
 * Shows the airport filter as up to three sections, departures, destinations and layovers, each a
 * heading row followed by its airport rows. computeItems rebuilds the items list from the host's
 * filter data through an AirportFilterReducer that is given the host's request. It runs once in
 * the constructor and again whenever a full data-set change reaches the registered observer. Each
 * row model reports an ItemViewType constant whose ordinal serves as the RecyclerView view type.
 * onCreateViewHolder maps that ordinal back to the constant to inflate the matching layout, and
 * binding is handed to the row model itself. An AirportOptionItem groups several OptionFilter
 * entries for one airport and toggles them together.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.koin.java.KoinJavaComponent;

public class AirportItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final FlightFilterHost host;
    /**
     * Cleared and refilled in place by computeItems rather than replaced.
     */
    protected List<AirportListItem> items;

    public AirportItemsAdapter(FlightFilterHost host) {
        this.host = host;
        this.items = new ArrayList<>();

        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only the full onChanged notification rebuilds the list; item-range notifications
                // are not overridden here and so do not call computeItems.
                computeItems();
            }
        });

        computeItems();
    }

    private void computeItems() {
        items.clear();
        // Without filter data or airport data the list stays empty, and getItemCount returns 0.
        if ((host.getFilterData() != null) && (host.getFilterData().getAirports() != null)) {
            AirportFilterReducer filterReducer = new AirportFilterReducer(host.getFilterData());

            filterReducer.reduce(host.getRequest());

            List<AirportOptionItem> originItems = filterReducer.getOriginItems();
            List<AirportOptionItem> destinationItems = filterReducer.getDestinationItems();
            List<AirportOptionItem> layoverItems = filterReducer.getLayoverItems();

            // A section appears only when at least one of its airports has an enabled filter. For
            // example, if every layover filter is disabled, neither the layovers heading nor any
            // layover row is added.
            final boolean hasLayovers = AirportOptionItem.isAnyEnabled(layoverItems);
            final boolean hasDeps = AirportOptionItem.isAnyEnabled(originItems);
            final boolean hasDests = AirportOptionItem.isAnyEnabled(destinationItems);

            // Sections are appended in a fixed order: departures, then destinations, then
            // layovers.
            if (hasDeps) {
                CharSequence heading = host.getResources().getString(R.string.FLIGHT_SEARCH_AIRPORT_FILTER_GROUPING_DEPARTURES_HEADING);
                AirportHeaderItem headerItem = new AirportHeaderItem(heading);
                items.add(headerItem);
                items.addAll(originItems);
            }

            if (hasDests) {
                CharSequence heading = host.getResources().getString(R.string.FLIGHT_SEARCH_AIRPORT_FILTER_GROUPING_DESTINATIONS_HEADING);
                AirportHeaderItem headerItem = new AirportHeaderItem(heading);
                items.add(headerItem);
                items.addAll(destinationItems);
            }

            if (hasLayovers) {
                CharSequence heading = host.getResources().getString(R.string.FLIGHT_SEARCH_AIRPORT_FILTER_GROUPING_LAYOVERS_HEADING);
                AirportHeaderItem headerItem = new AirportHeaderItem(heading);
                items.add(headerItem);
                items.addAll(layoverItems);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal (HEADER 0, FILTER 1). Both this method and
        // onCreateViewHolder go through ItemViewType, so reordering its constants keeps them
        // consistent.
        return items.get(position).getAdapterAdapter().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bindTo(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be an ordinal produced by getItemViewType; any other value throws
        // ArrayIndexOutOfBoundsException.
        return ItemViewType.values()[viewType].createViewHolder(parent, host);
    }

    /**
     * Each row model names its own view type and binds itself. The cast inside bindTo holds only
     * because the holder was created for that same ItemViewType.
     */
    private interface AirportListItem {

        void bindTo(RecyclerView.ViewHolder holder);

        ItemViewType getAdapterAdapter();
    }

    static class AirportHeaderItem implements AirportListItem {

        private final CharSequence text;

        AirportHeaderItem(CharSequence text) {
            this.text = text;
        }

        @Override
        public void bindTo(RecyclerView.ViewHolder holder) {
            ((AirportHeaderViewHolder) holder).bindTo(text);
        }

        @Override
        public ItemViewType getAdapterAdapter() {
            return ItemViewType.HEADER;
        }
    }

    static class AirportOptionItem implements AirportListItem, Comparable<AirportOptionItem> {

        /**
         * Passed to the holder so that a row marked last hides its divider; it stays false until
         * setLastItem is called.
         */
        private boolean isLastItem = false;
        private final List<OptionFilter> filters;
        /**
         * A separate pricer is fetched from Koin for each option item.
         */
        private final AirportFilterPricer filterDelegate;

        AirportOptionItem(List<OptionFilter> filters) {
            this.filters = filters;
            this.filterDelegate = KoinJavaComponent.<AirportFilterPricer>get(AirportFilterPricer.class);
        }

        /**
         * Returns true as soon as any item has at least one enabled filter; a null or empty list
         * gives false.
         */
        public static boolean isAnyEnabled(List<AirportOptionItem> items) {
            if (items != null) {
                for (AirportOptionItem item : items) {
                    if (OptionFilter.isAnyEnabled(item.filters)) {
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public void bindTo(RecyclerView.ViewHolder holder) {
            ((AirportFilterViewHolder) holder).bindTo(this, isLastItem);
        }

        @Override
        public ItemViewType getAdapterAdapter() {
            return ItemViewType.FILTER;
        }

        /**
         * Collects the distinct labels of the grouped filters and needs exactly one. For example,
         * two filters labelled alike yield that label, while different labels, or no filters at
         * all (0 labels), throw IllegalStateException.
         */
        public String getLabel() {
            Set<String> labelSet = new HashSet<>();
            for (OptionFilter airportFilter : filters) {
                labelSet.add(airportFilter.getLabel());
            }
            if (labelSet.size() != 1) {
                throw new IllegalStateException("needed exactly 1 label, got " + labelSet.size());
            }
            return labelSet.iterator().next();
        }

        public Integer getPrice() {
            // The price is worked out by the pricer from the whole group of filters, not from a
            // single one.
            return filterDelegate.getPrice(filters);
        }

        /**
         * Works like getLabel: the grouped filters must all share exactly one value, otherwise
         * IllegalStateException is thrown.
         */
        public String getValue() {
            Set<String> nameSet = new HashSet<>();
            for (OptionFilter airportFilter : filters) {
                nameSet.add(airportFilter.getValue());
            }
            if (nameSet.size() != 1) {
                throw new IllegalStateException("needed exactly 1 value, got " + nameSet.size());
            }
            return nameSet.iterator().next();
        }

        public boolean isEnabled() {
            // Passes the airport's value to the pricer along with the filters, so any exception
            // from getValue reaches the caller here.
            return filterDelegate.isEnabled(filters, getValue());
        }

        /**
         * If any grouped filter is enabled, only enabled filters count, so a disabled but selected
         * filter is ignored. Otherwise any selected filter counts. For example, A enabled and
         * unselected with B disabled and selected gives false, but with A also disabled it gives
         * true.
         */
        public boolean isSelected() {
            if (OptionFilter.isAnyEnabled(filters)) {
                for (OptionFilter airportFilter : filters) {
                    if (airportFilter.isEnabled() && airportFilter.isSelected()) {
                        return true;
                    }
                }
            } else {
                for (OptionFilter airportFilter : filters) {
                    if (airportFilter.isSelected()) {
                        return true;
                    }
                }
            }

            return false;
        }

        public void setLastItem() {
            isLastItem = true;
        }

        /**
         * Each filter is flipped on its own, so a mixed group stays mixed: one selected and one
         * unselected becomes one unselected and one selected.
         */
        public void toggle() {
            for (OptionFilter airportFilter : filters) {
                airportFilter.toggle();
            }
        }

        @Override
        public int compareTo(AirportOptionItem other) {
            // Orders items by label ignoring case; it throws if either item fails the single-label
            // rule in getLabel.
            return getLabel().compareToIgnoreCase(other.getLabel());
        }
    }

    private enum ItemViewType {
        HEADER {
            @Override
            RecyclerView.ViewHolder createViewHolder(ViewGroup parent, FlightFilterHost host) {
                final View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.streamingsearch_flights_filters_airportsheader, parent, false);

                // Headers get adjusted horizontal margins, while filter rows get adjusted
                // horizontal padding instead.
                FilterSpacing.adjustHorizontalMargins(host, view);

                return new AirportHeaderViewHolder(view);
            }
        },

        FILTER {
            @Override
            RecyclerView.ViewHolder createViewHolder(ViewGroup parent, FlightFilterHost host) {
                final View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.streamingsearch_flights_filters_airportsitem, parent, false);

                FilterSpacing.adjustHorizontalPadding(host, view);

                return new AirportFilterViewHolder(view);
            }
        };

        abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, FlightFilterHost host);
    }
}
