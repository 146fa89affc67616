/*
 * Shows the user's alert phone numbers in a RecyclerView. Each row shows the number, the title of
 * its alert type, and a confirmation hint while the number is unconfirmed. Tapping a row asks the
 * hosting activity to edit or verify the number, and tapping its delete view asks the activity to
 * delete it. The activity is reached by casting the row's context. New data replaces the whole
 * list through setPhoneNumbers, which triggers a full refresh.
 */
package com.pelratra.android.account.trips.flightstatusalerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.model.alerts.AlertTypeDetails;
import com.pelratra.android.trips.models.preferences.AlertPhoneNumber;

import java.util.Collections;
import java.util.List;

public class PhoneNumbersAdapter extends RecyclerView.Adapter<PhoneNumbersAdapter.PhoneNumberViewHolder> {

    /**
     * Empty by default, so the list shows no rows until data arrives.
     */
    private List<AlertPhoneNumber> phoneNumbers = Collections.emptyList();

    @Override
    public int getItemCount() {
        return phoneNumbers.size();
    }

    /**
     * The given list is stored as is, not copied, and every row is redrawn because no finer change
     * notification is available.
     */
    public void setPhoneNumbers(List<AlertPhoneNumber> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PhoneNumberViewHolder holder, int position) {
        AlertPhoneNumber alertPhoneNumber = phoneNumbers.get(position);
        holder.bindTo(alertPhoneNumber);
    }

    @Override
    public PhoneNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trips_flight_alert_phone_row, parent, false);
        return new PhoneNumberViewHolder(itemView);
    }

    static class PhoneNumberViewHolder extends RecyclerView.ViewHolder {

        private final TextView phoneNumber;
        private final TextView notificationType;
        private final View delete;

        private final TextView tapToConfirmMobileNumber;

        private PhoneNumberViewHolder(View itemView) {
            super(itemView);
            phoneNumber = itemView.findViewById(R.id.phone);
            notificationType = itemView.findViewById(R.id.notificationType);
            tapToConfirmMobileNumber = itemView.findViewById(R.id.tapToConfirmMobileNumber);
            delete = itemView.findViewById(R.id.delete);
        }

        private void onEditClicked(AlertPhoneNumber alertPhoneNumber, View v) {
            getActivity().editOrVerifyPhone(alertPhoneNumber);
        }

        private void onDeleteClicked(AlertPhoneNumber alertPhoneNumber, View v) {
            getActivity().deletePhone(alertPhoneNumber.getPhoneNumber());
        }

        /**
         * Assumes the row's context is the activity itself. The rows are inflated from
         * parent.getContext(), which satisfies that only when the RecyclerView lives directly in
         * that activity.
         */
        private TripsFlightStatusAlertsSendersActivity getActivity() {
            return (TripsFlightStatusAlertsSendersActivity) itemView.getContext();
        }

        public void bindTo(AlertPhoneNumber alertPhoneNumber) {
            phoneNumber.setText(alertPhoneNumber.getPhoneNumber());
            // Maps the phone's notification type to its display title by matching enum names, so
            // each type needs an AlertTypeDetails constant with the same name.
            notificationType.setText(AlertTypeDetails.valueOf(alertPhoneNumber.getNotificationType().name()).getTitle());
            // The listeners are set again on each bind so that a recycled holder acts on the
            // number it now shows, not the one it showed before.
            itemView.setOnClickListener(view -> onEditClicked(alertPhoneNumber, view));
            delete.setOnClickListener(view -> onDeleteClicked(alertPhoneNumber, view));

            // Both branches are set explicitly because a recycled holder may still carry the
            // visibility from a different number.
            tapToConfirmMobileNumber.setVisibility(alertPhoneNumber.isConfirmed() ? View.GONE : View.VISIBLE);
        }
    }
}
