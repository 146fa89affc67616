/*
 * Carries the facts of one segment of a details response as Gson fills them: airports, cabin,
 * aircraft, operating airline, layover length, amenity flags each paired with a message, and flags
 * for red-eye, overnight, layover length, self transfer and government approval. Most getters
 * return the raw field. getEquipmentCategory maps the stored string onto EquipmentCategory and
 * returns null for an unknown value, and hasFreshFood and hasSeatInfo judge presence from their
 * message text because no flag exists for them. The parcel constructor and writeToParcel handle
 * all twenty-three fields in one shared order.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * The detail of one flight segment from the details response: cabin, aircraft, amenities on
 * board, and what the layover after it is like.
 */
public class FlightDetailSegment implements Parcelable {

    /**
     * Raw cabin string from the response; this class does not check it against any set of values.
     */
    @SerializedName("cabinClass")
    private final String cabinClass;

    @SerializedName("originAirportCode")
    private final String originAirportCode;

    @SerializedName("destinationAirportCode")
    private final String destinationAirportCode;

    @SerializedName("equipmentType")
    private final String equipmentType;

    /**
     * Kept as the raw string, so an unrecognised value still survives parcelling; it is mapped to
     * EquipmentCategory only when getEquipmentCategory is called.
     */
    @SerializedName("equipmentCategory")
    private final String equipmentCategory;

    @SerializedName("operatingAirlineName")
    private final String operatingAirlineName;

    /**
     * A primitive, so a missing key reads as 0 and there is no separate absent state.
     */
    @SerializedName("layoverMinutes")
    private final int layoverMinutes;

    /**
     * Each amenity flag has its own message field, and the two are read independently, so either
     * can be set without the other.
     */
    @SerializedName("wifi")
    private final boolean wifi;

    @SerializedName("wifiMessage")
    private final String wifiMessage;

    @SerializedName("power")
    private final boolean power;

    @SerializedName("powerMessage")
    private final String powerMessage;

    @SerializedName("entertainment")
    private final boolean entertainment;

    @SerializedName("entertainmentMessage")
    private final String entertainmentMessage;

    /**
     * No boolean goes with the fresh food and seat info messages; hasFreshFood and hasSeatInfo
     * count only non-empty text as present.
     */
    @SerializedName("freshFoodMessage")
    private final String freshFoodMessage;

    @SerializedName("seatInfoMessage")
    private final String seatInfoMessage;

    @SerializedName("redeye")
    private final boolean redEye;

    @SerializedName("redeyeMessage")
    private final String redeyeMessage;

    @SerializedName("overnight")
    private final boolean overnight;

    /**
     * The long and short layover flags come straight from the response; nothing here derives them
     * from layoverMinutes.
     */
    @SerializedName("longLayover")
    private final boolean longLayover;

    @SerializedName("shortLayover")
    private final boolean shortLayover;

    @SerializedName("selfTransfer")
    private final boolean selfTransfer;

    /**
     * Paired with governmentApprovalMessage in the way the amenities are paired with their
     * messages; the response-level governmentApprovalWarning in FlightDetailsResponse is a
     * separate value.
     */
    @SerializedName("requiresGovernmentApproval")
    private final boolean requiresGovernmentApproval;

    @SerializedName("governmentApprovalMessage")
    private final String governmentApprovalMessage;

    /**
     * Used by Gson; each key absent from the JSON keeps the null, false or 0 set here.
     */
    private FlightDetailSegment() {
        cabinClass = null;
        originAirportCode = null;
        destinationAirportCode = null;
        equipmentType = null;
        equipmentCategory = null;
        operatingAirlineName = null;
        layoverMinutes = 0;
        wifi = false;
        wifiMessage = null;
        power = false;
        powerMessage = null;
        entertainment = false;
        entertainmentMessage = null;
        freshFoodMessage = null;
        seatInfoMessage = null;
        redEye = false;
        redeyeMessage = null;
        overnight = false;
        longLayover = false;
        shortLayover = false;
        selfTransfer = false;
        requiresGovernmentApproval = false;
        governmentApprovalMessage = null;
    }

