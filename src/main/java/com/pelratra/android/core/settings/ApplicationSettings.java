/*
 * Declares the app-wide settings the core layer reads and the few it may change, leaving storage
 * and defaults to implementations. Nearly all members are queries; clearBusinessModeSettings and
 * the four set methods are the only ones that change state.
 */
package com.pelratra.android.core.settings;

import android.content.Context;

import java.io.File;

/**
 * The settings of the running app: the selected server and its options, the build, the user's
 * choices and the feature switches the core layer reads.
 */
public interface ApplicationSettings {

    /**
     * Takes no value and returns nothing; which business mode settings it resets is defined only
     * by the implementation.
     */
    void clearBusinessModeSettings();

    File getCacheDir();

    String getCompanyURL();

    String getCountryCode();

    String getDomain();

    String getDomainWithoutPort();

    String getImpressumPath();

    String getLoginChallengeVestigoPageSubType();

    String getLoginChallengeVestigoPageType();

    String getLoginChallengeVestigoUri();

    String getLoginChallengeVestigoVertical();

    /**
     * Being a boxed Integer, the result may be null, so check it before unboxing to int or a
     * NullPointerException follows.
     */
    Integer getMaxGuestsPerRoom();

    String getPortNumber();

    String getPrivacyPolicyUrl();

    String getSelectedCurrencyCode();

    String getSelectedDebugResultsFilter();

    String getSelectedHotelsPriceOption();

    /**
     * Overload of the no-argument form below that also takes a path; how the path is used is up to
     * the implementation.
     */
    String getServerImageUrl(String path);

    String getServerImageUrl();

    String getServerUrl();

    String getServerUrl(String path);

    String getTermsOfUseUrl();

    boolean isAdminAvailable();

    boolean isAdminMode();

    boolean isBusinessTripMode();

    boolean isCashBackEnabled();

    boolean isCustomServer();

    /**
     * Takes a Context, unlike most queries here, so callers need one at hand.
     */
    boolean isDarkMode(Context context);

    boolean isDataCollectionDisabled();

    boolean isDataCollectionPermissionRequired();

    boolean isDebugBuild();

    boolean isDebugMode();

    boolean isDevelopmentServer();

    boolean isDisplayMessagesFetchAllowed();

    boolean isEspressoTest();

    boolean isFeatureDynamicFilters();

    boolean isFeatureFlightSearchByApiCode();

    boolean isFeatureServerNoPersonalData();

    boolean isFlightCovidHealthEnabled();

    boolean isFrontDoorDisplayMessagesV2Enabled();

    boolean isHotelsChatNotificationBannerDismissed();

    boolean isHotelsMemberRatesEnabled();

    boolean isLocationServicesAllowed();

    boolean isMemberOfEu();

    boolean isMetric();

    boolean isPriceAlertsAllowed();

    boolean isPtcAllowed();

    boolean isPushAuthorizationGranted();

    boolean isPushNotificationEnabled(Context context);

    boolean isRankingCriteriaEuropeanTermsRequired();

    boolean isRankingCriteriaFrenchTermsRequired();

    boolean isRobolectricUnitTest();

    boolean isSmartLockEnabled();

    boolean isStaysIrisContextualFilters();

    boolean isStaysIrisInlineAdsCollatorV2();

    boolean isStaysRenamingEnabled();

    boolean isStethoUsedOnRequests();

    boolean isStrongOptInRequired();

    boolean isVestigoDebuggingEnabled();

    boolean isVestigoNoBatch();

    boolean isVestigoTrackingEnabled();

    boolean isWhiskyDebugResultsFilterEnabled();

    /**
     * One-way: no setter here clears the flag, so isHotelsChatNotificationBannerDismissed cannot
     * be turned back off through this interface.
     */
    void setHotelsChatNotificationBannerDismissed();

    /**
     * Also one-way, with isPushAuthorizationGranted as its reader.
     */
    void setPushAuthorizationGranted();

    void setSelectedCurrencyCode(String currencyCode);

    /**
     * Takes the new value, so unlike the two one-way setters it can turn isSmartLockEnabled off
     * again.
     */
    void setSmartLockEnabled(boolean enabled);

    boolean suppressXpAssignment();

    String getApplicationId();

    int getNoOrLowResultsRecommendedCount();

    int getNoOrLowResultsThreshold();

    String getUserAgent();

    int getVersionCode();

    String getVersionName();

    String getBuildType();

    String getFlavor();
}
