/*
 * Shows a hotel booking: name and address, check-in and checkout times, website, phone, room
 * description, notes, directions and taxi, and an optional chat entry. setEventDetails stores
 * hotelDetails and fills every section, and the click handlers read that field later. Tapping the
 * name, which is wired only when the hotel has both ids, starts a hotel details search whose dates
 * are moved out of the past. Tapping the address queues a copy sheet on the hosting activity. Chat
 * opens with the id stored by setTripEventDetails, and location callbacks are forwarded to the
 * directions and taxi view.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.device.DialerUtils;
import com.pelratra.android.common.uicomponents.CopyToClipboardBottomSheetFragment;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.kayakhotels.chat.KayakHotelsChatActivity;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.params.SearchRequestListener;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.LocationRequester;
import com.pelratra.android.trips.common.RedEyeLabelHelper;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.events.BaseEventDetailsView;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.util.PlaceMapUtils;
import com.pelratra.android.trips.util.TripDateComparisons;
import com.pelratra.android.trips.util.TripTimeFormatter;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.koin.java.KoinJavaComponent;

public class TripsHotelDetailsLayout extends BaseEventDetailsView<HotelDetails> {

    private HotelDetails hotelDetails;
    private String tripEventId;

    private DirectionsTaxiLayout directionsTaxiLayout;
    /**
     * Assigned once in the constructor; initPlaceDetails switches their visibility and click
     * handling.
     */
    private final View chat;
    private final View chatDivider;

    public TripsHotelDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(getContext(), R.layout.trips_hotel_event_detail_layout_content, this);

        directionsTaxiLayout = (DirectionsTaxiLayout) findViewById(R.id.directionsTaxiLayout);
        chatDivider = findViewById(R.id.trips_place_chat_divider);
        chat = findViewById(R.id.trips_place_chat);
    }

    private void showAddressOptions(final String rawAddress, View view) {
        // The sheet is queued as a pending action on the hosting activity rather than shown at
        // once. It offers the raw address for copying with no link type.
        NavigationDrawerActivity activity = ContextUtils.castContextTo(getContext(), NavigationDrawerActivity.class);
        activity.addPendingAction(() -> CopyToClipboardBottomSheetFragment.show(
                activity.getSupportFragmentManager(), CopyToClipboardBottomSheetFragment.LinkType.NONE, rawAddress, null, null));
    }

    private void onPlaceNameClicked(View v) {
        launchSearchDetails();
    }

    private void onChatClicked(View v) {
        Context context = v.getContext();
        // tripEventId comes from setTripEventDetails and is null if that was never called.
        context.startActivity(KayakHotelsChatActivity.createIntent(context, tripEventId));
    }

    /**
     * A check-in already in the past becomes today. For a check-in two days ago, the search starts
     * today; a future or current check-in is kept.
     */
    private LocalDate getCheckinDate() {
        LocalDate checkin = TripDateUtils.parseLocalDate(hotelDetails.getCheckinTimestamp());
        if (LocalDate.now().isAfter(checkin)) {
            checkin = LocalDate.now();
        }
        return checkin;
    }

    /**
     * Checkout becomes check-in plus one night when it has passed or falls on or before check-in;
     * for a stay that ended yesterday, check-in is today and checkout tomorrow. A checkout equal to
     * check-in also moves to one night after check-in.
     */
    private LocalDate getCheckoutDate(LocalDate checkin) {
        // Example: check-in on the 10th, checkout on the 12th, today the 11th. getCheckinDate
        // gives the 11th, and the 12th is kept because it is neither past nor on or before the
        // 11th.
        LocalDate checkout = TripDateUtils.parseLocalDate(hotelDetails.getCheckoutTimestamp());
        if (LocalDate.now().isAfter(checkout) || !checkin.isBefore(checkout)) {
            // one night after the check-in date
            checkout = checkin.plus(1L, ChronoUnit.DAYS);
        }
        return checkout;
    }

    private void initPlaceAddress() {
        String placeName = hotelDetails.getPlace().getName();
        final String rawAddress = hotelDetails.getPlace().getRawAddress();
        TextView placeNameView = (TextView) findViewById(R.id.trips_hotel_name);
        TextView placeAddress = (TextView) findViewById(R.id.trips_hotel_address);
        ViewUtils.setTextOrMakeGone(placeNameView, placeName);
        ViewUtils.setTextOrMakeGone(placeAddress, rawAddress);

        placeAddress.setOnClickListener(view -> showAddressOptions(rawAddress, view));
        boolean hasHid = StringUtils.hasText(hotelDetails.getHid());
        boolean hasCityId = StringUtils.hasText(hotelDetails.getCityId());
        // The name is clickable only when both the hotel id and the city id have text; otherwise
        // any earlier listener is cleared.
        placeNameView.setOnClickListener(hasHid && hasCityId ? this::onPlaceNameClicked : null);

        // The divider under the address follows whether an address exists, so an empty address
        // leaves no stray line.
        if (StringUtils.isEmpty(rawAddress)) {
            findViewById(R.id.trips_hotel_address_divider).setVisibility(GONE);
        } else {
            findViewById(R.id.trips_hotel_address_divider).setVisibility(VISIBLE);
        }
    }

    private void initPlaceDetails() {
        setCheckinTimestamp();
        setCheckoutTimestamp();
        setHotelWebsite();
        setHotelPhone();
        setRoomDescription();
        setEventNote();
        // Divider visibilities are recomputed across the container after the rows above have been
        // shown or hidden, so this must run after those setters.
        RedEyeLabelHelper.updateCardViewDividerVisibilities((ViewGroup) findViewById(R.id.event_place_information_layout));

        // Chat appears only when the messaging feature flag is on and the hotel id equals exactly
        // this fixed value. Otherwise the entry and its divider are hidden.
        if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Kayak_Hotels_Messaging() && "5536187".equals(hotelDetails.getHid())) {
            chat.setOnClickListener(this::onChatClicked);
            chatDivider.setVisibility(VISIBLE);
            chat.setVisibility(VISIBLE);
        } else {
            chatDivider.setVisibility(GONE);
            chat.setVisibility(GONE);
        }
    }

    private void onPhoneClicked(final String phone, View v) {
        // The contact event is tracked before the dialer opens.
        TripsTracker.onContactNumberEvent("event-details", EventType.HOTEL);
        DialerUtils.startDialer(getContext(), phone);
    }

    private void launchSearchDetails() {
        HotelSearchLocationParams locationParams = new HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setDisplayName(hotelDetails.getPlace().getName())
                .setSearchFormPrimary(hotelDetails.getPlace().getName())
                .setHotelId(hotelDetails.getHid())
                .build();

        int numberOfRooms = hotelDetails.getNumberOfRooms();
        int numberOfGuests = hotelDetails.getNumberOfGuests();
        LocalDate checkin = getCheckinDate();
        LocalDate checkout = getCheckoutDate(checkin);

        // Uses the adjusted dates, so a stay that has already ended searches for one night
        // starting today.
        StreamingHotelSearchRequest request = new StreamingHotelSearchRequest(locationParams, numberOfRooms, numberOfGuests, 0, checkin, checkout);

        Context context = getContext();
        // The request is persisted before the details screen starts.
        KoinJavaComponent.<SearchRequestListener>get(SearchRequestListener.class).persistHotelRequest(context, request, false, null);
        context.startActivity(HotelResultDetailsActivity.buildIntentForTrips(
                context, request, hotelDetails.isStarsProhibited(), null, null));
    }

    private void setCheckinTimestamp() {
        TripCopyableRow row = (TripCopyableRow) findViewById(R.id.trips_event_start_time);
        long time = hotelDetails.getCheckinTimestamp();
        // A zero timestamp means no check-in time is known, so the row is hidden.
        if (time == 0) {
            row.setVisibility(GONE);
        } else {
            String timezone = hotelDetails.getPlace().getTimeZoneIdForDisplay();
            String checkinLabel;
            // When the place has a display zone id, the label carries the short zone name computed
            // at the check-in instant; otherwise a plain label is used.
            if (timezone == null) {
                checkinLabel = getContext().getString(R.string.TRIPS_HOTEL_DETAILS_CHECKIN_LABEL);
            } else {
                checkinLabel = getContext().getString(R.string.TRIPS_HOTEL_DETAILS_CHECKIN_TIMEZONE_LABEL,
                        TripTimeFormatter.getShortTimeZoneName(timezone, time));
            }
            // Formatted against the checkout timestamp as the other end of the stay.
            // setCheckoutTimestamp passes the pair the other way round.
            String formattedTime = TripDateComparisons.getFormattedTime(time, hotelDetails.getCheckoutTimestamp(), getContext());
            row.initRow(checkinLabel, formattedTime);
        }
    }

    private void setCheckoutTimestamp() {
        TripCopyableRow row = (TripCopyableRow) findViewById(R.id.trips_event_end_time);
        long time = hotelDetails.getCheckoutTimestamp();
        if (time == 0) {
            row.setVisibility(GONE);
        } else {
            String timezone = hotelDetails.getPlace().getTimeZoneIdForDisplay();
            String checkoutLabel;
            if (timezone == null) {
                checkoutLabel = getContext().getString(R.string.TRIPS_HOTEL_DETAILS_CHECKOUT_LABEL);
            } else {
                checkoutLabel = getContext().getString(R.string.TRIPS_HOTEL_DETAILS_CHECKOUT_TIMEZONE_LABEL,
                        TripTimeFormatter.getShortTimeZoneName(timezone, time));
            }
            // Mirror of setCheckinTimestamp, with the check-in timestamp as the companion value.
            String formattedTime = TripDateComparisons.getFormattedTime(time, hotelDetails.getCheckinTimestamp(), getContext());
            row.initRow(checkoutLabel, formattedTime);
        }
    }

    private void setEventNote(){
        TripCopyableRow row = (TripCopyableRow) findViewById(R.id.trips_event_notes);
        String note = hotelDetails.getNotes();
        if (TextUtils.isEmpty(note)) {
            row.setVisibility(GONE);
        } else {
            row.initRow(R.string.TRIPS_NOTES_LABEL, note);
        }
    }

    private void setHotelPhone() {
        TripCopyableRow row = (TripCopyableRow) findViewById(R.id.trips_event_phone);
        TextView callPlace = (TextView) findViewById(R.id.trips_event_place_phone);
        View divider = findViewById(R.id.tripsEventPhoneDivider);

        final String phone = hotelDetails.getPlace().getPhoneNumber();
        // With no phone, the row, the call button and the divider are all hidden together.
        if (TextUtils.isEmpty(phone)) {
            row.setVisibility(GONE);
            callPlace.setVisibility(GONE);
            divider.setVisibility(GONE);
        } else {
            String clientLocalizedName = hotelDetails.getPlace().getClientLocalizedName();
            // The client-localized place name is preferred, falling back to the display name when
            // it is empty.
            String placeName = TextUtils.isEmpty(clientLocalizedName) ? hotelDetails.getPlace().getDisplayName() : clientLocalizedName;
            callPlace.setText(getContext().getString(R.string.TRIP_EVENT_DETAIL_CALL_PLACE, placeName));
            callPlace.setOnClickListener(v -> onPhoneClicked(phone, v));

            row.initRow(R.string.TRIPS_BOOKING_DETAIL_PHONE_NUMBER_LABEL, phone);
            row.setIcon(R.drawable.trips_call_icon);
            // Marks the row as a phone link, with no title or URL passed.
            row.setLinkInfo(CopyToClipboardBottomSheetFragment.LinkType.PHONE, null, null);
        }
    }

    private void setHotelWebsite() {
        TripCopyableRow row = (TripCopyableRow) findViewById(R.id.trips_event_url);
        final String url = hotelDetails.getPlace().getWebsite();
        if (TextUtils.isEmpty(url)) {
            row.setVisibility(GONE);
        } else {
            row.initRow(R.string.TRIPS_HOTEL_DETAILS_WEBSITE_LABEL, url);
            row.setIcon(R.drawable.trips_link_icon);
            // Marks the row as a URL link, passing the hotel name and the address as link info.
            row.setLinkInfo(CopyToClipboardBottomSheetFragment.LinkType.URL, hotelDetails.getPlace().getName(), url);
        }
    }

    private void setRoomDescription() {
        TripCopyableRow row = (TripCopyableRow) findViewById(R.id.trips_event_description);
        String description = hotelDetails.getRoomDescription();
        if (TextUtils.isEmpty(description)) {
            row.setVisibility(GONE);
        } else {
            row.initRow(R.string.TRIPS_EDITING_HOTEL_ROOM_DESCRIPTION_LABEL, description);
        }
    }

    @Override
    public void hideLoadingLocation() {
        directionsTaxiLayout.hideLoadingLocation();
    }

    @Override
    public void onLocationFetched(Location location) {
        Place place = hotelDetails.getPlace();
        directionsTaxiLayout.onLocationFetched(location, place, EventType.HOTEL);
    }

    @Override
    public void setLocationFinder(LocationRequester locationRequester) {
        directionsTaxiLayout.setLocationFinder(locationRequester);
    }

    @Override
    public void setTripEventDetails(TripEventDetails tripEventDetails, View.OnClickListener bookingNameOnClickListener) {
        // The event id is stored as text for the chat intent. Only this id is kept from the
        // arguments.
        tripEventId = tripEventDetails.getTripEventId() + "";
    }

    @Override
    public void showLoadingLocation() {
        directionsTaxiLayout.showLoadingLocation();
    }

    @Override
    public void setEventDetails(HotelDetails details) {
        // Must be assigned first, because every init method and click handler reads this field.
        hotelDetails = details;
        Place hotelPlace = details.getPlace();
        initPlaceAddress();
        initDirections(hotelPlace, directionsTaxiLayout, EventType.HOTEL);
        directionsTaxiLayout.initTaxiView(hotelPlace, EventType.HOTEL);
        initPlaceDetails();

        // The place container is hidden only when the name, the raw address and the coordinates
        // are all missing.
        if (TextUtils.isEmpty(hotelPlace.getName())
                && TextUtils.isEmpty(hotelPlace.getRawAddress())
                && !PlaceMapUtils.hasLatLng(hotelPlace)) {
            findViewById(R.id.trips_event_place_container).setVisibility(GONE);
        } else {
            findViewById(R.id.trips_event_place_container).setVisibility(VISIBLE);
        }
    }
}
