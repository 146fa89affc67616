/*
 * Builds a vertical list of label and value rows from a BookingDetail: rooms (when non-zero),
 * merchant name, merchant site, phone number, reference number, total cost and booking date, added
 * in that order. Each row is a TripCopyableRow created by createBookingRow. Rows whose value is
 * missing are skipped, and the whole view is hidden when no row remains. In layout-editor mode the
 * phone, site and reference rows are left out. A boolean read from the XML attributes in the
 * constructor is stored with the view.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelratra.android.common.uicomponents.CopyToClipboardBottomSheetFragment;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.RedEyeLabelHelper;
import com.pelratra.android.trips.common.TripsBaseLayout;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.trips.util.EmailSyncStrings;
import com.pelratra.android.ResourceIds;

public class TripsBookingDetailView extends TripsBaseLayout {

    private final LinearLayout container;
    /**
     * Read once from the tbdOpenInBrowserEnabled attribute when the view is constructed.
     */
    private final boolean enableOpenInBrowserMenuOption;

    public TripsBookingDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this view before the container is looked up, since the
        // container lives in that layout.
        inflate(context, R.layout.trips_event_booking_detail, this);
        container = findViewById(R.id.booking_details_container);

        // The flag defaults to true. The array is recycled once the value is read.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.styleable.TripsBookingDetailView, 0, 0);
        enableOpenInBrowserMenuOption = array.getBoolean(R.styleable.TripsBookingDetailView_tbdOpenInBrowserEnabled, true);
        array.recycle();
    }

    private void addBookingDate(long bookingTimestamp) {
        // A timestamp of zero means no booking date, so no row is added.
        if (bookingTimestamp != 0) {
            String bookingDateLabel = getContext().getString(R.string.TRIPS_BOOKING_DETAIL_BOOKING_DATE_LABEL);
            String bookingDate = TripDateFormatter.monthDayYear(bookingTimestamp);
            View bookingRow = createBookingRow(bookingDateLabel, bookingDate, 0, true);
            container.addView(bookingRow);
        }
    }

    private void addMerchantName(String name) {
        String pointOfSaleLabel = getContext().getString(R.string.TRIPS_BOOKING_DETAIL_SITE_NAME_LABEL);
        // Rows are added only for names with text; the label string is fetched before the check in
        // every case.
        if (EmailSyncStrings.hasText(name)) {
            LinearLayout nameRow = (LinearLayout) createBookingRow(pointOfSaleLabel, name, 0, true);
            container.addView(nameRow);
        }
    }

    private void addMerchantPhone(String callNumber) {
        // In layout-editor mode this row is skipped along with the site and reference rows.
        if (isInEditMode()) {
            return;
        }

        if (EmailSyncStrings.hasText(callNumber)) {
            String merchantContactLabel = getContext().getString(R.string.TRIPS_BOOKING_DETAIL_PHONE_NUMBER_LABEL);
            // This is the only row built with the five-argument overload with its last flag set to
            // true. It is forced left to right and aligned to the view's start, so the number
            // keeps its digit order in right-to-left locales.
            TripCopyableRow phoneRow = (TripCopyableRow) createBookingRow(merchantContactLabel, callNumber, R.drawable.trips_call_icon, true, true);
            phoneRow.setLinkInfo(CopyToClipboardBottomSheetFragment.LinkType.PHONE, null, null);
            phoneRow.setTextDirection(TEXT_DIRECTION_LTR);
            phoneRow.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
            container.addView(phoneRow);
        }
    }

    private void addMerchantSite(String merchantName, String merchantSite, String websiteAction) {
        if (isInEditMode()) {
            return;
        }

        if (EmailSyncStrings.hasText(merchantSite)) {
            String websiteLabel = getContext().getString(R.string.TRIPS_BOOKING_DETAIL_SITE_URL_LABEL);
            TripCopyableRow websiteRow = (TripCopyableRow) createBookingRow(websiteLabel, merchantSite, R.drawable.trips_link_icon, true);
            // The site link carries the merchant name and the website action, together with the
            // URL link type.
            websiteRow.setLinkInfo(CopyToClipboardBottomSheetFragment.LinkType.URL, merchantName, websiteAction);
            container.addView(websiteRow);
        }
    }

    private void addReferenceNumber(String referenceNumber) {
        if (isInEditMode()) {
            return;
        }

        if (EmailSyncStrings.hasText(referenceNumber)) {
            String referenceLabel = getContext().getString(R.string.TRIPS_BOOKING_DETAILS_REFERENCE_LABEL);
            View referenceRow = createBookingRow(referenceLabel, referenceNumber, 0, true);
            container.addView(referenceRow);
        }
    }

    private void addRooms(int numberOfRooms) {
        String referenceLabel = getContext().getString(R.string.TRIPS_HOTEL_DETAILS_ROOMS_LABEL);
        // The room count is shown even when it is negative, and unlike the other rows this one is
        // not copyable.
        View referenceRow = createBookingRow(referenceLabel, String.valueOf(numberOfRooms), 0, false);
        container.addView(referenceRow);
    }

    private void addTotalCost(String totalCost) {
        if (EmailSyncStrings.hasText(totalCost)) {
            String totalCostLabel = getContext().getString(R.string.TRIPS_BOOKING_DETAILS_TOTAL_COST_LABEL);
            View referenceRow = createBookingRow(totalCostLabel, totalCost, 0, true);
            container.addView(referenceRow);
        }
    }

    private View createBookingRow(String label, String text, int drawableId, boolean longClickable) {
        return createBookingRow(label, text, drawableId, longClickable, false);
    }

    public void setBookingDetail(BookingDetail bookingDetail) {
        // A room count of zero keeps the rooms row out.
        setBookingDetail(bookingDetail, 0);
    }

    public void setBookingDetail(BookingDetail bookingDetail, int numberOfRooms) {
        // Clears the container before the null check, so null input leaves no old rows behind and
        // hides the view.
        container.removeAllViews();

        boolean showRooms = (numberOfRooms != 0);
        if (bookingDetail == null) {
            setVisibility(GONE);
            return;
        }

        if (showRooms) {
            addRooms(numberOfRooms);
        }

        addMerchantName(bookingDetail.getMerchantName());
        addMerchantSite(bookingDetail.getMerchantName(), bookingDetail.getMerchantSite(), bookingDetail.getWebsiteAction());
        addMerchantPhone(bookingDetail.getPhoneNumber());
        addReferenceNumber(bookingDetail.getReferenceNumber());
        addTotalCost(bookingDetail.getTotalCost());
        addBookingDate(bookingDetail.getBookingTimestamp());

        // The view becomes visible only when at least one row was added, and only then are the
        // dividers between rows updated.
        if (container.getChildCount() > 0) {
            this.setVisibility(VISIBLE);
            RedEyeLabelHelper.updateDividerVisibilities(container);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The longClickable argument becomes the row's copyable flag, and a drawableId of 0 is passed
     * straight to setIcon for rows without an icon.
     */
    private View createBookingRow(String label, String text, int drawableId, boolean longClickable, boolean usePhoneView) {
        TripCopyableRow phoneRow;
        if (usePhoneView) {
            phoneRow = new TripCopyableRow(getContext());
        } else {
            phoneRow = new TripCopyableRow(getContext());
        }
        phoneRow.setCopyable(longClickable);
        phoneRow.initRow(label, text);
        phoneRow.setIcon(drawableId);
        return phoneRow;
    }

}
