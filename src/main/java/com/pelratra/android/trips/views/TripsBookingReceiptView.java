package com.pelratra.android.trips.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripsBaseLayout;
import com.pelratra.android.trips.model.ProcessingStateUi;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.ProcessingState;

/**
 * The booking block of an event details screen: the processing state of a booking made through a
 * provider, the booking's details and, when the booking came with a receipt, the entry that
 * leads to the receipts further down the screen.
 */
public class TripsBookingReceiptView extends TripsBaseLayout {

    private final TextView processingStateTitle;
    private final TextView processingStateSubtitle;
    private final TripsBookingDetailView bookingDetailView;
    private final TextView bookingReceipt;

    public TripsBookingReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.trips_booking_receipt_view, this);
        processingStateTitle = findViewById(R.id.bookingProcessingStateTitle);
        processingStateSubtitle = findViewById(R.id.bookingProcessingStateSubtitle);
        bookingDetailView = findViewById(R.id.bookingDetailView);
        bookingReceipt = findViewById(R.id.bookingReceipt);
    }

    /**
     * @param showBookingDetails whether the booking's details are listed, or only its state and
     *                           receipt entry
     * @param onBookingReceiptClickListener runs when the receipt entry is tapped
     */
    public void setEventDetails(EventDetails eventDetails, boolean showBookingDetails, View.OnClickListener onBookingReceiptClickListener) {
        showProcessingState(eventDetails.getProcessingState());

        BookingDetail bookingDetail = eventDetails.getBookingDetail();
        if (showBookingDetails && bookingDetail != null) {
            bookingDetailView.setBookingDetail(bookingDetail);
            bookingDetailView.setVisibility(VISIBLE);
        } else {
            bookingDetailView.setVisibility(GONE);
        }

        if (bookingDetail != null && !TextUtils.isEmpty(bookingDetail.getReceiptAction())) {
            bookingReceipt.setText(TextUtils.isEmpty(bookingDetail.getMerchantName())
                    ? getContext().getString(R.string.TRIPS_BOOKING_RECEIPT_HEADING) : bookingDetail.getMerchantName());
            bookingReceipt.setOnClickListener(onBookingReceiptClickListener);
            bookingReceipt.setVisibility(VISIBLE);
        } else {
            bookingReceipt.setVisibility(GONE);
        }

        setVisibility(processingStateTitle.getVisibility() == VISIBLE || bookingDetailView.getVisibility() == VISIBLE
                || bookingReceipt.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    private void showProcessingState(ProcessingState processingState) {
        if (processingState == null) {
            processingStateTitle.setVisibility(GONE);
            processingStateSubtitle.setVisibility(GONE);
            return;
        }
        // The constants of ProcessingStateUi carry the names of the processing states.
        ProcessingStateUi processingStateUi = ProcessingStateUi.valueOf(processingState.getName());
        processingStateTitle.setTextColor(ContextCompat.getColor(getContext(), processingStateUi.getColorResId()));
        processingStateTitle.setText(processingStateUi.getSubtitleResId());
        processingStateTitle.setVisibility(VISIBLE);
        processingStateSubtitle.setText(getContext().getString(processingStateUi.getTitleResId(), processingState.getProviderName()));
        processingStateSubtitle.setVisibility(VISIBLE);
    }
}
