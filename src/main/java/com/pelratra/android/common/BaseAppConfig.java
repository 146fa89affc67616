/*
 * Declares the app's feature switches as one interface, with one no-argument method per switch and
 * FeatureFlag metadata on each. That metadata is an override key, usually an explanation, and
 * sometimes a default, a nullable marker or a client experiment name. Most methods return boolean;
 * the two that return String are marked nullable and hold lists as text. Nothing here computes a
 * value, so the annotation attributes are the only data and an implementation elsewhere must
 * supply each result.
 */
package com.pelratra.android.common;

import androidx.annotation.Keep;

@Keep
public interface BaseAppConfig {

    /**
     * Switches with defaultValue = true state their default here. Switches that omit defaultValue
     * take whatever default the FeatureFlag annotation itself declares, so deleting the attribute
     * can change the value a switch has when nothing else sets it.
     */
    @FeatureFlag(explanation = "Enable trips support", defaultValue = true, overrideName = "feature.trips")
    boolean Feature_Trips();

    @FeatureFlag(explanation = "Allow the app to fetch and display warnings at front door and search result pages", defaultValue = true, overrideName = "feature.fetch-warnings")
    boolean Feature_Fetch_Warnings();

    @FeatureFlag(explanation = "Allow the app to fetch and display V2 display messages at front door", defaultValue = true, overrideName = "feature.front-door-display-messages-v2")
    boolean Feature_Front_Door_Display_Messages_V2();

    /**
     * Unlike the three switches above, this one gives no defaultValue, so it falls back to the
     * annotation's own default.
     */
    @FeatureFlag(explanation = "Show Flight Trackers in navigation drawer", overrideName = "feature.android-nav-flight-trackers")
    boolean Feature_Nav_Flight_Trackers();

    /**
     * The key ends in client-side-dummy, but unlike the two default-vertical switches further down
     * it carries no clientXpName, so its explanation is the only link to client-side assignment in
     * this file.
     */
    @FeatureFlag(explanation = "Dummy feature to test client-side XP assignment", overrideName = "feature.client-side-dummy")
    boolean Feature_Dummy_Client_Side_Experiment();

    @FeatureFlag(explanation = "Enable KAYAK for business", overrideName = "feature.mobile-k4b")
    boolean Feature_K4B();

    @FeatureFlag(explanation = "Enables explore search", defaultValue = true, overrideName = "feature.explore")
    boolean Feature_Explore();

    @FeatureFlag(explanation = "Enables Guides vertical", defaultValue = true, overrideName = "feature.android-guides")
    boolean Feature_Guides();

    /**
     * One of the two String switches, both marked nullable = true, so callers must allow for no
     * value at all. Per its explanation the value is comma-separated: a value holding two site
     * names joined by one comma splits into two entries.
     */
    @FeatureFlag(explanation = "Contains a comma-separated list of ad providers/sites (ex: hopper.com) that support app to app links", nullable = true, overrideName = "feature.app-to-app-inline-ads")
    String Feature_App_to_App_Inline_Ads();

    @FeatureFlag(explanation = "enable GA logging", overrideName = "feature.ga-logging")
    boolean Feature_GA_Logging();

    @FeatureFlag(explanation = "Enables SafetyNet API used to verify device credibility", defaultValue = true, overrideName = "feature.safetynet")
    boolean Feature_SafetyNet();

    @FeatureFlag(explanation = "When a Stay-specific search is executed from the front door we shall open RP instead of DP", overrideName = "feature.mob-land-on-srp")
    boolean Feature_Stays_Search_Land_On_SRP();

    /**
     * Shares its subject with Feature_Flights_Students_PTC further down, but this one only covers
     * price alert creation and the isAlertMatchingFlightRequest check, and neither annotation
     * refers to the other.
     */
    @FeatureFlag(explanation = "Treat students as adults when creating flights price alerts and checking in isAlertMatchingFlightRequest", overrideName = "feature.mob-alerts-students-as-adults")
    boolean Feature_Alerts_Students_As_Adults();

