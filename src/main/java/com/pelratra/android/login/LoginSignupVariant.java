/*
 * Each entry point into the login and signup screen bundles a title and subtitle string resource,
 * a tracking label, whether Smart Lock prefill is allowed, and which form opens first.
 * getSubtitleString fills the brand name into the subtitle for six variants and returns the others
 * unformatted. FORCED_LOGIN is the only constant that shows a skip button.
 */
package com.pelratra.android.login;

import android.content.Context;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.login.LoginSignupFormView.LoginSignupViewType;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

/**
 * This enum represents all possible variants of the login/signup screen.
 */
public enum LoginSignupVariant {

    /**
     * Enum constant arguments are evaluated once during class initialization. Koin must therefore
     * already provide AppConfig when LoginSignupVariant is first used, and later changes to
     * Feature_Stay_Renaming do not reach this constant.
     */
    HOTEL_PRIVATE_DEALS(R.string.LOGIN_SIGNUP_ICON_PRIVATE_DEALS_TITLE_BRANDED,
            KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ?
                    R.string.PRIVATE_DEALS_STAYS_SIGN_IN_SUBTITLE_TEXT_CORRECTED :
                    R.string.PRIVATE_DEALS_HOTELS_SIGN_IN_SUBTITLE_TEXT_CORRECTED,
            "private-deals", true, LoginSignupViewType.SIGN_UP),
    CAR_PRIVATE_DEALS(R.string.PRIVATE_DEALS_TITLE, R.string.PRIVATE_DEALS_CARS_SIGN_IN_SUBTITLE_TEXT,
            "car-private-deals", true, LoginSignupViewType.SIGN_UP),
    WATCH_LIST(R.string.ADD_TO_WATCH_LIST_HEADING, R.string.WATCH_LIST_SIGN_IN_SUBTITLE_TEXT,
            "save-for-later", true, LoginSignupViewType.SIGN_UP),
    /**
     * LOG_IN and SIGN_UP share the same strings and the "settings" label, so the label alone does
     * not tell them apart. They differ only in prefill support and the form opened first.
     */
    LOG_IN(R.string.SIGN_IN_AND_SAVE, R.string.SIGN_IN_SUBTITLE_TEXT_WITH_BRAND, "settings",
            true, LoginSignupViewType.SIGN_IN),
    SIGN_UP(R.string.SIGN_IN_AND_SAVE, R.string.SIGN_IN_SUBTITLE_TEXT_WITH_BRAND, "settings",
            false, LoginSignupViewType.SIGN_UP),
    CASHBACK(R.string.SIGN_IN_AND_SAVE, R.string.SIGN_IN_SUBTITLE_TEXT_WITH_BRAND, "cashback",
            false, LoginSignupViewType.SIGN_UP),
    TRIPS(R.string.MAIN_SCREEN_TILE_TRIPS_OPTION_LABEL, R.string.WATCH_LIST_SIGN_IN_SUBTITLE_TEXT,
            "trips", true, LoginSignupViewType.SIGN_UP),
    /**
     * LOG_IN and GUIDES are the only variants whose form opens on sign-in; all the others open on
     * sign-up.
     */
    GUIDES(R.string.WELCOME_LABEL, R.string.GUIDES_SIGN_IN_SUBTITLE_TEXT, "guides",
            true, LoginSignupViewType.SIGN_IN),
    FORCED_LOGIN(R.string.SIGN_IN_AND_SAVE, R.string.SIGN_IN_SUBTITLE_TEXT_WITH_BRAND, "on-launch",
            true, LoginSignupViewType.SIGN_UP) {

        @Override
        public boolean showSkipButton() {
            return true;
        }
    },
    PRICE_ALERTS(R.string.ADD_TO_WATCH_LIST_HEADING, R.string.WATCH_LIST_SIGN_IN_SUBTITLE_TEXT,
            "price-alerts", false, LoginSignupViewType.SIGN_UP),
    NOTIFICATIONS(R.string.MAIN_SCREEN_TILE_NOTIFICATIONS_OPTION_LABEL, R.string.WATCH_LIST_SIGN_IN_SUBTITLE_TEXT,
            "notifications", false, LoginSignupViewType.SIGN_UP);

    private final int titleId;
    /**
     * Some of these resources take a format argument for the brand name; getSubtitleString decides
     * which ones get it.
     */
    private final int subtitleStringId;
    private final String trackingLabel;
    /**
     * Flag that indicates whether this login/sinup variant supports pre-filled user credentials using SmartLock.
     */
    private final boolean supportsPrefilledLogin;
    private final LoginSignupFormView.LoginSignupViewType defaultFormViewType;

    public LoginSignupViewType getDefaultFormViewType() {
        return defaultFormViewType;
    }

    LoginSignupVariant(int titleId, int subtitleStringId, String trackingLabel, boolean
            supportsPrefilledLogin, LoginSignupViewType defaultFormViewType) {
        this.titleId = titleId;
        this.subtitleStringId = subtitleStringId;
        this.trackingLabel = trackingLabel;
        this.supportsPrefilledLogin = supportsPrefilledLogin;
        this.defaultFormViewType = defaultFormViewType;
    }

    /**
     * The local variable reuses the name titleId but holds the subtitle resource id. For
     * HOTEL_PRIVATE_DEALS, CAR_PRIVATE_DEALS, LOG_IN, SIGN_UP, CASHBACK and FORCED_LOGIN, the
     * BRAND_NAME string is passed as the format argument; for example, LOG_IN formats
     * SIGN_IN_SUBTITLE_TEXT_WITH_BRAND with it. Every other variant returns its subtitle
     * unformatted.
     */
    public String getSubtitleString(Context context) {
        int titleId = this.subtitleStringId;
        switch (this) {
            case HOTEL_PRIVATE_DEALS:
            case CAR_PRIVATE_DEALS:
            case LOG_IN:
            case SIGN_UP:
            case CASHBACK:
            case FORCED_LOGIN:
                return context.getString(titleId, context.getString(R.string.BRAND_NAME));
            default:
                return context.getString(titleId);
        }
    }

    public String getTitleString(Context context) {
        return context.getString(titleId);
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }

    /**
     * False for SIGN_UP, CASHBACK, PRICE_ALERTS and NOTIFICATIONS, and true for the other seven
     * constants.
     */
    public boolean supportsPrefilledLogin() {
        return supportsPrefilledLogin;
    }

    /**
     * This is the result for every constant except FORCED_LOGIN, whose constant-specific body
     * returns true.
     */
    public boolean showSkipButton() {
        return false;
    }

}
