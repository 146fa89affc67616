/*
 * Keeps the app's settings in one private SharedPreferences file behind a lazily created
 * singleton. Getters read a key and fall back to a default, and setters write through one private
 * save step. save applies the edit and then calls update() from TriggerLiveData, so each setter
 * call notifies observers once; writes that touch several keys share one editor, so they also
 * notify only once. Enums are stored by constant name and read back through enumValue, lists are
 * stored as comma-joined text and times as ISO text, and passing null to a String-based setter
 * removes the key so its getter returns the default again.
 */
package com.pelratra.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelratra.android.KAYAK;
import com.pelratra.android.core.livedata.TriggerLiveData;
import com.pelratra.android.search.hotels.model.HotelPriceOption;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's own settings, kept in one private preferences file. PreferenceAccess reads them;
 * writes go through this class. Every write triggers the LiveData, so observers can refresh what
 * depends on a setting.
 */
public class AppPreferences extends TriggerLiveData implements AppSettingsRepository, CoreSettingsRepository {

    /**
     * Name of the preferences file. The key strings below are the stored names too, so renaming
     * any of them leaves the old value unreachable and makes its getter return the default.
     */
    private static final String NAME_PREFERENCES = "com.pelratra.android.preferences.NAME_PREFERENCES";

    private static final String KEY_ADMIN_MODE = "com.pelratra.android.preferences.KEY_ADMIN_MODE";
    private static final String KEY_DEBUG_MODE = "com.pelratra.android.preferences.KEY_DEBUG_MODE";
    private static final String KEY_DEBUG_RESULTS_FILTER = "com.pelratra.android.preferences.KEY_DEBUG_RESULTS_FILTER";
    private static final String KEY_LOCALIZATION_DEBUG = "com.pelratra.android.preferences.KEY_LOCALIZATION_DEBUG";
    private static final String KEY_MOCKED_INVALID_SESSION = "com.pelratra.android.preferences.KEY_MOCKED_INVALID_SESSION";
    private static final String KEY_SUPPRESS_XP_ASSIGNMENT = "com.pelratra.android.preferences.KEY_SUPPRESS_XP_ASSIGNMENT";
    private static final String KEY_DARK_MODE_STATUS = "com.pelratra.android.preferences.KEY_DARK_MODE_STATUS";
    private static final String KEY_HOTELS_PRICE_OPTION = "com.pelratra.android.preferences.KEY_HOTELS_PRICE_OPTION";
    private static final String KEY_CARS_PRICE_OPTION = "com.pelratra.android.preferences.KEY_CARS_PRICE_OPTION";
    private static final String KEY_FLIGHTS_PRICE_OPTION = "com.pelratra.android.preferences.KEY_FLIGHTS_PRICE_OPTION";
    private static final String KEY_FLIGHTS_PRICE_OPTION_INFANT_IN_LAP_OVERRIDE = "com.pelratra.android.preferences.KEY_FLIGHTS_PRICE_OPTION_INFANT_IN_LAP_OVERRIDE";
    private static final String KEY_BAGGAGE_COUNT = "com.pelratra.android.preferences.KEY_BAGGAGE_COUNT";
    private static final String KEY_SELECTED_PAYMENT_METHODS = "com.pelratra.android.preferences.KEY_SELECTED_PAYMENT_METHODS";
    private static final String KEY_APP_USAGE_DISCLAIMER_DISMISSED = "com.pelratra.android.preferences.KEY_APP_USAGE_DISCLAIMER_DISMISSED";
    private static final String KEY_DAY_OF_WEEK_SEARCH_EXPLANATION_DISMISSED = "com.pelratra.android.preferences.KEY_DAY_OF_WEEK_SEARCH_EXPLANATION_DISMISSED";
    private static final String KEY_HOTELS_CHAT_NOTIFICATION_BANNER_DISMISSED = "com.pelratra.android.preferences.KEY_HOTELS_CHAT_NOTIFICATION_BANNER_DISMISSED";
    private static final String KEY_KEEP_FILTERS_TOOLTIP_SHOWN = "com.pelratra.android.preferences.KEY_KEEP_FILTERS_TOOLTIP_SHOWN";
    private static final String KEY_PUSH_AUTHORIZATION_GRANTED = "com.pelratra.android.preferences.KEY_PUSH_AUTHORIZATION_GRANTED";
    private static final String KEY_SMART_LOCK_ENABLED = "com.pelratra.android.preferences.KEY_SMART_LOCK_ENABLED";
    private static final String KEY_RUNWAYNINE_USER_LOGGED_IN = "com.pelratra.android.preferences.KEY_RUNWAYNINE_USER_LOGGED_IN";
    private static final String KEY_USER_HAS_SCROLLED_TRAVEL_STATS = "com.pelratra.android.preferences.KEY_USER_HAS_SCROLLED_TRAVEL_STATS";
    private static final String KEY_FLIGHT_SHOWN_MODAL_IDS = "com.pelratra.android.preferences.KEY_FLIGHT_SHOWN_MODAL_IDS";
    /**
     * A prefix rather than a whole key: the caller's key is appended after the dash, giving one
     * boolean per key.
     */
    private static final String KEY_STRONG_OPTIN_DIALOG_SHOWN_PREFIX = "com.pelratra.android.preferences.KEY_STRONG_OPTIN_DIALOG_SHOWN-";
    private static final String KEY_LOGIN_CHALLENGE_VESTIGO_VERTICAL = "com.pelratra.android.preferences.KEY_LOGIN_CHALLENGE_VESTIGO_VERTICAL";
    private static final String KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_TYPE = "com.pelratra.android.preferences.KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_TYPE";
    private static final String KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_SUB_TYPE = "com.pelratra.android.preferences.KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_SUB_TYPE";
    private static final String KEY_LOGIN_CHALLENGE_VESTIGO_URI = "com.pelratra.android.preferences.KEY_LOGIN_CHALLENGE_VESTIGO_URI";
    private static final String KEY_LAST_SERVER_CONFIG_REFRESH_TIME = "com.pelratra.android.preferences.KEY_LAST_SERVER_CONFIG_REFRESH_TIME";

