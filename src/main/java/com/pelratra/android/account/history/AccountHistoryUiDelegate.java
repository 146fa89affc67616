/*
 * Drives the account-history views from two pieces of state, a RequestState and the current list
 * of searches. Every mutator, from restoring state and setting the load state or searches to
 * removing items, ends in updateUi. updateUi shows exactly one of the list, the loading view or
 * the explanation, then invalidates the options menu. The activity's content view must be set
 * before construction, since the views are found there. restoreInstanceState must run before the
 * other calls so that both fields are set.
 */
package com.pelratra.android.account.history;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.history.list.AccountHistoryAdapter;
import com.pelratra.android.account.history.list.SearchDividerDecoration;
import com.pelratra.android.account.history.model.AccountHistoryClickBase;
import com.pelratra.android.account.history.model.AccountHistorySearchBase;
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.common.loadstate.RequestState;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

public class AccountHistoryUiDelegate {

    private static final String KEY_LOAD_STATE = "AccountHistoryActivityUiDelegate.KEY_LOAD_STATE";
    private static final String KEY_SEARCHES = "AccountHistoryActivityUiDelegate.KEY_SEARCHES";

    private final AccountHistoryActivity activity;
    private final RecyclerView list;
    private final LoadingLayout loading;
    private final EmptyExplanationLayout explanation;

    private RequestState loadState;

    private ArrayList<AccountHistorySearchBase> searches;
    private AccountHistoryAdapter adapter;

    public AccountHistoryUiDelegate(AccountHistoryActivity activity) {
        this.activity = activity;

        list = activity.findViewById(R.id.list);
        loading = activity.findViewById(R.id.loading);
        explanation = activity.findViewById(R.id.explanation);

        adapter = new AccountHistoryAdapter();
        list.setAdapter(adapter);
        list.addItemDecoration(new SearchDividerDecoration(activity));
    }

    private void onGoToSearchFormClick(View v) {
        activity.goToSearchForm();
    }

    private void onRetryClick(View v) {
        activity.retryFetchSearchHistory();
    }

    /**
     * RECEIVED with searches shows the list, RECEIVED with none shows the no-history explanation
     * that opens the search form, FAILED shows the retry explanation, and any other state, such as
     * NOT_YET_REQUESTED or REQUESTED, shows the loading view.
     */
    private void updateUi() {
        if (loadState == RequestState.RECEIVED) {
            // searches is not null here, because setSearches pairs RECEIVED only with a non-null
            // copied list.
            if (!searches.isEmpty()) {
                adapter.recomputeDataObjects(searches);
                adapter.notifyDataSetChanged();

                list.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                explanation.setVisibility(View.GONE);
            } else {
                explanation.setTitleSubtitle(R.string.ACCOUNT_HISTORY_EMPTY_NO_HISTORY, R.string.ACCOUNT_HISTORY_EMPTY_START_SEARCHING);
                explanation.setOnClickListener(v -> onGoToSearchFormClick(v));

                list.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                explanation.setVisibility(View.VISIBLE);
            }
        } else if (loadState == RequestState.FAILED) {
            explanation.setTitleSubtitle(R.string.ACCOUNT_HISTORY_LOADING_FAILED, R.string.TRY_AGAIN);
            explanation.setOnClickListener(v -> onRetryClick(v));

            list.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            explanation.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            explanation.setVisibility(View.GONE);
        }

        activity.supportInvalidateOptionsMenu();
    }

    /**
     * Scans every search's click list with contains, which matches by equals; it throws instead of
     * returning null, so callers must pass a click from the loaded list.
     */
    public AccountHistorySearchBase findSearch(AccountHistoryClickBase click) {
        for (AccountHistorySearchBase search : searches) {
            if (search.getClicks() != null && search.getClicks().contains(click)) {
                return search;
            }
        }

        throw new IllegalArgumentException("no search contains this click");
    }

    public RequestState getLoadState() {
        return loadState;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem clearItem = menu.findItem(R.id.clear);
        // Hidden both after a failed load, when the list is null, and when it is empty.
        clearItem.setVisible(searches != null && !searches.isEmpty());
        return true;
    }

    public void removeClick(AccountHistoryClickBase click) {
        for (AccountHistorySearchBase search : searches) {
            if (search.getClicks() != null) {
                search.getClicks().remove(click);
            }
        }

        updateUi();
    }

    public void removeSearch(AccountHistorySearchBase search) {
        // Matches by equals; a search that is not in the list leaves it unchanged, but the UI
        // still refreshes.
        searches.remove(search);

        updateUi();
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // On recreation both values come back from the bundle written by saveInstanceState, so
            // a RECEIVED state redraws the saved list without a new fetch.
            loadState = (RequestState) savedInstanceState.getSerializable(KEY_LOAD_STATE);
            searches = savedInstanceState.getParcelableArrayList(KEY_SEARCHES);
        } else {
            loadState = RequestState.NOT_YET_REQUESTED;
            searches = new ArrayList<>();
        }

        updateUi();
    }

    public void saveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_LOAD_STATE, loadState);
        // After a failed load searches is null, and it is saved and restored as null together with
        // FAILED.
        outState.putParcelableArrayList(KEY_SEARCHES, searches);
    }

    public void setLoadState(RequestState loadState) {
        this.loadState = loadState;

        updateUi();
    }

    public void setSearches(List<AccountHistorySearchBase> searches) {
        if (searches != null) {
            this.loadState = RequestState.RECEIVED;
            // Copying into a new ArrayList keeps the field a list that removeSearch can change and
            // that can be put into the bundle, whatever list type the fragment delivered.
            this.searches = new ArrayList<>(searches);
        } else {
            this.loadState = RequestState.FAILED;
            this.searches = null;
        }

        updateUi();
    }
}
