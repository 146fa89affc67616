/*
 * Models a multi-leg transit booking that Gson reads from JSON, Android passes as a Parcel, and
 * lists can order through SortableItem. The start time comes from the first travel segment of the
 * first leg, and the end time from the last travel segment of the last leg. TransitLeg skips
 * layovers when picking those segments, and the zone ids come from those segments' places.
 * Parceling writes the superclass part first and then eight fields of this class in a fixed order
 * that readParcel mirrors.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.cabin.CabinClass;
import com.pelratra.android.trips.models.base.SortableItem;
import com.pelratra.android.trips.util.TripDateUtils;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * A flight, train, bus or ferry trip: its legs, each made of travel segments and layovers.
 */
public class TransitDetails extends EventDetails implements Parcelable, SortableItem {

    public static final Parcelable.Creator<TransitDetails> CREATOR = new Parcelable.Creator<TransitDetails>() {
        @Override
        public TransitDetails createFromParcel(Parcel source) {
            return new TransitDetails(source);
        }

        @Override
        public TransitDetails[] newArray(int size) {
            return new TransitDetails[size];
        }
    };

    @SerializedName("legs")
    private List<TransitLeg> legs;
    @SerializedName("tripId")
    private String tripId;
    @SerializedName("eventFragment")
    private EventFragment eventFragment;
    @SerializedName("airlineName")
    private String airlineName;
    @SerializedName("airlineLogoUrls")
    private List<String> airlineLogoUrls;
    /**
     * The raw short key from the API. getCabinClass maps it to a CabinClass.
     */
    @SerializedName("cabinClass")
    private String cabinClassCode;
    @SerializedName("priceForAllTravelers")
    private BigDecimal priceForAllTravelers;
    @SerializedName("split")
    private boolean split;

    /**
     * Starts with an empty leg list so that the methods testing legs.isEmpty() work on a freshly
     * built object.
     */
    public TransitDetails() {
        legs = new ArrayList<>();
    }

    protected TransitDetails(Parcel in) {
        super(in);
        readParcel(in);
    }

    protected TransitDetails(Parcel in, EventType eventType) {
        super(in, eventType);
        readParcel(in);
    }

    private void readParcel(Parcel in) {
        // Pairs with writeTypedList. The element type is fixed by TransitLeg.CREATOR, so no class
        // loader is needed.
        legs = in.createTypedArrayList(TransitLeg.CREATOR);
        tripId = in.readString();
        eventFragment = in.readParcelable(EventFragment.class.getClassLoader());
        airlineName = in.readString();
        airlineLogoUrls = in.createStringArrayList();
        cabinClassCode = in.readString();
        // The price and the split flag go through matching ParcelUtils helpers. Their position
        // must stay the same as in writeToParcel.
        priceForAllTravelers = ParcelUtils.readBigDecimal(in);
        split = ParcelUtils.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(legs);
        dest.writeString(tripId);
        dest.writeParcelable(eventFragment, flags);
        dest.writeString(airlineName);
        dest.writeStringList(airlineLogoUrls);
        dest.writeString(cabinClassCode);
        ParcelUtils.writeBigDecimal(dest, priceForAllTravelers);
        ParcelUtils.writeBoolean(dest, split);
    }

    public List<TransitLeg> getLegs() {
        return legs;
    }

    /**
     * The encoded id of the trip the event belongs to, when the answer names it.
     */
    public String getTripId() {
        return tripId;
    }