    /** Separates the entries of the stored payment method list. */
    private static final String LIST_SEPARATOR = ",";

    /**
     * Volatile, so that a thread which sees a non-null reference in the unlocked check also sees
     * the fully built object.
     */
    private static volatile AppPreferences instance;

    private final SharedPreferences preferences;

    /**
     * One shared instance, opened on first use from the application context.
     */
    public static AppPreferences getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(KAYAK.getApp());
                }
            }
        }
        return instance;
    }

    private AppPreferences(Context context) {
        // Uses the application context, so the long-lived singleton never holds an activity or any
        // other short-lived context.
        preferences = context.getApplicationContext().getSharedPreferences(NAME_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Writes asynchronously with apply() and tells observers that a setting changed.
     */
    private void save(SharedPreferences.Editor editor) {
        // apply() changes the in-memory values at once and writes the file later, so observers
        // triggered by update() already read the new value.
        editor.apply();
        update();
    }

    private void putBoolean(String key, boolean value) {
        // Each call uses its own editor, so setting two keys through these helpers notifies
        // observers twice.
        save(preferences.edit().putBoolean(key, value));
    }

    private void putString(String key, String value) {
        save(preferences.edit().putString(key, value));
    }

    // --- admin and debug settings ---

    public boolean isAdminMode() {
        // Every boolean getter in this class returns false when its key is missing, except
        // isSmartLockEnabled.
        return preferences.getBoolean(KEY_ADMIN_MODE, false);
    }

    public void setAdminMode(boolean adminMode) {
        putBoolean(KEY_ADMIN_MODE, adminMode);
    }

    public boolean isDebugMode() {
        return preferences.getBoolean(KEY_DEBUG_MODE, false);
    }

    public void setDebugMode(boolean debugMode) {
        putBoolean(KEY_DEBUG_MODE, debugMode);
    }

    /**
     * NONE when nothing or an unknown name is stored.
     */
    public DebugResultsFilter getDebugResultsFilter() {
        // Stored by constant name and read back through enumValue.
        return enumValue(DebugResultsFilter.class, preferences.getString(KEY_DEBUG_RESULTS_FILTER, null), DebugResultsFilter.NONE);
    }

    public void setDebugResultsFilter(DebugResultsFilter filter) {
        // A null filter removes the key, which then reads back as NONE.
        putString(KEY_DEBUG_RESULTS_FILTER, filter == null ? null : filter.name());
    }

    public boolean isLocalizationDebugEnabled() {
        return preferences.getBoolean(KEY_LOCALIZATION_DEBUG, false);
    }

    public void setLocalizationDebugEnabled(boolean enabled) {
        putBoolean(KEY_LOCALIZATION_DEBUG, enabled);
    }

    public boolean isMockedInvalidSessionEnabled() {
        return preferences.getBoolean(KEY_MOCKED_INVALID_SESSION, false);
    }

    public void setMockedInvalidSession(boolean enabled) {
        putBoolean(KEY_MOCKED_INVALID_SESSION, enabled);
    }

    public boolean isSuppressXpAssignment() {
        return preferences.getBoolean(KEY_SUPPRESS_XP_ASSIGNMENT, false);
    }

    public void setSuppressXpAssignment(boolean enabled) {
        putBoolean(KEY_SUPPRESS_XP_ASSIGNMENT, enabled);
    }

    // --- display settings ---

    /**
     * SYSTEM_AUTO until the user picks a mode.
     */
    public OverrideMode getDarkModeStatus() {
        return enumValue(OverrideMode.class, preferences.getString(KEY_DARK_MODE_STATUS, null), OverrideMode.SYSTEM_AUTO);
    }

    @Override
    public void setDarkModeStatus(OverrideMode darkModeStatus) {
        // Null removes the key, so the getter returns SYSTEM_AUTO again.
        putString(KEY_DARK_MODE_STATUS, darkModeStatus == null ? null : darkModeStatus.name());
    }

    /**
     * Null when the user never picked an option, so the selected server's default applies.
     */
    public HotelPriceOption getHotelsPriceOption() {
        return enumValue(HotelPriceOption.class, preferences.getString(KEY_HOTELS_PRICE_OPTION, null), null);
    }

    public void setHotelsPriceOption(HotelPriceOption priceOption) {
        // Null removes the key, so the getter returns null and the server's default applies again.
        putString(KEY_HOTELS_PRICE_OPTION, priceOption == null ? null : priceOption.name());
    }

    /**
     * Null when the user never picked an option, so the selected server's default applies.
     */
    public CarsPriceOption getCarsPriceOption() {
        return enumValue(CarsPriceOption.class, preferences.getString(KEY_CARS_PRICE_OPTION, null), null);
    }

    public void setCarsPriceOption(CarsPriceOption priceOption) {
        putString(KEY_CARS_PRICE_OPTION, priceOption == null ? null : priceOption.name());
    }

    /**
     * Null when the user never picked an option.
     */
    public FlightsPriceOption getFlightsPriceOption() {
        return enumValue(FlightsPriceOption.class, preferences.getString(KEY_FLIGHTS_PRICE_OPTION, null), null);
    }

    public void setFlightsPriceOption(FlightsPriceOption priceOption) {
        // Stored by constant name; onNewServerSelected also removes this key.
        putString(KEY_FLIGHTS_PRICE_OPTION, priceOption == null ? null : priceOption.name());
    }

    /**
     * True while the current flight search has lap infants, whose fares only make sense as a
     * total for all travelers.
     */
    public boolean isFlightsPriceOptionInfantInLapOverride() {
        return preferences.getBoolean(KEY_FLIGHTS_PRICE_OPTION_INFANT_IN_LAP_OVERRIDE, false);
    }

    public void setFlightsPriceOptionInfantInLapOverride(boolean override) {
        // Kept under its own key, so changing it never touches the user's chosen flights price
        // option.
        putBoolean(KEY_FLIGHTS_PRICE_OPTION_INFANT_IN_LAP_OVERRIDE, override);
    }

    public int getBaggageCount() {
        return preferences.getInt(KEY_BAGGAGE_COUNT, 0);
    }

    // --- payment methods for payment fees ---

    public boolean hasUserSelectedPaymentMethods() {
        // True even when the stored list is empty, because an empty list is stored as empty text
        // rather than removed. Only a null list or onNewServerSelected removes the key.
        return preferences.contains(KEY_SELECTED_PAYMENT_METHODS);
    }

    /**
     * Null when the user never picked; an empty list when the user cleared every pick.
     */
    public List<String> getSelectedPaymentMethods() {
        String stored = preferences.getString(KEY_SELECTED_PAYMENT_METHODS, null);
        if (stored == null) {
            return null;
        }
        // An empty list joins to empty text, and split would turn that into a list holding one
        // empty entry, so this case is caught before the split.
        if (stored.isEmpty()) {
            return new ArrayList<>();
        }
        // For example, the stored text A,B reads back as [A, B]. Copying into an ArrayList gives a
        // list that can grow, which the fixed-size list from Arrays.asList cannot.
        return new ArrayList<>(Arrays.asList(stored.split(LIST_SEPARATOR)));
    }

    public void setSelectedPaymentMethods(List<String> paymentMethods) {
        // Joins the entries with the separator, so [A, B] becomes A,B. Null removes the key, so
        // the getter returns null again.
        putString(KEY_SELECTED_PAYMENT_METHODS, paymentMethods == null ? null : String.join(LIST_SEPARATOR, paymentMethods));
    }

    // --- one-time flags ---

    public boolean wasAppUsageDisclaimerDismissed() {
        // False until the matching setter runs; that setter takes no argument and always writes
        // true.
        return preferences.getBoolean(KEY_APP_USAGE_DISCLAIMER_DISMISSED, false);
    }

    @Override
    public void setAppUsageDisclaimerDismissed() {
        putBoolean(KEY_APP_USAGE_DISCLAIMER_DISMISSED, true);
    }

    public boolean wasDayOfWeekSearchExplanationDismissed() {
        return preferences.getBoolean(KEY_DAY_OF_WEEK_SEARCH_EXPLANATION_DISMISSED, false);
    }

    public void setDayOfWeekSearchExplanationDismissed() {
        putBoolean(KEY_DAY_OF_WEEK_SEARCH_EXPLANATION_DISMISSED, true);
    }

    public boolean isHotelsChatNotificationBannerDismissed() {
        return preferences.getBoolean(KEY_HOTELS_CHAT_NOTIFICATION_BANNER_DISMISSED, false);
    }

    public void setHotelsChatNofiticationBannerDismissed() {
        putBoolean(KEY_HOTELS_CHAT_NOTIFICATION_BANNER_DISMISSED, true);
    }

    public boolean isKeepFiltersTooltipShown() {
        return preferences.getBoolean(KEY_KEEP_FILTERS_TOOLTIP_SHOWN, false);
    }

    public void setKeepFiltersTooltipShown(boolean shown) {
        // Takes a value, unlike the dismissed flags, so this flag can be set back to false.
        putBoolean(KEY_KEEP_FILTERS_TOOLTIP_SHOWN, shown);
    }

    public boolean isPushAuthorizationGranted() {
        return preferences.getBoolean(KEY_PUSH_AUTHORIZATION_GRANTED, false);
    }

    public void setPushAuthorizationGranted() {
        putBoolean(KEY_PUSH_AUTHORIZATION_GRANTED, true);
    }

    public boolean isSmartLockEnabled() {
        // Defaults to true, so this setting is on until it is set to false.
        return preferences.getBoolean(KEY_SMART_LOCK_ENABLED, true);
    }

    public void setSmartLockEnabled(boolean enabled) {
        putBoolean(KEY_SMART_LOCK_ENABLED, enabled);
    }

    public boolean wasRunwaynineUserLoggedIn() {
        return preferences.getBoolean(KEY_RUNWAYNINE_USER_LOGGED_IN, false);
    }

    public void setRunwaynineUserLoggedIn() {
        putBoolean(KEY_RUNWAYNINE_USER_LOGGED_IN, true);
    }

    public boolean userHasScrolledTravelStats() {
        return preferences.getBoolean(KEY_USER_HAS_SCROLLED_TRAVEL_STATS, false);
    }

    public void setUserHasScrolledTravelStats() {
        putBoolean(KEY_USER_HAS_SCROLLED_TRAVEL_STATS, true);
    }

    /**
     * A copy, so callers may change it without touching the stored set.
     */
    public Set<String> getFlightShownModalIds() {
        return new HashSet<>(preferences.getStringSet(KEY_FLIGHT_SHOWN_MODAL_IDS, new HashSet<>()));
    }

    public void addFlightShownModalId(String modalId) {
        // Reads a fresh copy, adds to it and writes that new set, rather than changing the set
        // instance that getStringSet returned. A duplicate id leaves the set unchanged but still
        // writes and notifies.
        Set<String> shownIds = getFlightShownModalIds();
        shownIds.add(modalId);
        save(preferences.edit().putStringSet(KEY_FLIGHT_SHOWN_MODAL_IDS, shownIds));
    }

    /**
     * Kept per key (the user's email or the dialog's own key), so each account sees the dialog
     * once.
     */
    public boolean isStrongOptinDialogShown(String key) {
        return preferences.getBoolean(KEY_STRONG_OPTIN_DIALOG_SHOWN_PREFIX + key, false);
    }

    public void setStrongOptinDialogShown(String key) {
        putBoolean(KEY_STRONG_OPTIN_DIALOG_SHOWN_PREFIX + key, true);
    }

    // --- login challenge tracking ---

    /**
     * Remembers where the login challenge was opened from, for the tracking of its outcome.
     */
    public void setLoginChallengeVestigoParameters(String vertical, String pageType, String pageSubType, String uri) {
        // One editor writes all four values together and notifies observers once; a null argument
        // removes that key.
        save(preferences.edit()
                .putString(KEY_LOGIN_CHALLENGE_VESTIGO_VERTICAL, vertical)
                .putString(KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_TYPE, pageType)
                .putString(KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_SUB_TYPE, pageSubType)
                .putString(KEY_LOGIN_CHALLENGE_VESTIGO_URI, uri));
    }

    public String getLoginChallengeVestigoVertical() {
        // This getter and the three below return null until the login challenge setter stores a
        // value, or after it stores null.
        return preferences.getString(KEY_LOGIN_CHALLENGE_VESTIGO_VERTICAL, null);
    }

    public String getLoginChallengeVestigoPageType() {
        return preferences.getString(KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_TYPE, null);
    }

    public String getLoginChallengeVestigoPageSubType() {
        return preferences.getString(KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_SUB_TYPE, null);
    }

    public String getLoginChallengeVestigoUri() {
        return preferences.getString(KEY_LOGIN_CHALLENGE_VESTIGO_URI, null);
    }

    // --- server ---

    /**
     * The stored price options and payment methods belong to the previous server's country, so
     * they are dropped and the new server's defaults apply.
     */
    public void onNewServerSelected() {
        // One editor removes all four keys and notifies once. Afterwards the three price getters
        // return null and hasUserSelectedPaymentMethods returns false.
        save(preferences.edit()
                .remove(KEY_HOTELS_PRICE_OPTION)
                .remove(KEY_CARS_PRICE_OPTION)
                .remove(KEY_FLIGHTS_PRICE_OPTION)
                .remove(KEY_SELECTED_PAYMENT_METHODS));
    }

    /**
     * Null until the server configuration was refreshed once.
     */
    @Override
    public LocalDateTime getLastServerConfigRefreshTime() {
        String stored = preferences.getString(KEY_LAST_SERVER_CONFIG_REFRESH_TIME, null);
        // The text comes from LocalDateTime.toString() in the setter, which writes ISO-8601 form,
        // and parse reads it back to the same value.
        return stored == null ? null : LocalDateTime.parse(stored);
    }

    @Override
    public void setLastServerConfigRefreshTime(LocalDateTime time) {
        // Null removes the key, so the getter returns null, as it did before the first refresh.
        putString(KEY_LAST_SERVER_CONFIG_REFRESH_TIME, time == null ? null : time.toString());
    }

    @Override
    public boolean isRobolectricUnitTest() {
        // Not a stored setting; it is answered by a static check on each call.
        return KAYAK.isRoboUnitTest();
    }

    /**
     * Maps stored names back to constants. A null name gives the default, and so does a name that
     * no constant has, such as one whose constant was renamed or removed, instead of throwing.
     */
    private static <E extends Enum<E>> E enumValue(Class<E> type, String name, E defaultValue) {
        if (name == null) {
            return defaultValue;
        }
        try {
            // valueOf matches names exactly and case-sensitively, in the form name() wrote them.
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            // Catches only the unknown-name case. The null case is handled above because
            // Enum.valueOf throws NullPointerException for a null name.
            return defaultValue;
        }
    }
}
