/*
 * Shows a list of flight search results in a fragment and keeps it in step with a streaming
 * search. onCreateView inflates the subclass layout and looks up the list, the pull-to-refresh
 * container, the shimmer and both empty views. onActivityCreated then builds the adapter and wires
 * the list, so it depends on those lookups having run first. Each search-state broadcast stops the
 * refresh spinner, notifies the adapter and then chooses between an empty explanation and the
 * result list. Subclasses supply the search state, the adapter, the filter reset and the test for
 * whether the filters hide every result.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.appbase.ui.component.EmptyExplanation;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.decoration.DividerItemDecoration2;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.databinding.EmptyExplanationLayoutV2BindingBase;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.results.list.SearchFormNavigator;
import com.pelratra.android.streamingsearch.results.list.SearchProgressListener;
import com.pelratra.android.streamingsearch.results.list.SearchStateChangedListener;
import com.pelratra.android.streamingsearch.results.list.SearchUpdater;
import com.pelratra.android.streamingsearch.service.StreamingSearchState;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.FlightResultsTracker;

import app.rx.SchedulersProvider;

import kotlin.Pair;

import org.koin.java.KoinJavaComponent;

/**
 * ADAPTERCLASS is the adapter set on the list and told about changes through onSearchStateChanged.
 * POLLRESPONSECLASS is the poll response type held by the subclass's search state.
 */
