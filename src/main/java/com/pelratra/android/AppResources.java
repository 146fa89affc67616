package com.pelratra.android;

import com.pelratra.android.swoodoo.R;

/**
 * The app's resource ids, grouped by the names its screens use for them. Each is the id of the same name in R.
 */
public final class AppResources {
    public static final class ArrayIds {
        public static final int DARK_MODE_OPTIONS = R.array.DARK_MODE_OPTIONS;
    }

    public static final class ColorIds {
        public static final int brand_white = R.color.brand_white;
    }

    public static final class DimenIds {
        public static final int sdp_reviews_site_logo_height = R.dimen.sdp_reviews_site_logo_height;
        public static final int sdp_reviews_site_logo_width = R.dimen.sdp_reviews_site_logo_width;
        public static final int watchlist_tabs_bottom_padding = R.dimen.watchlist_tabs_bottom_padding;
    }

    public static final class DrawableIds {
        public static final int smarty_airport = R.drawable.smarty_airport;
        public static final int smarty_car = R.drawable.smarty_car;
        public static final int smarty_hotel = R.drawable.smarty_hotel;
    }

    public static final class LayoutIds {
        public static final int enter_phone_number_activity = R.layout.enter_phone_number_activity;
        public static final int phone_confirmation_activity = R.layout.phone_confirmation_activity;
    }

    public static final class PluralIds {
        public static final int STAYS_NUMBER_OF_REVIEWS_IRIS = R.plurals.STAYS_NUMBER_OF_REVIEWS_IRIS;
    }

    public static final class StringIds {
        public static final int DARK_MODE_LABEL = R.string.DARK_MODE_LABEL;
        public static final int MAIN_SCREEN_TILE_CAR_OPTION_LABEL = R.string.MAIN_SCREEN_TILE_CAR_OPTION_LABEL;
        public static final int MAIN_SCREEN_TILE_FLIGHT_OPTION_LABEL = R.string.MAIN_SCREEN_TILE_FLIGHT_OPTION_LABEL;
        public static final int MAIN_SCREEN_TILE_HOTEL_OPTION_LABEL = R.string.MAIN_SCREEN_TILE_HOTEL_OPTION_LABEL;
        public static final int MAIN_SCREEN_TILE_SETTINGS_OPTION_LABEL = R.string.MAIN_SCREEN_TILE_SETTINGS_OPTION_LABEL;
        public static final int MAIN_SCREEN_TILE_STAY_OPTION_LABEL = R.string.MAIN_SCREEN_TILE_STAY_OPTION_LABEL;
        public static final int NO_INTERNET_CONNECTIVITY_MESSAGE = R.string.NO_INTERNET_CONNECTIVITY_MESSAGE;
        public static final int PRICE_CHECK_GENERIC_ERROR_DESCRIPTION = R.string.PRICE_CHECK_GENERIC_ERROR_DESCRIPTION;
        public static final int PRICE_CHECK_GENERIC_ERROR_TITLE = R.string.PRICE_CHECK_GENERIC_ERROR_TITLE;
        public static final int PROFILE_FROM_GALLERY_OPTION = R.string.PROFILE_FROM_GALLERY_OPTION;
        public static final int PROFILE_PHOTO_REMOVE = R.string.PROFILE_PHOTO_REMOVE;
        public static final int PROFILE_SCREEN_HELP = R.string.PROFILE_SCREEN_HELP;
        public static final int PROFILE_TAKE_PHOTO_OPTION = R.string.PROFILE_TAKE_PHOTO_OPTION;
        public static final int SDP_REVIEWS_ANONYMOUS = R.string.SDP_REVIEWS_ANONYMOUS;
        public static final int SDP_REVIEWS_CURRENT_SORT = R.string.SDP_REVIEWS_CURRENT_SORT;
        public static final int SDP_REVIEWS_LABEL_WITH_COUNT = R.string.SDP_REVIEWS_LABEL_WITH_COUNT;
        public static final int SDP_REVIEWS_NO_LOCAL_REVIEWS = R.string.SDP_REVIEWS_NO_LOCAL_REVIEWS;
        public static final int SDP_REVIEWS_NO_REVIEWS = R.string.SDP_REVIEWS_NO_REVIEWS;
        public static final int SDP_REVIEWS_SECTION_LABEL_WITH_COUNT = R.string.SDP_REVIEWS_SECTION_LABEL_WITH_COUNT;
        public static final int SDP_REVIEWS_SHOW_ALL = R.string.SDP_REVIEWS_SHOW_ALL;
        public static final int SECURITY_CHECK_TITLE = R.string.SECURITY_CHECK_TITLE;
        public static final int SIGN_IN_ERROR_ENTER_EMAIL_ADDRESS = R.string.SIGN_IN_ERROR_ENTER_EMAIL_ADDRESS;
        public static final int TRY_AGAIN = R.string.TRY_AGAIN;
        public static final int swrve_api_key = R.string.swrve_api_key;
    }

