/*
 * Shows the airport list of the directory like the airline list does, but filters and sorts
 * synchronously on the calling thread. Each update from the activity stores the state, rebuilds
 * the filtered list, refreshes view visibilities through a callback, and forwards the state to an
 * embedded airport details fragment if one is added. Tapping a row selects that airport and opens
 * a details activity when no embedded pane is usable.
 */
package com.pelratra.android.directory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.directory.airportdetails.DirectoryAirportDetailsActivity;
import com.pelratra.android.directory.airportdetails.DirectoryAirportDetailsFragment;
import com.pelratra.android.directory.model.DirectoryAirport;
import com.pelratra.android.directory.model.DirectoryAirportState;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

public class AirportsFragment extends AbstractDirectoryFragment {

    private class AirportAdapter extends RecyclerView.Adapter<AirportViewHolder> implements SectionHeaderDecoration.SectionedItems {

        /**
         * Replaced in place on each update; getFilteredItems exposes this same list.
         */
        private final List<DirectoryAirport> filteredAirports = new ArrayList<>();

        /**
         * Always clears first, so any unusable state, such as null, a non-result load state or an
         * empty airport list, leaves an empty list. The callback runs after notifyDataSetChanged,
         * once the list is final.
         */
        private void computeFilteredAirports(DirectoryAirportState directoryAirportState, String filterQuery, PendingAction onFiltered) {
            filteredAirports.clear();
            boolean canFilter = directoryAirportState != null && directoryAirportState.getLoadState().isResultState() && !directoryAirportState.getAirports().isEmpty();
            if (canFilter) {
                filteredAirports.addAll(DirectoryFilterUtils.getSortedFilteredAirports(directoryAirportState.getAirports(), filterQuery));
            }
            notifyDataSetChanged();
            if (onFiltered != null) {
                onFiltered.call();
            }
        }

        @Override
        public AirportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_airports_airportitem, parent, false);
            return new AirportViewHolder(root);
        }

        @Override
        public void onBindViewHolder(AirportViewHolder viewHolder, int position) {
            viewHolder.bindTo(filteredAirports.get(position));
        }

        @Override
        public int getItemCount() {
            return filteredAirports.size();
        }

        @Override
        public SectionHeaderDecoration.SectionHeaderItem getItem(int position) {
            // Each airport row also supplies the section header read by SectionHeaderDecoration.
            return filteredAirports.get(position);
        }

    }

    private class AirportViewHolder extends RecyclerView.ViewHolder {

        private final TextView airportCode;
        private final TextView airportCity;
        private final TextView airportName;

        private AirportViewHolder(View root) {
            super(root);
            this.airportCode = root.findViewById(R.id.airportCode);
            this.airportCity = root.findViewById(R.id.airportCity);
            this.airportName = root.findViewById(R.id.airportName);
        }

        /**
         * The click listener captures the whole airport object, since the activity selects
         * airports by object rather than by code.
         */
        public void bindTo(DirectoryAirport airport) {
            airportCode.setText(airport.getAirportCode());
            airportCity.setText(airport.getLocalizedCityDisplay());
            airportName.setText(airport.getLocalizedAirportName());

            itemView.setOnClickListener((view) -> onAirportClicked(airport, view));
        }

        private void onAirportClicked(DirectoryAirport airport, View view) {
            launchDetails(airport);
        }

    }

    /**
     * Null until the first update; getItemsLoadState then reports NOT_YET_REQUESTED.
     */
    private DirectoryAirportState directoryAirportsState;

    private AirportAdapter adapter;

    public AirportsFragment() {
        adapter = new AirportAdapter();
        directoryAirportsState = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.directory_airports_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler.setAdapter(adapter);
    }

    /**
     * Because filtering is synchronous, visibilities are already updated when the details fragment
     * is notified. The state is stored first so getItemsLoadState sees it during the callback.
     */
    void updateAirports(DirectoryAirportState directoryAirportState, String filterQuery) {
        this.directoryAirportsState = directoryAirportState;
        adapter.computeFilteredAirports(directoryAirportState, filterQuery, this::updateViewVisibilities);
        DirectoryAirportDetailsFragment airportDetailsFragment = getUsableDetailsFragment();
        if (airportDetailsFragment != null) {
            airportDetailsFragment.onAirportsUpdated(directoryAirportState);
        }
    }

    /**
     * Null unless the details fragment from this fragment's layout exists and is added; callers
     * treat null as no embedded details pane.
     */
    private DirectoryAirportDetailsFragment getUsableDetailsFragment() {
        DirectoryAirportDetailsFragment detailsFragment = (DirectoryAirportDetailsFragment) getChildFragmentManager()
                .findFragmentById(R.id.airportDetailsFragment);
        return (detailsFragment != null && detailsFragment.isAdded()) ? detailsFragment : null;
    }

    @Override
    protected List<DirectoryAirport> getFilteredItems() {
        return adapter.filteredAirports;
    }

    @Override
    protected LoadState getItemsLoadState() {
        return directoryAirportsState != null ? directoryAirportsState.getLoadState() : LoadState.NOT_YET_REQUESTED;
    }

    /**
     * Selects the airport on the activity, then starts the separate details activity only when no
     * embedded pane is usable.
     */
    private void launchDetails(DirectoryAirport airport) {
        DirectoryBaseActivity directoryActivity = getDirectoryActivity();
        if (directoryActivity != null) {
            directoryActivity.selectAirport(airport);
        }
        if (getUsableDetailsFragment() == null) {
            Intent intent = new Intent(getActivity(), DirectoryAirportDetailsActivity.class);
            startActivity(intent);
        }
    }

}
