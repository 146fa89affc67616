package com.pelratra.android.account.trips.emailsync;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.trips.AccountTripsSettingsActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.preferences.InboxSubscription;
import com.pelratra.android.trips.models.preferences.SyncedEmail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the connected inboxes, the ones still read first and then the expired ones. Rows must have
 * an AccountTripsSettingsActivity as their context, because the remove button casts to it.
 */
public class EmailSyncAdapter extends RecyclerView.Adapter<EmailSyncAdapter.EmailViewHolder> {

    private List<EmailSyncAdapterItem> items = Collections.emptyList();

    /**
     * An inbox still read is removed by its address and provider, so its address also stands in
     * as its id; an expired one is removed by its subscription id.
     */
    public void setAccounts(List<SyncedEmail> syncedEmails, List<InboxSubscription> expiredSubscriptions) {
        List<EmailSyncAdapterItem> newItems = new ArrayList<>();
        for (SyncedEmail syncedEmail : syncedEmails) {
            newItems.add(new EmailSyncAdapterItem(syncedEmail.getEmail(), syncedEmail.getEmail(), syncedEmail.getType(), false, true));
        }
        for (InboxSubscription subscription : expiredSubscriptions) {
            newItems.add(new EmailSyncAdapterItem(subscription.getId(), subscription.getEmail(), subscription.getType(), true, subscription.isUnsubscribable()));
        }
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EmailViewHolder holder, int position) {
        holder.bindTo(items.get(position));
    }

    @Override
    public EmailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_trips_settings_synced_email_row, parent, false);
        return new EmailViewHolder(itemView);
    }

    static class EmailViewHolder extends RecyclerView.ViewHolder {

        private final TextView email;
        private final TextView expired;
        private final View remove;

        private EmailViewHolder(View itemView) {
            super(itemView);
            email = itemView.findViewById(R.id.email);
            expired = itemView.findViewById(R.id.expired);
            remove = itemView.findViewById(R.id.remove);
        }

        private void onRemoveClicked(EmailSyncAdapterItem item, View v) {
            ((AccountTripsSettingsActivity) itemView.getContext()).showRemoveSubscriptionDialog(item);
        }

        void bindTo(EmailSyncAdapterItem item) {
            email.setText(item.getEmail());
            // Both states are set, so a recycled row never keeps another row's label.
            expired.setVisibility(item.isExpired() ? View.VISIBLE : View.GONE);
            remove.setOnClickListener(v -> onRemoveClicked(item, v));
        }
    }
}
