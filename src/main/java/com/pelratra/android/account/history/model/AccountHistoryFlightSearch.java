/*
 * Models a flight search stored in account history, made of legs and options, and turns it into
 * either a results request or a prefilled form. The trip type is worked out again on each call
 * from the legs' origins and destinations, and the icon, text and date display all branch on it.
 * isValid guards the assumptions the other methods make: at least one leg, each with both ends and
 * a date, and options present. The object is also parcelled, with the base fields first.
 */
package com.pelratra.android.account.history.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.params.FlightSearchTab;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.params.SearchRequestListener;
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * A flight search from account history. One leg is a one-way trip, two legs that swap origin and
 * destination a round trip, anything else a multi-city trip.
 */
public class AccountHistoryFlightSearch extends AccountHistorySearchBase {

    @SerializedName(value = "legs")
    private final List<AccountHistoryFlightSearchLeg> legs;

    @SerializedName(value = "options")
    private final AccountHistoryFlightSearchOptions options;

    public List<AccountHistoryFlightSearchLeg> getLegs() {
        return legs;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty leg list; isValid rules that case out.
     */
    public AccountHistoryFlightSearchLeg getFirstLeg() {
        return legs.get(0);
    }

    public AccountHistoryFlightSearchLeg getLastLeg() {
        return legs.get(legs.size() - 1);
    }

    public AccountHistoryFlightSearchOptions getOptions() {
        return options;
    }

    public FlightSearchTab getSearchParamsPageType() {
        // Example: BOS→LON then LON→BOS is ROUNDTRIP, and BOS→LON then LON→PAR is MULTICITY. Three
        // or more legs are always MULTICITY, even when the trip ends where it started.
        if (legs.size() == 1) {
            return FlightSearchTab.ONEWAY;
        }
        if (legs.size() == 2) {
            AccountHistoryFlightSearchLeg first = legs.get(0);
            AccountHistoryFlightSearchLeg second = legs.get(1);
            if (ObjectUtils.eq(first.getOriginSearchFormPrimary(), second.getDestinationSearchFormPrimary())
                    && ObjectUtils.eq(first.getDestinationSearchFormPrimary(), second.getOriginSearchFormPrimary())) {
                return FlightSearchTab.ROUNDTRIP;
            }
        }
        return FlightSearchTab.MULTICITY;
    }

    /**
     * Each of these three methods recomputes the trip type, so a caller asking several of them
     * repeats the leg comparison each time.
     */
    public boolean isOneWay() {
        return getSearchParamsPageType().isOneWay();
    }

    public boolean isRoundTrip() {
        return getSearchParamsPageType().isRoundTrip();
    }

    public boolean isMulticity() {
        return getSearchParamsPageType().isMulticity();
    }

    public int getArrowResourceId() {
        // Only round trips get the round-trip arrow; one-way and multi-city searches share the
        // one-way icon.
        return isRoundTrip() ? R.drawable.ic_recent_search_flight_rt : R.drawable.ic_recent_search_flight_ow;
    }

    public StreamingFlightSearchRequest buildFlightSearchRequest() {
        List<StreamingFlightSearchRequestLeg> requestLegs = new ArrayList<>();
        for (AccountHistoryFlightSearchLeg leg : legs) {
            // Legs keep their list order, so the request's first leg is the history entry's first
            // leg.
            requestLegs.add(new StreamingFlightSearchRequestLeg(leg.getOriginAirportParams(), leg.getDestinationAirportParams(),
                    leg.getDepartureDate(), leg.getDepartureFlex()));
        }
        // Throws NullPointerException when options is null; isValid rejects such entries.
        return new StreamingFlightSearchRequest(options.getPtcParams(), options.getCabinClass(), requestLegs, SearchPageType.FRONT_DOOR);
    }

    /**
     * Flight history entries carry no clicks.
     */
    @Override
    public List<? extends AccountHistoryClickBase> getClicks() {
        return null;
    }

    @Override
    public int getIconDrawableId() {
        return R.drawable.ic_flight;
    }

    @Override
    public String getDatesText(Context ctx) {
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern(ctx.getString(R.string.ACCOUNT_HISTORY_DATE_NO_YEAR));
        String firstDate = dateFormatter.format(getFirstLeg().getDepartureDate());
        if (isOneWay()) {
            return firstDate;
        }
        // Example: a three-leg multi-city trip shows the first leg's date to the third leg's date,
        // leaving out the middle date. A round trip shows outbound to return.
        return ctx.getString(R.string.DATE_RANGE, firstDate, dateFormatter.format(getLastLeg().getDepartureDate()));
    }

    /**
     * "BOS – LON" for one-way and round trips; every leg joined by commas for multi-city trips.
     */
    @Override
    public String getLocationsText(Context ctx) {
        if (!isMulticity()) {
            // A round trip shows only its outbound leg, because the return leg just swaps the two
            // ends.
            return getFirstLeg().getOriginSearchFormPrimary() + " – " + getFirstLeg().getDestinationSearchFormPrimary();
        }
        StringBuilder text = new StringBuilder();
        for (AccountHistoryFlightSearchLeg leg : legs) {
            // A separator goes before every leg except the first, so two legs give "A – B, B – C".
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(leg.getOriginSearchFormPrimary()).append(" – ").append(leg.getDestinationSearchFormPrimary());
        }
        return text.toString();
    }

    @Override
    public Intent getSearchResultsIntent(Context ctx, View view) {
        StreamingFlightSearchRequest staleRequest = buildFlightSearchRequest();

        // An expired search cannot be rerun, so the form opens prefilled with it instead.
        if (isExpired()) {
            return FrontDoorActivityHelper.INSTANCE.getFlightSearchFormIntentWithRequest(ctx, staleRequest);
        }
        KoinJavaComponent.<SearchRequestListener>get(SearchRequestListener.class).onFlightsRequestSubmitted(ctx, staleRequest);
        // The tapped view is passed to addCircularRevealExtras, which adds extras to the base
        // intent. The expired path skips this and returns the form intent.
        Intent intent = StreamingSearchIntents.createBaseIntent(ctx, staleRequest);
        StreamingSearchIntents.addCircularRevealExtras(intent, view);
        return intent;
    }

    /**
     * A search whose first departure lies before today (device time zone) is expired.
     */
    @Override
    public boolean isExpired() {
        // Only the first leg counts. A trip whose later legs are still ahead is expired once its
        // first departure date has passed.
        return getFirstLeg().getDepartureDate().isBefore(LocalDate.now());
    }

    /**
     * Needs at least one leg, each with both ends and a date.
     */
    @Override
    public boolean isValid() {
        if (legs == null || legs.isEmpty()) {
            return false;
        }
        for (AccountHistoryFlightSearchLeg leg : legs) {
            if (leg.getOrigin() == null || leg.getDestination() == null || leg.getDepartureDate() == null) {
                return false;
            }
        }
        // Options are checked last, after every leg passes. Null options make the entry invalid
        // even when all its legs are complete.
        return options != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base first, then legs and options; the parcel constructor reads in the same order.
        super.writeToParcel(dest, flags);
        // writeTypedList stores the list with its length, and createTypedArrayList reads it back
        // as an ArrayList in the same order. A null list is read back as null.
        dest.writeTypedList(this.legs);
        ParcelUtils.writeParcelable(dest, this.options, flags);
    }

    protected AccountHistoryFlightSearch(Parcel in) {
        super(in);
        // Must mirror the write order: legs first, then options.
        this.legs = in.createTypedArrayList(AccountHistoryFlightSearchLeg.CREATOR);
        this.options = ParcelUtils.readParcelable(in, AccountHistoryFlightSearchOptions.CREATOR);
    }

    public static final Parcelable.Creator<AccountHistoryFlightSearch> CREATOR = new Parcelable.Creator<AccountHistoryFlightSearch>() {
        @Override
        public AccountHistoryFlightSearch createFromParcel(Parcel source) {
            return new AccountHistoryFlightSearch(source);
        }

        @Override
        public AccountHistoryFlightSearch[] newArray(int size) {
            return new AccountHistoryFlightSearch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
