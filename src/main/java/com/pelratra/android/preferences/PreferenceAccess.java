package com.pelratra.android.preferences;

import com.pelratra.android.common.models.ServerConfig;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.preferences.currency.CurrencyUtils;
import com.pelratra.android.preferences.currency.selection.CurrencySelection;
import com.pelratra.android.search.hotels.model.HotelPriceOption;

import org.koin.java.KoinJavaComponent;

import java.util.List;

/**
 * Static read access to the settings in effect: the user's choices stored in AppPreferences, the
 * selected currency, and what the selected server decides for its country. Each call reads the
 * current state, so it follows server and currency switches at once.
 */
public final class PreferenceAccess {

    private PreferenceAccess() {
    }

    private static AppPreferences preferences() {
        return AppPreferences.getInstance();
    }

    private static ServerConfig selectedServer() {
        return KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer();
    }

    // --- server ---

    /**
     * The selected server's base URL, with its scheme.
     */
    public static String getKayakUrl() {
        return selectedServer().getFullUrl();
    }

    /**
     * The full URL of a path on the selected server. Absolute URLs are returned as they are, and a
     * null path gives null.
     */
    public static String getKayakUrl(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http:") || path.startsWith("https:")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "https:" + path;
        }
        if (path.isEmpty() || path.startsWith("/")) {
            return getKayakUrl() + path;
        }
        return getKayakUrl() + "/" + path;
    }

    public static String getDomain() {
        return selectedServer().getDomain();
    }

    public static String getDomainWithoutPort() {
        return selectedServer().getDomainWithoutPort();
    }

    public static String getPortNumber() {
        return selectedServer().getPortNumber();
    }

    public static String getCountryCode() {
        return selectedServer().getCountryCode();
    }

    public static ClusterBinding getQACluster() {
        return selectedServer().getQaCluster();
    }

    public static boolean isMetricUnits() {
        return selectedServer().isMetricUnits();
    }

    public static boolean isRankingCriteriaFrenchTermsRequired() {
        return selectedServer().isRankingCriteriaFrenchTermsRequired();
    }

    public static boolean isRankingCriteriaEuropeanTermsRequired() {
        return selectedServer().isRankingCriteriaEuropeanTermsRequired();
    }

    public static boolean isEnableSeniorForPTC() {
        return selectedServer().isEnableSeniorForPTC();
    }

    public static boolean isDriverAgeInputRequired() {
        return selectedServer().isDriverAgeInputRequired();
    }

    public static boolean isPaymentFeeDisclaimerRequired() {
        return selectedServer().isPaymentFeeDisclaimerRequired();
    }

    public static boolean isStrongOptInRequired() {
        return selectedServer().isStrongOptInRequired();
    }

    public static boolean isFacebookBlocked() {
        return selectedServer().isFacebookBlocked();
    }

    public static boolean isImpressumRequired() {
        return selectedServer().isImpressumRequired();
    }

    public static boolean isExtraLongHotelNames() {
        return selectedServer().getHasExtraLongHotelNames();
    }

    // --- currency and price options ---

    public static String getCurrencyCode() {
        return KoinJavaComponent.<CurrencySelection>get(CurrencySelection.class).getSelectedCurrencyCode();
    }

    public static String getCurrencySymbol() {
        return CurrencyUtils.getSymbol(getCurrencyCode());
    }

    /**
     * The user's pick, or the selected server's default.
     */
    public static HotelPriceOption getHotelsPriceOption() {
        HotelPriceOption stored = preferences().getHotelsPriceOption();
        return stored != null ? stored : selectedServer().getHotelsPriceOption();
    }

    /**
     * The user's pick, or the selected server's default: the total in countries that show car
     * prices as totals, the daily price elsewhere.
     */
    public static CarsPriceOption getCarsPriceOption() {
        CarsPriceOption stored = preferences().getCarsPriceOption();
        if (stored != null) {
            return stored;
        }
        return selectedServer().isTotalDefaultCarPriceMode() ? CarsPriceOption.TOTAL_TAXES : CarsPriceOption.DAILY_TAXES;
    }

    /**
     * The total for all travelers while the infant-in-lap override holds; otherwise the user's
     * pick, or the per-person price.
     */
    public static FlightsPriceOption getFlightsPriceOption() {
        if (getFlightsPriceOptionInfantInLapOverride()) {
            return FlightsPriceOption.TOTAL_TAXES;
        }
        FlightsPriceOption stored = preferences().getFlightsPriceOption();
        return stored != null ? stored : FlightsPriceOption.PERSON_TAXES;
    }

    public static boolean getFlightsPriceOptionInfantInLapOverride() {
        return preferences().isFlightsPriceOptionInfantInLapOverride();
    }

    public static int getBaggageCount() {
        return preferences().getBaggageCount();
    }

    public static List<String> getSelectedPaymentMethods() {
        return preferences().getSelectedPaymentMethods();
    }

    public static void setSelectedPaymentMethods(List<String> paymentMethods) {
        preferences().setSelectedPaymentMethods(paymentMethods);
    }

    public static boolean hasUserSelectedPaymentMethods() {
        return preferences().hasUserSelectedPaymentMethods();
    }

    // --- admin and debug ---

    /**
     * Admin settings are offered in debug builds, and stay reachable while admin mode is on so it
     * can be turned off.
     */
    public static boolean isAdminAvailable() {
        return KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugBuild() || isAdminMode();
    }

    public static boolean isAdminMode() {
        return preferences().isAdminMode();
    }

    public static boolean isDebugMode() {
        return preferences().isDebugMode();
    }

    public static DebugResultsFilter getDebugResultsFilter() {
        return preferences().getDebugResultsFilter();
    }

    public static boolean isWhiskyDebugResultsFilter() {
        return getDebugResultsFilter() == DebugResultsFilter.WHISKY;
    }

    public static boolean isLocalizationDebugEnabled() {
        return preferences().isLocalizationDebugEnabled();
    }

    public static boolean isMockedInvalidSessionEnabled() {
        return preferences().isMockedInvalidSessionEnabled();
    }

    public static boolean suppressXpAssignment() {
        return preferences().isSuppressXpAssignment();
    }

    // --- one-time flags ---

    public static boolean isPushAuthorizationGranted() {
        return preferences().isPushAuthorizationGranted();
    }

    public static boolean isSmartLockEnabled() {
        return preferences().isSmartLockEnabled();
    }

    public static boolean isHotelsChatNotificationBannerDismissed() {
        return preferences().isHotelsChatNotificationBannerDismissed();
    }

    public static boolean isKeepFiltersTooltipShown() {
        return preferences().isKeepFiltersTooltipShown();
    }

    public static boolean isStrongOptinDialogShown(String key) {
        return preferences().isStrongOptinDialogShown(key);
    }

    public static boolean wasDayOfWeekSearchExplanationDismissed() {
        return preferences().wasDayOfWeekSearchExplanationDismissed();
    }

    public static boolean userHasScrolledTravelStats() {
        return preferences().userHasScrolledTravelStats();
    }

    // --- login challenge tracking ---

    public static String getLoginChallengeVestigoVertical() {
        return preferences().getLoginChallengeVestigoVertical();
    }

    public static String getLoginChallengeVestigoPageType() {
        return preferences().getLoginChallengeVestigoPageType();
    }

    public static String getLoginChallengeVestigoPageSubType() {
        return preferences().getLoginChallengeVestigoPageSubType();
    }

    public static String getLoginChallengeVestigoUri() {
        return preferences().getLoginChallengeVestigoUri();
    }
}
