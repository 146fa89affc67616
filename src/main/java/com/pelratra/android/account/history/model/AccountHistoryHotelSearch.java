/*
 * Represents one past hotel search from the account history: stay dates as strings, a location,
 * guest and room options, and the hotels clicked from its results. buildHotelSearchRequest
 * combines location, options and dates into a StreamingHotelSearchRequest, either for the whole
 * search or narrowed to one click. getSearchResultsIntent uses that request to choose a screen.
 * Check-in and check-out are parsed lazily and cached in transient fields, which neither Gson nor
 * the Parcel round-trip fills, so code must read dates through the getters, not the fields.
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
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.smarty.model.SmartyResultDeserializer;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.params.SearchRequestListener;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class AccountHistoryHotelSearch extends AccountHistorySearchBase {

    @SerializedName(value = "start")
    private final String checkinDatestamp;

    /**
     * Cache for getCheckinDate; stays null until the first call, including after unparceling.
     */
    private transient LocalDate checkinDate;

    @SerializedName(value = "end")
    private final String checkoutDatestamp;

    private transient LocalDate checkoutDate;

    @SerializedName(value = "location")
    private final AccountHistoryLocation location;

    @SerializedName(value = "options")
    private final AccountHistoryHotelSearchOptions options;

    @SerializedName(value = "clicks")
    private final Clicks clicks;

    /**
     * A null click builds the request from the stored location; a click swaps in its hotel name,
     * city and result id. A missing adults count falls back to the guests count, and a missing
     * children count becomes 0, so options with adults null, guests 3 and children null give 3
     * adults and 0 children.
     */
    public HotelSearchRequest buildHotelSearchRequest(AccountHistoryHotelClick click) {
        return new StreamingHotelSearchRequest(location.buildHotelParams(click),
                options.getRoomsCount(),
                options.getAdultsCount() == null ? options.getGuestsCount() : options.getAdultsCount(),
                options.getChildrenCount() == null ? 0 : options.getChildrenCount(),
                getCheckinDate(),
                getCheckoutDate(),
                options.getChildAges());
    }

    public LocalDate getCheckinDate() {
        // Parses only while the cache is empty; if DateParser returns null, the parse runs again
        // on the next call.
        if (checkinDate == null) {
            checkinDate = DateParser.fromString(checkinDatestamp);
        }
        return checkinDate;
    }

    public LocalDate getCheckoutDate() {
        if (checkoutDate == null) {
            checkoutDate = DateParser.fromString(checkoutDatestamp);
        }
        return checkoutDate;
    }

    @Override
    public List<AccountHistoryHotelClick> getClicks() {
        // The JSON nests the list as clicks.clicks; a missing outer object yields null rather than
        // an empty list, so callers must handle null.
        return clicks != null ? clicks.clicks : null;
    }

    @Override
    public int getIconDrawableId() {
        return R.drawable.smarty_hotel;
    }

    @Override
    public String getDatesText(Context ctx) {
        // The pattern comes from a string resource, so each locale sets its own day and month
        // layout; both dates go through the same formatter into the DATE_RANGE template.
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern(ctx.getString(R.string.ACCOUNT_HISTORY_DATE_NO_YEAR));
        return ctx.getString(R.string.DATE_RANGE, dateFormatter.format(getCheckinDate()), dateFormatter.format(getCheckoutDate()));
    }

    public AccountHistoryLocation getLocation() {
        return location;
    }

    public HotelSearchLocationParams getLocationParams() {
        return location.buildHotelParams();
    }

    @Override
    public String getLocationsText(Context ctx) {
        return location.getLocalizedDisplayName();
    }

    public AccountHistoryHotelSearchOptions getOptions() {
        return options;
    }

    @Override
    public Intent getSearchResultsIntent(Context ctx, View view) {
        // Built with no click, so any hotel id comes from the search's own location.
        HotelSearchRequest staleRequest = buildHotelSearchRequest(null);

        // An expired search is not rerun: the hotel search form opens prefilled with the old
        // request, and nothing is persisted.
        if (isExpired()) {
            Intent intent = FrontDoorActivityHelper.INSTANCE.getSearchFormIntent(ctx, Vertical.HOTELS);
            intent.putExtra("FrontDoorActivityHelper.EXTRA_HOTEL_REQUEST", staleRequest);
            return intent;
        } else {
            KoinJavaComponent.<SearchRequestListener>get(SearchRequestListener.class).persistHotelRequest(ctx, staleRequest, false, null);
            // A location carrying a hotel id opens that hotel's details screen directly; any other
            // location opens the results list.
            if (staleRequest.getLocation() != null && staleRequest.getLocation().getHotelId() != null) {
                return HotelResultDetailsActivity.buildIntentWithFilterTransferOption(ctx, staleRequest, false);
            } else {
                Intent intent = new Intent(ctx, HotelSearchResultsActivity.class);
                intent.putExtra("HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST", staleRequest);
                return intent;
            }
        }
    }

    public SmartyResultDeserializer.SmartyType getSmartyType() {
        return SmartyResultDeserializer.SmartyType.fromApiKey(location.getType());
    }

    @Override
    public boolean isExpired() {
        // Uses today's date in the device's default time zone; either date before today counts, so
        // a stay that began yesterday and ends tomorrow is already expired.
        LocalDate now = LocalDate.now();
        return getCheckinDate().isBefore(now) || getCheckoutDate().isBefore(now);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base fields the order is location, options, check-in string, check-out string,
        // clicks, the same order the Parcel constructor reads; the cached LocalDate fields are not
        // written.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeParcelable(dest, this.location, flags);
        ParcelUtils.writeParcelable(dest, this.options, flags);
        dest.writeString(this.checkinDatestamp);
        dest.writeString(this.checkoutDatestamp);
        ParcelUtils.writeParcelable(dest, this.clicks, flags);
    }

    protected AccountHistoryHotelSearch(Parcel in) {
        super(in);
        this.location = ParcelUtils.readParcelable(in, AccountHistoryLocation.CREATOR);
        this.options = ParcelUtils.readParcelable(in, AccountHistoryHotelSearchOptions.CREATOR);
        this.checkinDatestamp = in.readString();
        this.checkoutDatestamp = in.readString();
        this.clicks = ParcelUtils.readParcelable(in, Clicks.CREATOR);
    }

    public static final Parcelable.Creator<AccountHistoryHotelSearch> CREATOR = new Parcelable.Creator<AccountHistoryHotelSearch>() {
        @Override
        public AccountHistoryHotelSearch createFromParcel(Parcel source) {
            return new AccountHistoryHotelSearch(source);
        }

        @Override
        public AccountHistoryHotelSearch[] newArray(int size) {
            return new AccountHistoryHotelSearch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private static class Clicks implements Parcelable {
        @SerializedName(value = "clicks")
        private final List<AccountHistoryHotelClick> clicks;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back with createTypedArrayList and AccountHistoryHotelClick.CREATOR, so each
            // click goes through that class's own parcel format.
            dest.writeTypedList(clicks);
        }

        private Clicks(Parcel in) {
            this.clicks = in.createTypedArrayList(AccountHistoryHotelClick.CREATOR);
        }

        public static final Parcelable.Creator<Clicks> CREATOR = new Parcelable.Creator<Clicks>() {
            @Override
            public Clicks createFromParcel(Parcel source) {
                return new Clicks(source);
            }

            @Override
            public Clicks[] newArray(int size) {
                return new Clicks[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
