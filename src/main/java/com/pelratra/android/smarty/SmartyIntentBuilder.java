/*
 * Sets up the options of the location search screen and reads them back on the receiving side.
 * Setters fill fields, build copies them into an Intent, and the static getters read each extra
 * with its own default. Each field keeps its default until its setter runs. A scene transition
 * needs both withSceneTransition on the builder and the bundle from getSceneTransitionBundle
 * passed as start options, since both use one transition name.
 */
package com.pelratra.android.smarty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityOptionsCompat;

import com.pelratra.android.common.data.explore.ExploreRequest;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the intent that opens SmartyActivity, and reads its settings back there. Every setting is
 * an extra under a SmartyExtras key. The two configs are always written, HIDDEN unless set, since
 * the screen requires them.
 */
public class SmartyIntentBuilder {

    /**
     * Both build and getSceneTransitionBundle use this name, and the shared view only animates
     * when the two names are equal.
     */
    private static final String SCENE_TRANSITION_NAME = "SmartyActivity.SCENE_TRANSITION";

    private final Context context;
    private SmartyKind smartyKind;
    private CurrentLocationConfig currentLocationConfig = CurrentLocationConfig.HIDDEN;
    private NearbyAirportsConfig nearbyAirportsConfig = NearbyAirportsConfig.HIDDEN;
    /**
     * 0 means no hint is set, since 0 is never a valid resource id; build then leaves the extra
     * out, so the reader's default hint applies.
     */
    @StringRes
    private int smartyHint = 0;
    /**
     * Null means no narrowing, and build then leaves out the city id extra.
     */
    private ArrayList<String> cityIds;
    private boolean searchHistoryEnabled = false;
    /**
     * Defaults to true here, although isRecentLocationsEnabled reads a missing extra as false;
     * build always writes this value, so an intent from this builder shows recent locations unless
     * turned off.
     */
    private boolean recentLocationsEnabled = true;
    private boolean showPopularDestinations = false;
    private String originAirportCodeForPopularResults;
    private String originCityNameForPopularResults;
    private ExploreRequest exploreDeeplinkParams;
    private boolean exploreOptionEnabled = false;
    private boolean hideMulticityHistory = false;
    private boolean customTextEnabled = false;
    private boolean returnUserSearchRequest = false;
    /**
     * Only ever set to true; once withSceneTransition runs, every later build adds the transition
     * name.
     */
    private boolean sceneTransition = false;
    private Bundle vestigoDataBundle;

    public SmartyIntentBuilder(Context context) {
        this.context = context;
    }

    public SmartyIntentBuilder setSmartyKind(SmartyKind smartyKind) {
        this.smartyKind = smartyKind;
        return this;
    }

    public SmartyIntentBuilder setCurrentLocationConfig(CurrentLocationConfig currentLocationConfig) {
        this.currentLocationConfig = currentLocationConfig;
        return this;
    }

    public SmartyIntentBuilder setNearbyAirportsConfig(NearbyAirportsConfig nearbyAirportsConfig) {
        this.nearbyAirportsConfig = nearbyAirportsConfig;
        return this;
    }

    public SmartyIntentBuilder setSmartyHint(@StringRes int smartyHint) {
        this.smartyHint = smartyHint;
        return this;
    }

    /**
     * Narrows the lookups that work within the cities of a search (the hotel filters).
     */
    public SmartyIntentBuilder setCityIds(List<String> cityIds) {
        // Copied so later changes to the caller's list do not reach the intent, and because
        // putStringArrayListExtra needs an ArrayList.
        this.cityIds = cityIds == null ? null : new ArrayList<>(cityIds);
        return this;
    }

    public SmartyIntentBuilder setSearchHistoryEnabled(boolean searchHistoryEnabled) {
        this.searchHistoryEnabled = searchHistoryEnabled;
        return this;
    }

    public SmartyIntentBuilder setRecentLocationsEnabled(boolean recentLocationsEnabled) {
        this.recentLocationsEnabled = recentLocationsEnabled;
        return this;
    }

    public SmartyIntentBuilder setShowPopularDestinations(boolean showPopularDestinations) {
        this.showPopularDestinations = showPopularDestinations;
        return this;
    }

    public SmartyIntentBuilder setOriginAirportCodeForPopularResults(String originAirportCode) {
        this.originAirportCodeForPopularResults = originAirportCode;
        return this;
    }

