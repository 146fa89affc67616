/*
 * Re-exposes resource ids of this package's R class through nested holder classes grouped by
 * resource kind, and each field equals the R field of the same name, so callers name a holder and
 * a field instead of R. Some kinds are spread over more than one holder: dimensions over dimen and
 * DimensionResources, integers over IntegerResources, Integers and IntResources, layouts over
 * Layout and LayoutResources, and strings over string and StringIds. A lookup must therefore check
 * each holder of its kind. The ints are resource ids that the caller resolves through Resources or
 * a Context, and Styleable also carries attribute arrays with their index fields.
 */
package com.pelratra.android.appbase;

/**
 * The app resources that the base layer and its callers use, grouped by kind; each field is the matching R field.
 */
public final class AppResources {

    /**
     * Boolean resources: the field is the id, and the value comes from Resources.getBoolean, so
     * portrait_only can differ by device configuration when the resource has qualified variants.
     */
    public static final class BoolResources {
        public static final int portrait_only = R.bool.portrait_only;

        private BoolResources() {
        }
    }

    /**
     * Color resource ids, not color values: pass them to ContextCompat.getColor or
     * getColorStateList. An id handed to a method that expects an ARGB value gives a wrong color
     * without any error.
     */
    public static final class ColorResources {
        public static final int background_alt_base_content = R.color.background_alt_base_content;
        public static final int background_alt_positive_content = R.color.background_alt_positive_content;
        public static final int background_alt_special_content = R.color.background_alt_special_content;
        public static final int brand_red = R.color.brand_red;
        public static final int brand_white = R.color.brand_white;
        public static final int disableable_action_button_text_color = R.color.disableable_action_button_text_color;
        public static final int disableable_base_button_text_color = R.color.disableable_base_button_text_color;
        public static final int foreground_positive_default = R.color.foreground_positive_default;
        public static final int foreground_special_default = R.color.foreground_special_default;
        public static final int hotel_miami_elevation_app_content = R.color.hotel_miami_elevation_app_content;
        public static final int imageGalleryBubble = R.color.imageGalleryBubble;
        public static final int imageGalleryBubbleSelected = R.color.imageGalleryBubbleSelected;
        public static final int k4bColorNegative = R.color.k4bColorNegative;
        public static final int k4bColorPositive = R.color.k4bColorPositive;
        public static final int loadingLayoutDefaultTextColor = R.color.loadingLayoutDefaultTextColor;
        public static final int swipeRefreshIconColor = R.color.swipeRefreshIconColor;
        public static final int text_black = R.color.text_black;
        public static final int text_white = R.color.text_white;
        public static final int transparent = R.color.transparent;

        private ColorResources() {
        }
    }

    /**
     * Holds only tripApproverProfilePictureSize. gap_base, also from R.dimen, is in
     * DimensionResources, and both resolve through Resources.getDimension or
     * getDimensionPixelSize.
     */
    public static final class dimen {
        public static final int tripApproverProfilePictureSize = R.dimen.tripApproverProfilePictureSize;

        private dimen() {
        }
    }

    /**
     * Second dimension holder, with the single id gap_base.
     */
    public static final class DimensionResources {
        public static final int gap_base = R.dimen.gap_base;

        private DimensionResources() {
        }
    }

    /**
     * Drawable ids for ContextCompat.getDrawable, setImageResource or setBackgroundResource.
     */
    public static final class DrawableResources {
        public static final int action_button_background = R.drawable.action_button_background;
        public static final int action_button_background_edge = R.drawable.action_button_background_edge;
        public static final int background_badge_text_view = R.drawable.background_badge_text_view;
        public static final int badge_base_bordered = R.drawable.badge_base_bordered;
        public static final int badge_positive_bordered = R.drawable.badge_positive_bordered;
        public static final int badge_special_bordered = R.drawable.badge_special_bordered;
        public static final int base_button_background = R.drawable.base_button_background;
        public static final int cheddar_smarty_divider = R.drawable.cheddar_smarty_divider;
        public static final int ic_circle_white = R.drawable.ic_circle_white;
        public static final int ic_delete_white_24dp = R.drawable.ic_delete_white_24dp;
        public static final int ic_star_white = R.drawable.ic_star_white;
        public static final int ic_travel_policy_in_policy = R.drawable.ic_travel_policy_in_policy;
        public static final int ic_travel_policy_out_of_policy = R.drawable.ic_travel_policy_out_of_policy;
        public static final int kayak_tooltip_arrow = R.drawable.kayak_tooltip_arrow;
        public static final int kayak_tooltip_background_rounded = R.drawable.kayak_tooltip_background_rounded;
        public static final int kmb_button_background = R.drawable.kmb_button_background;
        public static final int negative_button_background = R.drawable.negative_button_background;
        public static final int primary_button = R.drawable.primary_button;
        public static final int text_button_background = R.drawable.text_button_background;

