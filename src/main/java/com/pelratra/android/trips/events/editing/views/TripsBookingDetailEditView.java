/*
 * Edits a booking's merchant name and site, phone, reference, total cost, booking date and room
 * count inside an inflated layout. The constructor inflates the layout, looks up the child views,
 * and then wires the date click and the rooms popup; the wiring uses the looked-up fields, so that
 * order matters. The booking date and room count live in view tags rather than text: the date as
 * epoch milliseconds with -1 meaning none, the rooms as a count. fillMutable copies the text
 * fields and date back into a BookingDetail, and BookingDetailState carries the two tags across
 * state saving.
 */
package com.pelratra.android.trips.events.editing.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.tracking.pagetypes.VsPageType;

import java.time.LocalDate;
import java.time.ZoneOffset;

public class TripsBookingDetailEditView extends BaseTripsEditView {

    /**
     * Shows text from the popup or a plural string, while the count itself is kept in the tag that
     * getRooms reads.
     */
    private TripsEventLabelTextView rooms;
    private TextInputLayout websiteName;
    private TextInputLayout websiteUrl;
    private TextInputLayout phoneNumber;
    private TextInputLayout referenceNumber;
    private TextInputLayout totalCost;
    private ListPopupWindow roomsPopupWindow;
    /**
     * Its tag holds the chosen booking time as a Long in epoch milliseconds.
     */
    private TripsEventLabelTextView bookingDate;

    public TripsBookingDetailEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    /**
     * Popup positions are zero-based while the tag stores a count, so position 0 records 1 room
     * and position 4 records 5.
     */
    private void onRoomItemSelected(ArrayAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        rooms.getEditText().setText((CharSequence) adapter.getItem(position));
        rooms.setTag(position + 1);
        roomsPopupWindow.dismiss();
    }

    private void showRoomsPopup(View anchor) {
        // Anchors to the rooms field itself whichever view was clicked.
        roomsPopupWindow.setAnchorView(rooms);
        roomsPopupWindow.show();
    }

    private void openBookingDatePicker(View view) {
        // Opens the picker starting at today, with a request code from an integer resource; this
        // method does not set the date itself.
        DateCalendarPicker.dateCalendarPicker(getContext(),
                LocalDate.now(),
                getContext().getResources().getInteger(R.integer.REQUEST_TRIPS_BOOKING_DATE_PICKER),
                CalendarContentDescription.TRIP_BOOKING_EVENT,
                VsPageType.TRIPS_EDIT_BOOKING);
    }

    private void findViews() {
        rooms = findViewById(R.id.trips_event_edit_booking_detail_rooms_edit);
        websiteName = findViewById(R.id.trips_event_edit_booking_detail_website);
        websiteUrl = findViewById(R.id.trips_event_edit_booking_detail_website_url);
        phoneNumber = findViewById(R.id.trips_event_edit_booking_detail_phone);
        referenceNumber = findViewById(R.id.trips_event_edit_booking_detail_reference);
        totalCost = findViewById(R.id.trips_event_edit_booking_detail_booking_total_cost);
        bookingDate = findViewById(R.id.trips_event_edit_booking_detail_booking_date);
    }

    /**
     * A zero timestamp and null strings count as unset, so an object holding only empty strings
     * still has details, while a null object or one with every field unset does not.
     */
    private boolean hasBookingDetails(BookingDetail bookingDetail) {
        return bookingDetail != null
                && (bookingDetail.getBookingTimestamp() != 0 ||
                bookingDetail.getMerchantName() != null ||
                bookingDetail.getMerchantSite() != null ||
                bookingDetail.getPhoneNumber() != null ||
                bookingDetail.getReferenceNumber() != null ||
                bookingDetail.getTotalCost() != null);
    }

    private void inflateView(Context context) {
        LinearLayout.inflate(context, R.layout.trips_event_booking_detail_edit, this);
        findViews();
        initViews();
        initRoomsPopup();
    }

    private void initBookingDetails(BookingDetail bookingDetail, boolean isReadOnly) {
        websiteName.getEditText().setText(bookingDetail.getMerchantName());
        websiteUrl.getEditText().setText(bookingDetail.getMerchantSite());
        phoneNumber.getEditText().setText(bookingDetail.getPhoneNumber());
        referenceNumber.getEditText().setText(bookingDetail.getReferenceNumber());
        totalCost.getEditText().setText(bookingDetail.getTotalCost());
        // A zero or negative timestamp leaves the date text and tag untouched, so getBookingDate
        // keeps returning any earlier value, or -1 if none was set.
        if (bookingDetail.getBookingTimestamp() > 0) {
            String timeString = TripDateFormatter.weekdayMonthDayYear(bookingDetail.getBookingTimestamp());
            bookingDate.setText(timeString);
            bookingDate.setTag(bookingDetail.getBookingTimestamp());
        }
        // Only disables; passing false leaves each field's enabled state as it was.
        if (isReadOnly) {
            rooms.setEnabled(false);
            websiteName.setEnabled(false);
            websiteUrl.setEnabled(false);
            phoneNumber.setEnabled(false);
            referenceNumber.setEnabled(false);
            totalCost.setEnabled(false);
            bookingDate.setEnabled(false);
        }
    }

