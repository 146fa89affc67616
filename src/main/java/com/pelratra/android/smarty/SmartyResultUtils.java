/*
 * Pairs each result factory with a reader on the same SmartyExtras key, so the screen that returns
 * a pick and the caller that receives it agree only through those keys. Every factory starts from
 * a new Intent that carries extras and nothing else. Optional flags come in two readers: an
 * is-form that defaults to false and a get-form that returns null when the key is absent, which
 * lets a caller tell a switch that was never shown apart from one that was turned off.
 * Item-carrying results also add their optional flags, so several readers can apply to one intent.
 */
package com.pelratra.android.smarty;

import android.content.Intent;

import com.pelratra.android.account.history.model.AccountHistoryCarSearch;
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch;
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory;
import com.pelratra.android.smarty.net.po.PopularDestinationResult;
import com.pelratra.android.smarty.net.po.PopularFlightDestination;

/**
 * Builds the result intents of the smarty screen and reads them back. Each pick travels in its own
 * SmartyExtras key, so a reader asks for the kind it handles; a missing extra or a null intent
 * reads as null (or false).
 */
public final class SmartyResultUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private SmartyResultUtils() {
    }

    // region results

    public static Intent createSmartyItemResult(SmartyResultBase item, Boolean includeNearbyAirports, Integer itemIndex) {
        // No action or component is set; the intent only carries extras back to the caller.
        final Intent intent = new Intent();
        intent.putExtra(SmartyExtras.EXTRA_SMARTY_ITEM, item);
        // The key is written only for a non-null flag; passing null leaves it absent, so
        // getIncludeNearbyAirports returns null and isIncludeNearbyAirports returns false.
        if (includeNearbyAirports != null) {
            intent.putExtra(SmartyExtras.EXTRA_INCLUDE_NEARBY_AIRPORTS, includeNearbyAirports.booleanValue());
        }
        // Written only when an index is given, so getSmartyItemIndex can return null instead of
        // confusing a missing index with row 0.
        if (itemIndex != null) {
            intent.putExtra(SmartyExtras.EXTRA_SMARTY_ITEM_INDEX, itemIndex.intValue());
        }
        return intent;
    }

    /**
     * The same as createSmartyItemResult, for an item resolved from the device location.
     */
    public static Intent createSmartyItemResultFromLocation(SmartyResultBase item, Boolean includeNearbyAirports, Integer itemIndex) {
        // Reuses the item builder and then adds the location flag, so both hasSmartyItem and
        // isCurrentLocation are true for this result.
        final Intent intent = createSmartyItemResult(item, includeNearbyAirports, itemIndex);
        intent.putExtra(SmartyExtras.EXTRA_CURRENT_LOCATION, true);
        return intent;
    }

    /**
     * The current location picked without resolving it; the caller finds the place itself.
     */
    public static Intent createCurrentLocationResult() {
        // Sets the location flag without an item, so a reader tells this apart from
        // createSmartyItemResultFromLocation by hasSmartyItem returning false.
        final Intent intent = new Intent();
        intent.putExtra(SmartyExtras.EXTRA_CURRENT_LOCATION, true);
        return intent;
    }

    public static Intent createCustomTextResult(String customText) {
        final Intent intent = new Intent();
        intent.putExtra(SmartyExtras.EXTRA_CUSTOM_TEXT, customText);
        return intent;
    }

    public static Intent createNearbyAirportsResult(boolean includeNearbyAirports) {
        final Intent intent = new Intent();
        // Always writes the key, so getIncludeNearbyAirports returns a non-null value for this
        // result, even when it is false.
        intent.putExtra(SmartyExtras.EXTRA_INCLUDE_NEARBY_AIRPORTS, includeNearbyAirports);
        return intent;
    }

    /**
     * Carries the intent that opens explore, for the caller to start.
     */
    public static Intent createExploreResult(Intent exploreIntent) {
        final Intent intent = new Intent();
        // The nested Intent is stored as a Parcelable extra; isExplore only checks that the key is
        // present.
        intent.putExtra(SmartyExtras.EXTRA_EXPLORE, exploreIntent);
        return intent;
    }

    public static Intent createSmartyPopularFlightDestinationItemResult(PopularFlightDestination destination) {
        final Intent intent = new Intent();
        intent.putExtra(SmartyExtras.EXTRA_POPULAR_FLIGHT_DESTINATION_ITEM, destination);
        return intent;
    }

    public static Intent createSmartyPopularHotelDestinationItemResult(PopularDestinationResult destination) {
        final Intent intent = new Intent();
        intent.putExtra(SmartyExtras.EXTRA_POPULAR_HOTEL_DESTINATION_ITEM, destination);
        return intent;
    }

    public static Intent createFlightHistoryResult(AccountHistoryFlightSearch search) {
        final Intent intent = new Intent();
        intent.putExtra(SmartyExtras.EXTRA_FLIGHT_HISTORY, search);
        return intent;
    }

    public static Intent createHotelHistoryResult(AccountHistoryHotelSearch search) {
        final Intent intent = new Intent();
        intent.putExtra(SmartyExtras.EXTRA_HOTEL_HISTORY, search);
        return intent;
    }

    public static Intent createCarHistoryResult(AccountHistoryCarSearch search) {
        final Intent intent = new Intent();
        intent.putExtra(SmartyExtras.EXTRA_CAR_HISTORY, search);
        return intent;
    }

    public static Intent createPackageHistoryResult(ApiPackageSearchHistory search) {
        final Intent intent = new Intent();
        intent.putExtra(SmartyExtras.EXTRA_PACKAGE_HISTORY, search);
        return intent;
    }

    // endregion

    // region readers

    public static boolean hasSmartyItem(Intent intent) {
        // Checks only that the key is present, so an intent built with a null item still reports
        // true here while getSmartyItem returns null.
        return intent != null && intent.hasExtra(SmartyExtras.EXTRA_SMARTY_ITEM);
    }

    public static SmartyResultBase getSmartyItem(Intent intent) {
        // The value is cast to the declared return type, so an extra of another Parcelable type
        // under this key would fail with a ClassCastException.
        return intent == null ? null : intent.getParcelableExtra(SmartyExtras.EXTRA_SMARTY_ITEM);
    }

    /**
     * The position of the picked row, or null when the pick came from no list row.
     */
    public static Integer getSmartyItemIndex(Intent intent) {
        // The hasExtra check is needed because getIntExtra returns its default 0 for a missing
        // key, which would look the same as a pick of the first row.
        return intent != null && intent.hasExtra(SmartyExtras.EXTRA_SMARTY_ITEM_INDEX)
                ? intent.getIntExtra(SmartyExtras.EXTRA_SMARTY_ITEM_INDEX, 0) : null;
    }

    public static boolean isIncludeNearbyAirports(Intent intent) {
        // Returns false both when the switch was off and when no flag was written; use
        // getIncludeNearbyAirports to tell these apart.
        return intent != null && intent.getBooleanExtra(SmartyExtras.EXTRA_INCLUDE_NEARBY_AIRPORTS, false);
    }

    /**
     * Null when the screen showed no nearby airports switch.
     */
    public static Boolean getIncludeNearbyAirports(Intent intent) {
        // For example, createNearbyAirportsResult(false) gives FALSE here, while
        // createSmartyItemResult(item, null, null) gives null.
        return intent != null && intent.hasExtra(SmartyExtras.EXTRA_INCLUDE_NEARBY_AIRPORTS)
                ? intent.getBooleanExtra(SmartyExtras.EXTRA_INCLUDE_NEARBY_AIRPORTS, false) : null;
    }

    public static boolean isCurrentLocation(Intent intent) {
        // True for both createCurrentLocationResult and createSmartyItemResultFromLocation; check
        // hasSmartyItem to know whether a resolved place came with it.
        return intent != null && intent.getBooleanExtra(SmartyExtras.EXTRA_CURRENT_LOCATION, false);
    }

    public static boolean isExplore(Intent intent) {
        return intent != null && intent.hasExtra(SmartyExtras.EXTRA_EXPLORE);
    }

    public static String getCustomText(Intent intent) {
        return intent == null ? null : intent.getStringExtra(SmartyExtras.EXTRA_CUSTOM_TEXT);
    }

    /**
     * The text typed in the search box, returned when the caller asked for it.
     */
    public static String getReturnUserSearchRequest(Intent intent) {
        return intent == null ? null : intent.getStringExtra(SmartyExtras.EXTRA_USER_SEARCH_REQUEST);
    }

    public static boolean hasPopularFlightDestinationItem(Intent intent) {
        // Presence check only; pair it with getPopularFlightDestinationItem, which returns null
        // when the key is missing.
        return intent != null && intent.hasExtra(SmartyExtras.EXTRA_POPULAR_FLIGHT_DESTINATION_ITEM);
    }

    public static PopularFlightDestination getPopularFlightDestinationItem(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(SmartyExtras.EXTRA_POPULAR_FLIGHT_DESTINATION_ITEM);
    }

    public static boolean hasPopularHotelDestinationItem(Intent intent) {
        // Same presence-only check as the flight variant, for the hotel popular destination key.
        return intent != null && intent.hasExtra(SmartyExtras.EXTRA_POPULAR_HOTEL_DESTINATION_ITEM);
    }

    public static PopularDestinationResult getPopularHotelDestinationItem(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(SmartyExtras.EXTRA_POPULAR_HOTEL_DESTINATION_ITEM);
    }

    public static AccountHistoryFlightSearch getFlightSearchHistory(Intent intent) {
        // The history readers have no has-form; a null return means either a null intent or no
        // history of that kind in it.
        return intent == null ? null : intent.getParcelableExtra(SmartyExtras.EXTRA_FLIGHT_HISTORY);
    }

    public static AccountHistoryHotelSearch getHotelSearchHistory(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(SmartyExtras.EXTRA_HOTEL_HISTORY);
    }

    public static AccountHistoryCarSearch getCarSearchHistory(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(SmartyExtras.EXTRA_CAR_HISTORY);
    }

    public static ApiPackageSearchHistory getPackageSearchHistory(Intent intent) {
        // Package history travels as the API model type rather than an account history model,
        // unlike the flight, hotel and car readers.
        return intent == null ? null : intent.getParcelableExtra(SmartyExtras.EXTRA_PACKAGE_HISTORY);
    }

    // endregion
}
