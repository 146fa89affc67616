/*
 * Footer shown for a trip with no events, offering a forward-booking-email message and shortcut
 * buttons for flights, hotels, cars and adding an event. init fills the message with the trips
 * email address of the selected server; tapping the message copies that address, tracks the copy
 * and shows a toast. showView binds everything else unless the view is in the layout editor: an
 * email-sync card built from the footer type set before, the button listeners, and the visibility
 * of the cars and add-event buttons. Each button forwards to the ShortcutListener that the hosting
 * context must implement.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.device.ClipboardUtils;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripsBaseLayout;
import com.pelratra.android.trips.details.timeline.cards.EmailSyncCard;
import com.pelratra.android.trips.details.viewholders.TripDetailFooterView;
import com.pelratra.android.trips.details.viewholders.TimelineItemType;
import com.pelratra.android.trips.tracking.TripEditTracking;

/**
 * 트립에 아무 것도 없을 때 표현하는 레이아웃(Footer).
 */
public class TripEmptyView extends TripsBaseLayout {

    /**
     * Implemented by the view's context; every click resolves it again with castContextTo.
     */
    public interface ShortcutListener {
        void onAddEventShortcutClicked();

        void onFlightsShortcutClicked();

        void onHotelsShortcutClicked();

        void onCarsShortcutClicked();
    }

    private void copyForwardEmail(String email, View view) {
        TripEditTracking.onCopyForwardEmail();
        ClipboardUtils.pushToClipboard(getContext(), email);
        // The toast formats the copied address into its message.
        Toast.makeText(getContext(), getContext().getString(R.string.TRIPS_MESSAGE_COPIED, email), Toast.LENGTH_SHORT).show();
    }

    /**
     * Must be set before showView for the email-sync card to be built; while it is null the card
     * container is left as it is.
     */
    private TimelineItemType footerType;

    public TripEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.trip_detail_empty_view, this);
        // Full width, height wrapped to the content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView forwardMessageView = (TextView) findViewById(R.id.forwardBookingReceiptMessage);
        String tripsEmailAddress = org.koin.java.KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getTripsEmailAddress();
        // isInEditMode is true in layout previews, and then the message is read without the email
        // format argument.
        forwardMessageView.setText(StringUtils.fromHtml(
                isInEditMode() ?
                        getContext().getString(R.string.TRIPS_FORWARD_BOOKING_EMAIL_MESSAGE) :
                        getContext().getString(R.string.TRIPS_FORWARD_BOOKING_EMAIL_MESSAGE, tripsEmailAddress)));
        // Copies the same address that was formatted into the message.
        forwardMessageView.setOnClickListener(v -> copyForwardEmail(tripsEmailAddress, v));
    }

    private void onAddEventShortcutClicked() {
        ContextUtils.castContextTo(getContext(), ShortcutListener.class).onAddEventShortcutClicked();
    }

    private void onFlightShortcutClicked() {
        ContextUtils.castContextTo(getContext(), ShortcutListener.class).onFlightsShortcutClicked();
    }

    private void onHotelShortcutClicked() {
        ContextUtils.castContextTo(getContext(), ShortcutListener.class).onHotelsShortcutClicked();
    }

    private void onCarsShortcutClicked() {
        ContextUtils.castContextTo(getContext(), ShortcutListener.class).onCarsShortcutClicked();
    }

    public void setFooterType(TimelineItemType footerType) {
        this.footerType = footerType;
    }

    public void showView(boolean isEditable) {
        setVisibility(VISIBLE);
        // In the layout editor only the visibility changes; no listeners or card are set.
        if (!isInEditMode()) {
            LinearLayout emailSyncCardContainer = (LinearLayout) findViewById(R.id.emptyViewMessageContainer);
            if (footerType != null) {
                // Clearing first keeps repeated showView calls from stacking one card per call.
                emailSyncCardContainer.removeAllViews();

                EmailSyncCard card = footerType.getAdapterItem();
                TripDetailFooterView emailCardFooterView = new TripDetailFooterView(getContext());
                emailSyncCardContainer.addView(emailCardFooterView);

                emailCardFooterView.bindTo(card);
            }

            findViewById(R.id.tripsFindFlights).setOnClickListener(this::onFlightsButtonClicked);

            findViewById(R.id.tripsFindHotels).setOnClickListener(this::onHotelsButtonClicked);

            TextView findHotelLabel = (TextView) findViewById(R.id.tripFindHotelLabel);
            // The label view may be absent from the layout, so it is set only when found; the
            // stay-renaming feature switches it to the property wording.
            if (findHotelLabel != null) {
                findHotelLabel.setText(getContext().getString(org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.FIND_PROPERTY_LABEL : R.string.FIND_HOTEL_LABEL));
            }

            View carsButton = findViewById(R.id.tripsFindCars);
            // The cars button is hidden when this flavor check returns true; otherwise it gets its
            // listener and is shown.
            if (org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isHotelscombined()) {
                carsButton.setVisibility(GONE);
            } else {
                carsButton.setOnClickListener(this::onCarsButtonClicked);
                carsButton.setVisibility(VISIBLE);
            }

            View addEventButton = findViewById(R.id.addEvent);
            // The add-event button appears only for an editable trip.
            if (isEditable) {
                addEventButton.setVisibility(VISIBLE);
                addEventButton.setOnClickListener(this::onAddEventButtonClicked);
            } else {
                addEventButton.setVisibility(GONE);
            }
        }
    }

    /**
     * The button handlers drop the view and go through the private shortcut methods, which look up
     * the ShortcutListener on each click.
     */
    private void onFlightsButtonClicked(View v) {
        onFlightShortcutClicked();
    }

    private void onHotelsButtonClicked(View v) {
        onHotelShortcutClicked();
    }

    private void onCarsButtonClicked(View v) {
        onCarsShortcutClicked();
    }

    private void onAddEventButtonClicked(View v) {
        onAddEventShortcutClicked();
    }

}