    /**
     * Reads in the exact order of writeToParcel: six strings, the layover int, then the flags and
     * messages in turn; inserting or moving one read shifts every field after it.
     */
    private FlightDetailSegment(Parcel in) {
        cabinClass = in.readString();
        originAirportCode = in.readString();
        destinationAirportCode = in.readString();
        equipmentType = in.readString();
        equipmentCategory = in.readString();
        operatingAirlineName = in.readString();
        layoverMinutes = in.readInt();
        wifi = ParcelUtils.readBoolean(in);
        wifiMessage = in.readString();
        power = ParcelUtils.readBoolean(in);
        powerMessage = in.readString();
        entertainment = ParcelUtils.readBoolean(in);
        entertainmentMessage = in.readString();
        freshFoodMessage = in.readString();
        seatInfoMessage = in.readString();
        redEye = ParcelUtils.readBoolean(in);
        redeyeMessage = in.readString();
        overnight = ParcelUtils.readBoolean(in);
        longLayover = ParcelUtils.readBoolean(in);
        shortLayover = ParcelUtils.readBoolean(in);
        selfTransfer = ParcelUtils.readBoolean(in);
        requiresGovernmentApproval = ParcelUtils.readBoolean(in);
        governmentApprovalMessage = in.readString();
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public String getOriginAirportCode() {
        return originAirportCode;
    }

    public String getDestinationAirportCode() {
        return destinationAirportCode;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    /**
     * The kind of aircraft, or null when the response names none or an unknown one.
     */
    public EquipmentCategory getEquipmentCategory() {
        // Returns early on a null string, without calling fromString.
        if (equipmentCategory == null) {
            return null;
        }
        // Any IllegalArgumentException from fromString, as for an unrecognised value, becomes the
        // same null as a missing value; the lookup runs again on each call.
        try {
            return EquipmentCategory.fromString(equipmentCategory);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getOperatingAirlineName() {
        return operatingAirlineName;
    }

    public int getLayoverMinutes() {
        return layoverMinutes;
    }

    public boolean isWifi() {
        return wifi;
    }

    public String getWifiMessage() {
        return wifiMessage;
    }

    public boolean isPower() {
        return power;
    }

    public String getPowerMessage() {
        return powerMessage;
    }

    public boolean isEntertainment() {
        return entertainment;
    }

    public String getEntertainmentMessage() {
        return entertainmentMessage;
    }

    public String getFreshFoodMessage() {
        return freshFoodMessage;
    }

    public String getSeatInfoMessage() {
        return seatInfoMessage;
    }

    public boolean isRedEye() {
        return redEye;
    }

    public String getRedeyeMessage() {
        return redeyeMessage;
    }

    public boolean isOvernight() {
        return overnight;
    }

    public boolean isLongLayover() {
        return longLayover;
    }

    public boolean isShortLayover() {
        return shortLayover;
    }

    public boolean isSelfTransfer() {
        return selfTransfer;
    }

    /**
     * A per-segment flag; FlightDetailsResponse has its own test, which is based on its warning
     * string.
     */
    public boolean requiresGovernmentApproval() {
        return requiresGovernmentApproval;
    }

    public String getGovernmentApprovalMessage() {
        return governmentApprovalMessage;
    }

    public boolean hasFreshFood() {
        // Presence is judged from the message alone: null and empty both mean none.
        return freshFoodMessage != null && !freshFoodMessage.isEmpty();
    }

    public boolean hasSeatInfo() {
        return seatInfoMessage != null && !seatInfoMessage.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cabinClass);
        dest.writeString(originAirportCode);
        dest.writeString(destinationAirportCode);
        dest.writeString(equipmentType);
        dest.writeString(equipmentCategory);
        dest.writeString(operatingAirlineName);
        dest.writeInt(layoverMinutes);
        ParcelUtils.writeBoolean(dest, wifi);
        dest.writeString(wifiMessage);
        ParcelUtils.writeBoolean(dest, power);
        dest.writeString(powerMessage);
        ParcelUtils.writeBoolean(dest, entertainment);
        dest.writeString(entertainmentMessage);
        dest.writeString(freshFoodMessage);
        dest.writeString(seatInfoMessage);
        ParcelUtils.writeBoolean(dest, redEye);
        dest.writeString(redeyeMessage);
        ParcelUtils.writeBoolean(dest, overnight);
        ParcelUtils.writeBoolean(dest, longLayover);
        ParcelUtils.writeBoolean(dest, shortLayover);
        ParcelUtils.writeBoolean(dest, selfTransfer);
        ParcelUtils.writeBoolean(dest, requiresGovernmentApproval);
        // The last value written; a field added after it must also be read last in the parcel
        // constructor.
        dest.writeString(governmentApprovalMessage);
    }

    public static final Creator<FlightDetailSegment> CREATOR = new Creator<FlightDetailSegment>() {
        @Override
        public FlightDetailSegment createFromParcel(Parcel in) {
            return new FlightDetailSegment(in);
        }

        @Override
        public FlightDetailSegment[] newArray(int size) {
            return new FlightDetailSegment[size];
        }
    };
}