    @FeatureFlag(explanation = "Prompts user with location permission dialog when user arrives at the FD for the 2nd time", overrideName = "feature.mob-location-permission-v1")
    boolean Feature_Location_Permission();

    @FeatureFlag(explanation = "Shows hero image with celebrity actor for HC", overrideName = "feature.hc-fd-celebrity")
    boolean Feature_HC_FD_Celebrity();

    /**
     * Its explanation makes it depend on the general hotel messaging switch declared further down,
     * but nothing in this interface ties the two together. The 72-hour and 48-hour window is
     * explanation text only; no number for it is defined here.
     */
    @FeatureFlag(explanation = "When KAYAK Hotels messaging is on, allows sending messages 72 hours before check-in and 48 after checkout", overrideName = "feature.mob-hotel-messaging-out-of-window")
    boolean Feature_Kayak_Hotels_Messaging_Out_Of_Window();

    /**
     * This map switch defaults to true while the social login switch on the next method has no
     * default, so the two can differ even though their names share a word.
     */
    @FeatureFlag(explanation = "Replaces Google Maps by Naver Maps when the searched location is in Korea", defaultValue = true, overrideName = "feature.naver_maps")
    boolean Feature_Naver_Maps();

    @FeatureFlag(explanation = "Enables the Naver social network integration i.e. login and account linking", overrideName = "feature.naver")
    boolean Feature_Naver();

    @FeatureFlag(explanation = "Enables Do Not Sell My Personal Info screen", overrideName = "feature.mob-ccpa")
    boolean Feature_CCPA();

    /**
     * Nearly the same explanation as the switch above, marked for testing; the two are told apart
     * only by method name and override key.
     */
    @FeatureFlag(explanation = "Enables Do Not Sell My Personal Info screen (only for testing purposes)", overrideName = "feature.always-show-ccpa")
    boolean Feature_Always_Show_CCPA();

    @FeatureFlag(explanation = "Adds a button to hotel maps that allows for searching random areas", defaultValue = true, overrideName = "feature.search-this-area")
    boolean Feature_Search_This_Area();

    @FeatureFlag(explanation = "Uses algolia end-point to feed the auto-completer for Hotels", overrideName = "feature.android-algolia-auto-completer")
    boolean Feature_Algolia_AutoCompleter();

    @FeatureFlag(explanation = "Enables whisky plus provider rows on FDP", overrideName = "feature.all-flights-whisky-plus-provider-rows")
    boolean Feature_Whisky_Plus_Provider_Rows();

    /**
     * Its explanation is word for word the same as Feature_Recent_Searches_Cheddar's. The keys
     * differ in suffix, -phoenix here and -cheddar there, and only the later one defaults to true,
     * so the method name and key decide which switch a caller reads.
     */
    @FeatureFlag(explanation = "Enables new Recent Searches list on new and legacy front door", overrideName = "feature.android-fd-recent-searches-phoenix")
    boolean Feature_FD_RecentSearches();

    @FeatureFlag(explanation = "Enables package search", overrideName = "feature.android-kpack")
    boolean Feature_Package_Search();

    /**
     * This key lacks the feature. prefix that most keys use. Keys are plain strings, so it has to
     * be matched exactly as written; adding the prefix would make it a different key.
     */
    @FeatureFlag(explanation = "Enables horizontal filters on FRP", overrideName = "mobile-flights-horizontal-filters-v3")
    boolean Feature_Flight_Horizontal_Filters();

    @FeatureFlag(explanation = "Improvements to fares and fees on FRP and FDP", overrideName = "feature.mobile-flights-ff-frp")
    boolean Feature_Fares_And_Fees_Revamp();

    @FeatureFlag(explanation = "shows ghost button for HBO providers on FDP", overrideName = "feature.kn-app-hbo-ghost-buttons")
    boolean Feature_HBO_Ghost_Button();

    /**
     * The second nullable String switch, holding a provider list; unlike the inline ad list above,
     * its explanation names no separator.
     */
    @FeatureFlag(explanation = "Contains the list of providers that support deeplinks", nullable = true, overrideName = "feature.web-view-deeplink-providers")
    String Feature_Deeplink_Providers();

