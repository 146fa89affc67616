package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.k4b.network.model.ApprovalInfo;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDateTime;

/**
 * One event of a trip: a flight, a hotel stay, a car rental... Each kind has its own subclass,
 * chosen by the event's type when the JSON is read. An event is booked (the user holds a
 * reservation), or saved (a search result kept for later, whose price is watched).
 */
public abstract class EventDetails implements Parcelable {

    /**
     * How an event came into the trip.
     */
    public enum CreatedType {
        MANUAL("manual"),
        FORWARDED_EMAIL("forwarded-email"),
        INBOX_SYNC("inbox-sync"),
        WHISKY("whisky"),
        SAVED("saved");

        private final String label;

        CreatedType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    @SerializedName("tripEventId")
    protected int tripEventId;
    @SerializedName("type")
    protected EventType type;
    @SerializedName("createdType")
    protected CreatedType createdType;
    @SerializedName("modifiedDate")
    protected long modifiedDate;
    @SerializedName("createdOrModifiedByCurrentUser")
    protected boolean createdOrModifiedByCurrentUser;
    @SerializedName("booked")
    protected boolean booked;
    @SerializedName("saved")
    protected boolean savedEvent;
    @SerializedName("canceled")
    protected boolean canceled;
    @SerializedName("expired")
    protected boolean expired;
    @SerializedName("alertId")
    protected String alertId;
    @SerializedName("resultId")
    protected String resultId;
    @SerializedName("confirmationNumber")
    protected String confirmationNumber;
    @SerializedName("notes")
    protected String notes;
    @SerializedName("bookingDetail")
    protected BookingDetail bookingDetail;
    @SerializedName("processingState")
    protected ProcessingState processingState;
    @SerializedName("approvalInfo")
    protected ApprovalInfo approvalInfo;
    @SerializedName("bookingUrl")
    protected String bookingUrl;
    @SerializedName("createdDate")
    protected long createdDate;
    @SerializedName("currencyCode")
    protected String currencyCode;
    @SerializedName("originalPrice")
    protected BigDecimal originalPrice;
    @SerializedName("updatedPrice")
    protected BigDecimal updatedPrice;

    protected EventDetails() {
    }

    /**
     * Reads what {@link #writeToParcel} wrote, the type first.
     */
    protected EventDetails(Parcel in) {
        this(in, ParcelUtils.readEnum(in, EventType.class));
    }

    /**
     * Reads what {@link #writeToParcel} wrote after the type, which the caller has already read.
     */
    protected EventDetails(Parcel in, EventType eventType) {
        type = eventType;
        tripEventId = in.readInt();
        createdType = ParcelUtils.readEnum(in, CreatedType.class);
        modifiedDate = in.readLong();
        createdOrModifiedByCurrentUser = ParcelUtils.readBoolean(in);
        booked = ParcelUtils.readBoolean(in);
        savedEvent = ParcelUtils.readBoolean(in);
        canceled = ParcelUtils.readBoolean(in);
        expired = ParcelUtils.readBoolean(in);
        alertId = in.readString();
        resultId = in.readString();
        confirmationNumber = in.readString();
        notes = in.readString();
        bookingDetail = in.readParcelable(BookingDetail.class.getClassLoader());
        processingState = in.readParcelable(ProcessingState.class.getClassLoader());
        approvalInfo = in.readParcelable(ApprovalInfo.class.getClassLoader());
        bookingUrl = in.readString();
        createdDate = in.readLong();
        currencyCode = in.readString();
        originalPrice = ParcelUtils.readBigDecimal(in);
        updatedPrice = ParcelUtils.readBigDecimal(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(dest, type);
        dest.writeInt(tripEventId);
        ParcelUtils.writeEnum(dest, createdType);
        dest.writeLong(modifiedDate);
        ParcelUtils.writeBoolean(dest, createdOrModifiedByCurrentUser);
        ParcelUtils.writeBoolean(dest, booked);
        ParcelUtils.writeBoolean(dest, savedEvent);
        ParcelUtils.writeBoolean(dest, canceled);
        ParcelUtils.writeBoolean(dest, expired);
        dest.writeString(alertId);
        dest.writeString(resultId);
        dest.writeString(confirmationNumber);
        dest.writeString(notes);
        dest.writeParcelable(bookingDetail, flags);
        dest.writeParcelable(processingState, flags);
        dest.writeParcelable(approvalInfo, flags);
        dest.writeString(bookingUrl);
        dest.writeLong(createdDate);
        dest.writeString(currencyCode);
        ParcelUtils.writeBigDecimal(dest, originalPrice);
        ParcelUtils.writeBigDecimal(dest, updatedPrice);
    }

    public abstract <T> T accept(EventDetailsVisitor<T> visitor);

    public abstract LocalDateTime getStartTime();

    public abstract LocalDateTime getEndTime();

    public abstract String getStartTimeZoneId();

    public abstract String getEndTimeZoneId();

    /**
     * The name proposed for a new trip built around this event, usually its destination city.
     */
    public abstract String getSuggestedTripName();

    /**
     * The title of the event, or of the given leg and segment of it.
     */
    public abstract String getTitle(int legNum, int segNum);

    public int getTripEventId() {
        return tripEventId;
    }

    public EventType getType() {
        return type;
    }

    public CreatedType getCreatedType() {
        return createdType;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public boolean isCreatedOrModifiedByCurrentUser() {
        return createdOrModifiedByCurrentUser;
    }

    public boolean isBooked() {
        return booked;
    }

    public boolean isSavedEvent() {
        return savedEvent;
    }

    public boolean isNotSavedEvent() {
        return !savedEvent;
    }

    /**
     * Whether the event is made of separate tickets; only flights can be.
     */
    public boolean isSplit() {
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Booked through the app's own booking flow.
     */
    public boolean isWhisky() {
        return createdType == CreatedType.WHISKY;
    }

    /**
     * Read by the server out of an email the user forwarded to it.
     */
    public boolean isForwardedEmailEvent() {
        return createdType == CreatedType.FORWARDED_EMAIL;
    }

    /**
     * Read by the server out of a booking receipt, forwarded or found in a synced inbox.
     */
    public boolean isFromReceipt() {
        return createdType == CreatedType.FORWARDED_EMAIL || createdType == CreatedType.INBOX_SYNC;
    }

    /**
     * Only what the server read out of a receipt can be reported as read wrongly.
     */
    public boolean canShowReportInaccuracy() {
        return isFromReceipt();
    }

    public String getAlertId() {
        return alertId;
    }

    public String getResultId() {
        return resultId;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public BookingDetail getBookingDetail() {
        return bookingDetail;
    }

    public ProcessingState getProcessingState() {
        return processingState;
    }

    public ApprovalInfo getApprovalInfo() {
        return approvalInfo;
    }

    public TripApprovalDetails.ApprovalState getApprovalStatus() {
        return approvalInfo != null ? approvalInfo.getApprovalStatus() : null;
    }

    /**
     * Where the booking can be managed on the provider's site.
     */
    public String getBookingUrl() {
        return bookingUrl;
    }

    /**
     * When the event was added to the trip.
     */
    public Instant getCreationInstant() {
        return Instant.ofEpochMilli(createdDate);
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * The price when the event was saved.
     */
    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    /**
     * The price found by the latest price update, or null before any.
     */
    public BigDecimal getUpdatedPrice() {
        return updatedPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
