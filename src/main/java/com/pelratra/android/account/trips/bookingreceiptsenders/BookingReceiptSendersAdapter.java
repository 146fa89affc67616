/*
 * A RecyclerView adapter that shows one row per booking receipt sender, with its address, a state
 * label and a delete control. For a row whose address equals the signed-in user's email, or is
 * null, the label and delete control are hidden. Delete clicks, and row clicks on PENDING senders,
 * are forwarded to the hosting TripsBookingReceiptSendersActivity, which the row's context is cast
 * to. setSenders replaces the whole list and redraws every row.
 */
package com.pelratra.android.account.trips.bookingreceiptsenders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.model.senders.BookingReceiptSenderDisplayState;
import com.pelratra.android.trips.models.preferences.BookingReceiptSender;
import com.pelratra.android.trips.models.preferences.BookingReceiptSenderState;

import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class BookingReceiptSendersAdapter extends RecyclerView.Adapter<BookingReceiptSendersAdapter.SenderViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setSenders is called.
     */
    private List<BookingReceiptSender> senders = Collections.emptyList();

    @Override
    public int getItemCount() {
        return senders.size();
    }

    public void setSenders(List<BookingReceiptSender> senders) {
        // The list is kept by reference and every row is rebound. A caller that later changes the
        // list must call this again for the change to show.
        this.senders = senders;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SenderViewHolder holder, int position) {
        holder.bindTo(senders.get(position));
    }

    @Override
    public SenderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trips_booking_receipt_sender_row, parent, false);
        return new SenderViewHolder(v);
    }

    static class SenderViewHolder extends RecyclerView.ViewHolder {

        private final TextView emailAddress;
        private final TextView state;
        private final View delete;

        private void onDeleteClicked(BookingReceiptSender sender, View v) {
            TripsBookingReceiptSendersActivity activity = getActivity();
            activity.deleteSender(sender.getEmailAddress());
        }

        private void onResendClicked(BookingReceiptSender sender, View v) {
            TripsBookingReceiptSendersActivity activity = getActivity();
            activity.resendConfirmationEmail(sender.getEmailAddress());
        }

        private TripsBookingReceiptSendersActivity getActivity() {
            // The cast needs the row view's context to be the activity itself; any other context
            // throws ClassCastException on click.
            return (TripsBookingReceiptSendersActivity) itemView.getContext();
        }

        public void bindTo(BookingReceiptSender sender) {
            // Looked up on each bind, so a change of signed-in user shows up on the next rebind.
            LoginController loginController = KoinJavaComponent.<LoginController>get(LoginController.class);
            User currentUser = loginController.getCurrentUser();

            // With no user or no email this falls back to an empty string, so while signed out no
            // row is treated as the user's own.
            String currentEmail = currentUser == null ? "" : StringUtils.emptyIfNull(currentUser.getEmail());

            // A null address is reported and its state and delete controls are hidden. The row is
            // still bound, with empty text.
            if (sender.getEmailAddress() == null) {
                CrashReporter.crashlytics(new IllegalStateException("Sender email should not be null. Sender: " + new Gson().toJson(sender)));
                state.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            } else if (sender.getEmailAddress().equals(currentEmail)) {
                state.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            } else {
                // Maps the API state to the display enum by constant name. valueOf throws if the
                // display enum has no constant with that name, and a null state would throw here.
                // The activity's own-address row has a null state, but it matches currentEmail and
                // so never reaches this line.
                int nameResId = BookingReceiptSenderDisplayState.valueOf(sender.getState().name()).getNameResId();

                state.setText(nameResId);

                // Set on each bind because rows are recycled, so the lambda holds the sender now
                // shown in this row.
                delete.setOnClickListener(view -> onDeleteClicked(sender, view));
                state.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
            }

            emailAddress.setText(sender.getEmailAddress());

            // Only PENDING rows resend the confirmation email when tapped. Other rows clear the
            // listener so that a recycled row does not keep an earlier sender's action.
            if (sender.getState() == BookingReceiptSenderState.PENDING) {
                itemView.setOnClickListener(view -> onResendClicked(sender, view));
            } else {
                itemView.setOnClickListener(null);
            }
        }

        private SenderViewHolder(View itemView) {
            super(itemView);

            emailAddress = (TextView) itemView.findViewById(R.id.email);
            state = (TextView) itemView.findViewById(R.id.state);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
