/*
 * Declares the app's own feature flags on top of those of BaseAppConfig, one boolean method per
 * flag. Each FeatureFlag annotation carries the key its value is stored under and the text shown
 * for it. None of them sets defaultValue, nullable or clientXpName, so each flag falls back to
 * false.
 */
package com.pelratra.android.common;

import androidx.annotation.Keep;

/**
 * The feature flags of the app: those of {@link BaseAppConfig} and the ones below. The instance is
 * the proxy built by FeaturesManager, which resolves every flag by its {@link FeatureFlag}.
 */
@Keep
public interface AppConfig extends BaseAppConfig {

    /**
     * Callers use the method names, while the overrideName strings are the stored keys. Renaming a
     * method keeps stored values, but changing an overrideName makes values stored under the old
     * key stop applying.
     */
    @FeatureFlag(explanation = "Shows the onboarding screens after the splash screen", overrideName = "feature.apps-onboarding")
    boolean Feature_Apps_Onboarding();

    @FeatureFlag(explanation = "Shows the book later banner on flight result details", overrideName = "feature.book-later")
    boolean Feature_Book_Later();

    /**
     * Has its own key apart from Feature_Book_Later, and nothing in this declaration ties it to
     * the banner flag being on.
     */
    @FeatureFlag(explanation = "Saves the flight result for later automatically from the book later banner", overrideName = "feature.book-later-autosave")
    boolean Feature_Book_Later_Autosave();

    @FeatureFlag(explanation = "Allows changing the search dates on hotel result details", overrideName = "feature.change-search-dates-hdp")
    boolean Feature_Change_Search_Dates_HDP();

    @FeatureFlag(explanation = "Enables car price alerts by email", overrideName = "feature.email-car-alerts")
    boolean Feature_Email_Car_Alerts();

    @FeatureFlag(explanation = "Enables the notification center", overrideName = "feature.mob-notification-center")
    boolean Feature_Mob_Notification_Center();

    @FeatureFlag(explanation = "Checks the selected server against the device locale at startup", overrideName = "feature.mobile-locale-override")
    boolean Feature_Mobile_Locale_Override();

    @FeatureFlag(explanation = "Shows the new search progress indicator on search results", overrideName = "feature.new-search-progress")
    boolean Feature_New_Search_Progress();

    /**
     * Like every flag here, it has no clientXpName, so no client experiment turns it on.
     */
    @FeatureFlag(explanation = "Shows the wishlist in trips", overrideName = "feature.trips-wishlist")
    boolean Feature_Trips_Wishlist();
}