        private DrawableResources() {
        }
    }

    /**
     * View ids for findViewById. toolbar equals AppBaseResources.IdResources.toolbar because both
     * read R.id.toolbar of this package, and bubble1 to bubble5 are five separate ids that a
     * caller must look up one by one.
     */
    public static final class IdResources {
        public static final int arrow = R.id.arrow;
        public static final int bubble1 = R.id.bubble1;
        public static final int bubble2 = R.id.bubble2;
        public static final int bubble3 = R.id.bubble3;
        public static final int bubble4 = R.id.bubble4;
        public static final int bubble5 = R.id.bubble5;
        public static final int emptyLayout = R.id.emptyLayout;
        public static final int fragment = R.id.fragment;
        public static final int label = R.id.label;
        public static final int loadingLayout = R.id.loadingLayout;
        public static final int loading_layout_label = R.id.loading_layout_label;
        public static final int loading_layout_progress = R.id.loading_layout_progress;
        public static final int navigation_drawer_activity_navigation_stub = R.id.navigation_drawer_activity_navigation_stub;
        public static final int navigation_drawer_activity_view_stub = R.id.navigation_drawer_activity_view_stub;
        public static final int recyclerView = R.id.recyclerView;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int textInputLayout = R.id.textInputLayout;
        public static final int toolbar = R.id.toolbar;

        private IdResources() {
        }
    }

    /**
     * First of three integer holders, all read from R.integer: Integers holds
     * REQUEST_CHANGE_CURRENCY and IntResources holds REQUEST_TRIP_APPROVAL. Each field is the id
     * of an integer resource, not the number itself, which Resources.getInteger returns.
     */
    public static final class IntegerResources {
        public static final int REQUEST_REPAIR_GOOGLE_PLAY_SERVICES = R.integer.REQUEST_REPAIR_GOOGLE_PLAY_SERVICES;
        public static final int cheddar_carousel_items_per_page = R.integer.cheddar_carousel_items_per_page;
        public static final int cheddar_tall_carousel_items_per_page = R.integer.cheddar_tall_carousel_items_per_page;

        private IntegerResources() {
        }
    }

    /**
     * Second integer holder, with a single id; see IntegerResources.
     */
    public static final class Integers {
        public static final int REQUEST_CHANGE_CURRENCY = R.integer.REQUEST_CHANGE_CURRENCY;

        private Integers() {
        }
    }

    /**
     * Third integer holder, with a single id.
     */
    public static final class IntResources {
        public static final int REQUEST_TRIP_APPROVAL = R.integer.REQUEST_TRIP_APPROVAL;

        private IntResources() {
        }
    }

    /**
     * Layout holder with one id. The other layout ids are in LayoutResources, and ids from both
     * holders are passed to LayoutInflater.inflate or setContentView.
     */
    public static final class Layout {
        public static final int search_results_sort_button = R.layout.search_results_sort_button;

        private Layout() {
        }
    }

    /**
     * Layout ids for LayoutInflater.inflate, setContentView or DataBindingUtil.
     */
    public static final class LayoutResources {
        public static final int base_list_activity = R.layout.base_list_activity;
        public static final int base_list_fragment = R.layout.base_list_fragment;
        public static final int business_trip_badge = R.layout.business_trip_badge;
        public static final int business_trip_label = R.layout.business_trip_label;
        public static final int business_trip_status = R.layout.business_trip_status;
        public static final int empty_explanation_layout_v2 = R.layout.empty_explanation_layout_v2;
        public static final int image_gallery_bubbles = R.layout.image_gallery_bubbles;
        public static final int kayak_text_input_layout = R.layout.kayak_text_input_layout;
        public static final int loading_layout = R.layout.loading_layout;
        public static final int navigation_drawer_activity = R.layout.navigation_drawer_activity;
        public static final int request_trip_approval = R.layout.request_trip_approval;
        public static final int request_trip_approval_activity = R.layout.request_trip_approval_activity;
        public static final int request_trip_approval_fragment = R.layout.request_trip_approval_fragment;
        public static final int select_trip_approver_activity = R.layout.select_trip_approver_activity;
        public static final int trip_approver_list_item = R.layout.trip_approver_list_item;

