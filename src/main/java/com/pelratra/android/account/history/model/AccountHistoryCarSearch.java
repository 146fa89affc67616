/*
 * Models a car search stored in account history and turns it into either a fresh results request
 * or a prefilled search form. Gson fills the pickup and dropoff endpoints from JSON, and isValid
 * checks which parts are present. The display, expiry and request methods then read dates, times
 * and locations from those two endpoints. A missing drop-off location falls back to the pick-up
 * location, and isOneWay compares against that fallback. The object is also passed through
 * Parcels, with the base fields written before its own.
 */
package com.pelratra.android.account.history.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.params.SearchRequestListener;
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * A car search from account history: where and when the car is picked up and dropped off. The
 * search is one-way when the two locations differ.
 */
public class AccountHistoryCarSearch extends AccountHistorySearchBase {

    @SerializedName(value = "pickup")
    private final Endpoint pickup;

    @SerializedName(value = "dropoff")
    private final Endpoint dropoff;

    public Endpoint getPickup() {
        return pickup;
    }

    public Endpoint getDropoff() {
        return dropoff;
    }

    /**
     * Throws NullPointerException if pickup or its location is missing. isValid checks both, so
     * callers are expected to filter with it first.
     */
    public CarSearchLocationParams getPickupLocationParams() {
        return pickup.getLocation().buildCarParams();
    }

    /**
     * Without a drop-off location the car goes back where it was picked up.
     */
    public CarSearchLocationParams getDropoffLocationParams() {
        // Example: a drop-off with no location yields the pick-up's params, so the request returns
        // the car where it was collected.
        return dropoff.getLocation() != null ? dropoff.getLocation().buildCarParams() : getPickupLocationParams();
    }

    public boolean isOneWay() {
        // The comparison runs after the drop-off fallback, so a missing drop-off location counts
        // as a round trip. Differing locations are detected through
        // CarSearchLocationParams.equals.
        return !getPickupLocationParams().equals(getDropoffLocationParams());
    }

    public StreamingCarSearchRequest buildCarSearchRequest() {
        // Both times come from Endpoint.getTime, so an endpoint without a time is requested at
        // 12:00. The page type is always FRONT_DOOR.
        return new StreamingCarSearchRequest(getPickupLocationParams(), pickup.getDate(), pickup.getTime(),
                getDropoffLocationParams(), dropoff.getDate(), dropoff.getTime(), null, SearchPageType.FRONT_DOOR);
    }

    /**
     * Car history entries carry no clicks.
     */
    @Override
    public List<? extends AccountHistoryClickBase> getClicks() {
        return null;
    }

    @Override
    public int getIconDrawableId() {
        return R.drawable.smarty_car;
    }

    @Override
    public String getDatesText(Context ctx) {
        // The pattern is read from a localized string resource, so the day format follows the app
        // language. Both dates are formatted with it and inserted into the DATE_RANGE template.
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern(ctx.getString(R.string.ACCOUNT_HISTORY_DATE_NO_YEAR));
        return ctx.getString(R.string.DATE_RANGE, dateFormatter.format(pickup.getDate()), dateFormatter.format(dropoff.getDate()));
    }

    @Override
    public String getLocationsText(Context ctx) {
        // isOneWay is true only when dropoff has a location that differs from pickup's, so the
        // second getLocation call cannot be null on that branch. Example: pick-up Boston and
        // drop-off New York give "Boston – New York", while the same place twice gives just
        // "Boston".
        String pickupName = pickup.getLocation().getLocalizedDisplayName();
        if (isOneWay()) {
            return pickupName + " – " + dropoff.getLocation().getLocalizedDisplayName();
        }
        return pickupName;
    }

    @Override
    public Intent getSearchResultsIntent(Context ctx, View view) {
        // The request is built before the expiry check because both branches hand it on.
        StreamingCarSearchRequest staleRequest = buildCarSearchRequest();

        // An expired search cannot be rerun, so the form opens prefilled with it instead.
        if (isExpired()) {
            return FrontDoorActivityHelper.INSTANCE.getCarSearchFormIntentWithRequest(ctx, staleRequest);
        }
        // The listener is fetched from Koin at call time and is notified only on the non-expired
        // path, before the results intent is created.
        KoinJavaComponent.<SearchRequestListener>get(SearchRequestListener.class).onCarsRequestSubmitted(ctx, staleRequest);
        return StreamingCarSearchResultsActivity.newIntent(staleRequest, ctx);
    }

    /**
     * A pick-up day before today (device time zone) is expired.
     */
    @Override
    public boolean isExpired() {
        // isBefore is strict, so a pick-up dated yesterday is expired and one dated today is not.
        return pickup.getDate().isBefore(LocalDate.now());
    }

    /**
     * Needs a pick-up location and both dates.
     */
    @Override
    public boolean isValid() {
        return pickup != null && dropoff != null && pickup.getLocation() != null
                && pickup.getDate() != null && dropoff.getDate() != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base first, then pick-up and drop-off; the parcel constructor reads in the same order.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeParcelable(dest, this.pickup, flags);
        ParcelUtils.writeParcelable(dest, this.dropoff, flags);
    }

    protected AccountHistoryCarSearch(Parcel in) {
        super(in);
        // Reads must match the order in writeToParcel exactly. Swapping either side would hand
        // drop-off data to pickup and misalign every later read.
        this.pickup = ParcelUtils.readParcelable(in, Endpoint.CREATOR);
        this.dropoff = ParcelUtils.readParcelable(in, Endpoint.CREATOR);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild the object from a Parcel.
     * Removing or renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<AccountHistoryCarSearch> CREATOR = new Parcelable.Creator<AccountHistoryCarSearch>() {
        @Override
        public AccountHistoryCarSearch createFromParcel(Parcel source) {
            return new AccountHistoryCarSearch(source);
        }

        @Override
        public AccountHistoryCarSearch[] newArray(int size) {
            return new AccountHistoryCarSearch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The place, day and time of the pick-up or of the drop-off.
     */
    public static class Endpoint implements Parcelable {
        @SerializedName(value = "location")
        private final AccountHistoryLocation location;

        @SerializedName(value = "date")
        private final String datestamp;

        @SerializedName(value = "time")
        private final String timestamp;

        public AccountHistoryLocation getLocation() {
            return location;
        }

        public LocalDate getDate() {
            return DateParser.fromString(datestamp);
        }

        /**
         * A missing time gives noon.
         */
        public LocalTime getTime() {
            // A present time string must match DateParser.CANONICAL_TIME_FORMATTER; otherwise
            // LocalTime.parse throws DateTimeParseException.
            return timestamp == null ? LocalTime.NOON : LocalTime.parse(timestamp, DateParser.CANONICAL_TIME_FORMATTER);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (location, date, time) is the order the private Parcel
            // constructor reads back.
            ParcelUtils.writeParcelable(dest, this.location, flags);
            dest.writeString(this.datestamp);
            dest.writeString(this.timestamp);
        }

        private Endpoint(Parcel in) {
            this.location = ParcelUtils.readParcelable(in, AccountHistoryLocation.CREATOR);
            this.datestamp = in.readString();
            this.timestamp = in.readString();
        }

        public static final Parcelable.Creator<Endpoint> CREATOR = new Parcelable.Creator<Endpoint>() {
            @Override
            public Endpoint createFromParcel(Parcel source) {
                return new Endpoint(source);
            }

            @Override
            public Endpoint[] newArray(int size) {
                return new Endpoint[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
