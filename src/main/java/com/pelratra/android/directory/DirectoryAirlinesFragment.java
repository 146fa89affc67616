/*
 * Shows the airlines as a filtered, sorted list and routes taps to airline details.
 * updateAirlinesState stores the state and asks the adapter to rebuild filteredAirlines in the
 * background. A generation counter drops stale results. The completion callback then refreshes the
 * loading, failure and empty views and passes the state to an attached details fragment. Tapping a
 * row records the selection with the host activity, and starts a details activity only when no
 * usable details fragment is embedded. The adapter's list is also what the base class reads
 * through getFilteredItems, so rows and visibility decisions share one source.
 */
package com.pelratra.android.directory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.s.ApplicationSettings;
import com.pelratra.android.core.v.RxUtils;
import com.pelratra.android.directory.airlinedetails.DirectoryAirlineDetailsActivity;
import com.pelratra.android.directory.airlinedetails.DirectoryAirlineDetailsFragment;
import com.pelratra.android.directory.model.DirectoryAirlinesState;
import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import l.b.l.b.b0;

import org.koin.java.KoinJavaComponent;

public class DirectoryAirlinesFragment extends DirectoryListFragment {

    /**
     * Created with the fragment, not its view, so filteredAirlines and the generation counter
     * outlive a view recreation; onViewCreated attaches this same adapter to each new recycler.
     */
    private final AirlineAdapter adapter = new AirlineAdapter();
    /**
     * Latest state passed to updateAirlinesState. It stays null until the first update, which
     * getItemsLoadState reports as NOT_YET_REQUESTED.
     */
    private DirectoryAirlinesState directoryAirlinesState = null;

    /**
     * Resolved from Koin when the fragment is constructed; supplies the two schedulers used by
     * computeFilteredAirlines.
     */
    private final app.rx.SchedulersProvider schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    private class AirlineAdapter extends RecyclerView.Adapter<AirlineViewHolder> implements DirectoryItemDecoration.DirectoryItemSource {

        /**
         * Rows currently shown. The list is replaced wholesale on each update and is read both by
         * the adapter callbacks and by the base class's visibility check.
         */
        private final List<DirectoryAirline> filteredAirlines = new ArrayList<>();
        /**
         * Bumped by every computeFilteredAirlines call. A background result is applied only if its
         * captured generation still matches. For example, if calls 1 and 2 are both in flight,
         * result 1 arriving after call 2 started finds 1 != 2 and is dropped.
         */
        private int filterGeneration = 0;

        @Override
        public DirectoryItemDecoration.DirectoryListItem getItem(int position) {
            // Each DirectoryAirline is returned as a DirectoryListItem, so the item decoration
            // reads rows by the same positions the adapter binds.
            return filteredAirlines.get(position);
        }

        @Override
        public int getItemCount() {
            return filteredAirlines.size();
        }

        @Override
        public void onBindViewHolder(AirlineViewHolder holder, int position) {
            holder.bindTo(filteredAirlines.get(position));
        }

        @Override
        @NonNull
        public AirlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
            // only so the row's layout params resolve.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_airlines_airlineitem, parent, false);
            return new AirlineViewHolder(view);
        }