    private void initRoomsPopup() {
        String[] roomOptions = getResources().getStringArray(R.array.TRIPS_HOTEL_ROOMS_NUMBER);
        // Each row uses the given layout and puts the option string into its textView child.
        ArrayAdapter<String> roomsArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.trips_dropdown_list_item, R.id.textView, roomOptions);
        roomsPopupWindow = new ListPopupWindow(getContext());
        roomsPopupWindow.setModal(true);
        // The lambda captures the adapter so the handler can read the chosen string by position.
        roomsPopupWindow.setOnItemClickListener((parent, view, position, id) -> onRoomItemSelected(roomsArrayAdapter, parent, view, position, id));
        roomsPopupWindow.setAdapter(roomsArrayAdapter);

        rooms.setOnClickListener(view -> showRoomsPopup(view));
    }

    private void initViews() {
        bookingDate.setOnClickListener(view -> openBookingDatePicker(view));
    }

    private void setRoomsText(int numRooms) {
        // For zero or negative counts the field is hidden and its tag left as it was, so getRooms
        // may still return an earlier count.
        if (numRooms > 0) {
            rooms.setVisibility(VISIBLE);
            rooms.getEditText().setText(getContext().getResources().getQuantityString(R.plurals.NUMBER_OF_ROOMS, numRooms, numRooms));
            rooms.setTag(numRooms);
        } else {
            rooms.setVisibility(GONE);
        }
    }

    /**
     * Writes -1 as the booking date when none was chosen and empty strings for blank fields; the
     * room count is not written here.
     */
    public void fillMutable(BookingDetail details) {
        details.setMerchantName(getWebsiteName());
        details.setMerchantSite(getWebsiteUrl());
        details.setBookingTimestamp(getBookingDate());
        details.setPhoneNumber(getPhoneNumber());
        details.setReferenceNumber(getReferenceNumber());
        details.setTotalCost(getTotalCost());
    }

    public Long getBookingDate() {
        // The tag is expected to be a boxed long; with no tag the result is -1.
        return (Long) (bookingDate.getTag() == null ? Long.valueOf(-1L) : bookingDate.getTag());
    }

    public String getPhoneNumber() {
        return phoneNumber.getEditText().getText().toString();
    }

    public String getReferenceNumber() {
        return referenceNumber.getEditText().getText().toString();
    }

    public Integer getRooms() {
        // No tag means 0 rooms; the cast expects the Integer boxed by setRoomsText or
        // onRoomItemSelected.
        return rooms.getTag() == null ? 0 : (int) rooms.getTag();
    }

    public String getTotalCost() {
        return totalCost.getEditText().getText().toString();
    }

    public String getWebsiteName() {
        return websiteName.getEditText().getText().toString();
    }

    public String getWebsiteUrl() {
        return websiteUrl.getEditText().getText().toString();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState in this class.
        BookingDetailState bookingDetailState = (BookingDetailState) state;
        super.onRestoreInstanceState(bookingDetailState.getSuperState());
        // Non-positive saved timestamps, including the -1 saved when no date was set, become the
        // -1 tag.
        bookingDate.setTag(bookingDetailState.bookingTimestamp > 0 ? bookingDetailState.bookingTimestamp : -1L);
        // Binds the booking-date click listener again after restoring.
        initViews();
        // A saved count of 0 hides the rooms field again.
        setRoomsText(bookingDetailState.numRooms);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Long bookingTimestamp = bookingDate.getTag() == null ? -1L : (Long) bookingDate.getTag();
        int numRooms = getRooms();
        return new BookingDetailState(superState, bookingTimestamp, numRooms);
    }

    public void setBookingDate(LocalDate date) {
        // Midnight UTC of the given day in milliseconds; for example 1970-01-02 becomes 86400000.
        long timestamp = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        bookingDate.setText(TripDateFormatter.weekdayMonthDayYear(timestamp));
        bookingDate.setTag(timestamp);
    }

    public void setBookingDetails(BookingDetail bookingDetail, boolean isReadOnly) {
        // This overload always hides the rooms field, for bookings without a room count.
        rooms.setVisibility(GONE);
        if (hasBookingDetails(bookingDetail)) {
            initBookingDetails(bookingDetail, isReadOnly);
        }
    }

    /**
     * Unlike the other overload, the rooms field's visibility follows roomsNumber: a positive
     * count shows it, zero or less hides it.
     */
    public void setBookingDetails(BookingDetail bookingDetail, int roomsNumber, boolean isReadOnly) {
        if (hasBookingDetails(bookingDetail)) {
            initBookingDetails(bookingDetail, isReadOnly);
        }
        setRoomsText(roomsNumber);
    }

    /**
     * Adds the booking timestamp and room count to the superclass state; the parcel constructor
     * must read them in the order writeToParcel writes them, long before int.
     */
    private static class BookingDetailState extends BaseSavedState {
        public static final Creator<BookingDetailState> CREATOR = new Creator<BookingDetailState>() {
            @Override
            public BookingDetailState createFromParcel(Parcel source) {
                return new BookingDetailState(source);
            }

            @Override
            public BookingDetailState[] newArray(int size) {
                return new BookingDetailState[size];
            }
        };
        private final long bookingTimestamp;
        private final int numRooms;

        private BookingDetailState(Parcelable superState, long bookingTimestamp, int numRooms) {
            super(superState);
            this.bookingTimestamp = bookingTimestamp;
            this.numRooms = numRooms;
        }

        private BookingDetailState(Parcel in) {
            super(in);
            bookingTimestamp = in.readLong();
            numRooms = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(bookingTimestamp);
            out.writeInt(numRooms);
        }
    }
}