    /**
     * The timeline fragment the event was sent for, when the answer names one.
     */
    public EventFragment getEventFragment() {
        return eventFragment;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public List<String> getAirlineLogoUrls() {
        // When the list is absent, a new empty list is returned each time, so anything added to it
        // is not kept.
        return airlineLogoUrls != null ? airlineLogoUrls : new ArrayList<>();
    }

    public String getCabinClassCode() {
        return cabinClassCode;
    }

    public CabinClass getCabinClass() {
        // A null or empty code returns null without calling CabinClass.fromApiShortKey.
        return TextUtils.isEmpty(cabinClassCode) ? null : CabinClass.fromApiShortKey(cabinClassCode);
    }

    public BigDecimal getPriceForAllTravelers() {
        return priceForAllTravelers;
    }

    /**
     * Whether the trip is made of separate tickets (a hacker fare).
     */
    @Override
    public boolean isSplit() {
        return split;
    }

    private TransitTravelSegment getFirstTravelSegment() {
        // Looks only at the first leg. The result is null if that leg holds no travel segment,
        // even when later legs have some.
        return legs.isEmpty() ? null : legs.get(0).getFirstSegment();
    }

    private TransitTravelSegment getLastTravelSegment() {
        return legs.isEmpty() ? null : legs.get(legs.size() - 1).getLastSegment();
    }

    @Override
    public LocalDateTime getStartTime() {
        TransitTravelSegment segment = getFirstTravelSegment();
        // Null when no travel segment is found. The same holds for getEndTime with the last leg.
        return segment != null ? TripDateUtils.parseLocalDateTime(segment.getDepartureTimestamp()) : null;
    }

    @Override
    public LocalDateTime getEndTime() {
        TransitTravelSegment segment = getLastTravelSegment();
        return segment != null ? TripDateUtils.parseLocalDateTime(segment.getArrivalTimestamp()) : null;
    }

    @Override
    public String getStartTimeZoneId() {
        TransitTravelSegment segment = getFirstTravelSegment();
        // Uses the display zone, which can be null, not the device-zone fallback of
        // getTimeZoneIdForArithmetic.
        return segment != null && segment.getDeparturePlace() != null ? segment.getDeparturePlace().getTimeZoneIdForDisplay() : null;
    }

    @Override
    public String getEndTimeZoneId() {
        TransitTravelSegment segment = getLastTravelSegment();
        return segment != null && segment.getArrivalPlace() != null ? segment.getArrivalPlace().getTimeZoneIdForDisplay() : null;
    }

    /**
     * Where the first leg goes to.
     */
    @Override
    public String getSuggestedTripName() {
        // Takes the first leg's last travel segment. For example, on a round trip A to B and back,
        // the suggestion is B's city, not the final arrival at A.
        TransitTravelSegment segment = legs.isEmpty() ? null : legs.get(0).getLastSegment();
        return segment != null && segment.getArrivalPlace() != null ? segment.getArrivalPlace().getSuggestedTripPlaceName() : null;
    }

    /**
     * The carrier and number of the given segment of the given leg.
     */
    @Override
    public String getTitle(int legNum, int segNum) {
        // Out-of-range indexes give an empty string. For example, with two legs a legNum of 2
        // returns "", and so does a segNum that points at a layover.
        if (legNum < 0 || legNum >= legs.size()) {
            return "";
        }
        List<TransitSegment> segments = legs.get(legNum).getSegments();
        if (segNum < 0 || segNum >= segments.size() || !(segments.get(segNum) instanceof TransitTravelSegment)) {
            return "";
        }
        TransitTravelSegment segment = (TransitTravelSegment) segments.get(segNum);
        String number = segment.getMarketingCarrierNumber();
        // For example, carrier name "XY" with number "123" gives "XY 123", and an empty or null
        // number gives just "XY".
        return TextUtils.isEmpty(number) ? segment.getMarketingCarrierName() : segment.getMarketingCarrierName() + " " + number;
    }

    @Override
    public Instant getSortableCreationInstant() {
        return getCreationInstant();
    }

    @Override
    public String getSortableDestination() {
        // Sorting by destination uses the same value as the suggested trip name.
        return getSuggestedTripName();
    }

    @Override
    public LocalDate getSortableStartDate() {
        TransitTravelSegment segment = getFirstTravelSegment();
        // The departure date of the first leg's first travel segment, or null when there is none.
        return segment != null ? segment.getDepartureDate() : null;
    }

    @Override
    public <T> T accept(EventDetailsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
