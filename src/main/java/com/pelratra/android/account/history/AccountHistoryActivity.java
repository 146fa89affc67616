/*
 * Hosts the account search-history screen. User actions such as deleting a search or click,
 * clearing history or opening a result first pass an online check, and deletes and clearing also
 * need a confirmation dialog; the work then goes to the retained AccountHistoryNetworkFragment.
 * That fragment calls back into the public handle methods, which pass results to
 * AccountHistoryUiDelegate to redraw the screen. The fragment is found by its tag and added only
 * on first creation, and the delegate must exist before onResumeFragments triggers the first
 * fetch.
 */
package com.pelratra.android.account.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.account.history.model.AccountHistoryClickBase;
import com.pelratra.android.account.history.model.AccountHistorySearchBase;
import com.pelratra.android.common.loadstate.RequestState;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.dialogs.UnexpectedErrorDialog;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

public class AccountHistoryActivity extends NavigationDrawerActivity {

    public static final String KEY_LAUNCHED_FROM_ACCOUNT_HISTORY = "com.pelratra.android.account.history.KEY_LAUNCHED_FROM_ACCOUNT_HISTORY";

    private AccountHistoryUiDelegate delegate;

    private void launchWithTransition(Intent intent) {
        startActivityAndSetupTransition(intent);
    }

    private void onDeleteSearchConfirmed(AccountHistorySearchBase search, DialogInterface dialog, int which) {
        getNetworkFragment().deleteSearch(search);
    }

    private void onDeleteClickConfirmed(AccountHistoryClickBase click, DialogInterface dialog, int which) {
        getNetworkFragment().deleteClick(click);
    }

    private void onClearHistoryConfirmed(DialogInterface dialog, int which) {
        getNetworkFragment().clearSearchHistory();
    }

    /**
     * Reached only through retryFetchSearchHistory after doIfOnline, so no offline check is
     * repeated here; setting REQUESTED switches the delegate to its loading view.
     */
    private void requestSearchHistory() {
        getNetworkFragment().fetchSearchHistory();
        delegate.setLoadState(RequestState.REQUESTED);
    }

    private void clearSearchHistory() {
        doIfOnline(() -> showClearHistoryDialog());
    }

    /**
     * Used for the automatic first fetch; when offline it marks the load as FAILED, so the
     * delegate shows the retry explanation instead of a spinner that would never finish.
     */
    private void fetchSearchHistory() {
        if (NetworkUtils.deviceIsOnline(this)) {
            getNetworkFragment().fetchSearchHistory();
            delegate.setLoadState(RequestState.REQUESTED);
        } else {
            delegate.setLoadState(RequestState.FAILED);
        }
    }

    /**
     * The fragment is looked up by tag on each use rather than kept in a field, since the retained
     * fragment outlives this activity instance; the lookup returns null if it was never added.
     */
    private AccountHistoryNetworkFragment getNetworkFragment() {
        return (AccountHistoryNetworkFragment) getSupportFragmentManager().findFragmentByTag(AccountHistoryNetworkFragment.TAG);
    }