    @FeatureFlag(explanation = "Enables FDP revamp design", overrideName = "feature.mobile-flights-ff-fdp")
    boolean Feature_FDP_Revamp();

    @FeatureFlag(explanation = "Enables bottom sheet promoting new features on all verticals FD", overrideName = "feature.mob-feature-intro")
    boolean Feature_FD_Feature_Announcement();

    /**
     * This switch and the next one cover the same feature in two places, with keys ending -v1 and
     * -v1-nav, and neither annotation makes one depend on the other.
     */
    @FeatureFlag(explanation = "Enables @Home feature on Settings screen", overrideName = "feature.mob-kayak-at-home-v1")
    boolean Feature_At_Home();

    @FeatureFlag(explanation = "Enables @Home feature on nav drawer", overrideName = "feature.mob-kayak-at-home-v1-nav")
    boolean Feature_At_Home_Nav();

    /**
     * This switch and the change-trip action switch after it both default to true, and both use
     * keys without the feature. prefix.
     */
    @FeatureFlag(explanation = "Enables Save to Trip feature. Adding Select to Trip dialog and Trip's saved items drawer in Search Results screens", defaultValue = true, overrideName = "mob-save-to-trips")
    boolean Feature_Save_To_Trips();

    @FeatureFlag(explanation = "Enables always presenting Change Trip action on successfully saved item snackbar", defaultValue = true, overrideName = "mob-save-to-trips-change-trip-action")
    boolean Feature_Save_To_Trips_Change_Action();

    /**
     * Among the three front door switches starting here, only the trips carousel defaults to true;
     * the dynamic feed and carousel list switches take the annotation default.
     */
    @FeatureFlag(explanation = "Enables dynamic frontdoor", overrideName = "feature.mob-fd-dynamic-feed")
    boolean Feature_Dynamic_Frontdoor();

    @FeatureFlag(explanation = "Enables list of carousel from KAPI to be shown in the Cheddar FD", overrideName = "feature.mob-fd-carousels")
    boolean Feature_FD_Carousels();

    @FeatureFlag(explanation = "Enables Trips carousel on all verticals Cheddar FD", defaultValue = true, overrideName = "feature.mob-fd-trips")
    boolean Feature_FD_Trips();

    @FeatureFlag(explanation = "Selects the locate according to the IP country code in the cases where the language is supported", overrideName = "feature.mobile-locale-override")
    boolean Feature_HC_Locale_Override();

    @FeatureFlag(explanation = "Enables assisted check-in", defaultValue = true, overrideName = "feature.trips-assisted-checkin")
    boolean Feature_Trips_Assisted_Check_In();

    @FeatureFlag(explanation = "A new screen to handle cookies, including a new scheme for meta-cookies", defaultValue = true, overrideName = "feature.meta-cookies-endpoint")
    boolean Feature_Meta_Cookies_Endpoint();

    @FeatureFlag(explanation = "Show native splash on provider redirect", overrideName = "feature.android-native-provider-splash")
    boolean Feature_Native_Provider_Splash();

    /**
     * Declared separately from the general native splash switch above, with its own key and no
     * default; nothing here makes it depend on that switch.
     */
    @FeatureFlag(explanation = "Show native splash on provider redirect for Whisky providers", overrideName = "feature.android-native-whisky-provider-splash")
    boolean Feature_Native_Whisky_Provider_Splash();

    @FeatureFlag(explanation = "Displays member rates on Hotels", overrideName = "feature.mob-hotel-member-rates")
    boolean Feature_Hotels_Member_Rates();

    @FeatureFlag(explanation = "Disable map auto focus when swiping hotels carousel", overrideName = "feature.android-hotels-map-no-carousel")
    boolean Feature_Hotels_Map_Carusel_No_Auto_Focus();

    @FeatureFlag(explanation = "Turns on the ability to enable dark mode in the Android app", overrideName = "feature.android-dark-mode")
    boolean Feature_Dark_Mode();

    @FeatureFlag(explanation = "Enables discount coupon badges on SRP", overrideName = "feature.stays-discountcode")
    boolean Feature_Stays_Discount_Code();

