/*
 * Binds the connect-your-inbox card in the trips summaries list. It fills the title and
 * explanation text from the item and wires two buttons to the hosting TripsSummariesActivity. The
 * connect button first reports a click for the timeline source, then asks the activity to connect
 * the inbox; the decline button only notifies the activity.
 */
package com.pelratra.android.trips.summaries.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.tracking.ConnectInboxSource;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.pelratra.android.trips.summaries.adapters.items.ConnectYourInboxItem;
import com.pelratra.android.trips.util.EmailSyncStrings;

public class EmailSyncCardViewHolder extends RecyclerView.ViewHolder implements Bindable<ConnectYourInboxItem> {

    private final TextView cardTitle;
    private final TextView cardExplanationText;

    public EmailSyncCardViewHolder(View itemView) {
        super(itemView);
        cardTitle = (TextView) itemView.findViewById(R.id.cardTitle);
        cardExplanationText = (TextView) itemView.findViewById(R.id.cardExplanationText);
    }

    @Override
    public void bindTo(ConnectYourInboxItem item) {
        cardTitle.setText(item.getCardTitle());
        cardExplanationText.setText(item.getCardText());

        // The host is looked up from the item view's context on each bind, so this card must be
        // shown inside a TripsSummariesActivity. The listeners below capture that lookup.
        TripsSummariesActivity tripsSummariesActivity = ContextUtils.castContextTo(itemView.getContext(), TripsSummariesActivity.class);

        TextView connectYourInbox = (TextView) itemView.findViewById(R.id.connectYourInbox);
        connectYourInbox.setText(EmailSyncStrings.getEmailSyncButtonText());
        // Each bind replaces the previous listener, so a reused holder always acts on the activity
        // found in its latest bind.
        connectYourInbox.setOnClickListener(v -> {
            ConnectInboxSource.TIMELINE.onEnableSyncClicked();
            tripsSummariesActivity.onConnectYourInboxPressed();
        });

        itemView.findViewById(R.id.noThanks).setOnClickListener(v -> tripsSummariesActivity.onNoThanksPressed());
    }
}
