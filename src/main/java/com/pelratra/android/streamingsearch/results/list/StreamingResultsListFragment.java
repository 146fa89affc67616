/*
 * Base list fragment for streaming search results. It inflates a layout holding a RecyclerView, an
 * optional SwipeRefreshLayout and an empty-state view. Once the activity exists, it builds the
 * subclass's adapter and keeps the views in step with search progress callbacks. onCreateView must
 * run first, since it binds list, refreshLayout and emptyView, and onActivityCreated then wires
 * the adapter and decoration to the list. Each state broadcast goes to the adapter first and then
 * decides whether an empty view (everything filtered out, or zero results) or the refresh layout
 * is shown.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.decoration.DividerItemDecoration2;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener;
import com.pelratra.android.streamingsearch.service.StreamingSearchState;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.results.CarResultsTracking;

public abstract class StreamingResultsListFragment<ADAPTERCLASS extends SearchStateChangedListener, POLLRESPONSECLASS extends StreamingPollResponse>
        extends BaseFragment
        implements SearchProgressListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * layoutId is inflated in onCreateView. The first two string ids fill the empty view when
     * filters hide every result, and noResultsTitleId is its title when the search finished with
     * no results.
     */
    private final int layoutId;
    private final int allFilteredTitleId;
    private final int allFilteredSubtitleId;
    private final int noResultsTitleId;
    /**
     * Stays null when the layout has no R.id.refreshLayout, so every use checks it first.
     */
    private SwipeRefreshLayout refreshLayout;

    protected RecyclerView list;
    protected LinearLayoutManager lm;
    protected ADAPTERCLASS adapter;
    protected RecyclerView.ItemDecoration dividerDecoration;
    private EmptyExplanationLayout emptyView;

    protected StreamingResultsListFragment(int layoutId, int allFilteredTitleId, int allFilteredSubtitleId, int noResultsTitleId) {
        this.layoutId = layoutId;
        this.allFilteredTitleId = allFilteredTitleId;
        this.allFilteredSubtitleId = allFilteredSubtitleId;
        this.noResultsTitleId = noResultsTitleId;
    }

    protected abstract ADAPTERCLASS constructAdapter();

    private View.OnClickListener getEmptyCompleteResultsClickListener() {
        // Activities implementing SearchFormNavigator return to the search form, and any other
        // attached activity is finished. The tracking call runs even when the fragment is detached
        // and activity is null.
        return v -> {
            final Activity activity = getActivity();
            if (activity instanceof SearchFormNavigator) {
                ((SearchFormNavigator) activity).goToSearchForm();
            } else if (activity != null) {
                activity.finish();
            }
            CarResultsTracking.onChangeSearchClick();
        };
    }

    private boolean hasSavingsInfo() {
        // Only flight responses are checked for savings info. When a flight response has it,
        // neither empty-view case applies, so the refresh layout is shown instead.
        return getPollResponse() instanceof FlightPollResponse &&
                !CollectionUtils.isEmpty(((FlightPollResponse) getPollResponse()).getSavingsInfo());
    }

    private void updateEmptyViewRefreshLayoutUi() {
        // Everything is hidden first and then exactly one case is chosen. If filters hide all
        // results, a reset-filters empty view is shown. If the search completed with zero results,
        // the filters button is hidden and a change-search empty view is shown. Otherwise the
        // refresh layout is enabled and shown. It also stays hidden whenever showEmptyView returns
        // true, which this class always does.
        boolean needToShowRefreshLayout = true;

        hideEmptyView();
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }

        if (filtersHideAllResults() && !hasSavingsInfo()) {
            if (showEmptyView(v -> resetFilters(), allFilteredTitleId, allFilteredSubtitleId, buildConfigHelper.isMomondo())) {
                needToShowRefreshLayout = false;
            }
        } else if (getSearchState() != null && getSearchState().searchCompleteWithZeroResults() && !hasSavingsInfo()) {
            showFiltersFab(false);

            if (showEmptyView(getEmptyCompleteResultsClickListener(), noResultsTitleId, R.string.KNOW_RESULTS_MESSAGE_CHANGE_SEARCH, buildConfigHelper.isMomondo())) {
                needToShowRefreshLayout = false;
            }

            CarResultsTracking.onNoResults();
        }

        if (needToShowRefreshLayout && refreshLayout != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    protected boolean showEmptyView(final View.OnClickListener clickListener, @StringRes int title, @StringRes int subtitle, boolean isMomondo) {
        // Subclasses may override this method. A false return tells updateEmptyViewRefreshLayoutUi
        // to show the refresh layout as well.
        emptyView.setClickListener(clickListener);
        emptyView.setTitleSubtitle(title, subtitle);
        emptyView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * @return Nullable item decoration that implements RecyclerView.ItemDecoration. If is null, then none
     * is added to the RecyclerView list.
     */
    protected RecyclerView.ItemDecoration constructItemDecoration() {
        return new DividerItemDecoration2(getActivity());
    }

    protected EmptyExplanationLayout getEmptyView(View rootView) {
        return (EmptyExplanationLayout) rootView.findViewById(R.id.emptyView);
    }

    /**
     * emptyView is assigned in onCreateView, so this must not run before onCreateView.
     */
    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    protected void showFiltersFab(boolean show) {
        final Activity activity = getActivity();
        if (activity instanceof SaveResultListener) {
            ((SaveResultListener) activity).setFiltersFabVisible(show);
        }
    }

    protected abstract boolean filtersHideAllResults();

    @SuppressWarnings("unchecked")
    protected abstract StreamingSearchState<POLLRESPONSECLASS> getSearchState();

    protected final POLLRESPONSECLASS getPollResponse() {
        StreamingSearchState searchState = getSearchState();
        // Returns null when there is no search state; otherwise the state's response is taken to
        // be a POLLRESPONSECLASS.
        return searchState != null ? (POLLRESPONSECLASS) searchState.getPollResponse() : null;
    }

    /**
     * Called when the user taps the empty view shown because all results were filtered out.
     */
    protected abstract void resetFilters();

    protected void updateUiOnActivityCreated() {
        // Without a state, or after a fatal or poll error, the empty view and refresh layout are
        // left as they are.
        if (getSearchState() != null && !getSearchState().isFatalOrPollError()) {
            updateEmptyViewRefreshLayoutUi();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so list is already bound. Because the adapter only exists
        // from here on, refreshAdapter and onSearchStateBroadcast check it for null.
        lm = new LinearLayoutManager(getActivity());

        adapter = constructAdapter();
        dividerDecoration = constructItemDecoration();

        list.setAdapter(adapter);
        list.setLayoutManager(lm);
        list.setVerticalScrollBarEnabled(true);
        list.setHorizontalScrollBarEnabled(false);
        if (dividerDecoration != null) {
            list.addItemDecoration(dividerDecoration);
        }

        // Gives the new adapter the current search state straight away, before any broadcast
        // arrives.
        adapter.onSearchStateChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(layoutId, container, false);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            // Pull-to-refresh calls back into onRefresh on this fragment.
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(inflater.getContext(), R.color.brand_primary));

        }

        list = (RecyclerView) rootView.findViewById(R.id.list);
        emptyView = getEmptyView(rootView);

        return rootView;
    }

    @Override
    public void onRefresh() {
        Activity activity = getActivity();
        if (activity != null) {
            // The activity must be castable to SearchUpdater. The spinner itself is turned on
            // later, by onSearchUpdateStarted.
            SearchUpdater searchUpdater = ContextUtils.castContextTo(activity, SearchUpdater.class);
            searchUpdater.updateSearch();
        }
    }

    public void onSaveForLaterUpdated() {
        // Unlike refreshAdapter, this does not check adapter, so it must only run after
        // onActivityCreated.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFailed() {
        if (refreshLayout != null) {
            // Stops the spinner and clears any empty view before deciding whether refreshing stays
            // possible.
            refreshLayout.setRefreshing(false);
        }

        hideEmptyView();

        // Unless the failure is a safe fatal one, disable and hide the refresh layout.
        if (!StreamingSearchState.isSafeFatal(getSearchState()) && refreshLayout != null) {
            refreshLayout.setEnabled(false);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchStateBroadcast() {
        if (refreshLayout != null) {
            // Refresh is disabled first, and updateEmptyViewRefreshLayoutUi re-enables it only
            // when no empty view takes its place.
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
        }

        if (adapter != null) {
            adapter.onSearchStateChanged();
        }
        updateEmptyViewRefreshLayoutUi();
    }

    @Override
    public void onSearchUpdateStarted() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds emptyView from the current root view on every start.
        emptyView = getEmptyView(getRootView());
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.onSearchStateChanged();
        }
    }

    /**
     * Refreshing adapter due to flights fees dismiss.
     *
     */
    public void refreshAdapterDueToDismissingFeesBanner() {
        refreshAdapter();
    }
}
