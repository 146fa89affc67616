/*
 * Shows the addresses allowed to send booking receipts, and lets the user add, delete and resend a
 * confirmation to them. On first creation it adds a BookingReceiptSendersNetworkFragment and looks
 * it up by tag for each request; that fragment reports back through the public methods here.
 * loadState decides which of the loading, failure and list views is visible. It is saved with the
 * last response so that both survive recreation. Dialogs triggered by callbacks or clicks are
 * queued through addPendingAction from AccountBaseView.
 */
package com.pelratra.android.account.trips.bookingreceiptsenders;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.AccountBaseView;
import com.pelratra.android.account.trips.TripsItemDecoration;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.dialogs.TripsErrorDialogFragment;
import com.pelratra.android.trips.common.TripsErrorHandler;
import com.pelratra.android.trips.models.preferences.BookingReceiptSender;
import com.pelratra.android.trips.models.preferences.BookingReceiptSendersResponse;

import java.util.ArrayList;
import java.util.List;

public class TripsBookingReceiptSendersActivity extends AccountBaseView {

    private static final String KEY_LOAD_STATE = "TripsBookingReceiptSendersActivity.KEY_LOAD_STATE";
    private static final String KEY_RESPONSE = "TripsBookingReceiptSendersActivity.KEY_RESPONSE";

    /**
     * NOT_YET_REQUESTED hides all three content views. REQUESTED, FAILED and RECEIVED each show
     * exactly one.
     */
    private LoadState loadState;
    private View loading;
    private View failure;
    private TextView warning;
    private RecyclerView recycler;

    private BookingReceiptSendersAdapter adapter = new BookingReceiptSendersAdapter();

    /**
     * The last server reply, kept so showContent can rebuild the list after recreation without a
     * new request.
     */
    private BookingReceiptSendersResponse response;

    private void showErrorDialog(String errorMessage) {
        TripsErrorDialogFragment.newInstance(getString(R.string.TRIPS_ERROR_TITLE), errorMessage)
                .show(getSupportFragmentManager(), "TripsErrorDialogFragment");
    }

    private void onRetryClicked(View v) {
        fetchBookingReceiptSenders();
    }