        /**
         * onComplete runs on every path, after notifyDataSetChanged, so when it fires the list is
         * current. On the early-return path it runs synchronously; otherwise it runs later, once
         * the background result has been applied, and only if no newer update has started and
         * the view still exists.
         */
        private void computeFilteredAirlines(DirectoryAirlinesState state, String authoritativeEchoedInput, final PendingAction onComplete) {
            // The new generation is taken before the early return, so a cleared or failed state
            // also invalidates any filter still running. A late result therefore cannot overwrite
            // the emptied list.
            final int generation = ++filterGeneration;
            // A null state, a load state that is not a result state, or an empty airline list
            // skips filtering; filteredAirlines is emptied.
            if (state == null || !state.getLoadState().isResultState() || state.getAirlines().isEmpty()) {
                filteredAirlines.clear();
                notifyDataSetChanged();
                if (onComplete != null) {
                    onComplete.call();
                }
                return;
            }

            // filtering and sorting run off the main thread, results are applied on the main thread
            b0.D(() -> DirectoryFilterUtils.getSortedFilteredAirlines(state.getAirlines(), authoritativeEchoedInput))
                    .S(schedulersProvider.computation())
                    .H(schedulersProvider.main())
                    .Q((sortedFilteredAirlines) -> {
                                // A newer call has bumped filterGeneration since this one started.
                                // Discarding keeps the rows matching the latest state, and
                                // onComplete for the stale call never runs.
                                if (generation != filterGeneration) {
                                    return;
                                }
                                filteredAirlines.clear();
                                filteredAirlines.addAll(sortedFilteredAirlines);
                                notifyDataSetChanged();

                                // onComplete leads to updateViewVisibilities, which uses the view
                                // fields the base class sets in onViewCreated, so it must not run
                                // once the view is gone.
                                if (onComplete != null && getView() != null) {
                                    onComplete.call();
                                }
                            }
                            , RxUtils.rx3LogExceptions());
        }
    }

    private class AirlineViewHolder extends RecyclerView.ViewHolder {

        private final ImageView logo;
        private final TextView nameAndCode;

        private AirlineViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            nameAndCode = (TextView) itemView.findViewById(R.id.nameAndCode);
        }

        /**
         * Turns the airline's logo path into a server URL through ApplicationSettings and loads it
         * with Picasso into this row's ImageView. A ColorDrawable in R.color.placeholder is built
         * for the same request.
         */
        private void updateLogo(DirectoryAirline airline) {
            Context context = itemView.getContext();
            ApplicationSettings applicationSettings = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
            String logoUrl = applicationSettings.getServerImageUrl(airline.getLogoPath());
            int backgroundColor = ContextCompat.getColor(context, R.color.placeholder);
            ColorDrawable placeholder = new ColorDrawable(backgroundColor);
            RequestCreator requestCreator = Picasso.get().load(logoUrl);
            requestCreator.r(placeholder);
            requestCreator.into(logo);
        }

        private void updateNameAndCode(DirectoryAirline airline) {
            String airlineName = airline.getLocalizedName();
            String airlineCode = airline.getAirlineCode();
            // The row text comes from the NAME_AND_PARENTHETICAL_CODE resource filled with the
            // localized name and then the code.
            String nameAndCodeText = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE, airlineName, airlineCode);
            nameAndCode.setText(nameAndCodeText);
        }

        public void bindTo(DirectoryAirline airline) {
            updateLogo(airline);
            updateNameAndCode(airline);

            // The listener is replaced on every bind and captures only the code. A recycled row
            // therefore always launches the airline it currently shows.
            final String airlineCode = airline.getAirlineCode();
            itemView.setOnClickListener((view) -> launchDetails(airlineCode));
        }
    }

    /**
     * The host is told of the selection in every case. The started intent carries no extras, so
     * the details screen learns the airline only through selectAirline. On a layout with an
     * attached details pane, the tap stays on this screen.
     */
    private void launchDetails(String airlineCode) {
        DirectoryHost activity = getDirectoryActivity();
        if (activity != null) {
            activity.selectAirline(airlineCode);
        }

        DirectoryAirlineDetailsFragment usableDetailsFragment = getUsableDetailsFragment();
        if (usableDetailsFragment == null) {
            Intent intent = new Intent(getActivity(), DirectoryAirlineDetailsActivity.class);
            startActivity(intent);
        }
    }

    @Nullable
    private DirectoryAirlineDetailsFragment getUsableDetailsFragment() {
        DirectoryAirlineDetailsFragment fragment = (DirectoryAirlineDetailsFragment) getChildFragmentManager()
                .findFragmentById(R.id.airlineDetailsFragment);
        // A fragment found by id but not added counts as absent, so callers fall back to starting
        // the activity.
        return fragment == null || !fragment.isAdded() ? null : fragment;
    }

    @Override
    protected LoadState getItemsLoadState() {
        return directoryAirlinesState != null ? directoryAirlinesState.getLoadState() : LoadState.NOT_YET_REQUESTED;
    }

    @Override
    protected List<DirectoryAirline> getFilteredItems() {
        // Returns the adapter's own list, not a copy. Edits through it would skip
        // notifyDataSetChanged.
        return adapter.filteredAirlines;
    }

    /**
     * The state is stored at once, but getFilteredItems lags until the background filter finishes.
     * For that reason the visibility update and the details-fragment notification wait in the
     * callback until the rows match the state.
     */
    void updateAirlinesState(DirectoryAirlinesState directoryAirlinesState, String authoritativeEchoedInput) {
        this.directoryAirlinesState = directoryAirlinesState;
        adapter.computeFilteredAirlines(directoryAirlinesState, authoritativeEchoedInput, () -> {

            updateViewVisibilities();

            DirectoryAirlineDetailsFragment usableDetailsFragment = getUsableDetailsFragment();
            if (usableDetailsFragment != null) {
                usableDetailsFragment.onAirlinesUpdated(directoryAirlinesState);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.directory_airlines_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The recycler field is assigned in the base onViewCreated, so super must run before
        // setAdapter.
        recycler.setAdapter(adapter);
    }
}