    public SmartyIntentBuilder setOriginCityNameForPopularResults(String originCityName) {
        this.originCityNameForPopularResults = originCityName;
        return this;
    }

    public SmartyIntentBuilder setExploreDeeplinkParams(ExploreRequest exploreDeeplinkParams) {
        this.exploreDeeplinkParams = exploreDeeplinkParams;
        return this;
    }

    public SmartyIntentBuilder setExploreOptionEnabled(boolean exploreOptionEnabled) {
        this.exploreOptionEnabled = exploreOptionEnabled;
        return this;
    }

    public SmartyIntentBuilder setHideMulticityHistory(boolean hideMulticityHistory) {
        this.hideMulticityHistory = hideMulticityHistory;
        return this;
    }

    /**
     * Lets the search key return the typed text itself as the result.
     */
    public SmartyIntentBuilder setCustomTextEnabled(boolean customTextEnabled) {
        this.customTextEnabled = customTextEnabled;
        return this;
    }

    /**
     * Adds the typed text to the result of a pick.
     */
    public SmartyIntentBuilder setReturnUserSearchRequest(boolean returnUserSearchRequest) {
        this.returnUserSearchRequest = returnUserSearchRequest;
        return this;
    }

    public SmartyIntentBuilder setVestigoDataBundle(Bundle vestigoDataBundle) {
        this.vestigoDataBundle = vestigoDataBundle;
        return this;
    }

    /**
     * The screen then animates in from the view passed to getSceneTransitionBundle.
     */
    public SmartyIntentBuilder withSceneTransition() {
        this.sceneTransition = true;
        return this;
    }

    /**
     * Each call makes a new Intent from the fields as they are now, so one builder can make
     * several intents.
     */
    public Intent build() {
        final Intent intent = new Intent(context, SmartyActivity.class);
        // The enums go in as Serializable extras, which the static getters cast back; a kind that
        // was never set is stored as null.
        intent.putExtra(SmartyExtras.EXTRA_SMARTY_KIND, smartyKind);
        intent.putExtra(SmartyExtras.EXTRA_CURRENT_LOCATION_CONFIG, currentLocationConfig);
        intent.putExtra(SmartyExtras.EXTRA_NEARBY_AIRPORTS_CONFIG, nearbyAirportsConfig);
        if (smartyHint != 0) {
            intent.putExtra(SmartyExtras.EXTRA_SMARTY_HINT, smartyHint);
        }
        if (cityIds != null) {
            intent.putStringArrayListExtra(SmartyExtras.EXTRA_CITY_IDS, cityIds);
        }
        intent.putExtra(SmartyExtras.EXTRA_SEARCH_HISTORY_ENABLED, searchHistoryEnabled);
        intent.putExtra(SmartyExtras.EXTRA_RECENT_LOCATIONS_ENABLED, recentLocationsEnabled);
        intent.putExtra(SmartyExtras.EXTRA_SHOW_POPULAR_DESTINATIONS, showPopularDestinations);
        // Null strings, a null explore request and a null tracking bundle are still put, and the
        // getters then return null, the same as for a missing key.
        intent.putExtra(SmartyExtras.EXTRA_ORIGIN_AIRPORT_CODE_FOR_POPULAR_RESULTS, originAirportCodeForPopularResults);
        intent.putExtra(SmartyExtras.EXTRA_ORIGIN_CITY_NAME_FOR_POPULAR_RESULTS, originCityNameForPopularResults);
        intent.putExtra(SmartyExtras.EXTRA_EXPLORE_DEEPLINK_PARAMS, exploreDeeplinkParams);
        intent.putExtra(SmartyExtras.EXTRA_EXPLORE_OPTION_ENABLED, exploreOptionEnabled);
        intent.putExtra(SmartyExtras.EXTRA_HIDE_MULTICITY_HISTORY, hideMulticityHistory);
        intent.putExtra(SmartyExtras.EXTRA_ENABLE_CUSTOM_TEXT, customTextEnabled);
        intent.putExtra(SmartyExtras.EXTRA_RETURN_USER_SEARCH_REQUEST, returnUserSearchRequest);
        intent.putExtra(SmartyExtras.EXTRA_VESTIGO_DATA_BUNDLE, vestigoDataBundle);
        // Without the flag no transition name is put, so getTransitionName returns null.
        if (sceneTransition) {
            intent.putExtra(SmartyExtras.EXTRA_TRANSITION_NAME, SCENE_TRANSITION_NAME);
        }
        return intent;
    }