    public static final class StyleIds {
        public static final int AccountSettingsTheme = R.style.AccountSettingsTheme;
    }

    public static final class TripRequestCodes {
        public static final int REQUEST_CAMERA = R.integer.REQUEST_CAMERA;
        public static final int REQUEST_CHANGE_CURRENCY = R.integer.REQUEST_CHANGE_CURRENCY;
        public static final int REQUEST_CODE_PICK_NAVER_LOGIN = R.integer.REQUEST_CODE_PICK_NAVER_LOGIN;
        public static final int REQUEST_CROP = R.integer.REQUEST_CROP;
        public static final int REQUEST_ENTER_MISSING_CHECK_IN_INFO = R.integer.REQUEST_ENTER_MISSING_CHECK_IN_INFO;
        public static final int REQUEST_HOME_AIRPORT_CHANGED = R.integer.REQUEST_HOME_AIRPORT_CHANGED;
        public static final int REQUEST_LOGIN_SIGNUP = R.integer.REQUEST_LOGIN_SIGNUP;
        public static final int REQUEST_PROFILE_SUB_PAGES = R.integer.REQUEST_PROFILE_SUB_PAGES;
        public static final int RESULT_CROP_ERROR = R.integer.RESULT_CROP_ERROR;
        public static final int swrve_app_id = R.integer.swrve_app_id;
    }

    public static final class ViewIds {
        public static final int accountFragment = R.id.accountFragment;
        public static final int arrangerDeleteFragment = R.id.arrangerDeleteFragment;
        public static final int enterPhoneNumberFragment = R.id.enterPhoneNumberFragment;
        public static final int hotelDetailPhotos = R.id.hotelDetailPhotos;
        public static final int ivProfilePhoto = R.id.ivProfilePhoto;
        public static final int loadingSign = R.id.loadingSign;
        public static final int pager = R.id.pager;
        public static final int reviewsList = R.id.reviewsList;
        public static final int searchFormFragment = R.id.searchFormFragment;
        public static final int smarty = R.id.smarty;
        public static final int tabs = R.id.tabs;
        public static final int toolbar = R.id.toolbar;
    }

    public static final class drawable {
        public static final int divider_border_default = R.drawable.divider_border_default;
    }

    public static final class id {
        public static final int add = R.id.add;
        public static final int deleteAccountFragment = R.id.deleteAccountFragment;
        public static final int passkeysFragment = R.id.passkeysFragment;
    }

    public static final class layout {
        public static final int trip_details_train_event_view = R.layout.trip_details_train_event_view;
        public static final int trips_train_event_detail_station = R.layout.trips_train_event_detail_station;
    }

    public static final class menu {
        public static final int actionbar_passkeys = R.menu.actionbar_passkeys;
    }

    public static final class string {
        public static final int ACCOUNT_OPEN_EMAIL_BUTTON = R.string.ACCOUNT_OPEN_EMAIL_BUTTON;
        public static final int ACCOUNT_REVOKE_PASSKEY_DIALOG_BODY = R.string.ACCOUNT_REVOKE_PASSKEY_DIALOG_BODY;
        public static final int ACCOUNT_REVOKE_PASSKEY_DIALOG_TITLE = R.string.ACCOUNT_REVOKE_PASSKEY_DIALOG_TITLE;
        public static final int CANCEL = R.string.CANCEL;
        public static final int DELETE = R.string.DELETE;
        public static final int DELETE_ACCOUNT_ALERT_DIALOG_MESSAGE = R.string.DELETE_ACCOUNT_ALERT_DIALOG_MESSAGE;
        public static final int DELETE_ACCOUNT_ALERT_DIALOG_TITLE = R.string.DELETE_ACCOUNT_ALERT_DIALOG_TITLE;
        public static final int OK = R.string.OK;
    }
}