    private void showClearHistoryDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ACCOUNT_HISTORY_CLEAR_HISTORY_TITLE)
                .setMessage(R.string.ACCOUNT_HISTORY_CLEAR_HISTORY_BODY)
                .setPositiveButton(R.string.ACCOUNT_HISTORY_BUTTON_CLEAR, (dialog, which) -> onClearHistoryConfirmed(dialog, which))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    private void startActivityAndSetupTransition(Intent intent) {
        startActivity(intent);
        StreamingSearchIntents.disableTransitionAnimationIfRequired(this);
    }

    private void showDeleteClickDialog(AccountHistoryClickBase click) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.ACCOUNT_HISTORY_DELETE_CLICK)
                .setPositiveButton(R.string.ACCOUNT_HISTORY_BUTTON_REMOVE, (dialog, which) -> onDeleteClickConfirmed(click, dialog, which))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    private void showDeleteSearchDialog(AccountHistorySearchBase search) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.ACCOUNT_HISTORY_DELETE_SEARCH)
                .setPositiveButton(R.string.ACCOUNT_HISTORY_BUTTON_REMOVE, (dialog, which) -> onDeleteSearchConfirmed(search, dialog, which))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    private void launchIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Returns true in every case; the delete request itself starts only after the online check
     * passes and the user confirms the dialog.
     */
    public boolean deleteClick(AccountHistoryClickBase click) {
        doIfOnline(() -> showDeleteClickDialog(click));
        return true;
    }

    public boolean deleteSearch(AccountHistorySearchBase search) {
        doIfOnline(() -> showDeleteSearchDialog(search));
        return true;
    }

    public void goToSearchForm() {
        FrontDoorActivityHelper.INSTANCE.goToSearchForm(this, null);
    }

    /**
     * Called after the server confirms clearing; an empty list puts the delegate in RECEIVED with
     * no searches, which shows the empty-history explanation and hides the clear menu item.
     */
    public void handleClearSearchHistory() {
        delegate.setSearches(new ArrayList<>());
    }

    public void handleClearSearchHistoryError() {
        new UnexpectedErrorDialog.Builder(this)
                .setTitleId(R.string.ACCOUNT_HISTORY_CLEAR_HISTORY_ERROR_TITLE)
                .showWithPendingAction();
    }

    public void handleClickDeleted(AccountHistoryClickBase click) {
        delegate.removeClick(click);
    }

    public void handleClickDeletedError() {
        new UnexpectedErrorDialog.Builder(this)
                .setTitleId(R.string.ACCOUNT_HISTORY_DELETE_CLICK_ERROR_TITLE)
                .showWithPendingAction();
    }

    public void handleSearchDeleted(AccountHistorySearchBase search) {
        delegate.removeSearch(search);
    }

    public void handleSearchDeletedError() {
        new UnexpectedErrorDialog.Builder(this)
                .setTitleId(R.string.ACCOUNT_HISTORY_DELETE_SEARCH_ERROR_TITLE)
                .showWithPendingAction();
    }

    public void handleSearchHistory(List<AccountHistorySearchBase> searches) {
        delegate.setSearches(searches);
    }

    /**
     * A null list makes the delegate switch to FAILED and drop its searches, which shows the retry
     * explanation.
     */
    public void handleSearchHistoryError() {
        delegate.setSearches(null);
    }

    /**
     * findSearch throws IllegalArgumentException if no loaded search holds this click, so the
     * click must come from the current list; the intent is built before the online check, so that
     * throw can happen even while offline.
     */
    public void launchClick(AccountHistoryClickBase click) {
        AccountHistorySearchBase search = delegate.findSearch(click);
        final Intent intent = click.getResultDetailsIntent(search, this);
        // Marks the launched screen as opened from account history.
        intent.putExtra(KEY_LAUNCHED_FROM_ACCOUNT_HISTORY, true);
        doIfOnline(() -> launchIntent(intent));
    }

    public void launchSearch(AccountHistorySearchBase search, View view) {
        final Intent intent = search.getSearchResultsIntent(this, view);
        intent.putExtra(KEY_LAUNCHED_FROM_ACCOUNT_HISTORY, true);
        doIfOnline(() -> launchWithTransition(intent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_history_activity);

        delegate = new AccountHistoryUiDelegate(this);
        // On a fresh start this sets loadState to NOT_YET_REQUESTED, which is what
        // onResumeFragments checks to start the first fetch.
        delegate.restoreInstanceState(savedInstanceState);

        // On recreation the retained fragment is already registered under its tag, so it is added
        // only on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(new AccountHistoryNetworkFragment(), AccountHistoryNetworkFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_account_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear) {
            clearSearchHistory();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility of the clear item depends on the delegate's search list; updateUi calls
        // supportInvalidateOptionsMenu so this runs again after each change.
        return delegate.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Fetches only when nothing has been requested yet; a restored REQUESTED, RECEIVED or
        // FAILED state is kept, so recreating the activity does not refetch.
        if (delegate.getLoadState() == RequestState.NOT_YET_REQUESTED) {
            fetchSearchHistory();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.saveInstanceState(outState);
    }

    public void retryFetchSearchHistory() {
        doIfOnline(() -> requestSearchHistory());
    }
}
