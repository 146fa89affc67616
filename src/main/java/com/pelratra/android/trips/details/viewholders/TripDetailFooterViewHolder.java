/*
 * Wraps a TripDetailFooterView in a RecyclerView holder and forwards each bound card to it. For an
 * AutoPilotItem card it also tells the hosting TripDetailsActivity, reached by casting the item
 * view's Context, that the card entered the viewport.
 */
package com.pelratra.android.trips.details.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.details.timeline.cards.AutoPilotItem;
import com.pelratra.android.trips.details.timeline.cards.EmailSyncCard;

public class TripDetailFooterViewHolder extends RecyclerView.ViewHolder implements Bindable<EmailSyncCard> {

    private final TripDetailFooterView footerView;

    public TripDetailFooterViewHolder(View itemView) {
        super(itemView);
        footerView = (TripDetailFooterView) itemView.findViewById(R.id.footerView);
    }

    @Override
    public void bindTo(EmailSyncCard emailSyncCard) {
        // The footer is bound first, so its own tracking runs before the activity is notified
        // below.
        footerView.bindTo(emailSyncCard);

        if (emailSyncCard instanceof AutoPilotItem) {
            // Runs on every bind of such a card. The cast result is used without a null check, so
            // this holder must sit inside a TripDetailsActivity whenever it binds an
            // AutoPilotItem.
            ContextUtils.castContextTo(itemView.getContext(), TripDetailsActivity.class).onEmailSyncEnableTimelineCardEnteredViewPort();
        }
    }

}
