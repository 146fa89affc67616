/*
 * Shows the airports as a filtered, sorted list and routes taps to airport details. Filtering runs
 * synchronously on the calling thread. updateAirportsState stores the state, rebuilds
 * filteredAirports and refreshes visibilities through updateViewVisibilities. It then passes the
 * state to an attached details fragment. A tap selects the airport on the host activity and starts
 * a details activity only when no attached details fragment exists.
 */
package com.pelratra.android.directory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.directory.airportdetails.DirectoryAirportDetailsActivity;
import com.pelratra.android.directory.airportdetails.DirectoryAirportDetailsFragment;
import com.pelratra.android.directory.model.DirectoryAirportsState;
import com.pelratra.android.directory.model.DirectoryAirport;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAirportsFragment extends DirectoryListFragment {

    /**
     * Kept across view recreation; each new recycler gets this same adapter in onViewCreated.
     */
    private AirportAdapter adapter = new AirportAdapter();
    private DirectoryAirportsState directoryAirportsState = null;

    private class AirportAdapter extends RecyclerView.Adapter<AirportViewHolder> implements DirectoryItemDecoration.DirectoryItemSource {

        /**
         * Rows currently shown; also read by the base class through getFilteredItems to choose
         * between the list and the all-filtered message.
         */
        private final List<DirectoryAirport> filteredAirports = new ArrayList<>();

        @Override
        public DirectoryItemDecoration.DirectoryListItem getItem(int position) {
            return filteredAirports.get(position);
        }

        @Override
        public int getItemCount() {
            return filteredAirports.size();
        }

        @Override
        public void onBindViewHolder(AirportViewHolder holder, int position) {
            holder.bindTo(filteredAirports.get(position));
        }

        @Override
        @NonNull
        public AirportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_airports_airportitem, parent, false);
            return new AirportViewHolder(view);
        }

        /**
         * The list is cleared first, so a null state, a non-result load state or an empty airport
         * list all leave zero rows. onComplete runs after notifyDataSetChanged on every path, so
         * it always sees the list that was just built.
         */
        private void computeFilteredAirports(@Nullable DirectoryAirportsState state, String authoritativeEchoedInput, @Nullable final PendingAction onComplete) {
            filteredAirports.clear();
            if (state != null && state.getLoadState().isResultState() && !state.getAirports().isEmpty()) {
                filteredAirports.addAll(DirectoryFilterUtils.getSortedFilteredAirports(state.getAirports(), authoritativeEchoedInput));
            }

            notifyDataSetChanged();
            if (onComplete != null) {
                onComplete.call();
            }
        }
    }

    private class AirportViewHolder extends RecyclerView.ViewHolder {

        private final TextView airportCode;
        private final TextView airportCity;
        private final TextView airportName;

        private AirportViewHolder(View itemView) {
            super(itemView);
            airportCode = (TextView) itemView.findViewById(R.id.airportCode);
            airportCity = (TextView) itemView.findViewById(R.id.airportCity);
            airportName = (TextView) itemView.findViewById(R.id.airportName);
        }

        public void bindTo(DirectoryAirport airport) {
            airportCode.setText(airport.getAirportCode());
            airportCity.setText(airport.getLocalizedCityDisplay());
            airportName.setText(airport.getLocalizedAirportName());

            // The whole airport is captured, since selectAirport takes the object rather than a
            // code; the listener is reset on each bind.
            itemView.setOnClickListener((view) -> launchDetails(airport));
        }
    }

    private void launchDetails(DirectoryAirport directoryAirport) {
        DirectoryHost activity = getDirectoryActivity();
        if (activity != null) {
            activity.selectAirport(directoryAirport);
        }

        // Without an added details fragment, a separate activity is started. Its intent has no
        // extras, so that screen depends on selectAirport having been called just before.
        DirectoryAirportDetailsFragment usableDetailsFragment = getUsableDetailsFragment();
        if (usableDetailsFragment == null) {
            Intent intent = new Intent(getActivity(), DirectoryAirportDetailsActivity.class);
            startActivity(intent);
        }
    }

    @Nullable
    private DirectoryAirportDetailsFragment getUsableDetailsFragment() {
        DirectoryAirportDetailsFragment fragment = (DirectoryAirportDetailsFragment) getChildFragmentManager()
                .findFragmentById(R.id.airportDetailsFragment);
        // A fragment found by id but not added is treated as missing.
        return fragment == null || !fragment.isAdded() ? null : fragment;
    }

    @Override
    protected LoadState getItemsLoadState() {
        return directoryAirportsState != null ? directoryAirportsState.getLoadState() : LoadState.NOT_YET_REQUESTED;
    }

    @Override
    protected List<DirectoryAirport> getFilteredItems() {
        return adapter.filteredAirports;
    }

    /**
     * Must be called after onViewCreated, because the completion callback reaches
     * updateViewVisibilities and its view fields. Filtering is synchronous, so the details
     * fragment can be notified right after the call returns; rows and visibilities are already
     * current by then.
     */
    void updateAirportsState(final DirectoryAirportsState directoryAirportsState, String authoritativeEchoInput) {
        this.directoryAirportsState = directoryAirportsState;
        adapter.computeFilteredAirports(directoryAirportsState, authoritativeEchoInput, this::updateViewVisibilities);

        DirectoryAirportDetailsFragment usableDetailsFragment = getUsableDetailsFragment();
        if (usableDetailsFragment != null) {
            usableDetailsFragment.onAirportsUpdated(directoryAirportsState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.directory_airports_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super must run first because it assigns recycler.
        recycler.setAdapter(adapter);
    }
}