        private LayoutResources() {
        }
    }

    /**
     * String ids resolved with Context.getString or Resources.getString, which return the text for
     * the current locale. The CURRENCY_ entries run in alphabetical order, with CURRENCY_DISPLAY
     * between CZK and DKK; it is the one entry among them without a three-letter suffix. The trip
     * approver, travel policy and TRY_AGAIN ids follow them.
     */
    public static final class string {
        public static final int CURRENCY_AED = R.string.CURRENCY_AED;
        public static final int CURRENCY_ARS = R.string.CURRENCY_ARS;
        public static final int CURRENCY_AUD = R.string.CURRENCY_AUD;
        public static final int CURRENCY_BDT = R.string.CURRENCY_BDT;
        public static final int CURRENCY_BHD = R.string.CURRENCY_BHD;
        public static final int CURRENCY_BRL = R.string.CURRENCY_BRL;
        public static final int CURRENCY_BYN = R.string.CURRENCY_BYN;
        public static final int CURRENCY_CAD = R.string.CURRENCY_CAD;
        public static final int CURRENCY_CHF = R.string.CURRENCY_CHF;
        public static final int CURRENCY_CLP = R.string.CURRENCY_CLP;
        public static final int CURRENCY_CNY = R.string.CURRENCY_CNY;
        public static final int CURRENCY_COP = R.string.CURRENCY_COP;
        public static final int CURRENCY_CZK = R.string.CURRENCY_CZK;
        public static final int CURRENCY_DISPLAY = R.string.CURRENCY_DISPLAY;
        public static final int CURRENCY_DKK = R.string.CURRENCY_DKK;
        public static final int CURRENCY_EGP = R.string.CURRENCY_EGP;
        public static final int CURRENCY_EUR = R.string.CURRENCY_EUR;
        public static final int CURRENCY_FJD = R.string.CURRENCY_FJD;
        public static final int CURRENCY_GBP = R.string.CURRENCY_GBP;
        public static final int CURRENCY_HKD = R.string.CURRENCY_HKD;
        public static final int CURRENCY_HUF = R.string.CURRENCY_HUF;
        public static final int CURRENCY_IDR = R.string.CURRENCY_IDR;
        public static final int CURRENCY_ILS = R.string.CURRENCY_ILS;
        public static final int CURRENCY_INR = R.string.CURRENCY_INR;
        public static final int CURRENCY_ISK = R.string.CURRENCY_ISK;
        public static final int CURRENCY_JMD = R.string.CURRENCY_JMD;
        public static final int CURRENCY_JPY = R.string.CURRENCY_JPY;
        public static final int CURRENCY_KRW = R.string.CURRENCY_KRW;
        public static final int CURRENCY_KWD = R.string.CURRENCY_KWD;
        public static final int CURRENCY_KZT = R.string.CURRENCY_KZT;
        public static final int CURRENCY_MXN = R.string.CURRENCY_MXN;
        public static final int CURRENCY_MYR = R.string.CURRENCY_MYR;
        public static final int CURRENCY_NGN = R.string.CURRENCY_NGN;
        public static final int CURRENCY_NOK = R.string.CURRENCY_NOK;
        public static final int CURRENCY_NZD = R.string.CURRENCY_NZD;
        public static final int CURRENCY_OMR = R.string.CURRENCY_OMR;
        public static final int CURRENCY_PEN = R.string.CURRENCY_PEN;
        public static final int CURRENCY_PHP = R.string.CURRENCY_PHP;
        public static final int CURRENCY_PKR = R.string.CURRENCY_PKR;
        public static final int CURRENCY_PLN = R.string.CURRENCY_PLN;
        public static final int CURRENCY_QAR = R.string.CURRENCY_QAR;
        public static final int CURRENCY_RON = R.string.CURRENCY_RON;
        public static final int CURRENCY_RUB = R.string.CURRENCY_RUB;
        public static final int CURRENCY_SAR = R.string.CURRENCY_SAR;
        public static final int CURRENCY_SEK = R.string.CURRENCY_SEK;
        public static final int CURRENCY_SGD = R.string.CURRENCY_SGD;
        public static final int CURRENCY_THB = R.string.CURRENCY_THB;
        public static final int CURRENCY_TRY = R.string.CURRENCY_TRY;
        public static final int CURRENCY_TWD = R.string.CURRENCY_TWD;
        public static final int CURRENCY_TZS = R.string.CURRENCY_TZS;
        public static final int CURRENCY_UAH = R.string.CURRENCY_UAH;
        public static final int CURRENCY_USD = R.string.CURRENCY_USD;
        public static final int CURRENCY_VND = R.string.CURRENCY_VND;
        public static final int CURRENCY_ZAR = R.string.CURRENCY_ZAR;
        public static final int SEARCH_RESULTS_TRAVEL_POLICY_BANNER_SUBTITLE = R.string.SEARCH_RESULTS_TRAVEL_POLICY_BANNER_SUBTITLE;
        public static final int TRIP_APPROVERS_LOADING_ERROR = R.string.TRIP_APPROVERS_LOADING_ERROR;
        public static final int TRIP_APPROVERS_SEARCH_CLEAR_QUERY = R.string.TRIP_APPROVERS_SEARCH_CLEAR_QUERY;
        public static final int TRIP_APPROVERS_SEARCH_NO_MATCH = R.string.TRIP_APPROVERS_SEARCH_NO_MATCH;
        public static final int TRY_AGAIN = R.string.TRY_AGAIN;

