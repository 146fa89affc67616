package com.pelratra.android;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import com.pelratra.android.databinding.SplashLogoBinding;
import com.pelratra.android.databinding.FlightTimesFilterBinding;
import com.pelratra.android.databinding.KayakHotelEmailSignupConfirmationDialogBinding;
import com.pelratra.android.databinding.TabTitleBinding;
import com.pelratra.android.databinding.FrontDoorPropertyCardBinding;
import com.pelratra.android.databinding.HotelChainsPreferencesBinding;
import com.pelratra.android.databinding.LayoutCalendarOptionsFlexHoursBinding;
import com.pelratra.android.databinding.LayoutPrivateDealBannerBinding;
import com.pelratra.android.databinding.CarouselSectionBinding;
import com.pelratra.android.databinding.MemberRateBinding;
import com.pelratra.android.databinding.PackageOptionBinding;
import com.pelratra.android.databinding.SubscriptionsBinding;
import com.pelratra.android.databinding.FrontDoorStopsBottomSheetBinding;
import com.pelratra.android.databinding.HotelDetailsMemberRateDialogBinding;
import com.pelratra.android.databinding.LayoutCalendarOptionsTimeSelectorBinding;
import com.pelratra.android.databinding.LoginOptionsBottomSheetBinding;
import com.pelratra.android.databinding.FrontdoorIconTextBinding;
import com.pelratra.android.databinding.MemberRateBannersBinding;
import com.pelratra.android.databinding.CalendarWeekBinding;
import com.pelratra.android.databinding.LoginOptionsBinding2;
import com.pelratra.android.databinding.FrontDoorTravelToolsPromoBinding2;
import com.pelratra.android.databinding.HotelDetailsPriceAlertToggleBinding2;
import com.pelratra.android.databinding.LayoutHotelDealsCashBackItemBinding2;
import com.pelratra.android.databinding.MagicLinkConfirmationFragmentBinding2;
import com.pelratra.android.databinding.FrontDoorTravelersBottomSheetBinding2;
import com.pelratra.android.databinding.HotelDetailsReviewDetailsBinding2;
import com.pelratra.android.databinding.LayoutHotelDealsDisclaimerBinding2;
import com.pelratra.android.databinding.NavigationDrawerActivityNavigationViewBinding2;
import com.pelratra.android.databinding.TripCardBinding;
import com.pelratra.android.databinding.HotelBedDetailsBinding;
import com.pelratra.android.databinding.HotelBadgeDealBinding;
import com.pelratra.android.databinding.NearbyHotelItemPriceBinding;
import com.pelratra.android.databinding.FrontDoorTripsBinding;
import com.pelratra.android.databinding.HotelPreferredBadgeBinding2;
import com.pelratra.android.databinding.LayoutHotelDealsFrenchDisclaimerBinding;
import com.pelratra.android.databinding.NearbyHotelItemPricePvBinding;
import com.pelratra.android.databinding.FrontDoorExpanderBinding;
import com.pelratra.android.databinding.HotelBadgeBinding;
import com.pelratra.android.databinding.HotelContactBinding;
import com.pelratra.android.databinding.HelpBinding;
import com.pelratra.android.databinding.HotelSearchFormFragmentBinding;
import com.pelratra.android.databinding.HotelDetailsItemBinding;
import com.pelratra.android.databinding.FrontDoorRecentSearchesBinding2;
import com.pelratra.android.databinding.HorizontalFilterSortItemBinding2;
import com.pelratra.android.databinding.HotelSearchResultsMapFragmentBinding2;
import com.pelratra.android.databinding.LayoutHotelSecretDealsRoomBinding2;
import com.pelratra.android.databinding.FlightSummaryItemBinding;
import com.pelratra.android.databinding.HorizontalFilterStopItemBinding;
import com.pelratra.android.databinding.HotelStarsRowWhiteDataBindingBinding;
import com.pelratra.android.databinding.LayoutHotelSummaryNavigationBinding;