    @FeatureFlag(explanation = "Show badge for Tripbtoz deals on Stay result cards", overrideName = "feature.tripbtoz_discountcode")
    boolean Feature_Tripbtoz_Discount();

    @FeatureFlag(explanation = "Show badge for Naver cashback deals on Stay result cards", overrideName = "feature.naver_cashback")
    boolean Feature_Naver_CashBack();

    /**
     * Attribute order inside a Java annotation has no meaning, so defaultValue written after
     * overrideName works as it does elsewhere; this key also lacks the feature. prefix.
     */
    @FeatureFlag(explanation = "Enables airline policies on FRP and FDP", overrideName = "flights-covid-health", defaultValue = true)
    boolean Feature_Flight_Covid_Health();

    @FeatureFlag(explanation = "Enables new strings using stays wording", defaultValue = true, overrideName = "feature.mobile-stay-renaming")
    boolean Feature_Stay_Renaming();

    @FeatureFlag(explanation = "use iris endpoint in place of V8 for flight search", overrideName = "feature.iris-flight-search")
    boolean Feature_Iris_Flights();

    /**
     * Only this switch and the next carry clientXpName. In both, that value is the override key
     * without its leading feature. part, so mob-hfd-default pairs with feature.mob-hfd-default.
     * Both set a default search vertical, and neither declares a defaultValue.
     */
    @FeatureFlag(explanation = "Sets HFD as default search vertical", clientXpName = "mob-hfd-default", overrideName = "feature.mob-hfd-default")
    boolean Feature_HFD_Default();

    @FeatureFlag(explanation = "Sets CFD as default search vertical", clientXpName = "mob-cfd-default", overrideName = "feature.mob-cfd-default")
    boolean Feature_CFD_Default();

    @FeatureFlag(explanation = "New car result cards and photo gallery on CDP", overrideName = "feature.mob-car-foto-flex")
    boolean Feature_Cars_Foto_Flex();

    @FeatureFlag(explanation = "Enables Currency picker on results page", overrideName = "feature.mob-hack19-rp-change-currency")
    boolean Feature_Change_Currency_RP();

    @FeatureFlag(explanation = "Enables Explore Carousel on our FD", defaultValue = true, overrideName = "feature.mob-fd-explore-discovery")
    boolean Feature_FD_Explore_Discovery();

    @FeatureFlag(explanation = "Enables Guide Discovery carousel on all verticals Cheddar FD", overrideName = "feature.android-fd-guidediscovery-cheddar")
    boolean Feature_FD_Guide_Discovery_Cheddar();

    @FeatureFlag(explanation = "Show private deals as secret deals that need to be revealed on login", overrideName = "feature.android-reveal-secret-deals")
    boolean Feature_Reveal_Secret_Deals();

    @FeatureFlag(explanation = "Stacks similar results on the flight results screen", overrideName = "feature.android-frp-group-similar-results")
    boolean Feature_Flight_Results_Group_Similar();

    @FeatureFlag(explanation = "Enables shimmer loading on RPs", defaultValue = true, overrideName = "feature.android-shimmer-loading-rp")
    boolean Feature_Shimmer_Loading_RP();

    @FeatureFlag(explanation = "Enables secret deals banner on FFD", overrideName = "feature.mob-fd-secret-deals")
    boolean Feature_FD_Secret_Deals();

    @FeatureFlag(explanation = "Enables phone number on the account page", overrideName = "feature.account-phone-number")
    boolean Feature_Phone_Number();

    /**
     * First of four background-job switches, all defaulting to true. Per this explanation, search
     * and other large services keep their own switches, as the price alert, trip refresh and
     * watchlist switches below do.
     */
    @FeatureFlag(explanation = "Will do perform the work of services using background jobs, except search and other big services that have their own switch", defaultValue = true, overrideName = "feature.android-services-background-jobs")
    boolean Feature_Services_Background_Jobs();

    @FeatureFlag(explanation = "Will do price alerts tasks using background jobs", defaultValue = true, overrideName = "feature.android-price-alerts-jobs")
    boolean Feature_Price_Alerts_Jobs();