    /**
     * Confirming does not call the network directly; it goes through doIfOnline first.
     */
    private void showResendConfirmationDialog(String sender) {
        new AlertDialogBuilder.Builder(this)
                .setTitle(R.string.TRIPS_RESEND_CONFIRMATION_EMAIL_DIALOG_TITLE)
                .setMessage(R.string.TRIPS_RESEND_CONFIRMATION_EMAIL_DIALOG_MESSAGE)
                .setPositiveButton(R.string.TRIPS_RESEND_CONFIRMATION_EMAIL, (dialog, which) -> onResendDialogConfirmed(sender, dialog, which))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    /**
     * Queued as a pending action instead of shown at once; AddEmailDialogFragment.showWith then
     * prevents duplicates.
     */
    public void showAddEmailDialog() {
        addPendingAction(this::showAddEmailDialogNow);
    }

    private void showAddEmailDialogNow() {
        AddEmailDialogFragment.showWith(getSupportFragmentManager());
    }

    /**
     * Looked up by tag on each use instead of cached, so after recreation the retained instance is
     * the one found.
     */
    private BookingReceiptSendersNetworkFragment getNetworkFragment() {
        return (BookingReceiptSendersNetworkFragment) getSupportFragmentManager().findFragmentByTag(BookingReceiptSendersNetworkFragment.TAG);
    }

    private void showDeleteConfirmationDialog(String sender) {
        new AlertDialogBuilder.Builder(this)
                .setTitle(R.string.TRIPS_DELETE_EMAIL_WARNING_TITLE)
                .setMessage(R.string.TRIPS_FLIGHT_STATUS_ALERT_DELETE_EMAIL)
                .setPositiveButton(R.string.TRIPS_EDITING_BUTTON_DELETE, (dialog, which) -> deleteSenderConfirmed(sender, dialog, which))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    /**
     * Example: FAILED makes only the failure view visible, and NOT_YET_REQUESTED leaves all three
     * hidden.
     */
    private void setLoadState(LoadState loadState) {
        this.loadState = loadState;
        loading.setVisibility(loadState == LoadState.REQUESTED ? View.VISIBLE : View.GONE);
        failure.setVisibility(loadState == LoadState.FAILED ? View.VISIBLE : View.GONE);
        recycler.setVisibility(loadState == LoadState.RECEIVED ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the server list so that inserting the user's own row leaves the response untouched,
     * including what is saved. With no linked address, the user's email is put first. With a
     * linked address, no own row is added and a warning naming both addresses is shown instead.
     */
    private void showContent() {
        List<BookingReceiptSender> list = new ArrayList<>(response.getBookingReceiptSenders());

        String linkedEmailAddress = response.getOverview().getLinkedEmailAddress();
        if (linkedEmailAddress == null) {
            // A null state is fine here because the adapter recognises this row by matching the
            // current user's email and hides its state and delete controls.
            BookingReceiptSender currentUserSender = new BookingReceiptSender(getUserEmail(), null);
            list.add(0, currentUserSender);
        } else {
            String warningMessage = getString(R.string.TRIPS_LINKED_ACCOUNT_WARNING, getUserEmail(), linkedEmailAddress);

            warning.setText(StringUtils.fromHtml(warningMessage));
            warning.setVisibility(View.VISIBLE);
        }

        adapter.setSenders(list);
    }

    private void deleteSenderConfirmed(String sender, DialogInterface dialog, int which) {
        getNetworkFragment().deleteReceiptSender(sender);
    }

    private void resendConfirmationEmailConfirmed(String sender) {
        getNetworkFragment().resendConfirmationEmail(sender);
    }

    private void onResendDialogConfirmed(String emailAddress, DialogInterface dialog, int which) {
        // If the device is offline, doIfOnline decides what happens and the resend is not sent
        // from here.
        doIfOnline(() -> resendConfirmationEmailConfirmed(emailAddress));
    }

    public void addSender(String email) {
        getNetworkFragment().addReceiptSender(email);
    }

    public void deleteSender(String sender) {
        // Deletion asks for confirmation first, and only deleteSenderConfirmed sends the request.
        addPendingAction(() -> showDeleteConfirmationDialog(sender));
    }

    /**
     * Offline, no request is made: the state becomes FAILED, showing the retry view, and a
     * no-internet dialog appears.
     */
    public void fetchBookingReceiptSenders() {
        if (!NetworkUtils.deviceIsOnline(this)) {
            setLoadState(LoadState.FAILED);
            showNoInternetDialog();
            return;
        }

        setLoadState(LoadState.REQUESTED);
        getNetworkFragment().getReceiptSenders();
    }

    /**
     * showFailedState is true only for the initial fetch. Failed add or delete calls keep the
     * current list and pass the throwable to TripsErrorHandler.
     */
    public void handleError(boolean showFailedState, Throwable throwable) {
        if (showFailedState) {
            setLoadState(LoadState.FAILED);
        } else {
            TripsErrorHandler.checkApiRetrofitErrorOrThrow(this, throwable);
        }
    }

    public void onBookingReceiptSendersResponse(BookingReceiptSendersResponse response) {
        // The list view is made visible before the adapter gets the new data.
        setLoadState(LoadState.RECEIVED);

        this.response = response;
        showContent();
    }

    public void onConfirmationEmailError(String errorMessage) {
        // Queued so that the error dialog is shown through the base class's pending-action
        // handling.
        addPendingAction(() -> showErrorDialog(errorMessage));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_trips_booking_receipt_senders_activity);

        loading = findViewById(R.id.loading);
        failure = findViewById(R.id.failure);
        warning = (TextView) findViewById(R.id.warning);
        recycler = (RecyclerView) findViewById(R.id.list);

        // The failure view doubles as the retry button.
        failure.setOnClickListener(this::onRetryClicked);

        recycler.addItemDecoration(new TripsItemDecoration(this));
        recycler.setAdapter(adapter);

        if (savedInstanceState != null) {
            LoadState restoredState = (LoadState) savedInstanceState.getSerializable(KEY_LOAD_STATE);
            // A load that was in progress when the activity was destroyed is restored as
            // NOT_YET_REQUESTED. For example, rotating during loading leads to a fresh fetch in
            // onResumeFragments.
            setLoadState(restoredState == LoadState.REQUESTED ? LoadState.NOT_YET_REQUESTED : restoredState);

            // Restored separately from the state. A FAILED state with an old response still fills
            // the adapter, but the list stays hidden.
            response = savedInstanceState.getParcelable(KEY_RESPONSE);
            if (response != null) {
                showContent();
            }

        } else {
            setLoadState(LoadState.NOT_YET_REQUESTED);

            // Done only on first creation; after recreation the retained fragment is still
            // registered under its tag, and adding another would create a second one.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(new BookingReceiptSendersNetworkFragment(), BookingReceiptSendersNetworkFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_trips_settings_email, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The add-email menu action opens the dialog. Any other item falls through to the base
        // class.
        if (menuItem.getItemId() == R.id.actionbar_add_email) {
            showAddEmailDialog();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Only the first-start state triggers a fetch automatically. A restored REQUESTED state was
        // reset in onCreate, so it is requested again. Other restored states keep what was saved.
        if (loadState == LoadState.NOT_YET_REQUESTED) {
            fetchBookingReceiptSenders();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values are written on each save, including a null response before the first reply.
        outState.putSerializable(KEY_LOAD_STATE, loadState);
        outState.putParcelable(KEY_RESPONSE, response);
    }

    public void resendConfirmationEmail(String sender) {
        // Confirmation comes first; the request is sent only through onResendDialogConfirmed.
        addPendingAction(() -> showResendConfirmationDialog(sender));
    }
}
