/*
 * Feeds a RecyclerView with one row per trip share, showing its address, an edit-permission switch
 * and a delete control. The list is set whole through setNewTripShares, which redraws every row.
 * Each TripShareViewHolder sends row actions straight to the TripsNewTripSharesActivity that owns
 * the row's context.
 */
package com.pelratra.android.account.trips.tripshares;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.preferences.NewTripsShare;

import java.util.Collections;
import java.util.List;

public class TripSharesAdapter extends RecyclerView.Adapter<TripSharesAdapter.TripShareViewHolder> {

    /**
     * Starts empty so getItemCount returns zero before the first response. Later it holds the list
     * passed in, not a copy.
     */
    private List<NewTripsShare> newTripsShares = Collections.emptyList();

    @Override
    public int getItemCount() {
        return newTripsShares.size();
    }

    public void setNewTripShares(List<NewTripsShare> newTripsShares) {
        this.newTripsShares = newTripsShares;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TripShareViewHolder holder, int position) {
        NewTripsShare newTripsShare = newTripsShares.get(position);
        holder.bindTo(newTripsShare);
    }

    @Override
    public TripShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trips_new_trip_share_row, parent, false);
        return new TripShareViewHolder(view);
    }

    static class TripShareViewHolder extends RecyclerView.ViewHolder {

        private final TextView emailAddress;
        private final CompoundButton canEdit;
        private final View delete;

        private void onDeleteClicked(String emailAddress, View v) {
            getActivity().showDeleteNewShareDialog(emailAddress);
        }

        /**
         * Sends the new state at once. If the update fails, the activity rebinds all rows, which
         * resets the switch from isEditor.
         */
        private void onCanEditChanged(String emailAddress, CompoundButton buttonView, boolean isChecked) {
            getActivity().updateNewTripShare(emailAddress, isChecked);
        }

        /**
         * Relies on rows being inflated from the activity's context, which onCreateViewHolder
         * takes from the parent.
         */
        private TripsNewTripSharesActivity getActivity() {
            return (TripsNewTripSharesActivity) itemView.getContext();
        }

        public void bindTo(NewTripsShare newTripsShare) {
            final String emailAddress = newTripsShare.getEmailAddress();
            this.emailAddress.setText(emailAddress);

            // Listeners are set on every bind because holders are recycled, and each lambda
            // captures the address of the share bound this time.
            delete.setOnClickListener(v -> onDeleteClicked(emailAddress, v));

            // detach the listener so setting the bound state doesn't trigger an update
            canEdit.setOnCheckedChangeListener(null);
            canEdit.setChecked(newTripsShare.isEditor());
            canEdit.setOnCheckedChangeListener((buttonView, isChecked) -> onCanEditChanged(emailAddress, buttonView, isChecked));
        }

        private TripShareViewHolder(View itemView) {
            super(itemView);
            emailAddress = (TextView) itemView.findViewById(R.id.email);
            canEdit = (CompoundButton) itemView.findViewById(R.id.canEdit);
            delete = itemView.findViewById(R.id.delete);
        }
    }

}