    @FeatureFlag(explanation = "Will do trip refresh tasks using background jobs", defaultValue = true, overrideName = "feature.android-trip-refresh-jobs")
    boolean Feature_Trip_Refresh_Jobs();

    @FeatureFlag(explanation = "Will run Watchlist price updates using background jobs", defaultValue = true, overrideName = "feature.android-watchlist-price-update-jobs")
    boolean Feature_Watchlist_Price_Update_Jobs();

    @FeatureFlag(explanation = "Will activate some JS code that will allow the server to extract data of provider deeplink pages", defaultValue = true, overrideName = "feature.web-view-scraping")
    boolean Feature_Web_View_Scraping();

    @FeatureFlag(explanation = "Enables Direct Flight filter checkbox on Flight RP Price Calendar, when route contains direct flights", overrideName = "feature.android-price-graph-nonstop-filter")
    boolean Feature_Price_Graph_NonStop_Filter();

    @FeatureFlag(explanation = "Enables watchlist feature", defaultValue = true, overrideName = "feature.watchlist")
    boolean Feature_Watchlist();

    /**
     * The main tracking switch defaults to true, while the debug data and no-batch switches that
     * follow have no defaultValue of their own.
     */
    @FeatureFlag(explanation = "Sends tracking messages to K's own tracking mechanism, Vestigo", defaultValue = true, overrideName = "feature.android-vestigo-tracking")
    boolean Feature_Vestigo_Tracking();

    @FeatureFlag(explanation = "Sends debug information along with Vestigo tracking messages", overrideName = "feature.android-vestigo-debug-data")
    boolean Feature_Vestigo_Debug_Data();

    /**
     * Per its explanation, turning this on sends each tracking message by itself and at once
     * rather than grouping them.
     */
    @FeatureFlag(explanation = "Each message will be sent individually and immediately to the server", overrideName = "feature.android-vestigo-no-batch")
    boolean Feature_Vestigo_No_Batch();

    /**
     * Declared with no explanation, so its key and its true default are all this file says about
     * it.
     */
    @FeatureFlag(defaultValue = true, overrideName = "feature.vs-logging")
    boolean Feature_VS_Logging();

    @FeatureFlag(explanation = "Improves new SDP amenities section, adds icons for top amenities and enables grouping", overrideName = "feature.mob-sdp-amenities")
    boolean Feature_SDP_Amenities();

    /**
     * Grouped amenities defaults to true while the broader amenities switch above does not. The
     * grouping switch can therefore be on with the other off, and nothing here links them.
     */
    @FeatureFlag(explanation = "Enables group amenities. It only shows the top amenities and all the rest of them by group when expanded", defaultValue = true, overrideName = "feature.mob-grouped-amenities")
    boolean Feature_SDP_Grouped_Amenities();

    @FeatureFlag(explanation = "Replaces the Call and Info labels with better message when Stay has no prices", defaultValue = true, overrideName = "feature.unavailable-hotel-display")
    boolean Feature_Unavailable_Hotel_Display();

    /**
     * No explanation; the method name and the forced-login key are all this declaration offers.
     */
    @FeatureFlag(defaultValue = true, overrideName = "feature.forced-login")
    boolean Feature_ForcedLogin();

    @FeatureFlag(explanation = "Light mode redesign of sign in screens", defaultValue = true, overrideName = "feature.mob-sign-in")
    boolean Feature_Sign_In_Redesign();

    @FeatureFlag(explanation = "Enables 'Other stays' title shown below searched hotel on SRP", overrideName = "feature.mob-highlight-searched-result")
    boolean Feature_Highlight_Searched_Result();

    @FeatureFlag(explanation = "Use apicode as searchcode when it is present in Smarty Results", overrideName = "feature.android.flight-search-apicode")
    boolean Feature_Flight_Search_By_Apicode();

    @FeatureFlag(explanation = "Shows property type at the top of each HRP result", defaultValue = true,  overrideName = "feature.mob-hrp-property-type-badge")
    boolean Feature_Hrp_Property_Type_Badge();