    /**
     * Pass this bundle as the start options along with the built intent; the shared view is paired
     * by this name with the view in the started screen that carries it.
     */
    public static Bundle getSceneTransitionBundle(Activity activity, View sharedView) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, SCENE_TRANSITION_NAME).toBundle();
    }

    public static SmartyKind getSmartyKind(Intent intent) {
        // This is a cast, so a missing extra gives null and an extra of another type throws
        // ClassCastException.
        return (SmartyKind) intent.getSerializableExtra(SmartyExtras.EXTRA_SMARTY_KIND);
    }

    public static CurrentLocationConfig getCurrentLocationConfig(Intent intent) {
        return (CurrentLocationConfig) intent.getSerializableExtra(SmartyExtras.EXTRA_CURRENT_LOCATION_CONFIG);
    }

    public static NearbyAirportsConfig getNearbyAirportsConfig(Intent intent) {
        return (NearbyAirportsConfig) intent.getSerializableExtra(SmartyExtras.EXTRA_NEARBY_AIRPORTS_CONFIG);
    }

    /**
     * The hint of the search box; without one set, the generic destination hint.
     */
    @StringRes
    public static int getSearchHintRes(Intent intent) {
        // The fallback applies only when the extra is missing, which build arranges when the hint
        // is 0.
        return intent.getIntExtra(SmartyExtras.EXTRA_SMARTY_HINT, R.string.SMARTY_HINT_TEXT_FLIGHT_SEARCH_DESTINATION);
    }

    /**
     * The city ids the lookup is narrowed to, comma separated, or null for none.
     */
    public static String getSearchRequest(Intent intent) {
        // Example: ids "1" and "2" give "1,2"; an empty list and a missing extra both give null.
        final ArrayList<String> cityIds = intent.getStringArrayListExtra(SmartyExtras.EXTRA_CITY_IDS);
        return cityIds == null || cityIds.isEmpty() ? null : TextUtils.join(",", cityIds);
    }

    public static boolean isSearchHistoryEnabled(Intent intent) {
        // Defaults to false, but build always writes this and the other boolean extras, so these
        // defaults only matter for intents not made by build.
        return intent.getBooleanExtra(SmartyExtras.EXTRA_SEARCH_HISTORY_ENABLED, false);
    }

    public static boolean isRecentLocationsEnabled(Intent intent) {
        return intent.getBooleanExtra(SmartyExtras.EXTRA_RECENT_LOCATIONS_ENABLED, false);
    }

    public static boolean isPopularDestinationsEnabled(Intent intent) {
        return intent.getBooleanExtra(SmartyExtras.EXTRA_SHOW_POPULAR_DESTINATIONS, false);
    }

    public static String getOriginAirportCodeForPopularResults(Intent intent) {
        return intent.getStringExtra(SmartyExtras.EXTRA_ORIGIN_AIRPORT_CODE_FOR_POPULAR_RESULTS);
    }

    public static String getOriginCityName(Intent intent) {
        return intent.getStringExtra(SmartyExtras.EXTRA_ORIGIN_CITY_NAME_FOR_POPULAR_RESULTS);
    }

    public static ExploreRequest getExploreSearchRequest(Intent intent) {
        // Returns the Parcelable that build stored, or null when none was set.
        return intent.getParcelableExtra(SmartyExtras.EXTRA_EXPLORE_DEEPLINK_PARAMS);
    }

    public static boolean isExploreOptionEnabled(Intent intent) {
        return intent.getBooleanExtra(SmartyExtras.EXTRA_EXPLORE_OPTION_ENABLED, false);
    }

    public static boolean isHideMulticityHistory(Intent intent) {
        return intent.getBooleanExtra(SmartyExtras.EXTRA_HIDE_MULTICITY_HISTORY, false);
    }

    public static boolean isSearchOnEnterEnabled(Intent intent) {
        // Reads the value set by setCustomTextEnabled, under this name.
        return intent.getBooleanExtra(SmartyExtras.EXTRA_ENABLE_CUSTOM_TEXT, false);
    }

    public static Bundle getTrackingData(Intent intent) {
        return intent.getBundleExtra(SmartyExtras.EXTRA_VESTIGO_DATA_BUNDLE);
    }

    public static String getTransitionName(Intent intent) {
        return intent.getStringExtra(SmartyExtras.EXTRA_TRANSITION_NAME);
    }
}
