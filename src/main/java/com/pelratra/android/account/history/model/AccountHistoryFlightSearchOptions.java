/*
 * Holds the traveller counts and cabin code of a past flight search as read from JSON, and turns
 * them into the app's search types: getCabinClass decodes the cabin code and getPtcParams feeds
 * every count into a PtcParams builder. Instances move between Android components as Parcelables.
 * writeToParcel and the private Parcel constructor must keep one shared field order, and that
 * order differs from the order the fields are declared in here.
 */
package com.pelratra.android.account.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.search.cabin.CabinClass;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;

public class AccountHistoryFlightSearchOptions implements Parcelable {

    @SerializedName(value = "adults")
    private final int adultsCount;

    /**
     * Kept as the raw API short key; getCabinClass converts it through CabinClass.fromApiShortKey
     * on every call instead of caching a CabinClass.
     */
    @SerializedName(value = "cabin")
    private final String cabinClassCode;
    @SerializedName(value = "children")
    private final int childrenCount;
    @SerializedName(value = "students")
    private final int studentsCount;
    @SerializedName(value = "seniors")
    private final int seniorsCount;
    @SerializedName(value = "youths")
    private final int youthsCount;
    @SerializedName(value = "infantsLap")
    private final int lapInfantsCount;
    @SerializedName(value = "infantsSeat")
    private final int seatInfantsCount;

    public CabinClass getCabinClass() {
        return CabinClass.fromApiShortKey(cabinClassCode);
    }

    /**
     * Copies all seven counts into the builder unchanged; buildSafe is handed
     * PtcParams.singleAdult(), and how it uses that value is decided inside PtcParams.
     */
    public PtcParams getPtcParams() {
        return new PtcParams.PtcParamsBuilder()
                .setAdultsCount(adultsCount)
                .setStudentsCount(studentsCount)
                .setSeniorsCount(seniorsCount)
                .setYouthsCount(youthsCount)
                .setChildrenCount(childrenCount)
                .setSeatInfantsCount(seatInfantsCount)
                .setLapInfantsCount(lapInfantsCount)
                .buildSafe(PtcParams.singleAdult());
    }

    /**
     * Writes the cabin code first, then the counts as adults, students, seniors, youths, children,
     * seat infants, lap infants; reordering one write without the matching read would shift every
     * later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cabinClassCode);
        dest.writeInt(this.adultsCount);
        dest.writeInt(this.studentsCount);
        dest.writeInt(this.seniorsCount);
        dest.writeInt(this.youthsCount);
        dest.writeInt(this.childrenCount);
        dest.writeInt(this.seatInfantsCount);
        dest.writeInt(this.lapInfantsCount);
    }

    private AccountHistoryFlightSearchOptions(Parcel in) {
        this.cabinClassCode = in.readString();
        this.adultsCount = in.readInt();
        this.studentsCount = in.readInt();
        this.seniorsCount = in.readInt();
        this.youthsCount = in.readInt();
        this.childrenCount = in.readInt();
        this.seatInfantsCount = in.readInt();
        this.lapInfantsCount = in.readInt();
    }

    public static final Parcelable.Creator<AccountHistoryFlightSearchOptions> CREATOR = new Parcelable.Creator<AccountHistoryFlightSearchOptions>() {
        @Override
        public AccountHistoryFlightSearchOptions createFromParcel(Parcel source) {
            return new AccountHistoryFlightSearchOptions(source);
        }

        @Override
        public AccountHistoryFlightSearchOptions[] newArray(int size) {
            return new AccountHistoryFlightSearchOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