    @FeatureFlag(explanation = "Enables new providers row on SDP", overrideName = "feature.mob-sdp-deals-remove-cta")
    boolean Feature_Provider_Deals_V2();

    /**
     * This switch and the next both describe replacing the day of week banner on the same screen,
     * yet each has its own key and no default. This file does not say which one applies when both
     * are on.
     */
    @FeatureFlag(explanation = "shows flex date banner to launch price calendar in place of day of week banner on FRP", overrideName = "feature.mobile-flex-date-modal")
    boolean Feature_Flex_Date_Modal();

    @FeatureFlag(explanation = "shows flex date savings banner in place of day of week banner on FRP", overrideName = "feature.mobile-flex-date-cta")
    boolean Feature_Flex_Date_CTA();

    @FeatureFlag(explanation = "Filters defined in one search would eventually be reapplied on another search", overrideName = "feature.mob-keep-filters")
    boolean Feature_Keep_Filters();

    @FeatureFlag(explanation = "Let search responses bring contextual and suggested filters", defaultValue = true, overrideName = "feature.contextual-suggested-filters")
    boolean Feature_Contextual_Filters();

    @FeatureFlag(explanation = "Show Price Alerts in navigation drawer", defaultValue = true, overrideName = "feature.android-nav-price-alerts")
    boolean Feature_Nav_Price_Alerts();

    @FeatureFlag(explanation = "Prioritizes free cancellation results in nearby hotels widget", defaultValue = true, overrideName = "feature.mob-hfd-free-cancellation")
    boolean Feature_Hfd_Free_Cancellation();

    /**
     * defaultValue comes after overrideName here, and that order changes nothing.
     */
    @FeatureFlag(explanation = "Enables the nearby hotels carousel in HFD", overrideName = "feature.android-nearby-hotels-hfd", defaultValue = true)
    boolean Feature_Nearby_Hotels_HFD();

    @FeatureFlag(explanation = "Enables dynamic filters for all verticals", overrideName = "feature.mob-dynamic-filters")
    boolean Feature_Dynamic_Filters();

    @FeatureFlag(explanation = "Enables cars search vertical", defaultValue = true, overrideName = "feature.cars-search")
    boolean Feature_Cars_Search();

    /**
     * Here explanation comes last; annotation values bind by attribute name, not by position.
     */
    @FeatureFlag(defaultValue = true, overrideName = "feature.car-cleanliness-v1", explanation = "Enables filter option and badges for agencies with enhanced cleaning")
    boolean Feature_Car_Cleanliness();

    @FeatureFlag(explanation = "Enables KAYAK cash back", overrideName = "feature.cash-back")
    boolean Feature_Cash_Back();

    @FeatureFlag(explanation = "Use Firebase Perf library for API performance monitoring", defaultValue = true, overrideName = "feature.firebase-perf")
    boolean Feature_Firebase_Perf();

    @FeatureFlag(explanation = "Enable bookmark badge on non-MM result cards", defaultValue = true, overrideName = "feature.android-sfl-rp")
    boolean Feature_SaveForLater_RP();

    @FeatureFlag(defaultValue = true, explanation = "Display deals as rooms instead of providers", overrideName = "feature.android-exploded-hotel-deals")
    boolean Feature_Exploded_Hotel_Deals();

    @FeatureFlag(defaultValue = true, overrideName = "feature.kayakmb", explanation = "Enables preferred badges and top amenities features on both SRP and SDP")
    boolean Feature_Kayak_Preferred_Stays();

    /**
     * defaultValue again follows overrideName; like the other switches marked true, this one is on
     * unless set otherwise.
     */
    @FeatureFlag(explanation = "Enables feature for checking user's choice on receiving Push Notification on the device", overrideName = "feature.request-push-auth", defaultValue = true)
    boolean Feature_Request_Push_Auth();

    @FeatureFlag(explanation = "Show AR Baggage Scanner", defaultValue = true, overrideName = "feature.android-ar-baggage-scanner")
    boolean Feature_Ar_Baggage_Scanner();

