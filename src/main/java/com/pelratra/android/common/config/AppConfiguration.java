/*
 * Implements the ApplicationSettings interface by answering each setting from one of a few
 * sources. The server selected in ServersRepository supplies country, legal links, EU and domain
 * checks. PreferenceAccess and AppPreferences hold stored user and debug choices, and feature
 * flags come from FeaturesManager or the Koin-provided AppConfig. Fixed build values are returned
 * as literals. The repository and scheduler are fetched from Koin once when the object is built,
 * while every other Koin lookup happens on each call. Setters write through to preferences or
 * Koin-provided stores and keep no state here.
 */
package com.pelratra.android.common.config;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.pelratra.android.KAYAK;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.device.BrowserUtils;
import com.pelratra.android.common.server2.ServerSwitcher;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.preferences.AppPreferences;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.preferences.ServerType;
import com.pelratra.android.preferences.currency.selection.CurrencySelection;
import com.pelratra.android.preferences.server.ServerCountryCodePreference;

import org.koin.java.KoinJavaComponent;
import app.rx.SchedulersProvider;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppConfiguration implements ApplicationSettings {

    /**
     * Fixed counts returned as they are by getNoOrLowResultsRecommendedCount and
     * getNoOrLowResultsThreshold.
     */
    private static final int NO_OR_LOW_RECOMMENDED_COUNT = 6;
    private static final int NO_OR_LOW_RESULTS_THRESHOLD = 30;

    /**
     * Resolved from Koin when the object is constructed, so Koin must already be started by then;
     * the selected server itself is read fresh on every call, so answers follow server switches.
     */
    private final ServersRepository serversRepository = KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    /**
     * Null until the first isEspressoTest call, which fills it with the cached probe result.
     */
    private AtomicBoolean isRunningTest;

    @Override
    public void clearBusinessModeSettings() {
        // Only a selected K4B-domain server triggers a switch; for any other server the call does
        // nothing.
        if (serversRepository.getSelectedServer().isK4BDomain()) {
            // The switch runs on the io scheduler and this method returns before it finishes;
            // success is ignored and errors are only logged, so callers get no signal of failure.
            KoinJavaComponent.<ServerSwitcher>get(ServerSwitcher.class).connectToDefaultProdServer()
                    .subscribeOn(schedulersProvider.io())
                    .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
        }
    }

    @Override
    public File getCacheDir() {
        return KAYAK.getApp().getCacheDir();
    }

    @Override
    public String getCompanyURL() {
        // Legal links come from the selected server's legal config, so they change when the server
        // changes.
        return serversRepository.getSelectedServer().getLegalConfig().getCompanyUrl();
    }

    @Override
    public String getCountryCode() {
        // Upper-cased with Locale.ROOT so the result does not depend on the device language: "de"
        // becomes "DE" even under a Turkish locale, where default casing would turn "i" into a
        // dotted capital.
        return serversRepository.getSelectedServer().getCountryCode().toUpperCase(Locale.ROOT);
    }

    @Override
    public String getDomain() {
        return PreferenceAccess.getDomain();
    }

    @Override
    public String getDomainWithoutPort() {
        return PreferenceAccess.getDomainWithoutPort();
    }

    @Override
    public String getImpressumPath() {
        return serversRepository.getSelectedServer().getLegalConfig().getImpressumPath();
    }

    @Override
    public String getLoginChallengeVestigoPageSubType() {
        return PreferenceAccess.getLoginChallengeVestigoPageSubType();
    }

    @Override
    public String getLoginChallengeVestigoPageType() {
        return PreferenceAccess.getLoginChallengeVestigoPageType();
    }

    @Override
    public String getLoginChallengeVestigoUri() {
        return PreferenceAccess.getLoginChallengeVestigoUri();
    }

    @Override
    public String getLoginChallengeVestigoVertical() {
        return PreferenceAccess.getLoginChallengeVestigoVertical();
    }

    @Override
    public Integer getMaxGuestsPerRoom() {
        return serversRepository.getSelectedServer().getMaxGuestPerRoom();
    }

    @Override
    public String getPortNumber() {
        return PreferenceAccess.getPortNumber();
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return serversRepository.getSelectedServer().getLegalConfig().getPrivacyPolicyUrl();
    }

    @Override
    public String getSelectedCurrencyCode() {
        return PreferenceAccess.getCurrencyCode();
    }

    @Override
    public String getSelectedDebugResultsFilter() {
        // Returns the enum constant's name, so renaming a constant changes the string callers
        // receive.
        return PreferenceAccess.getDebugResultsFilter().name();
    }

    @Override
    public String getSelectedHotelsPriceOption() {
        return PreferenceAccess.getHotelsPriceOption().name();
    }

    @Override
    public String getServerImageUrl(String path) {
        return BrowserUtils.getServerImageUrl(path);
    }

    /**
     * Without a path this returns only the image domain, not a full image URL.
     */
    @Override
    public String getServerImageUrl() {
        return BrowserUtils.getServerImagesDomain();
    }

    @Override
    public String getServerUrl() {
        return PreferenceAccess.getKayakUrl();
    }

    @Override
    public String getServerUrl(String path) {
        return PreferenceAccess.getKayakUrl(path);
    }

    @Override
    public String getTermsOfUseUrl() {
        return serversRepository.getSelectedServer().getLegalConfig().getTermsOfUseUrl();
    }

    @Override
    public boolean isAdminAvailable() {
        return PreferenceAccess.isAdminAvailable();
    }

    @Override
    public boolean isAdminMode() {
        return PreferenceAccess.isAdminMode();
    }

    @Override
    public boolean isBusinessTripMode() {
        // All three must hold, and && stops at the first false, so the account store and the
        // server are not consulted when the feature flag is off.
        return KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_K4B() &&
                KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).isBusinessModeSupported() &&
                serversRepository.getSelectedServer().isK4BDomain();
    }

    @Override
    public boolean isCashBackEnabled() {
        // True if any one of the four flags is on; AppConfig is looked up from Koin again for each
        // flag that gets checked.
        return KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Cash_Back() ||
                KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Naver_CashBack() ||
                KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Tripbtoz_Discount() ||
                KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stays_Discount_Code();
    }

    @Override
    public boolean isCustomServer() {
        return serversRepository.getSelectedServer().getServerType() == ServerType.CUSTOM;
    }

    @Override
    public boolean isDarkMode(Context context) {
        // Masks uiMode down to its night bits and compares them with NIGHT_YES, so both NIGHT_NO
        // and NIGHT_UNDEFINED yield false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public boolean isDataCollectionDisabled() {
        // True only while the usage disclaimer is still undismissed and permission is required;
        // once the disclaimer is dismissed this is false regardless of region.
        return !AppPreferences.getInstance().wasAppUsageDisclaimerDismissed() && isDataCollectionPermissionRequired();
    }

    @Override
    public boolean isDataCollectionPermissionRequired() {
        // True for either of two flavor names or for an EU server; since getFlavor here returns
        // "swoodoo", the second equals already succeeds and isMemberOfEu is not reached.
        return (getFlavor().equals("checkfelix") || getFlavor().equals("swoodoo")) || isMemberOfEu();
    }

    @Override
    public boolean isDebugBuild() {
        // Fixed at false for this build, independent of isDebugMode, which reads the stored debug
        // preference.
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return PreferenceAccess.isDebugMode();
    }

    @Override
    public boolean isDevelopmentServer() {
        return serversRepository.getSelectedServer().getServerType().isDevelopment();
    }

    @Override
    public boolean isDisplayMessagesFetchAllowed() {
        return FeaturesManager.get().Feature_Fetch_Warnings();
    }

    @Override
    public boolean isEspressoTest() {
        // The class probe runs only once; later calls return the answer cached in isRunningTest.
        if (isRunningTest == null) {
            boolean isRunning;
            try {
                // Loading the Espresso class succeeds only when the test library is on the
                // classpath, which marks an instrumented test run.
                Class.forName("androidx.test.espresso.Espresso");
                isRunning = true;
            } catch (ClassNotFoundException e) {
                isRunning = false;
            }
            isRunningTest = new AtomicBoolean(isRunning);
        }
        return isRunningTest.get();
    }

    @Override
    public boolean isFeatureDynamicFilters() {
        return FeaturesManager.get().Feature_Dynamic_Filters();
    }

    @Override
    public boolean isFeatureFlightSearchByApiCode() {
        return FeaturesManager.get().Feature_Flight_Search_By_Apicode();
    }

    @Override
    public boolean isFeatureServerNoPersonalData() {
        return FeaturesManager.get().Feature_Server_NoPersonalData();
    }

    @Override
    public boolean isFlightCovidHealthEnabled() {
        return KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Flight_Covid_Health();
    }

    @Override
    public boolean isFrontDoorDisplayMessagesV2Enabled() {
        return FeaturesManager.get().Feature_Front_Door_Display_Messages_V2();
    }

    @Override
    public boolean isHotelsChatNotificationBannerDismissed() {
        return PreferenceAccess.isHotelsChatNotificationBannerDismissed();
    }

    @Override
    public boolean isHotelsMemberRatesEnabled() {
        return FeaturesManager.get().Feature_Hotels_Member_Rates();
    }

    @Override
    public boolean isLocationServicesAllowed() {
        // False only for a server flagged isSouthKorea; every other server allows location
        // services.
        return !serversRepository.getSelectedServer().isSouthKorea();
    }

    @Override
    public boolean isMemberOfEu() {
        return serversRepository.getSelectedServer().isMemberOfEU();
    }

    @Override
    public boolean isMetric() {
        return PreferenceAccess.isMetricUnits();
    }

    @Override
    public boolean isPriceAlertsAllowed() {
        // Needs the watchlist flag on and the no-personal-data flag off; with no-personal-data on,
        // alerts are refused even if the watchlist is enabled.
        return FeaturesManager.get().Feature_Watchlist() && !FeaturesManager.get().Feature_Server_NoPersonalData();
    }

    @Override
    public boolean isPtcAllowed() {
        // Outside business trip mode this is always true; inside it, the account store's flag
        // decides.
        return !isBusinessTripMode() || KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).isK4BPTCAllowed();
    }

    @Override
    public boolean isPushAuthorizationGranted() {
        return PreferenceAccess.isPushAuthorizationGranted();
    }

    @Override
    public boolean isPushNotificationEnabled(Context context) {
        // Reads the system's notification setting for the app, not the stored flag that
        // isPushAuthorizationGranted returns.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public boolean isRankingCriteriaEuropeanTermsRequired() {
        return PreferenceAccess.isRankingCriteriaEuropeanTermsRequired();
    }

    @Override
    public boolean isRankingCriteriaFrenchTermsRequired() {
        return PreferenceAccess.isRankingCriteriaFrenchTermsRequired();
    }

    @Override
    public boolean isRobolectricUnitTest() {
        // Putting the literal first keeps a null fingerprint from throwing; only the exact string
        // "robolectric" counts.
        return "robolectric".equals(Build.FINGERPRINT);
    }

    @Override
    public boolean isSmartLockEnabled() {
        return PreferenceAccess.isSmartLockEnabled();
    }

    @Override
    public boolean isStaysIrisContextualFilters() {
        return FeaturesManager.get().Feature_Contextual_Filters();
    }

    @Override
    public boolean isStaysIrisInlineAdsCollatorV2() {
        return FeaturesManager.get().Feature_Iris_Hotels_Inline_Ads_Collator_V2();
    }

    @Override
    public boolean isStaysRenamingEnabled() {
        return KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming();
    }

    @Override
    public boolean isStethoUsedOnRequests() {
        // Reads the same debug preference as isDebugMode, so the two always agree.
        return PreferenceAccess.isDebugMode();
    }

    @Override
    public boolean isStrongOptInRequired() {
        return PreferenceAccess.isStrongOptInRequired();
    }

    @Override
    public boolean isVestigoDebuggingEnabled() {
        return FeaturesManager.get().Feature_Vestigo_Debug_Data();
    }

    @Override
    public boolean isVestigoNoBatch() {
        return FeaturesManager.get().Feature_Vestigo_No_Batch();
    }

    @Override
    public boolean isVestigoTrackingEnabled() {
        return FeaturesManager.get().Feature_Vestigo_Tracking();
    }

    @Override
    public boolean isWhiskyDebugResultsFilterEnabled() {
        return PreferenceAccess.isWhiskyDebugResultsFilter();
    }

    @Override
    public void setHotelsChatNotificationBannerDismissed() {
        AppPreferences.getInstance().setHotelsChatNofiticationBannerDismissed();
    }

    @Override
    public void setPushAuthorizationGranted() {
        AppPreferences.getInstance().setPushAuthorizationGranted();
    }

    @Override
    public void setSelectedCurrencyCode(String currencyCode) {
        // The same code goes first to the currency selection and then, as a posted value, to the
        // server country code preference.
        KoinJavaComponent.<CurrencySelection>get(CurrencySelection.class).updateSelectedCurrency(currencyCode);
        KoinJavaComponent.<ServerCountryCodePreference>get(ServerCountryCodePreference.class).postValue(currencyCode);
    }

    @Override
    public void setSmartLockEnabled(boolean enabled) {
        AppPreferences.getInstance().setSmartLockEnabled(enabled);
    }

    @Override
    public boolean suppressXpAssignment() {
        return PreferenceAccess.suppressXpAssignment();
    }

    /**
     * The application id, user agent, version code and name, build type and flavor below are
     * literals and do not read the installed package.
     */
    @Override
    public String getApplicationId() {
        return "com.pelratra.android.swoodoo";
    }

    @Override
    public int getNoOrLowResultsRecommendedCount() {
        return NO_OR_LOW_RECOMMENDED_COUNT;
    }

    @Override
    public int getNoOrLowResultsThreshold() {
        return NO_OR_LOW_RESULTS_THRESHOLD;
    }

    @Override
    public String getUserAgent() {
        return "kayakandroidswoodoophone/127.1";
    }

    @Override
    public int getVersionCode() {
        return 1391;
    }

    @Override
    public String getVersionName() {
        return "127.1";
    }

    @Override
    public String getBuildType() {
        return "release";
    }

    @Override
    public String getFlavor() {
        return "swoodoo";
    }
}