/**
 * Maps a layout id, together with the tag read from its root view, to the binding class for that
 * layout. In this method the ids run consecutively and follow the layout names in alphabetical
 * order, from front_door_recent_searches at 151 to nearby_hotel_item_price_pv at 200.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Creates the binding for layout ids 151 to 200 once the root view's tag matches the expected layout.
    private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent bindingComponent, View view, int layoutId, Object scheme) {

        // Worked example: layoutId 171 with scheme "layout/hotel_details_price_alert_toggle_0"
        // returns a HotelDetailsPriceAlertToggleBinding2. The same id with
        // "layout/hotel_details_price_alert_toggle_1" throws IllegalArgumentException. layoutId
        // 201 returns null for any scheme.
        switch (layoutId) {
            case 151: {
                // The string literal is the receiver of equals, so a null scheme fails the match
                // and reaches the throw below instead of raising a NullPointerException; the
                // message then ends in "Received: null". Because scheme is typed Object, a
                // non-String value also fails the match. The comparison is exact and
                // case-sensitive, and covers the "layout/" prefix and the "_0" suffix.
                if ("layout/front_door_recent_searches_0".equals(scheme)) {
                    return new FrontDoorRecentSearchesBinding2(bindingComponent, view);
                }
                // A known id whose tag does not match is an error, not a "not handled here"
                // result: it throws rather than falling out of the switch to the null return. Each
                // case block ends in a return or a throw, so no case can fall through into the
                // next one.
                throw new IllegalArgumentException(
                        "The tag for front_door_recent_searches is invalid. Received: "
                                + scheme);
            }
            case 152: {
                // This tag shares its prefix with the one for id 151. The exact match keeps them
                // apart, so "layout/front_door_recent_searches_0" is rejected here and
                // "layout/front_door_recent_searches_item_0" is rejected by case 151.
                if ("layout/front_door_recent_searches_item_0".equals(scheme)) {
                    // The binding class is chosen by id and tag, not by matching names. Here the
                    // tag names front_door_recent_searches_item, but the class built is
                    // FlightSummaryItemBinding. The error message names the layout, not the class.
                    return new FlightSummaryItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_recent_searches_item is invalid. Received: "
                                + scheme);
            }
            case 153: {
                if ("layout/front_door_start_logo_0".equals(scheme)) {
                    // The layout is front_door_start_logo, but the class built is
                    // SplashLogoBinding. Callers get a ViewDataBinding either way, and the
                    // concrete type depends only on this pairing.
                    return new SplashLogoBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_start_logo is invalid. Received: "
                                + scheme);
            }
            case 154: {
                if ("layout/front_door_stays_by_property_type_item_0".equals(scheme)) {
                    // The layout is front_door_stays_by_property_type_item, but the class built is
                    // FrontDoorPropertyCardBinding. The promo for the same section, id 155, builds
                    // CarouselSectionBinding.
                    return new FrontDoorPropertyCardBinding(
                            bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_stays_by_property_type_item is invalid. Received: "
                                + scheme);
            }
            case 155: {
                if ("layout/front_door_stays_by_property_type_promo_0".equals(scheme)) {
                    return new CarouselSectionBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_stays_by_property_type_promo is invalid. Received: "
                                + scheme);
            }
            case 156: {
                if ("layout/front_door_stops_bottom_sheet_0".equals(scheme)) {
                    return new FrontDoorStopsBottomSheetBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_stops_bottom_sheet is invalid. Received: "
                                + scheme);
            }
            case 157: {
                if ("layout/front_door_travel_tool_item_view_0".equals(scheme)) {
                    // The layout is front_door_travel_tool_item_view, but the class built is
                    // FrontdoorIconTextBinding. Id 158, the tools promo, uses
                    // FrontDoorTravelToolsPromoBinding2.
                    return new FrontdoorIconTextBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_travel_tool_item_view is invalid. Received: "
                                + scheme);
            }
            case 158: {
                if ("layout/front_door_travel_tools_promo_0".equals(scheme)) {
                    return new FrontDoorTravelToolsPromoBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_travel_tools_promo is invalid. Received: "
                                + scheme);
            }
            case 159: {
                if ("layout/front_door_travelers_bottom_sheet_0".equals(scheme)) {
                    return new FrontDoorTravelersBottomSheetBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_travelers_bottom_sheet is invalid. Received: "
                                + scheme);
            }
            case 160: {
                if ("layout/front_door_trips_0".equals(scheme)) {
                    return new FrontDoorTripsBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_trips is invalid. Received: "
                                + scheme);
            }
            case 161: {
                if ("layout/front_door_trips_adapter_item_0".equals(scheme)) {
                    // The layout is front_door_trips_adapter_item, but the class built is
                    // TripCardBinding. Id 160, front_door_trips, builds FrontDoorTripsBinding.
                    return new TripCardBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_trips_adapter_item is invalid. Received: "
                                + scheme);
            }
            case 162: {
                if ("layout/front_door_warning_message_0".equals(scheme)) {
                    // The layout is front_door_warning_message, but the class built is
                    // FrontDoorExpanderBinding.
                    return new FrontDoorExpanderBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for front_door_warning_message is invalid. Received: "
                                + scheme);
            }
            case 163: {
                if ("layout/help_and_feedback_activity_0".equals(scheme)) {
                    // The layout is help_and_feedback_activity, but the class built is
                    // HelpBinding.
                    return new HelpBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for help_and_feedback_activity is invalid. Received: "
                                + scheme);
            }
            case 164: {
                if ("layout/horizontal_filter_sort_item_0".equals(scheme)) {
                    return new HorizontalFilterSortItemBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for horizontal_filter_sort_item is invalid. Received: "
                                + scheme);
            }
            case 165: {
                if ("layout/horizontal_filter_stop_item_0".equals(scheme)) {
                    return new HorizontalFilterStopItemBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for horizontal_filter_stop_item is invalid. Received: "
                                + scheme);
            }
            case 166: {
                if ("layout/horizontal_filter_time_item_0".equals(scheme)) {
                    // The layout is horizontal_filter_time_item, but the class built is
                    // FlightTimesFilterBinding. The neighbouring sort and stop items, ids 164 and
                    // 165, use their own binding classes.
                    return new FlightTimesFilterBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for horizontal_filter_time_item is invalid. Received: "
                                + scheme);
            }
            case 167: {
                if ("layout/hotel_chains_fragment_0".equals(scheme)) {
                    // The layout is hotel_chains_fragment, but the class built is
                    // HotelChainsPreferencesBinding.
                    return new HotelChainsPreferencesBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_chains_fragment is invalid. Received: "
                                + scheme);
            }
            case 168: {
                if ("layout/hotel_details_member_rate_0".equals(scheme)) {
                    return new MemberRateBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_member_rate is invalid. Received: "
                                + scheme);
            }
            case 169: {
                if ("layout/hotel_details_member_rate_dialog_0".equals(scheme)) {
                    return new HotelDetailsMemberRateDialogBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_member_rate_dialog is invalid. Received: "
                                + scheme);
            }
            case 170: {
                // This tag differs from the one for id 168 only by the trailing "s" in
                // member_rates. Id 168 builds MemberRateBinding and this id builds
                // MemberRateBannersBinding, so a tag swapped between the two throws instead of
                // producing the other binding.
                if ("layout/hotel_details_member_rates_0".equals(scheme)) {
                    return new MemberRateBannersBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_member_rates is invalid. Received: "
                                + scheme);
            }
            case 171: {
                if ("layout/hotel_details_price_alert_toggle_0".equals(scheme)) {
                    // This is the only binding in this range built from an array of root views.
                    // The single view is wrapped in a one-element array, so the array constructor
                    // is used for hotel_details_price_alert_toggle while every other case passes
                    // the view directly.
                    return new HotelDetailsPriceAlertToggleBinding2(
                            bindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_price_alert_toggle is invalid. Received: "
                                + scheme);
            }
            case 172: {
                if ("layout/hotel_details_review_details_0".equals(scheme)) {
                    return new HotelDetailsReviewDetailsBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_review_details is invalid. Received: "
                                + scheme);
            }
            case 173: {
                if ("layout/hotel_details_rooms_details_0".equals(scheme)) {
                    // The layout is hotel_details_rooms_details, but the class built is
                    // HotelBedDetailsBinding.
                    return new HotelBedDetailsBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_details_rooms_details is invalid. Received: "
                                + scheme);
            }
            case 174: {
                if ("layout/hotel_preferred_badge_0".equals(scheme)) {
                    return new HotelPreferredBadgeBinding2(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_preferred_badge is invalid. Received: "
                                + scheme);
            }
            case 175: {
                if ("layout/hotel_property_type_badge_0".equals(scheme)) {
                    // hotel_property_type_badge builds HotelBadgeBinding, while id 174,
                    // hotel_preferred_badge, builds HotelPreferredBadgeBinding2. The two badge
                    // layouts are not interchangeable here.
                    return new HotelBadgeBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_property_type_badge is invalid. Received: "
                                + scheme);
            }
            case 176: {
                if ("layout/hotel_search_form_fragment_0".equals(scheme)) {
                    return new HotelSearchFormFragmentBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_search_form_fragment is invalid. Received: "
                                + scheme);
            }
            case 177: {
                if ("layout/hotel_search_results_map_fragment_0".equals(scheme)) {
                    return new HotelSearchResultsMapFragmentBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_search_results_map_fragment is invalid. Received: "
                                + scheme);
            }
            case 178: {
                if ("layout/hotel_stars_row_white_data_binding_0".equals(scheme)) {
                    return new HotelStarsRowWhiteDataBindingBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for hotel_stars_row_white_data_binding is invalid. Received: "
                                + scheme);
            }
            case 179: {
                if ("layout/kayak_hotel_email_signup_confirmation_dialog_0".equals(scheme)) {
                    return new KayakHotelEmailSignupConfirmationDialogBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for kayak_hotel_email_signup_confirmation_dialog is invalid. Received: "
                                + scheme);
            }
            case 180: {
                if ("layout/layout_calendar_options_flex_hours_0".equals(scheme)) {
                    return new LayoutCalendarOptionsFlexHoursBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_calendar_options_flex_hours is invalid. Received: "
                                + scheme);
            }
            case 181: {
                if ("layout/layout_calendar_options_packages_flex_options_0".equals(scheme)) {
                    // The layout is layout_calendar_options_packages_flex_options, but the class
                    // built is PackageOptionBinding. The other calendar option layouts, ids 180
                    // and 182, have classes named after their layouts.
                    return new PackageOptionBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_calendar_options_packages_flex_options is invalid. Received: "
                                + scheme);
            }
            case 182: {
                if ("layout/layout_calendar_options_time_selector_0".equals(scheme)) {
                    return new LayoutCalendarOptionsTimeSelectorBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_calendar_options_time_selector is invalid. Received: "
                                + scheme);
            }
            case 183: {
                if ("layout/layout_calendar_weekdays_0".equals(scheme)) {
                    // The layout is layout_calendar_weekdays, but the class built is
                    // CalendarWeekBinding.
                    return new CalendarWeekBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_calendar_weekdays is invalid. Received: "
                                + scheme);
            }
            case 184: {
                if ("layout/layout_hotel_deals_cash_back_item_0".equals(scheme)) {
                    return new LayoutHotelDealsCashBackItemBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_cash_back_item is invalid. Received: "
                                + scheme);
            }
            case 185: {
                if ("layout/layout_hotel_deals_disclaimer_0".equals(scheme)) {
                    return new LayoutHotelDealsDisclaimerBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_disclaimer is invalid. Received: "
                                + scheme);
            }
            case 186: {
                if ("layout/layout_hotel_deals_discount_promo_item_0".equals(scheme)) {
                    // The layout is layout_hotel_deals_discount_promo_item, but the class built is
                    // HotelBadgeDealBinding. This is a different class from HotelBadgeBinding,
                    // which id 175 builds for hotel_property_type_badge.
                    return new HotelBadgeDealBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_discount_promo_item is invalid. Received: "
                                + scheme);
            }
            case 187: {
                if ("layout/layout_hotel_deals_french_disclaimer_0".equals(scheme)) {
                    return new LayoutHotelDealsFrenchDisclaimerBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_french_disclaimer is invalid. Received: "
                                + scheme);
            }
            case 188: {
                if ("layout/layout_hotel_deals_no_results_0".equals(scheme)) {
                    // The layout is layout_hotel_deals_no_results, but the class built is
                    // HotelContactBinding. Any cast of the result has to use this class, not a
                    // name derived from the layout.
                    return new HotelContactBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_no_results is invalid. Received: "
                                + scheme);
            }
            case 189: {
                if ("layout/layout_hotel_deals_room_0".equals(scheme)) {
                    // The layout is layout_hotel_deals_room, but the class built is
                    // HotelDetailsItemBinding. Id 190, layout_hotel_secret_deals_room, builds its
                    // own LayoutHotelSecretDealsRoomBinding2.
                    return new HotelDetailsItemBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_deals_room is invalid. Received: "
                                + scheme);
            }
            case 190: {
                if ("layout/layout_hotel_secret_deals_room_0".equals(scheme)) {
                    return new LayoutHotelSecretDealsRoomBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_secret_deals_room is invalid. Received: "
                                + scheme);
            }
            case 191: {
                if ("layout/layout_hotel_summary_navigation_0".equals(scheme)) {
                    return new LayoutHotelSummaryNavigationBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_hotel_summary_navigation is invalid. Received: "
                                + scheme);
            }
            case 192: {
                if ("layout/layout_icon_tab_item_0".equals(scheme)) {
                    // The layout is layout_icon_tab_item, but the class built is TabTitleBinding.
                    return new TabTitleBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_icon_tab_item is invalid. Received: "
                                + scheme);
            }
            case 193: {
                if ("layout/layout_private_deal_banner_0".equals(scheme)) {
                    return new LayoutPrivateDealBannerBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_private_deal_banner is invalid. Received: "
                                + scheme);
            }
            case 194: {
                if ("layout/layout_subscriptions_list_0".equals(scheme)) {
                    // The layout is layout_subscriptions_list, but the class built is
                    // SubscriptionsBinding.
                    return new SubscriptionsBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for layout_subscriptions_list is invalid. Received: "
                                + scheme);
            }
            case 195: {
                if ("layout/login_options_bottom_sheet_0".equals(scheme)) {
                    return new LoginOptionsBottomSheetBinding(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for login_options_bottom_sheet is invalid. Received: "
                                + scheme);
            }
            case 196: {
                if ("layout/login_signup_content_0".equals(scheme)) {
                    // The layout is login_signup_content, but the class built is
                    // LoginOptionsBinding2. Id 195, login_options_bottom_sheet, maps to the
                    // separate LoginOptionsBottomSheetBinding.
                    return new LoginOptionsBinding2(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for login_signup_content is invalid. Received: "
                                + scheme);
            }
            case 197: {
                if ("layout/magic_link_confirmation_fragment_0".equals(scheme)) {
                    return new MagicLinkConfirmationFragmentBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for magic_link_confirmation_fragment is invalid. Received: "
                                + scheme);
            }
            case 198: {
                if ("layout/navigation_drawer_activity_navigation_view_0".equals(scheme)) {
                    return new NavigationDrawerActivityNavigationViewBinding2(
                            bindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for navigation_drawer_activity_navigation_view is invalid. Received: "
                                + scheme);
            }
            case 199: {
                if ("layout/nearby_hotel_item_price_0".equals(scheme)) {
                    return new NearbyHotelItemPriceBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for nearby_hotel_item_price is invalid. Received: "
                                + scheme);
            }
            case 200: {
                // Ids 199 and 200 differ only by the "_pv" part of the tag.
                // "layout/nearby_hotel_item_price_pv_0" never satisfies case 199, and
                // "layout/nearby_hotel_item_price_0" never satisfies this case, so each id accepts
                // only its own tag.
                if ("layout/nearby_hotel_item_price_pv_0".equals(scheme)) {
                    return new NearbyHotelItemPricePvBinding(bindingComponent,
                            view);
                }
                throw new IllegalArgumentException(
                        "The tag for nearby_hotel_item_price_pv is invalid. Received: "
                                + scheme);
            }
        }
        // This is reached only when layoutId is outside 151 to 200, because every case inside the
        // switch either returns or throws. An unknown id therefore yields null rather than an
        // exception, and scheme is never examined. For example, layoutId 150 or 201 returns null
        // whatever tag is passed.
        return null;
    }

}
