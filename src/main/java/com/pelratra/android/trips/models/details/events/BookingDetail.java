/*
 * Holds one booking's merchant, reference, cost and link data for an event and copies it through a
 * Parcel. Values arrive from JSON under the serialized names or through setters. unitCost,
 * websiteAction and receiptAction have no setters, so only deserialization or the Parcel
 * constructor sets them. The Parcel constructor and writeToParcel handle the nine fields in the
 * same order.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Who an event was booked with and the booking's own data: merchant, its site and phone, the
 * reference number, the total cost as the merchant wrote it, when it was booked, and the links to
 * the merchant's site and to the stored receipt.
 */
public class BookingDetail implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray serves the framework
     * when it reads arrays of bookings.
     */
    public static final Parcelable.Creator<BookingDetail> CREATOR = new Parcelable.Creator<BookingDetail>() {
        @Override
        public BookingDetail createFromParcel(Parcel source) {
            return new BookingDetail(source);
        }

        @Override
        public BookingDetail[] newArray(int size) {
            return new BookingDetail[size];
        }
    };

    @SerializedName("merchantName")
    private String merchantName;
    @SerializedName("merchantSite")
    private String merchantSite;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("referenceNumber")
    private String referenceNumber;
    /**
     * Kept as text exactly as sent, with no numeric parsing, so any formatting the merchant used
     * stays as it came.
     */
    @SerializedName("totalCost")
    private String totalCost;
    @SerializedName("unitCost")
    private String unitCost;
    /**
     * Stays 0 when the JSON has no bookingTimestamp or when the no-argument constructor is used.
     */
    @SerializedName("bookingTimestamp")
    private long bookingTimestamp;
    @SerializedName("websiteAction")
    private String websiteAction;
    @SerializedName("receiptAction")
    private String receiptAction;

    /**
     * Leaves every string null and the timestamp 0; Gson can use it to create an instance before
     * filling in the fields.
     */
    public BookingDetail() {
    }

    protected BookingDetail(Parcel in) {
        merchantName = in.readString();
        merchantSite = in.readString();
        phoneNumber = in.readString();
        referenceNumber = in.readString();
        totalCost = in.readString();
        unitCost = in.readString();
        // The long sits seventh among the values, matching writeToParcel; reading it in any other
        // position would shift every later field.
        bookingTimestamp = in.readLong();
        websiteAction = in.readString();
        receiptAction = in.readString();
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantSite() {
        return merchantSite;
    }

    public void setMerchantSite(String merchantSite) {
        this.merchantSite = merchantSite;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * The cost of one unit (a night, a day of rental...), as the merchant wrote it.
     */
    public String getUnitCost() {
        return unitCost;
    }

    public long getBookingTimestamp() {
        return bookingTimestamp;
    }

    public void setBookingTimestamp(long bookingTimestamp) {
        this.bookingTimestamp = bookingTimestamp;
    }

    public String getWebsiteAction() {
        return websiteAction;
    }

    public String getReceiptAction() {
        return receiptAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: six strings, the booking timestamp as
        // a long, then two more strings.
        dest.writeString(merchantName);
        dest.writeString(merchantSite);
        dest.writeString(phoneNumber);
        dest.writeString(referenceNumber);
        dest.writeString(totalCost);
        dest.writeString(unitCost);
        dest.writeLong(bookingTimestamp);
        dest.writeString(websiteAction);
        dest.writeString(receiptAction);
    }
}