        private string() {
        }
    }

    /**
     * Second string holder, also read from R.string: OK, CURRENT_LOCATION_LABEL and the other
     * three ids live here rather than in string.
     */
    public static final class StringIds {
        public static final int CURRENT_LOCATION_LABEL = R.string.CURRENT_LOCATION_LABEL;
        public static final int ERROR_MSG_NO_APP_OR_PERMISSIONS = R.string.ERROR_MSG_NO_APP_OR_PERMISSIONS;
        public static final int NO_SUITABLE_APPLICATION_FOUND = R.string.NO_SUITABLE_APPLICATION_FOUND;
        public static final int OK = R.string.OK;
        public static final int PERMISSION_LOCATION_TITLE = R.string.PERMISSION_LOCATION_TITLE;

        private StringIds() {
        }
    }

    /**
     * Attribute sets for custom views. Each int[] field is the array of attribute ids passed to
     * Context.obtainStyledAttributes, and each int field named after it plus an underscore is a
     * position in that array, used with the returned TypedArray's getters. An index only has
     * meaning against its own array, and the TypedArray has to be recycled after reading.
     */
    public static final class Styleable {
        /**
         * Marker icon attributes with the cr_ prefix; the fifteen index fields after it all belong
         * to this array.
         */
        public static final int[] CarsReduxMarkerIconStyleable = R.styleable.CarsReduxMarkerIconStyleable;
        public static final int CarsReduxMarkerIconStyleable_cr_addressLandmarkPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_addressLandmarkPinRes;
        public static final int CarsReduxMarkerIconStyleable_cr_cheapestAirportMapPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_cheapestAirportMapPinRes;
        public static final int CarsReduxMarkerIconStyleable_cr_cheapestMapPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_cheapestMapPinRes;
        public static final int CarsReduxMarkerIconStyleable_cr_cheapestVisitedAirportMapPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_cheapestVisitedAirportMapPinRes;
        public static final int CarsReduxMarkerIconStyleable_cr_cheapestVisitedMapPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_cheapestVisitedMapPinRes;
        public static final int CarsReduxMarkerIconStyleable_cr_clusterCheapestMapRes = R.styleable.CarsReduxMarkerIconStyleable_cr_clusterCheapestMapRes;
        public static final int CarsReduxMarkerIconStyleable_cr_clusterMapWidthHeight = R.styleable.CarsReduxMarkerIconStyleable_cr_clusterMapWidthHeight;
        public static final int CarsReduxMarkerIconStyleable_cr_clusterRegularMapRes = R.styleable.CarsReduxMarkerIconStyleable_cr_clusterRegularMapRes;
        public static final int CarsReduxMarkerIconStyleable_cr_currentLocationDrawableRes = R.styleable.CarsReduxMarkerIconStyleable_cr_currentLocationDrawableRes;
        public static final int CarsReduxMarkerIconStyleable_cr_regularAirportMapPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_regularAirportMapPinRes;
        public static final int CarsReduxMarkerIconStyleable_cr_regularMapPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_regularMapPinRes;
        public static final int CarsReduxMarkerIconStyleable_cr_regularVisitedAirportMapPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_regularVisitedAirportMapPinRes;
        public static final int CarsReduxMarkerIconStyleable_cr_regularVisitedMapPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_regularVisitedMapPinRes;
        public static final int CarsReduxMarkerIconStyleable_cr_selectedAirportMapPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_selectedAirportMapPinRes;
        public static final int CarsReduxMarkerIconStyleable_cr_selectedMapPinRes = R.styleable.CarsReduxMarkerIconStyleable_cr_selectedMapPinRes;
        /**
         * Marker icon set with the hr_ prefix and eight index fields.
         */
        public static final int[] HotelsMapRenovationMarkerIconStyleable = R.styleable.HotelsMapRenovationMarkerIconStyleable;
        public static final int HotelsMapRenovationMarkerIconStyleable_hr_clusterMapRes = R.styleable.HotelsMapRenovationMarkerIconStyleable_hr_clusterMapRes;
        public static final int HotelsMapRenovationMarkerIconStyleable_hr_clusterMapWidthHeight = R.styleable.HotelsMapRenovationMarkerIconStyleable_hr_clusterMapWidthHeight;
        public static final int HotelsMapRenovationMarkerIconStyleable_hr_currentLocationDrawableRes = R.styleable.HotelsMapRenovationMarkerIconStyleable_hr_currentLocationDrawableRes;
        public static final int HotelsMapRenovationMarkerIconStyleable_hr_hiddenFlagRes = R.styleable.HotelsMapRenovationMarkerIconStyleable_hr_hiddenFlagRes;
        public static final int HotelsMapRenovationMarkerIconStyleable_hr_secretDealMapPinRes = R.styleable.HotelsMapRenovationMarkerIconStyleable_hr_secretDealMapPinRes;
        public static final int HotelsMapRenovationMarkerIconStyleable_hr_selectedMapPinRes = R.styleable.HotelsMapRenovationMarkerIconStyleable_hr_selectedMapPinRes;
        public static final int HotelsMapRenovationMarkerIconStyleable_hr_unselectedMapPinRes = R.styleable.HotelsMapRenovationMarkerIconStyleable_hr_unselectedMapPinRes;
        public static final int HotelsMapRenovationMarkerIconStyleable_hr_visitedMapPinRes = R.styleable.HotelsMapRenovationMarkerIconStyleable_hr_visitedMapPinRes;
        /**
         * Two attributes only; a value that the view's XML leaves out falls back to the default
         * passed to the TypedArray getter.
         */
        public static final int[] ImageGalleryBubblesView = R.styleable.ImageGalleryBubblesView;
        public static final int ImageGalleryBubblesView_bubblesLayout = R.styleable.ImageGalleryBubblesView_bubblesLayout;
        public static final int ImageGalleryBubblesView_regularBubbleColor = R.styleable.ImageGalleryBubblesView_regularBubbleColor;
        /**
         * Mixes the view's own attributes with framework ones: the android_ fields index platform
         * attributes such as inputType and imeOptions that the set declares, so they are read from
         * the same TypedArray.
         */
        public static final int[] KayakTextInputLayout = R.styleable.KayakTextInputLayout;
        public static final int KayakTextInputLayout_android_imeOptions = R.styleable.KayakTextInputLayout_android_imeOptions;
        public static final int KayakTextInputLayout_android_importantForAutofill = R.styleable.KayakTextInputLayout_android_importantForAutofill;
        public static final int KayakTextInputLayout_android_inputType = R.styleable.KayakTextInputLayout_android_inputType;
        public static final int KayakTextInputLayout_android_nextFocusForward = R.styleable.KayakTextInputLayout_android_nextFocusForward;
        public static final int KayakTextInputLayout_inputBackground = R.styleable.KayakTextInputLayout_inputBackground;
        public static final int KayakTextInputLayout_inputHint = R.styleable.KayakTextInputLayout_inputHint;
        public static final int KayakTextInputLayout_inputLabel = R.styleable.KayakTextInputLayout_inputLabel;
        public static final int KayakTextInputLayout_inputTextColor = R.styleable.KayakTextInputLayout_inputTextColor;
        public static final int KayakTextInputLayout_isPicker = R.styleable.KayakTextInputLayout_isPicker;
        public static final int[] LoadingLayout = R.styleable.LoadingLayout;
        public static final int LoadingLayout_text = R.styleable.LoadingLayout_text;
        public static final int LoadingLayout_textColorLabel = R.styleable.LoadingLayout_textColorLabel;
        public static final int[] MapCircleStyleable = R.styleable.MapCircleStyleable;
        public static final int MapCircleStyleable_mapCircleFillColor = R.styleable.MapCircleStyleable_mapCircleFillColor;
        public static final int MapCircleStyleable_mapCircleStrokeColor = R.styleable.MapCircleStyleable_mapCircleStrokeColor;
        public static final int MapCircleStyleable_mapCircleStrokeWidth = R.styleable.MapCircleStyleable_mapCircleStrokeWidth;
        public static final int[] MapRouteStyleable = R.styleable.MapRouteStyleable;
        public static final int MapRouteStyleable_routeCancelPin = R.styleable.MapRouteStyleable_routeCancelPin;
        public static final int MapRouteStyleable_routeDelayedPin = R.styleable.MapRouteStyleable_routeDelayedPin;
        public static final int MapRouteStyleable_routeNeutralPin = R.styleable.MapRouteStyleable_routeNeutralPin;
        public static final int MapRouteStyleable_routeOnTimePin = R.styleable.MapRouteStyleable_routeOnTimePin;
        public static final int MapRouteStyleable_routeStatusPin = R.styleable.MapRouteStyleable_routeStatusPin;
        public static final int MapRouteStyleable_routeStrokeColor = R.styleable.MapRouteStyleable_routeStrokeColor;
        /**
         * Marker set without a prefix. Its field names match the hr_ set, for example
         * clusterMapRes and selectedMapPinRes, but the indices need not match, since each is a
         * position in its own array.
         */
        public static final int[] MarkerIconStyleable = R.styleable.MarkerIconStyleable;
        public static final int MarkerIconStyleable_clusterMapRes = R.styleable.MarkerIconStyleable_clusterMapRes;
        public static final int MarkerIconStyleable_clusterMapWidthHeight = R.styleable.MarkerIconStyleable_clusterMapWidthHeight;
        public static final int MarkerIconStyleable_currentLocationDrawableRes = R.styleable.MarkerIconStyleable_currentLocationDrawableRes;
        public static final int MarkerIconStyleable_disabledMapPinRes = R.styleable.MarkerIconStyleable_disabledMapPinRes;
        public static final int MarkerIconStyleable_secretDealMapPinRes = R.styleable.MarkerIconStyleable_secretDealMapPinRes;
        public static final int MarkerIconStyleable_selectedMapPinRes = R.styleable.MarkerIconStyleable_selectedMapPinRes;
        public static final int MarkerIconStyleable_unselectedMapPinRes = R.styleable.MarkerIconStyleable_unselectedMapPinRes;
        public static final int[] ResultsFabStyleable = R.styleable.ResultsFabStyleable;
        public static final int ResultsFabStyleable_resultsFabListSrc = R.styleable.ResultsFabStyleable_resultsFabListSrc;
        public static final int ResultsFabStyleable_resultsFabMapSrc = R.styleable.ResultsFabStyleable_resultsFabMapSrc;
        public static final int[] SearchResultsSortButton = R.styleable.SearchResultsSortButton;
        public static final int SearchResultsSortButton_buttonBackground = R.styleable.SearchResultsSortButton_buttonBackground;
        public static final int SearchResultsSortButton_buttonIcon = R.styleable.SearchResultsSortButton_buttonIcon;
        public static final int SearchResultsSortButton_sortName = R.styleable.SearchResultsSortButton_sortName;
        public static final int[] TintedBadgeTextView = R.styleable.TintedBadgeTextView;
        public static final int TintedBadgeTextView_tint = R.styleable.TintedBadgeTextView_tint;

        private Styleable() {
        }
    }

    /**
     * Private and uncalled, so the outer class is only a namespace.
     */
    private AppResources() {
    }
}
