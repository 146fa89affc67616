/*
 * Turns stay or hotel deep links into an intent for the hotel search form, the results list or a
 * hotel details page. constructIntent parses the link, completes the parse with data fetched from
 * the server, then validates and builds the search request. It stores the request only when
 * validation passed, and blocks until the chain yields an intent array. Links with no possible
 * request open an empty hotel search form under the deeplinks paths and return null elsewhere.
 * handles accepts several path prefixes, adds "/hotel-search" for one flavor, and rejects survey
 * links.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelsPTCData;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity;
import com.pelratra.android.swoodoo.R;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Maybe;

import java.time.LocalDate;

import kotlin.Pair;

import org.koin.java.KoinJavaComponent;

public class HotelUriHandler extends DeepLinkHandler {
    public HotelUriHandler(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * Returning null makes Maybe.fromCallable complete empty, which constructIntent turns into an
     * empty intent array.
     */
    private Pair<HotelSearchRequest, String> buildSearchRequest(HotelDeeplinkParser parser) {
        if (!parser.isRequestPossibleAfterComplementing()) {
            return null;
        }
        String validationError = validate(applicationContext, parser);
        HotelSearchRequest request = parser.buildRequest();
        // An empty string stands for "valid", so the second value is never null and callers test
        // it with isEmpty.
        return new Pair<>(request, validationError == null ? "" : validationError);
    }

    /**
     * Order of checks: a validation message wins, sending the user to the prefilled search form
     * with that message. Only a valid request for a specific location with the details flag opens
     * the details page. Everything else opens the results list with the request as an extra.
     */
    private Intent[] createSearchIntent(HotelDeeplinkParser parser, Pair<HotelSearchRequest, String> searchParameters) throws Throwable {
        HotelSearchRequest request = searchParameters.getFirst();
        String validationError = searchParameters.getSecond();
        if (!validationError.isEmpty()) {
            return asSingleIntentArray(FrontDoorActivityHelper.INSTANCE
                    .getHotelSearchFormIntentWithRequest(applicationContext, request, validationError));
        } else if (parser.isStaySpecificLocation() && parser.isForceDetailsPage()) {
            return asSingleIntentArray(HotelResultDetailsActivity.buildIntentWithFilterTransferOption(applicationContext, request, false));
        } else {
            Intent hotelSearchResultsIntent = new Intent(applicationContext, HotelSearchResultsActivity.class);
            hotelSearchResultsIntent.putExtra("HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST", request);
            return asSingleIntentArray(hotelSearchResultsIntent);
        }
    }

    private boolean isStayPath(Uri deepLink) {
        boolean isStayPath = pathStartsWith(deepLink, "/deeplinks/hotels") ||
                pathStartsWith(deepLink, "/deeplinks/stays") ||
                pathStartsWith(deepLink, "/hotels") ||
                pathStartsWith(deepLink, "/stays");
        // Resolved from Koin on every call; only the momondo flavor also accepts "/hotel-search".
        FlavorChecker flavorChecker = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        if (flavorChecker.isMomondo()) {
            isStayPath |= pathStartsWith(deepLink, "/hotel-search");
        }
        return isStayPath;
    }

    /**
     * Returns the message of the first failing rule, or null when all pass. Rules run in a fixed
     * order, so a link with a past check-in and a checkout before check-in reports only the past
     * check-in. Hard limits are 16 guests and 9 rooms.
     */
    private static String validate(Context context, HotelDeeplinkParser searchRequestParser) {
        final LocalDate now = LocalDate.now();
        if (searchRequestParser.getCheckInDate() != null && searchRequestParser.getCheckInDate().isBefore(now)) {
            return context.getString(R.string.HOTEL_VALIDATION_CHECKIN_DATE_IN_PAST);
        } else if (searchRequestParser.getCheckoutDate() != null && searchRequestParser.getCheckInDate() != null && (searchRequestParser.getCheckoutDate().compareTo(searchRequestParser.getCheckInDate()) <= 0)) {
            return context.getString(R.string.HOTEL_VALIDATION_CHECKOUT_BEFORE_CHECKIN);
        } else if (searchRequestParser.getCheckoutDate() != null && searchRequestParser.getCheckoutDate().isBefore(now)) {
            return context.getString(R.string.HOTEL_VALIDATION_CHECKOUT_DATE_IN_PAST);
        } else if (searchRequestParser.getGuestCount() > 16) {
            int maxGuests = 16;
            // The limit is passed both as the plural quantity and as the format argument.
            return context.getResources().getQuantityString(R.plurals.HOTEL_VALIDATION_ERROR_GUESTS_COUNT, maxGuests, maxGuests);
        } else if (searchRequestParser.getRoomCount() > 9) {
            int maxRooms = 9;
            return context.getResources().getQuantityString(R.plurals.HOTEL_VALIDATION_ERROR_ROOMS_COUNT, maxRooms, maxRooms);
        } else {
            int maxGuestsPerRoom = HotelsPTCData.getMaxGuestsPerRoom(KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class));
            // The roomCount > 0 guard skips this check when no rooms are given. Guests are compared
            // with the total capacity of the rooms: 5 guests in 2 rooms needs 3 per room.
            if (searchRequestParser.getRoomCount() > 0 && searchRequestParser.getGuestCount() > searchRequestParser.getRoomCount() * maxGuestsPerRoom) {
                return context.getResources().getQuantityString(R.plurals.HOTEL_VALIDATION_ERROR_GUEST_PER_ROOM_COUNT, maxGuestsPerRoom, maxGuestsPerRoom);
            } else if (searchRequestParser.getAdultCount() != 0 && searchRequestParser.getAdultCount() >= searchRequestParser.getRoomCount()) {
                return null;
            } else {
                return context.getString(R.string.HOTEL_VALIDATION_TOO_MANY_ROOMS);
            }
        }
    }

    @Override
    public Intent[] constructIntent(Uri deepLink) {
        HotelDeeplinkParser searchRequestParser = HotelDeeplinkParser.parseUri(deepLink);
        if (searchRequestParser.isRequestPossible()) {
            SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            SearchRequestPersister searchRequestPersister = KoinJavaComponent.<SearchRequestPersister>get(SearchRequestPersister.class);
            try {
                // Waits for the server completion first; the rest of the chain then runs on the
                // computation scheduler while blockingGet holds the calling thread.
                return searchRequestParser.complementParsingWithDataFromTheServer()
                        .observeOn(schedulersProvider.computation())
                        .andThen(Maybe.fromCallable(() -> buildSearchRequest(searchRequestParser)))
                        .doOnSuccess(pair -> {
                            // Only requests without a validation message are persisted.
                            if (pair.getSecond().isEmpty()) {
                                searchRequestPersister.persistStaysRequest(pair.getFirst());
                            }
                        })
                        .map(pair -> createSearchIntent(searchRequestParser, pair))
                        .defaultIfEmpty(new Intent[0])
                        .blockingGet();
            } catch (Exception e) {
                // Errors from the server call, validation or intent building are rethrown by
                // blockingGet, reported here, and turn into a null result.
                CrashReporter.crashlytics(e);
                return null;
            }
        } else if (pathStartsWith(deepLink, "/deeplinks/hotels") || pathStartsWith(deepLink, "/deeplinks/stays")) {
            return asSingleIntentArray(FrontDoorActivityHelper.INSTANCE.getSearchFormIntent(applicationContext, Vertical.HOTELS));
        } else {
            return null;
        }
    }

    @Override
    public boolean handles(Uri deepLink) {
        return isStayPath(deepLink) && !DeepLinkHandler.isSurvey(deepLink);
    }
}
