/*
 * Shows the airline list of the directory. The activity hands in a new airline state and filter
 * query, and the adapter filters and sorts the airlines on a computation thread. Once the result
 * is published on the main thread, the fragment updates view visibilities and passes the state to
 * an embedded airline details fragment if one is added. Tapping a row selects that airline on the
 * activity and opens the details screen as its own activity when no embedded details fragment is
 * usable.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.directory.airlinedetails.DirectoryAirlineDetailsActivity;
import com.pelratra.android.directory.airlinedetails.DirectoryAirlineDetailsFragment;
import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.directory.model.DirectoryAirlineState;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.rx.SchedulersProvider;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class AirlinesFragment extends AbstractDirectoryFragment {

    /**
     * Holds the filtered airlines and serves them both as list rows and as section header items
     * for SectionHeaderDecoration.
     */
    private class AirlineAdapter extends RecyclerView.Adapter<AirlineViewHolder> implements SectionHeaderDecoration.SectionedItems {

        private final List<DirectoryAirline> filteredAirlines = new ArrayList<>();

        /**
         * Subscription of the filter run in flight, if any; it is also disposed by the fragment's
         * onDestroy.
         */
        private Disposable filterDisposable;

        /**
         * Every call first cancels the previous filter run, so a slow earlier query can never
         * overwrite the result of a later one. onFiltered runs only after the list has changed:
         * synchronously when the list is just emptied, and on the main thread otherwise.
         */
        private void computeFilteredAirlines(DirectoryAirlineState directoryAirlineState, String filterQuery, PendingAction onFiltered) {
            // Filtering needs a non-null state in a result state with at least one airline. In any
            // other case the list is emptied.
            boolean canFilter = directoryAirlineState != null && directoryAirlineState.getLoadState().isResultState() && !directoryAirlineState.getAirlines().isEmpty();
            if (filterDisposable != null) {
                filterDisposable.dispose();
            }
            // Without a usable state the list is cleared at once, so getFilteredItems is already
            // empty when onFiltered checks visibilities.
            if (!canFilter) {
                filteredAirlines.clear();
                notifyDataSetChanged();
                if (onFiltered != null) {
                    onFiltered.call();
                }
            } else {
                // filter and sort off the main thread, then publish the results on the main thread
                filterDisposable = Single.fromSupplier(() -> DirectoryFilterUtils.getSortedFilteredAirlines(directoryAirlineState.getAirlines(), filterQuery))
                        .subscribeOn(schedulersProvider.computation())
                        .observeOn(schedulersProvider.main())
                        .subscribe(filteredResults -> onAirlinesFiltered(onFiltered, filteredResults), RxUtils.rx3LogExceptions());
            }
        }

        /**
         * Runs on the main thread. The list is replaced in place because getFilteredItems hands
         * out this same list object.
         */
        private void onAirlinesFiltered(PendingAction onFiltered, List<DirectoryAirline> filteredResults) throws Throwable {
            filteredAirlines.clear();
            filteredAirlines.addAll(filteredResults);
            notifyDataSetChanged();
            if (onFiltered != null) {
                onFiltered.call();
            }
        }

        @Override
        public AirlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_airlines_airlineitem, parent, false);
            return new AirlineViewHolder(root);
        }

        @Override
        public void onBindViewHolder(AirlineViewHolder viewHolder, int position) {
            viewHolder.bindTo(filteredAirlines.get(position));
        }

        @Override
        public int getItemCount() {
            return filteredAirlines.size();
        }

        /**
         * Each DirectoryAirline doubles as a section header item, so the decoration reads the
         * header from the same filtered position as the row.
         */
        @Override
        public SectionHeaderDecoration.SectionHeaderItem getItem(int position) {
            return filteredAirlines.get(position);
        }

    }

    private class AirlineViewHolder extends RecyclerView.ViewHolder {

        private final ImageView logo;
        private final TextView nameAndCode;

        private AirlineViewHolder(View root) {
            super(root);
            this.logo = root.findViewById(R.id.logo);
            this.nameAndCode = root.findViewById(R.id.nameAndCode);
        }

        /**
         * The click listener captures only the airline code, which is what the activity is given
         * to select the airline.
         */
        public void bindTo(DirectoryAirline airline) {
            updateLogo(airline);
            updateNameAndCode(airline);

            String airlineCode = airline.getAirlineCode();
            itemView.setOnClickListener((view) -> onAirlineClicked(airlineCode, view));
        }

        private void updateLogo(DirectoryAirline airline) {
            Context context = itemView.getContext();
            // The stored logo path is turned into a full server image URL before Picasso loads it;
            // a flat placeholder color shows until the image arrives.
            String logoPath = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(airline.getLogoPath());
            ColorDrawable placeholder = new ColorDrawable(ContextCompat.getColor(context, R.color.placeholder));
            RequestCreator airlineLogo = Picasso.get().load(logoPath);
            airlineLogo.placeholder(placeholder);
            airlineLogo.into(logo);
        }

        private void updateNameAndCode(DirectoryAirline airline) {
            String nameStr = airline.getLocalizedName();
            String codeStr = airline.getAirlineCode();
            // Name and code are passed in that order to the NAME_AND_PARENTHETICAL_CODE format.
            String resultStr = KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.NAME_AND_PARENTHETICAL_CODE, nameStr, codeStr);
            nameAndCode.setText(resultStr);
        }

        private void onAirlineClicked(String airlineCode, View view) {
            launchDetails(airlineCode);
        }

    }

    /**
     * Last state handed in by the activity; it stays null until the first update, and
     * getItemsLoadState reports that as NOT_YET_REQUESTED.
     */
    private DirectoryAirlineState directoryAirlinesState;

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    private final AirlineAdapter adapter;

    public AirlinesFragment() {
        adapter = new AirlineAdapter();
        directoryAirlinesState = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.directory_airlines_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending filter run so its result no longer reaches the adapter or the
        // callback.
        if (adapter.filterDisposable != null) {
            adapter.filterDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The state is stored before filtering starts, so getItemsLoadState already returns it when
     * the callback updates visibilities. The visibilities and the details fragment are updated
     * only after filtering ends, which may be after this call returns.
     */
    void updateAirlinesState(DirectoryAirlineState directoryAirlineState, String filterQuery) {
        this.directoryAirlinesState = directoryAirlineState;
        adapter.computeFilteredAirlines(directoryAirlineState, filterQuery,
                () -> updateAirlinesViews(directoryAirlineState));
    }

    /**
     * Returns the details fragment placed in this fragment's layout only while it is added,
     * otherwise null; callers take null to mean no embedded details pane.
     */
    private DirectoryAirlineDetailsFragment getUsableDetailsFragment() {
        DirectoryAirlineDetailsFragment detailsFragment = (DirectoryAirlineDetailsFragment) getChildFragmentManager()
                .findFragmentById(R.id.airlineDetailsFragment);
        return (detailsFragment != null && detailsFragment.isAdded()) ? detailsFragment : null;
    }

    @Override
    protected List<DirectoryAirline> getFilteredItems() {
        // Returns the adapter's live list, not a copy, so it reflects the latest published filter
        // result.
        return adapter.filteredAirlines;
    }

    @Override
    protected LoadState getItemsLoadState() {
        return directoryAirlinesState != null ? directoryAirlinesState.getLoadState() : LoadState.NOT_YET_REQUESTED;
    }

    private void updateAirlinesViews(DirectoryAirlineState directoryAirlineState) {
        updateViewVisibilities();
        DirectoryAirlineDetailsFragment airlineDetailsFragment = getUsableDetailsFragment();
        if (airlineDetailsFragment != null) {
            airlineDetailsFragment.onAirlinesUpdated(directoryAirlineState);
        }
    }


    /**
     * The airline is selected on the activity in both cases; a separate details activity is
     * started only when no embedded details fragment is usable.
     */
    private void launchDetails(String airlineCode) {
        DirectoryBaseActivity directoryActivity = getDirectoryActivity();
        if (directoryActivity != null) {
            directoryActivity.selectAirline(airlineCode);
        }
        if (getUsableDetailsFragment() == null) {
            Intent intent = new Intent(getActivity(), DirectoryAirlineDetailsActivity.class);
            startActivity(intent);
        }
    }

}
