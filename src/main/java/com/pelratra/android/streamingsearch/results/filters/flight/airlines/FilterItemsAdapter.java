/*
 * Keeps a flat list of FilterItem rows that the subclass fills in computeItems, and maps each
 * row's class to a view type and then to a holder that binds it. Rows are computed in the
 * constructor and again on each notifyDataSetChanged through an observer on the adapter itself, so
 * callers only change the data and notify. Airline rows ask the shared DynamicFlightPriceFilter
 * for their enabled state and price at bind time, and a tap on an enabled row toggles the airline
 * and tells the host.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airlines;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.flight.AirlineOptionFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * List of the airline filter: alliance headers, airline rows and the multiple-airlines row, built
 * by the subclass from the host's filter data. Every data change rebuilds the rows.
 */
public abstract class FilterItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType picks the view type from the row's class; a row class not listed there falls
     * back to VIEW_TYPE_EMPTY and an empty View.
     */
    private static final int VIEW_TYPE_ALLIANCE_HEADER = 0;
    private static final int VIEW_TYPE_AIRLINE = 1;
    private static final int VIEW_TYPE_MULTIPLE_AIRLINES = 2;
    private static final int VIEW_TYPE_EMPTY = 3;

    /**
     * One row of the airline filter list.
     */
    public interface FilterItem {
    }

    public static class AllianceHeaderItem implements FilterItem {
        private final AirlineAlliance alliance;

        public AllianceHeaderItem(AirlineAlliance alliance) {
            this.alliance = alliance;
        }

        public AirlineAlliance getAlliance() {
            return alliance;
        }
    }

    /**
     * The index is the one the price source looks the airline up by.
     */
    public static class AirlineItem implements FilterItem {
        private final AirlineOptionFilter airline;
        private final int index;
        /**
         * Shared by every row of the adapter; it is taken from Koin once, in the adapter's
         * constructor.
         */
        private final DynamicFlightPriceFilter filterDelegate;

        public AirlineItem(AirlineOptionFilter airline, int index, DynamicFlightPriceFilter filterDelegate) {
            this.airline = airline;
            this.index = index;
            this.filterDelegate = filterDelegate;
        }

        public AirlineOptionFilter getAirline() {
            return airline;
        }

        /**
         * Not cached in the row; each call asks the delegate with this row's airline and index.
         */
        public boolean isEnabled() {
            return filterDelegate.isEnabled(airline, index);
        }

        /**
         * The delegate receives the current enabled state together with the airline and index.
         */
        public Integer getPrice() {
            return filterDelegate.getPrice(airline, index, isEnabled());
        }
    }

    public static class MultipleAirlinesItem implements FilterItem {
        private final CategoryFilter filter;

        public MultipleAirlinesItem(CategoryFilter filter) {
            this.filter = filter;
        }

        public CategoryFilter getFilter() {
            return filter;
        }
    }

    protected final FlightFilterHost host;
    /**
     * Positions in this list are the adapter positions that getItemViewType and onBindViewHolder
     * use.
     */
    protected final List<FilterItem> items = new ArrayList<>();

    protected FilterItemsAdapter(FlightFilterHost host) {
        this.host = host;
        final DynamicFlightPriceFilter filterDelegate = KoinJavaComponent.<DynamicFlightPriceFilter>get(DynamicFlightPriceFilter.class);

        // Every notifyDataSetChanged rebuilds the rows from host data, so the next layout pass
        // reads fresh rows.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                computeItems(filterDelegate);
            }
        });
        // Runs after the observer is registered, so the first rows exist before RecyclerView asks
        // for getItemCount. This runs inside the super constructor, before any subclass field is
        // initialized, so computeItems may rely only on host and the delegate argument.
        computeItems(filterDelegate);
    }

    /**
     * Called again on the same items list at every notifyDataSetChanged, so each call has to
     * rebuild the list rather than append to it.
     */
    protected abstract void computeItems(DynamicFlightPriceFilter filterDelegate);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        FilterItem item = items.get(position);
        if (item instanceof AllianceHeaderItem) {
            return VIEW_TYPE_ALLIANCE_HEADER;
        } else if (item instanceof AirlineItem) {
            return VIEW_TYPE_AIRLINE;
        } else if (item instanceof MultipleAirlinesItem) {
            return VIEW_TYPE_MULTIPLE_AIRLINES;
        }
        return VIEW_TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_ALLIANCE_HEADER:
                return new AllianceHeaderViewHolder(inflater.inflate(R.layout.streamingsearch_flights_filters_alliance_header, parent, false));
            case VIEW_TYPE_AIRLINE:
                return new AirlineViewHolder(inflater.inflate(R.layout.streamingsearch_flights_filters_airline_item, parent, false));
            case VIEW_TYPE_MULTIPLE_AIRLINES:
                return new MultipleAirlinesViewHolder(inflater.inflate(R.layout.streamingsearch_flights_filters_airline_item, parent, false));
            default:
                return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        // The holder class decides how the row is cast; this holds because onCreateViewHolder
        // picks the holder from the view type that getItemViewType derived from the same row.
        // Empty holders bind nothing.
        if (holder instanceof AllianceHeaderViewHolder) {
            ((AllianceHeaderViewHolder) holder).bindTo(((AllianceHeaderItem) item).getAlliance());
        } else if (holder instanceof AirlineViewHolder) {
            ((AirlineViewHolder) holder).bindTo((AirlineItem) item);
        } else if (holder instanceof MultipleAirlinesViewHolder) {
            ((MultipleAirlinesViewHolder) holder).bindTo((MultipleAirlinesItem) item);
        }
    }

    /**
     * Row of one airline: its logo, name, cheapest price and checkbox.
     */
    private class AirlineViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView nameView;
        private final TextView priceView;
        private final CheckBox checkbox;

        AirlineViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            priceView = itemView.findViewById(R.id.price);
            checkbox = itemView.findViewById(R.id.checkbox);
        }

        void bindTo(AirlineItem item) {
            final AirlineOptionFilter airline = item.getAirline();
            // Read once per bind; the same value drives the checkbox, the name and whether the row
            // can be tapped.
            final boolean enabled = item.isEnabled();
            final Integer price = item.getPrice();

            // Without a logo URL, any pending Picasso load into this recycled icon is cancelled
            // and the image cleared, so a late load for the previous airline cannot land in this
            // row.
            String logoUrl = host.getAirlineLogoUrl(airline.getValue());
            if (logoUrl != null) {
                Picasso.get().load(logoUrl).into(icon);
            } else {
                Picasso.get().cancelRequest(icon);
                icon.setImageDrawable(null);
            }
            nameView.setText(airline.getLabel());
            priceView.setText(price != null ? host.getFormattedPrice(price) : null);
            // The checked state comes from the model, not from the view, which may still show an
            // earlier row's state.
            checkbox.setChecked(airline.isSelected());
            checkbox.setEnabled(enabled);
            nameView.setEnabled(enabled);

            if (enabled) {
                // Setting a listener makes the view clickable again after a disabled bind.
                itemView.setOnClickListener(v -> toggleAirline(airline));
            } else {
                itemView.setOnClickListener(null);
                // A null listener alone leaves the view clickable from an earlier bind.
                itemView.setClickable(false);
            }
        }

        private void toggleAirline(AirlineOptionFilter airline) {
            // The checkbox is flipped directly, so it shows the new state without waiting for a
            // rebind; airline.toggle then changes the model itself.
            checkbox.toggle();
            airline.toggle();

            // The host is looked up from the row's context rather than taken from the host field.
            FlightFilterHost filterHost = ContextUtils.castContextTo(itemView.getContext(), FlightFilterHost.class);
            // Marked USER before onFilterStateChanged, so the host reads the change as user-made;
            // notifyFragments follows after that.
            if (filterHost.getFilterData() != null) {
                filterHost.getFilterData().setLastChangeSource(ResultSource.USER);
            }
            filterHost.onFilterStateChanged();
            filterHost.notifyFragments();
        }
    }
}