    @FeatureFlag(explanation = "Enables new flight deals carousel on Cheddar front door", defaultValue = true, overrideName = "feature.mob-fd-flight-deals-cheddar")
    boolean Feature_FD_Flight_Deals_Cheddar();

    @FeatureFlag(explanation = "Show features section on Profile page", defaultValue = true, overrideName = "feature.android-features-section-profile")
    boolean Feature_Features_Section_Profile();

    @FeatureFlag(explanation = "Enables flights search vertical", defaultValue = true, overrideName = "feature.flights-search")
    boolean Feature_Flights_Search();

    @FeatureFlag(explanation = "Enables new Students PTC", defaultValue = true, overrideName = "feature.flights-student-ptc")
    boolean Feature_Flights_Students_PTC();

    @FeatureFlag(explanation = "Enables hotels search vertical", defaultValue = true, overrideName = "feature.hotels-search")
    boolean Feature_Hotels_Search();

    @FeatureFlag(explanation = "Hotels cards with extra support for rentals and other types of stay", overrideName = "feature.stays-cards")
    boolean Feature_Hotels_Stays();

    @FeatureFlag(explanation = "An Iris Hotels mechanism to collate inline ads and search results similar to V8", defaultValue = true, overrideName = "feature.iris-hotels-inline-ads-collator-v2")
    boolean Feature_Iris_Hotels_Inline_Ads_Collator_V2();

    @FeatureFlag(explanation = "Enables KAYAK Hotels messaging features", overrideName = "feature.mob-hotel-messaging")
    boolean Feature_Kayak_Hotels_Messaging();

    @FeatureFlag(explanation = "Enables magic link sign in flow", defaultValue = true, overrideName = "feature.magic-link")
    boolean Feature_Magic_Link();

    @FeatureFlag(defaultValue = true, overrideName = "feature.opentable-integration")
    boolean Feature_OpenTable();

    @FeatureFlag(explanation = "Enable decorations for private deals", defaultValue = true, overrideName = "feature.android-private-deals")
    boolean Feature_Private_Deals();

    @FeatureFlag(explanation = "Enables the user profile", defaultValue = true, overrideName = "feature.profile")
    boolean Feature_Profile();

    /**
     * Twin of Feature_FD_RecentSearches, with the same explanation, a -cheddar key suffix in place
     * of -phoenix, and a true default that the other lacks.
     */
    @FeatureFlag(explanation = "Enables new Recent Searches list on new and legacy front door", defaultValue = true, overrideName = "feature.android-fd-recent-searches-cheddar")
    boolean Feature_Recent_Searches_Cheddar();

    @FeatureFlag(explanation = "Show road-trips on FD and Guides screen", overrideName = "feature.all-roadtrips-v1")
    boolean Feature_Road_Trips_V1();

    /**
     * Like Feature_Trips_Email_Sync below, this switch has neither an explanation nor a
     * defaultValue. Its method name and its auth-disabled key use different words, so search for
     * the key string when tracing it.
     */
    @FeatureFlag(overrideName = "feature.auth-disabled")
    boolean Feature_Server_NoPersonalData();

    @FeatureFlag(explanation = "Load popular destinations when opening Smarty (destination selector)", defaultValue = true, overrideName = "feature.android-smarty-load-popular-destinations")
    boolean Feature_Smarty_Load_Popular_Destinations();

    @FeatureFlag(explanation = "Enables v2 smarty endpoint for fetch smarty results for Stays", defaultValue = true, overrideName = "feature.mobile-smarty-v2")
    boolean Feature_Stays_Smarty_V2();

    /**
     * Declared with its key alone, so it takes the annotation's default value.
     */
    @FeatureFlag(overrideName = "feature.trips-email-sync")
    boolean Feature_Trips_Email_Sync();

    /**
     * It has an explanation but no defaultValue, so it takes the annotation's default like the
     * other switches that omit one.
     */
    @FeatureFlag(explanation = "Enables new trip share dialog", overrideName = "feature.android-trips-sharing-update")
    boolean Feature_Trips_Sharing_Update();
}
