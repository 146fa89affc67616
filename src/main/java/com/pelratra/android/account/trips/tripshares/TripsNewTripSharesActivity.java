/*
 * Lists the email addresses that trips are shared with and lets the user add, remove or change
 * edit rights for them. All requests go through the retained NewTripSharesNetworkFragment, found
 * by tag. Every response replaces the list and passes through setLoadState, which decides which of
 * the loading view, the list and the empty-or-failure panel is visible. The load state and the
 * list are saved in the instance state, so a recreated activity shows the same data without
 * fetching again unless a fetch was still in progress. Dialogs are opened through addPendingAction
 * rather than directly.
 */
package com.pelratra.android.account.trips.tripshares;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.AccountBaseView;
import com.pelratra.android.account.trips.TripsItemDecoration;
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripsErrorHandler;
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse;
import com.pelratra.android.trips.models.preferences.NewTripsShare;

import java.util.ArrayList;

public class TripsNewTripSharesActivity extends AccountBaseView {

    private static final String KEY_LOAD_STATE = "TripsNewTripSharesActivity.KEY_LOAD_STATE";
    private static final String KEY_NEW_TRIP_SHARES = "TripsNewTripSharesActivity.KEY_NEW_TRIP_SHARES";

    private EmptyExplanationLayout failureOrEmpty;
    private RecyclerView recycler;
    private View loading;

    private TripSharesAdapter adapter = new TripSharesAdapter();

    private LoadState loadState;
    /**
     * Null until a response arrives or a saved list is restored; setLoadState only reads it when
     * the state is RECEIVED.
     */
    private ArrayList<NewTripsShare> newTripsShares;

    private void fetchNewTripShares() {
        // When offline, no request is made: the state goes to FAILED, which shows the retry panel.
        if (NetworkUtils.deviceIsOnline(this)) {
            setLoadState(LoadState.REQUESTED);
            getNetworkFragment().getNewTripShares();
        } else {
            setLoadState(LoadState.FAILED);
            showNoInternetDialog();
        }
    }

    private NewTripSharesNetworkFragment getNetworkFragment() {
        return (NewTripSharesNetworkFragment) getSupportFragmentManager().findFragmentByTag(NewTripSharesNetworkFragment.TAG);
    }

    private void onAddEmailClicked(View view) {
        showAddEmailDialog();
    }

    /**
     * For example, RECEIVED with an empty list shows the panel with an add-email action, and
     * RECEIVED with rows shows only the list. REQUESTED shows only the spinner, and
     * NOT_YET_REQUESTED hides all three views.
     */
    private void setLoadState(LoadState loadState) {
        this.loadState = loadState;

        if (loadState == LoadState.RECEIVED && newTripsShares.isEmpty()) {
            failureOrEmpty.setTitleSubtitle(R.string.TRIPS_SETTINGS_NO_EMAILS, R.string.TRIPS_MENU_OPTION_ADD_EMAIL);
            failureOrEmpty.setClickListener(this::onAddEmailClicked);
            failureOrEmpty.setVisibility(View.VISIBLE);
        } else if (loadState == LoadState.FAILED) {
            failureOrEmpty.setTitleSubtitle(R.string.TRIPS_SETTINGS_FETCH_NEW_TRIP_SHARES_ERROR, R.string.DIRECTORY_AIRLINES_TRY_AGAIN);
            failureOrEmpty.setClickListener(this::onRetryClicked);
            failureOrEmpty.setVisibility(View.VISIBLE);
        } else {
            failureOrEmpty.setVisibility(View.GONE);
        }

        loading.setVisibility(loadState == LoadState.REQUESTED ? View.VISIBLE : View.GONE);
        recycler.setVisibility(loadState == LoadState.RECEIVED ? View.VISIBLE : View.GONE);
    }

    private void onRetryClicked(View view) {
        fetchNewTripShares();
    }

    private void showAddEmailFragment() {
        AddEmailDialogFragment.showWith(getSupportFragmentManager());
    }

    private void showDeleteEmailFragment(String emailAddress) {
        DeleteEmailDialogFragment.showWith(getSupportFragmentManager(), emailAddress);
    }

    public void addNewTripShare(String emailAddress, boolean canEdit) {
        getNetworkFragment().addNewTripShare(emailAddress, canEdit);
    }

    public void deleteNewTripShare(String emailAddress, boolean unshareExistingShares) {
        getNetworkFragment().deleteNewTripShare(emailAddress, unshareExistingShares);
    }

    /**
     * showFailedState is true only for the list fetch. For a failed add, delete or update, the
     * list stays as it was, and rebinding every row resets any edit switch the user flipped back
     * to the stored isEditor value.
     */
    public void handleError(boolean showFailedState, Throwable error) {
        if (showFailedState) {
            setLoadState(LoadState.FAILED);
        } else {
            adapter.notifyDataSetChanged();
            TripsErrorHandler.checkApiRetrofitErrorOrThrow(this, error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_trips_new_trip_shares_activity);

        loading = findViewById(R.id.loading);
        recycler = (RecyclerView) findViewById(R.id.list);
        failureOrEmpty = (EmptyExplanationLayout) findViewById(R.id.failureOrEmpty);

        recycler.addItemDecoration(new TripsItemDecoration(this));
        recycler.setAdapter(adapter);

        if (savedInstanceState != null) {
            // Restores the list before the load state so setLoadState sees it when checking for an
            // empty RECEIVED list.
            newTripsShares = savedInstanceState.getParcelableArrayList(KEY_NEW_TRIP_SHARES);
            if (newTripsShares != null) {
                adapter.setNewTripShares(newTripsShares);
            }

            LoadState restoredState = (LoadState) savedInstanceState.getSerializable(KEY_LOAD_STATE);
            setLoadState(restoredState == LoadState.REQUESTED ? LoadState.NOT_YET_REQUESTED : restoredState);
        } else {
            setLoadState(LoadState.NOT_YET_REQUESTED);
            // The network fragment is added only on a fresh start; after recreation the retained
            // instance is already registered under its tag.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(new NewTripSharesNetworkFragment(), NewTripSharesNetworkFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_trips_settings_email, menu);
        return true;
    }

    public void onNewTripSharesResponse(NewTripSharesResponse response) {
        // Copies into an ArrayList so it can be saved with putParcelableArrayList; the adapter
        // holds this same list.
        newTripsShares = new ArrayList<>(response.getNewTripsShares());
        adapter.setNewTripShares(newTripsShares);
        setLoadState(LoadState.RECEIVED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionbar_add_email) {
            showAddEmailDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // This fetches once per start. A restored REQUESTED state was reset in onCreate, so it is
        // requested again. A restored FAILED state waits for retry.
        if (loadState == LoadState.NOT_YET_REQUESTED) {
            fetchNewTripShares();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_LOAD_STATE, loadState);
        outState.putParcelableArrayList(KEY_NEW_TRIP_SHARES, newTripsShares);
    }

    public void showAddEmailDialog() {
        // The dialog is shown from a deferred action given to addPendingAction, not directly from
        // this call.
        addPendingAction(this::showAddEmailFragment);
    }

    public void showDeleteNewShareDialog(String emailAddress) {
        addPendingAction(() -> showDeleteEmailFragment(emailAddress));
    }

    /**
     * Called from a row's switch. As with add and delete, its response replaces the whole list.
     */
    public void updateNewTripShare(String emailAddress, boolean canEdit) {
        getNetworkFragment().updateNewTripShare(emailAddress, canEdit);
    }

}