public abstract class AbstractFlightResultsFragment<ADAPTERCLASS extends SearchStateChangedListener, POLLRESPONSECLASS extends StreamingPollResponse> extends BaseFragment
	implements SearchProgressListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * This field and appConfig are fetched from the Koin container in the constructor, not passed
	 * in by callers.
	 */
	protected final SchedulersProvider schedulersProvider;
	protected final AppConfig appConfig;
	protected LinearLayoutManager lm;
	protected RecyclerView list;
	protected RecyclerView.ItemDecoration dividerDecoration;
	protected ADAPTERCLASS adapter;
	protected ShimmerFrameLayout shimmerLoading;
	private SwipeRefreshLayout refreshLayout;

	private EmptyExplanationLayout emptyView;
	private EmptyExplanationLayoutV2BindingBase emptyViewBinding;

	/**
	 * Layout resource chosen by the subclass constructor and inflated by onCreateView.
	 */
	private final int layoutId;

	protected AbstractFlightResultsFragment(int resourceId) {
		this.schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
		this.appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
		this.layoutId = resourceId;
	}

	/**
	 * A subclass may return null to get no dividers, because onActivityCreated adds the decoration
	 * only when it is non-null.
	 */
	protected RecyclerView.ItemDecoration constructItemDecoration() {
		return new DividerItemDecoration2(getActivity());
	}

	protected abstract StreamingSearchState<POLLRESPONSECLASS> getSearchState();

	protected abstract void resetFilters();

	protected abstract ADAPTERCLASS constructAdapter();

	/**
	 * Returns null while the subclass has no search state, so callers must handle null.
	 */
	protected final POLLRESPONSECLASS getPollResponse() {
		StreamingSearchState<POLLRESPONSECLASS> searchState = getSearchState();
		return (searchState != null) ? searchState.getPollResponse() : null;
	}

	/**
	 * A subclass can return false to keep the list showing instead of the reset-filters
	 * explanation when the filters hide all results.
	 */
	protected boolean isEmptyViewVisibleWhenAllResultsAreFilteredOut() {
		return true;
	}

	protected abstract boolean filtersHideAllResults(StreamingSearchState<POLLRESPONSECLASS> searchState);

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Relies on list having been found in onCreateView, which runs before this callback.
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

		// The first notification lets the adapter render any state that already exists before the
		// next broadcast arrives.
		adapter.onSearchStateChanged();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId, container, false);

		// The refresh layout is optional, and every use of it below is null-checked.
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);

		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(this);
			refreshLayout.setColorSchemeColors(ContextCompat.getColor(inflater.getContext(), R.color.brand_primary));
		}

		list = (RecyclerView) view.findViewById(R.id.list);
		shimmerLoading = (ShimmerFrameLayout) view.findViewById(R.id.shimmerLoading);

		emptyView = (EmptyExplanationLayout) view.findViewById(R.id.emptyView);
		// Neither empty view is null-checked, so hideEmptyView and showEmptyView need both of them
		// in the layout.
		emptyViewBinding = EmptyExplanationLayoutV2BindingBase.bind(view.findViewById(R.id.emptyViewV2));

		return view;
	}

	@Override
	public void onRefresh() {
		SearchUpdater searchUpdater;
		// The host context must implement SearchUpdater. If the cast throws, the error goes to
		// CrashReporter and the pull starts no update.
		try {
			searchUpdater = ContextUtils.castContextTo(getContext(), SearchUpdater.class);
		} catch (Exception e) {
			CrashReporter.crashlytics(e);
			searchUpdater = null;
		}
		if (searchUpdater != null) {
			searchUpdater.updateSearch();
		}
	}

	protected void updateShimmerLoading() {
		// no-op in the default implementation
	}

	@Override
	public void onSearchStateBroadcast() {
		// Pull-to-refresh is turned off here. updateEmptyViewRefreshLayoutUi turns it back on only
		// in the branch that shows the list.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setEnabled(false);
		}
		if (adapter != null) {
			adapter.onSearchStateChanged();
		}
		updateEmptyViewRefreshLayoutUi();
		updateShimmerLoading();
	}

	/**
	 * Opens the host's search form when it can, and otherwise closes the activity. The tracking
	 * event fires either way.
	 */
	private void onChangeSearchClicked(@SuppressWarnings("unused") View v) {
		Activity activity = getActivity();
		if (activity instanceof SearchFormNavigator) {
			((SearchFormNavigator) activity).goToSearchForm();
		} else if (activity != null) {
			activity.finish();
		}
		FlightResultsTracker.onChangeSearchClick();
	}

	private void onResetFiltersClicked(@SuppressWarnings("unused") View v) {
		resetFilters();
	}

	@Override
	public void onSearchUpdateStarted() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}
	}

	private View.OnClickListener getEmptyCompleteResultsClickListener() {
		return this::onChangeSearchClicked;
	}

	@Override
	public void onSearchFailed() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		hideEmptyView();

		// The refresh layout is disabled and hidden only when isSafeFatal returns false. Otherwise
		// it stays as it was.
		if (!StreamingSearchState.isSafeFatal(getSearchState()) && refreshLayout != null) {
			// Disable refreshes after a fatal search failure.
			refreshLayout.setEnabled(false);
			refreshLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike refreshAdapter, this has no null check, so it must not be called before
	 * onActivityCreated.
	 */
	public void onSaveForLaterUpdated() {
		adapter.notifyDataSetChanged();
	}

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.onSearchStateChanged();
		}
	}

	public void refreshAdapterDueToDismissingFeesBanner() {
		refreshAdapter();
	}

	/**
	 * Only FlightPollResponse carries savings info. Other response types and a null response count
	 * as having none, so they never hold back the empty view.
	 */
	private boolean hasNoSavingsInfo(StreamingSearchState<POLLRESPONSECLASS> searchState) {
		POLLRESPONSECLASS pollResponse = searchState.getPollResponse();
		if (pollResponse instanceof FlightPollResponse) {
			return CollectionUtils.isEmpty(((FlightPollResponse) pollResponse).getSavingsInfo());
		}
		return true;
	}

	/**
	 * Hides everything, then takes the first case that matches. Filters hiding every result is
	 * checked first and offers a filter reset. A completed search with zero results comes next,
	 * offers a change of search and tracks a no-results event. If savings info is present, neither
	 * empty view is shown and the list becomes visible.
	 */
	private void updateEmptyViewRefreshLayoutUi() {
		hideEmptyView();
		if (refreshLayout != null) {
			refreshLayout.setVisibility(View.GONE);
		}

		final StreamingSearchState<POLLRESPONSECLASS> searchState = getSearchState();
		if (searchState != null && filtersHideAllResults(searchState) && hasNoSavingsInfo(searchState) && isEmptyViewVisibleWhenAllResultsAreFilteredOut()) {
			showEmptyView(this::onResetFiltersClicked);
		} else if (searchState != null && searchState.searchCompleteWithZeroResults() && hasNoSavingsInfo(searchState)) {
			showEmptyView(getEmptyCompleteResultsClickListener());
			FlightResultsTracker.onNoResults();
		} else if (refreshLayout != null) {
			refreshLayout.setEnabled(true);
			refreshLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides both the original and the V2 empty view, even though showEmptyView only ever shows the
	 * V2 one.
	 */
	private void hideEmptyView() {
		emptyView.setVisibility(View.GONE);
		emptyViewBinding.getRoot().setVisibility(View.GONE);
	}

	private void showEmptyView(@NonNull View.OnClickListener onButtonClickListener) {
		// Arguments are null, then the title, the subtitle, and a button label paired with the
		// click listener the caller passed in.
		EmptyExplanation emptyExplanation = new EmptyExplanation(
			null,
			getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_TITLE),
			getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_SUBTITLE),
			new Pair<>(getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_BUTTON_TITLE), onButtonClickListener)
		);

		emptyViewBinding.setModel(emptyExplanation);
		emptyViewBinding.getRoot().setVisibility(View.VISIBLE);
	}
}
