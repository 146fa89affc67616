/*
 * Shows the email-sync card at the foot of the trip details list: a title, a message, and connect
 * and no-thanks buttons. init inflates the layout once, and bindTo fills it from an EmailSyncCard.
 * Button presses and a "saw connect your inbox" event go to a ContentLoadingView found through the
 * view's Context, and each one is skipped when that lookup gives null. A DontStopThereItem card
 * also makes the whole footer copy the trips email address to the clipboard and show a toast.
 */
package com.pelratra.android.trips.details.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratra.android.common.device.ClipboardUtils;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.timeline.cards.DontStopThereItem;
import com.pelratra.android.trips.details.timeline.cards.EmailSyncCard;
import com.pelratra.android.trips.emailsync.ContentLoadingView;
import com.pelratra.android.trips.tracking.TripEditTracking;
import com.pelratra.android.trips.util.EmailSyncStrings;

import org.koin.java.KoinJavaComponent;

public class TripDetailFooterView extends FrameLayout {

    private TextView cardTitleView;
    private TextView cardMessageView;
    private TextView enableEmailSyncButton;
    private View rejectEmailSyncButton;

    public TripDetailFooterView(Context context) {
        super(context);
        init();
    }

    public TripDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void onConnectInboxClicked(View view) {
        ContentLoadingView host = getActionHost();
        if (host != null) {
            host.onConnectInboxPressed();
        }
    }

    private void onNoThanksClicked(View view) {
        ContentLoadingView host = getActionHost();
        if (host != null) {
            host.onNoThanksPressed();
        }
    }

    /**
     * Every caller here checks the result for null before use, so a footer whose Context is not a
     * ContentLoadingView ignores presses and skips tracking.
     */
    private ContentLoadingView getActionHost() {
        return ContextUtils.castContextTo(getContext(), ContentLoadingView.class);
    }

    private void init() {
        // Inflating with this as the parent attaches the content, so the findViewById calls below
        // search the footer's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.trip_detail_list_footer_card_content, this);

        cardTitleView = findViewById(R.id.cardTitle);
        cardMessageView = findViewById(R.id.cardMessage);
        enableEmailSyncButton = findViewById(R.id.enableEmailSyncButton);
        rejectEmailSyncButton = findViewById(R.id.rejectEmailSyncButton);
        // The button text comes from EmailSyncStrings once, at construction, not on each bind.
        enableEmailSyncButton.setText(EmailSyncStrings.getEmailSyncButtonText());
    }

    public void bindTo(EmailSyncCard card) {
        cardTitleView.setText(card.getCardTitle(getContext()));
        cardMessageView.setText(card.getCardMessage(getContext()));
        // Both buttons follow the same shouldHideButtons result, so they are always shown or
        // hidden as a pair.
        enableEmailSyncButton.setVisibility(card.shouldHideButtons() ? GONE : VISIBLE);
        enableEmailSyncButton.setOnClickListener(this::onConnectInboxClicked);
        rejectEmailSyncButton.setVisibility(card.shouldHideButtons() ? GONE : VISIBLE);
        rejectEmailSyncButton.setOnClickListener(this::onNoThanksClicked);

        if (card instanceof DontStopThereItem) {
            setOnClickListener(view -> {
                TripEditTracking.onCopyForwardEmail();
                Context context = view.getContext();
                // The address is read from the currently selected server when the footer is
                // clicked, not when it is bound.
                String tripsEmailAddress = KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getTripsEmailAddress();
                ClipboardUtils.pushToClipboard(context, tripsEmailAddress);
                Toast.makeText(context, context.getString(R.string.TRIPS_MESSAGE_COPIED, tripsEmailAddress), Toast.LENGTH_SHORT).show();
            });
        }

        // This event is reported on every bind while the buttons are visible, so rebinding the
        // same card reports it again.
        if (!card.shouldHideButtons()) {
            ContentLoadingView host = getActionHost();
            if (host != null) {
                host.trackUserSawConnectYourInboxEvent();
            }
        }
    }
}
