package com.pelratra.android;

import androidx.databinding.DataBinderMapper;
import com.pelratra.android.swoodoo.R;
import java.util.HashMap;

/**
 * All layout ids in the table below come from com.pelratra.android.swoodoo.R, the R class imported
 * above, not from an R class in this package. Pointing that import at another R changes every
 * value in the table, even though the keys stay the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout tags ("<folder>/<name>_0") to their layout resource ids.
  private static class LayoutIdLookup {
    /**
     * The 409 is exactly the number of put calls in the static block below. It is an initial
     * capacity, not a limit, so the map still accepts more keys. The final modifier fixes only the
     * reference; the HashMap contents can still change. The map is not synchronized. It is only
     * safe to read from several threads because every put happens during class initialization. Any
     * put made after that would need its own synchronization. Lookups must match the whole string
     * exactly, including case, the folder part and the trailing "_0". A tag that is not here makes
     * get return null, not an id, so callers must check for null before unboxing to int.
     */
    static final HashMap<String,Integer> KEYS = new HashMap<String, Integer>(409);

    static {
      // The static block runs once, when LayoutIdLookup is first used, not when
      // DataBinderMapperImpl is loaded. Keeping the table in this nested class means it is built
      // only when a lookup is needed. The JVM's class-initialization lock finishes every put
      // before any other thread can read the map. Insertion order has no effect because all 409
      // keys are distinct. A repeated key would silently replace the earlier value, so a new line
      // must use a string that is not already present.
      KEYS.put("layout/account_activity_0", R.layout.account_activity);
      KEYS.put("layout/activity_date_selector_0", R.layout.activity_date_selector);
      KEYS.put("layout/add_edit_place_activity_0", R.layout.add_edit_place_activity);
      KEYS.put("layout/add_edit_place_fragment_0", R.layout.add_edit_place_fragment);
      KEYS.put("layout/airline_policies_view_0", R.layout.airline_policies_view);
      KEYS.put("layout/airline_policy_item_view_0", R.layout.airline_policy_item_view);
      KEYS.put("layout/airline_policy_view_0", R.layout.airline_policy_view);
      KEYS.put("layout/airlines_fragment_0", R.layout.airlines_fragment);
      KEYS.put("layout/airports_fragment_0", R.layout.airports_fragment);
      KEYS.put("layout/avoid_airline_adapter_item_0", R.layout.avoid_airline_adapter_item);
      KEYS.put("layout/avoided_booking_provider_adapter_item_0", R.layout.avoided_booking_provider_adapter_item);
      KEYS.put("layout/avoided_hotel_chain_adapter_item_0", R.layout.avoided_hotel_chain_adapter_item);
      KEYS.put("layout/baggage_fee_calculator_bottom_sheet_0", R.layout.baggage_fee_calculator_bottom_sheet);
      KEYS.put("layout/baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter_0", R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter);
      KEYS.put("layout/baggage_fee_calculator_bottom_sheet_fares_and_fees_revamp_0", R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_revamp);
      KEYS.put("layout/baggage_info_section_0", R.layout.baggage_info_section);
      KEYS.put("layout/baggage_info_section_feature_row_0", R.layout.baggage_info_section_feature_row);
      KEYS.put("layout/base_features_host_fragment_0", R.layout.base_features_host_fragment);
      KEYS.put("layout/base_features_tab_fragment_0", R.layout.base_features_tab_fragment);
      KEYS.put("layout/bdc_login_signup_content_0", R.layout.bdc_login_signup_content);
      KEYS.put("layout/bdc_login_signup_content_ko_0", R.layout.bdc_login_signup_content_ko);
      KEYS.put("layout/booking_sites_fragment_0", R.layout.booking_sites_fragment);
      KEYS.put("layout/car_search_form_fragment_0", R.layout.car_search_form_fragment);
      KEYS.put("layout/car_special_rate_0", R.layout.car_special_rate);
      KEYS.put("layout/cashback_onboarding_bottom_sheet_0", R.layout.cashback_onboarding_bottom_sheet);
      KEYS.put("layout/cashback_onboarding_card_0", R.layout.cashback_onboarding_card);
      KEYS.put("layout/change_display_name_activity_0", R.layout.change_display_name_activity);
      // Each resource folder that holds a copy of a layout gets its own key, and all of those keys
      // map to the same R.layout constant. Here "layout-zh", "layout", "layout-ko" and "layout-ja"
      // give four keys for one id. R has one id per layout name, whichever folders the file
      // appears in. That is why the qualified keys cannot point to different values. Deleting one
      // of these lines makes only that folder's tag fail the lookup; the other variants keep
      // working. Across the whole table, 409 keys map to 390 distinct ids. So you cannot invert
      // this map from id back to a key: several keys share an id, and keeping one key per id would
      // drop the other folders.
      KEYS.put("layout-zh/change_name_activity_names_0", R.layout.change_name_activity_names);
      KEYS.put("layout/change_name_activity_names_0", R.layout.change_name_activity_names);
      KEYS.put("layout-ko/change_name_activity_names_0", R.layout.change_name_activity_names);
      KEYS.put("layout-ja/change_name_activity_names_0", R.layout.change_name_activity_names);
      // This is a separate layout with its own name and its own id. It is not one of the "-zh",
      // "-ko" or "-ja" keys of change_name_activity_names above. Those map to
      // R.layout.change_name_activity_names, not to this constant.
      KEYS.put("layout/change_name_activity_names_cjk_0", R.layout.change_name_activity_names_cjk);
      KEYS.put("layout/change_name_fragment_0", R.layout.change_name_fragment);
      KEYS.put("layout/compound_subscription_child_view_layout_0", R.layout.compound_subscription_child_view_layout);
      KEYS.put("layout/compound_subscription_view_layout_0", R.layout.compound_subscription_view_layout);
      KEYS.put("layout/currencies_fragment_0", R.layout.currencies_fragment);
      KEYS.put("layout/currencies_header_0", R.layout.currencies_header);
      KEYS.put("layout/currencies_item_0", R.layout.currencies_item);
      KEYS.put("layout/custom_toolbar_search_hotel_results_activity_0", R.layout.custom_toolbar_search_hotel_results_activity);
      KEYS.put("layout/data_sharing_fragment_0", R.layout.data_sharing_fragment);
      KEYS.put("layout/debug_vestigo_fragment_0", R.layout.debug_vestigo_fragment);
      KEYS.put("layout/debug_vestigo_log_0", R.layout.debug_vestigo_log);
      KEYS.put("layout/debug_vestigo_production_log_0", R.layout.debug_vestigo_production_log);
      KEYS.put("layout/delete_phone_number_bottom_sheet_0", R.layout.delete_phone_number_bottom_sheet);
      KEYS.put("layout/details_private_deals_banner_0", R.layout.details_private_deals_banner);
      KEYS.put("layout/do_not_sell_my_information_fragment_0", R.layout.do_not_sell_my_information_fragment);
      KEYS.put("layout/driver_age_bottom_sheet_0", R.layout.driver_age_bottom_sheet);
      KEYS.put("layout/enter_email_fragment_0", R.layout.enter_email_fragment);
      KEYS.put("layout/enter_password_fragment_0", R.layout.enter_password_fragment);
      KEYS.put("layout/enter_phone_number_fragment_0", R.layout.enter_phone_number_fragment);
      KEYS.put("layout/explore_airport_list_item_content_0", R.layout.explore_airport_list_item_content);
      KEYS.put("layout/explore_country_destinations_fragment_0", R.layout.explore_country_destinations_fragment);
      KEYS.put("layout/explore_covid_info_layout_0", R.layout.explore_covid_info_layout);
      KEYS.put("layout/explore_covid_info_list_item_0", R.layout.explore_covid_info_list_item);
      KEYS.put("layout/explore_destination_adapter_item_0", R.layout.explore_destination_adapter_item);
      KEYS.put("layout/explore_destinations_adapter_item_0", R.layout.explore_destinations_adapter_item);
      KEYS.put("layout/explore_destinations_title_adapter_item_0", R.layout.explore_destinations_title_adapter_item);
      KEYS.put("layout/explore_details_bar_chart_item_0", R.layout.explore_details_bar_chart_item);
      KEYS.put("layout/explore_details_bar_chart_line_0", R.layout.explore_details_bar_chart_line);
      KEYS.put("layout/explore_details_bar_chart_line_title_0", R.layout.explore_details_bar_chart_line_title);
      KEYS.put("layout/explore_discovery_card_adapter_item_0", R.layout.explore_discovery_card_adapter_item);
      KEYS.put("layout/explore_horizontal_dates_filter_0", R.layout.explore_horizontal_dates_filter);
      KEYS.put("layout/explore_horizontal_distance_filter_0", R.layout.explore_horizontal_distance_filter);
      KEYS.put("layout/explore_horizontal_empty_space_adapter_item_0", R.layout.explore_horizontal_empty_space_adapter_item);
      KEYS.put("layout/explore_horizontal_filter_view_0", R.layout.explore_horizontal_filter_view);
      KEYS.put("layout/explore_horizontal_filters_fragment_0", R.layout.explore_horizontal_filters_fragment);
      KEYS.put("layout/explore_horizontal_filters_themes_adataper_item_0", R.layout.explore_horizontal_filters_themes_adataper_item);
      KEYS.put("layout/explore_horizontal_price_filter_0", R.layout.explore_horizontal_price_filter);
      KEYS.put("layout/explore_horizontal_themes_filter_0", R.layout.explore_horizontal_themes_filter);
      KEYS.put("layout/explore_list_view_fragment_0", R.layout.explore_list_view_fragment);
      KEYS.put("layout/explore_map_activity_0", R.layout.explore_map_activity);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_0", R.layout.explore_map_bottom_sheet_cheapest_dates);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_chart_0", R.layout.explore_map_bottom_sheet_cheapest_dates_chart);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_chart_item_0", R.layout.explore_map_bottom_sheet_cheapest_dates_chart_item);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_item_0", R.layout.explore_map_bottom_sheet_cheapest_dates_item);
      // The "layout-night" key and the plain "layout" key on the next line both map to the same
      // month-filter id. Put order between the two does not matter, since the keys differ.
      KEYS.put("layout-night/explore_map_bottom_sheet_cheapest_dates_month_filter_0", R.layout.explore_map_bottom_sheet_cheapest_dates_month_filter);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_month_filter_0", R.layout.explore_map_bottom_sheet_cheapest_dates_month_filter);
      KEYS.put("layout/explore_map_bottom_sheet_cheapest_dates_sorting_0", R.layout.explore_map_bottom_sheet_cheapest_dates_sorting);
      // This is the night-folder copy of the sorting layout. It sits after the plain key here,
      // while the month-filter pair above lists the night key first. The map treats both orders
      // the same.
      KEYS.put("layout-night/explore_map_bottom_sheet_cheapest_dates_sorting_0", R.layout.explore_map_bottom_sheet_cheapest_dates_sorting);
      KEYS.put("layout/explore_map_bottom_sheet_city_image_gallery_0", R.layout.explore_map_bottom_sheet_city_image_gallery);
      KEYS.put("layout/explore_map_bottom_sheet_hotel_0", R.layout.explore_map_bottom_sheet_hotel);
      KEYS.put("layout/explore_map_bottom_sheet_hotel_space_0", R.layout.explore_map_bottom_sheet_hotel_space);
      KEYS.put("layout/explore_map_bottom_sheet_hotels_0", R.layout.explore_map_bottom_sheet_hotels);
      KEYS.put("layout/explore_map_bottom_sheet_price_alert_0", R.layout.explore_map_bottom_sheet_price_alert);
      KEYS.put("layout/explore_map_bottom_sheet_view_0", R.layout.explore_map_bottom_sheet_view);
      KEYS.put("layout/explore_map_bottom_sheet_weather_0", R.layout.explore_map_bottom_sheet_weather);
      KEYS.put("layout/explore_map_legend_bottom_sheet_0", R.layout.explore_map_legend_bottom_sheet);
      KEYS.put("layout/explore_map_legend_list_item_0", R.layout.explore_map_legend_list_item);
      KEYS.put("layout/explore_price_change_layout_0", R.layout.explore_price_change_layout);
      KEYS.put("layout/explore_price_disclaimer_adapter_item_0", R.layout.explore_price_disclaimer_adapter_item);
      KEYS.put("layout/explore_schedule_info_layout_0", R.layout.explore_schedule_info_layout);
      KEYS.put("layout/explore_upcoming_departures_layout_0", R.layout.explore_upcoming_departures_layout);
      KEYS.put("layout/explore_upcoming_departures_list_item_0", R.layout.explore_upcoming_departures_list_item);
      KEYS.put("layout/explore_vertical_empty_space_adapter_item_0", R.layout.explore_vertical_empty_space_adapter_item);
      KEYS.put("layout/fare_option_accordion_0", R.layout.fare_option_accordion);
      KEYS.put("layout/fare_option_section_0", R.layout.fare_option_section);
      KEYS.put("layout/fare_option_section_feature_row_0", R.layout.fare_option_section_feature_row);
      KEYS.put("layout/flight_leg_container_revamp_view_0", R.layout.flight_leg_container_revamp_view);
      KEYS.put("layout/flight_provider_badge_adapter_item_0", R.layout.flight_provider_badge_adapter_item);
      KEYS.put("layout/flight_search_form_fragment_0", R.layout.flight_search_form_fragment);
      KEYS.put("layout/flight_search_params_0", R.layout.flight_search_params);
      // "layout-sw533dp-land" is one folder name, so this key is distinct from a "layout-sw533dp"
      // key or a "layout-land" key. Only a tag carrying the full combined prefix matches it.
      KEYS.put("layout-sw533dp-land/flight_search_results_navigation_buttons_0", R.layout.flight_search_results_navigation_buttons);
      KEYS.put("layout/flight_search_results_navigation_buttons_0", R.layout.flight_search_results_navigation_buttons);
      KEYS.put("layout/flights_filters_stops_view_0", R.layout.flights_filters_stops_view);
      KEYS.put("layout/flights_horizontal_filter_bottom_sheet_0", R.layout.flights_horizontal_filter_bottom_sheet);
      KEYS.put("layout/flights_horizontal_filter_buttons_0", R.layout.flights_horizontal_filter_buttons);
      KEYS.put("layout/flights_horizontal_filter_sort_bottom_sheet_0", R.layout.flights_horizontal_filter_sort_bottom_sheet);
      KEYS.put("layout/flights_horizontal_filter_stops_bottom_sheet_0", R.layout.flights_horizontal_filter_stops_bottom_sheet);
      KEYS.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      KEYS.put("layout/fragment_dialog_flight_rating_info_0", R.layout.fragment_dialog_flight_rating_info);
      KEYS.put("layout/fragment_exploded_hotel_deals_0", R.layout.fragment_exploded_hotel_deals);
      KEYS.put("layout/fragment_info_dialog_0", R.layout.fragment_info_dialog);
      KEYS.put("layout/fragment_price_calendar_0", R.layout.fragment_price_calendar);
      KEYS.put("layout/fragment_price_calendar_wrapper_0", R.layout.fragment_price_calendar_wrapper);
      KEYS.put("layout/front_door_bags_bottom_sheet_0", R.layout.front_door_bags_bottom_sheet);
      KEYS.put("layout/front_door_by_car_type_item_0", R.layout.front_door_by_car_type_item);
      KEYS.put("layout/front_door_by_car_type_promo_0", R.layout.front_door_by_car_type_promo);
      KEYS.put("layout/front_door_cabin_class_bottom_sheet_0", R.layout.front_door_cabin_class_bottom_sheet);
      KEYS.put("layout/front_door_car_type_option_0", R.layout.front_door_car_type_option);
      KEYS.put("layout/front_door_car_type_options_bottom_sheet_0", R.layout.front_door_car_type_options_bottom_sheet);
      KEYS.put("layout/front_door_carousel_0", R.layout.front_door_carousel);
      KEYS.put("layout/front_door_carousel_item_0", R.layout.front_door_carousel_item);
      KEYS.put("layout/front_door_carousel_item_tall_0", R.layout.front_door_carousel_item_tall);
      KEYS.put("layout/front_door_cashback_promo_0", R.layout.front_door_cashback_promo);
      KEYS.put("layout/front_door_display_faq_question_0", R.layout.front_door_display_faq_question);
      KEYS.put("layout/front_door_display_message_list_0", R.layout.front_door_display_message_list);
      KEYS.put("layout/front_door_display_warning_banner_0", R.layout.front_door_display_warning_banner);
      KEYS.put("layout/front_door_explore_discovery_0", R.layout.front_door_explore_discovery);
      KEYS.put("layout/front_door_explore_promo_0", R.layout.front_door_explore_promo);
      KEYS.put("layout/front_door_faq_0", R.layout.front_door_faq);
      KEYS.put("layout/front_door_faq_answer_0", R.layout.front_door_faq_answer);
      KEYS.put("layout/front_door_faq_link_0", R.layout.front_door_faq_link);
      KEYS.put("layout/front_door_faq_question_0", R.layout.front_door_faq_question);
      KEYS.put("layout/front_door_feature_announcement_0", R.layout.front_door_feature_announcement);
      // This is the second of two keys for front_door_feature_announcement; both resolve to one
      // id.
      KEYS.put("layout-sw533dp/front_door_feature_announcement_0", R.layout.front_door_feature_announcement);
      KEYS.put("layout/front_door_feature_announcement_item_0", R.layout.front_door_feature_announcement_item);
      // The landscape key and the default key above share one id. Removing either line leaves the
      // other folder's tag still resolving.
      KEYS.put("layout-land/front_door_feature_announcement_item_0", R.layout.front_door_feature_announcement_item);
      KEYS.put("layout/front_door_flight_deal_adapter_item_0", R.layout.front_door_flight_deal_adapter_item);
      KEYS.put("layout/front_door_flight_deals_0", R.layout.front_door_flight_deals);
      KEYS.put("layout/front_door_fragment_0", R.layout.front_door_fragment);
      KEYS.put("layout/front_door_generic_loading_view_0", R.layout.front_door_generic_loading_view);
      KEYS.put("layout/front_door_guests_bottom_sheet_0", R.layout.front_door_guests_bottom_sheet);
      KEYS.put("layout/front_door_guests_child_age_view_0", R.layout.front_door_guests_child_age_view);
      KEYS.put("layout/front_door_hero_image_0", R.layout.front_door_hero_image);
      KEYS.put("layout/front_door_list_0", R.layout.front_door_list);
      KEYS.put("layout/front_door_list_item_0", R.layout.front_door_list_item);
      KEYS.put("layout/front_door_loading_list_0", R.layout.front_door_loading_list);
      KEYS.put("layout/front_door_media_carousel_list_0", R.layout.front_door_media_carousel_list);
      KEYS.put("layout/front_door_media_carousel_unit_0", R.layout.front_door_media_carousel_unit);
      KEYS.put("layout/front_door_media_carousel_unit_item_0", R.layout.front_door_media_carousel_unit_item);
      KEYS.put("layout/front_door_media_carousel_unit_single_item_0", R.layout.front_door_media_carousel_unit_single_item);
      KEYS.put("layout/front_door_message_banner_0", R.layout.front_door_message_banner);
      KEYS.put("layout/front_door_nearby_hotel_item_0", R.layout.front_door_nearby_hotel_item);
      KEYS.put("layout/front_door_nearby_hotels_promo_0", R.layout.front_door_nearby_hotels_promo);
      KEYS.put("layout/front_door_promo_card_0", R.layout.front_door_promo_card);
      KEYS.put("layout/front_door_property_type_option_0", R.layout.front_door_property_type_option);
      KEYS.put("layout/front_door_property_type_options_bottom_sheet_0", R.layout.front_door_property_type_options_bottom_sheet);
      KEYS.put("layout/front_door_ptc_view_0", R.layout.front_door_ptc_view);
      KEYS.put("layout/front_door_recent_searches_0", R.layout.front_door_recent_searches);
      KEYS.put("layout/front_door_recent_searches_item_0", R.layout.front_door_recent_searches_item);
      KEYS.put("layout/front_door_start_logo_0", R.layout.front_door_start_logo);
      KEYS.put("layout/front_door_stays_by_property_type_item_0", R.layout.front_door_stays_by_property_type_item);
      KEYS.put("layout/front_door_stays_by_property_type_promo_0", R.layout.front_door_stays_by_property_type_promo);
      KEYS.put("layout/front_door_stops_bottom_sheet_0", R.layout.front_door_stops_bottom_sheet);
      KEYS.put("layout/front_door_travel_tool_item_view_0", R.layout.front_door_travel_tool_item_view);
      KEYS.put("layout/front_door_travel_tools_promo_0", R.layout.front_door_travel_tools_promo);
      KEYS.put("layout/front_door_travelers_bottom_sheet_0", R.layout.front_door_travelers_bottom_sheet);
      KEYS.put("layout/front_door_trips_0", R.layout.front_door_trips);
      KEYS.put("layout/front_door_trips_adapter_item_0", R.layout.front_door_trips_adapter_item);
      KEYS.put("layout/front_door_warning_message_0", R.layout.front_door_warning_message);
      KEYS.put("layout/help_and_feedback_activity_0", R.layout.help_and_feedback_activity);
      KEYS.put("layout/horizontal_filter_sort_item_0", R.layout.horizontal_filter_sort_item);
      KEYS.put("layout/horizontal_filter_stop_item_0", R.layout.horizontal_filter_stop_item);
      KEYS.put("layout/horizontal_filter_time_item_0", R.layout.horizontal_filter_time_item);
      KEYS.put("layout/hotel_chains_fragment_0", R.layout.hotel_chains_fragment);
      KEYS.put("layout/hotel_details_member_rate_0", R.layout.hotel_details_member_rate);
      KEYS.put("layout/hotel_details_member_rate_dialog_0", R.layout.hotel_details_member_rate_dialog);
      KEYS.put("layout/hotel_details_member_rates_0", R.layout.hotel_details_member_rates);
      KEYS.put("layout/hotel_details_price_alert_toggle_0", R.layout.hotel_details_price_alert_toggle);
      KEYS.put("layout/hotel_details_review_details_0", R.layout.hotel_details_review_details);
      KEYS.put("layout/hotel_details_rooms_details_0", R.layout.hotel_details_rooms_details);
      KEYS.put("layout/hotel_preferred_badge_0", R.layout.hotel_preferred_badge);
      KEYS.put("layout/hotel_property_type_badge_0", R.layout.hotel_property_type_badge);
      KEYS.put("layout/hotel_search_form_fragment_0", R.layout.hotel_search_form_fragment);
      KEYS.put("layout/hotel_search_results_map_fragment_0", R.layout.hotel_search_results_map_fragment);
      KEYS.put("layout/hotel_stars_row_white_data_binding_0", R.layout.hotel_stars_row_white_data_binding);
      KEYS.put("layout/kayak_hotel_email_signup_confirmation_dialog_0", R.layout.kayak_hotel_email_signup_confirmation_dialog);
      KEYS.put("layout/layout_calendar_options_flex_hours_0", R.layout.layout_calendar_options_flex_hours);
      KEYS.put("layout/layout_calendar_options_packages_flex_options_0", R.layout.layout_calendar_options_packages_flex_options);
      KEYS.put("layout/layout_calendar_options_time_selector_0", R.layout.layout_calendar_options_time_selector);
      KEYS.put("layout/layout_calendar_weekdays_0", R.layout.layout_calendar_weekdays);
      KEYS.put("layout/layout_hotel_deals_cash_back_item_0", R.layout.layout_hotel_deals_cash_back_item);
      KEYS.put("layout/layout_hotel_deals_disclaimer_0", R.layout.layout_hotel_deals_disclaimer);
      KEYS.put("layout/layout_hotel_deals_discount_promo_item_0", R.layout.layout_hotel_deals_discount_promo_item);
      KEYS.put("layout/layout_hotel_deals_french_disclaimer_0", R.layout.layout_hotel_deals_french_disclaimer);
      KEYS.put("layout/layout_hotel_deals_no_results_0", R.layout.layout_hotel_deals_no_results);
      KEYS.put("layout/layout_hotel_deals_room_0", R.layout.layout_hotel_deals_room);
      KEYS.put("layout/layout_hotel_secret_deals_room_0", R.layout.layout_hotel_secret_deals_room);
      KEYS.put("layout/layout_hotel_summary_navigation_0", R.layout.layout_hotel_summary_navigation);
      KEYS.put("layout/layout_icon_tab_item_0", R.layout.layout_icon_tab_item);
      KEYS.put("layout/layout_private_deal_banner_0", R.layout.layout_private_deal_banner);
      KEYS.put("layout/layout_subscriptions_list_0", R.layout.layout_subscriptions_list);
      KEYS.put("layout/login_options_bottom_sheet_0", R.layout.login_options_bottom_sheet);
      KEYS.put("layout/login_signup_content_0", R.layout.login_signup_content);
      KEYS.put("layout/magic_link_confirmation_fragment_0", R.layout.magic_link_confirmation_fragment);
      KEYS.put("layout/navigation_drawer_activity_navigation_view_0", R.layout.navigation_drawer_activity_navigation_view);
      KEYS.put("layout/nearby_hotel_item_price_0", R.layout.nearby_hotel_item_price);
      KEYS.put("layout/nearby_hotel_item_price_pv_0", R.layout.nearby_hotel_item_price_pv);
      KEYS.put("layout/new_trip_share_dialog_0", R.layout.new_trip_share_dialog);
      KEYS.put("layout/notifications_list_item_0", R.layout.notifications_list_item);
      KEYS.put("layout/notifications_push_list_item_0", R.layout.notifications_push_list_item);
      KEYS.put("layout/package_search_form_fragment_0", R.layout.package_search_form_fragment);
      KEYS.put("layout/package_travelers_bottom_sheet_0", R.layout.package_travelers_bottom_sheet);
      KEYS.put("layout/payment_methods_adapter_item_0", R.layout.payment_methods_adapter_item);
      KEYS.put("layout/payment_methods_fragment_0", R.layout.payment_methods_fragment);
      KEYS.put("layout/phone_confirmation_fragment_0", R.layout.phone_confirmation_fragment);
      KEYS.put("layout/place_adapter_item_0", R.layout.place_adapter_item);
      KEYS.put("layout/places_fragment_0", R.layout.places_fragment);
      KEYS.put("layout/preferences_fragment_0", R.layout.preferences_fragment);
      KEYS.put("layout/preferred_airline_adapter_item_0", R.layout.preferred_airline_adapter_item);
      KEYS.put("layout/preferred_booking_provider_adapter_item_0", R.layout.preferred_booking_provider_adapter_item);
      KEYS.put("layout/preferred_hotel_chain_adapter_item_0", R.layout.preferred_hotel_chain_adapter_item);
      KEYS.put("layout/price_alerts_strong_optin_dialog_0", R.layout.price_alerts_strong_optin_dialog);
      KEYS.put("layout/pricealert_listitem_create_alert_0", R.layout.pricealert_listitem_create_alert);
      KEYS.put("layout/pricealert_listitem_deletesearch_0", R.layout.pricealert_listitem_deletesearch);
      KEYS.put("layout/pricealert_listitem_empty_0", R.layout.pricealert_listitem_empty);
      KEYS.put("layout/pricealert_listitem_error_0", R.layout.pricealert_listitem_error);
      KEYS.put("layout/pricealert_listitem_flightsearch_exactdates_0", R.layout.pricealert_listitem_flightsearch_exactdates);
      KEYS.put("layout/pricealert_listitem_flightsearch_lftc_0", R.layout.pricealert_listitem_flightsearch_lftc);
      KEYS.put("layout/pricealert_listitem_flightsearch_lowestfares_0", R.layout.pricealert_listitem_flightsearch_lowestfares);
      KEYS.put("layout/pricealert_listitem_flightsearch_topcities_0", R.layout.pricealert_listitem_flightsearch_topcities);
      KEYS.put("layout/pricealert_listitem_hotelsearch_0", R.layout.pricealert_listitem_hotelsearch);
      KEYS.put("layout/pricealert_listitem_more_less_0", R.layout.pricealert_listitem_more_less);
      KEYS.put("layout/pricealert_listitem_savedcar_0", R.layout.pricealert_listitem_savedcar);
      KEYS.put("layout/pricealert_listitem_savedflight_0", R.layout.pricealert_listitem_savedflight);
      KEYS.put("layout/pricealert_listitem_savedflight_leg_0", R.layout.pricealert_listitem_savedflight_leg);
      // The "layout-sw360dp" copy of the saved-flight leg maps to the same id as the plain key on
      // the previous line.
      KEYS.put("layout-sw360dp/pricealert_listitem_savedflight_leg_0", R.layout.pricealert_listitem_savedflight_leg);
      KEYS.put("layout/pricealert_listitem_savedhotel_0", R.layout.pricealert_listitem_savedhotel);
      KEYS.put("layout/profile_activity_0", R.layout.profile_activity);
      KEYS.put("layout/profile_admin_section_0", R.layout.profile_admin_section);
      KEYS.put("layout/profile_features_section_0", R.layout.profile_features_section);
      KEYS.put("layout/profile_info_section_0", R.layout.profile_info_section);
      KEYS.put("layout/profile_logout_section_0", R.layout.profile_logout_section);
      KEYS.put("layout/profile_loyalty_programs_section_0", R.layout.profile_loyalty_programs_section);
      KEYS.put("layout/profile_personal_details_section_0", R.layout.profile_personal_details_section);
      KEYS.put("layout/profile_picture_view_0", R.layout.profile_picture_view);
      KEYS.put("layout/profile_settings_section_0", R.layout.profile_settings_section);
      KEYS.put("layout/provider_redirect_overlay_0", R.layout.provider_redirect_overlay);
      // This is the "layout-sw533dp" variant of provider_redirect_overlay. It gives two keys for
      // one id.
      KEYS.put("layout-sw533dp/provider_redirect_overlay_0", R.layout.provider_redirect_overlay);
      KEYS.put("layout/providers_bottom_sheet_anchor_0", R.layout.providers_bottom_sheet_anchor);
      KEYS.put("layout/providers_bottom_sheet_modal_0", R.layout.providers_bottom_sheet_modal);
      KEYS.put("layout/push_authorization_fragment_0", R.layout.push_authorization_fragment);
      // This is the landscape variant of push_authorization_fragment, with the same id as the
      // default key above.
      KEYS.put("layout-land/push_authorization_fragment_0", R.layout.push_authorization_fragment);
      KEYS.put("layout/push_authorization_subscription_list_item_0", R.layout.push_authorization_subscription_list_item);
      KEYS.put("layout/register_fragment_0", R.layout.register_fragment);
      KEYS.put("layout/reset_password_confirmation_fragment_0", R.layout.reset_password_confirmation_fragment);
      KEYS.put("layout/reset_password_fragment_0", R.layout.reset_password_fragment);
      KEYS.put("layout/save_to_trips_empty_saved_item_dialog_0", R.layout.save_to_trips_empty_saved_item_dialog);
      KEYS.put("layout/save_to_trips_saved_item_dialog_0", R.layout.save_to_trips_saved_item_dialog);
      KEYS.put("layout/save_to_trips_saved_item_group_dialog_0", R.layout.save_to_trips_saved_item_group_dialog);
      KEYS.put("layout/save_to_trips_saved_item_other_search_group_0", R.layout.save_to_trips_saved_item_other_search_group);
      KEYS.put("layout/save_to_trips_select_trip_dialog_0", R.layout.save_to_trips_select_trip_dialog);
      KEYS.put("layout/save_to_trips_select_trip_dialog_item_0", R.layout.save_to_trips_select_trip_dialog_item);
      KEYS.put("layout/saved_streamingsearch_flights_results_listitem_searchresult_content_0", R.layout.saved_streamingsearch_flights_results_listitem_searchresult_content);
      // The "layout-w384dp" key and the plain key on the next line both give the id of
      // saved_streamingsearch_flights_results_listitem_searchresult_leg.
      KEYS.put("layout-w384dp/saved_streamingsearch_flights_results_listitem_searchresult_leg_0", R.layout.saved_streamingsearch_flights_results_listitem_searchresult_leg);
      KEYS.put("layout/saved_streamingsearch_flights_results_listitem_searchresult_leg_0", R.layout.saved_streamingsearch_flights_results_listitem_searchresult_leg);
      KEYS.put("layout/search_cars_sort_selection_0", R.layout.search_cars_sort_selection);
      KEYS.put("layout/search_display_message_stacked_banner_item_0", R.layout.search_display_message_stacked_banner_item);
      KEYS.put("layout/search_modal_bottom_sheet_0", R.layout.search_modal_bottom_sheet);
      KEYS.put("layout/search_modal_item_0", R.layout.search_modal_item);
      KEYS.put("layout/search_option_stepper_view_0", R.layout.search_option_stepper_view);
      KEYS.put("layout/search_stays_filters_fragment_property_types_0", R.layout.search_stays_filters_fragment_property_types);
      KEYS.put("layout/search_stays_filters_fragment_property_types_option_0", R.layout.search_stays_filters_fragment_property_types_option);
      KEYS.put("layout/search_stays_filters_navigation_property_types_0", R.layout.search_stays_filters_navigation_property_types);
      KEYS.put("layout/search_stays_filters_navigation_property_types_item_0", R.layout.search_stays_filters_navigation_property_types_item);
      KEYS.put("layout/search_stays_list_fragment_0", R.layout.search_stays_list_fragment);
      KEYS.put("layout/search_stays_results_listitem_cheaper_options_filtered_banner_0", R.layout.search_stays_results_listitem_cheaper_options_filtered_banner);
      KEYS.put("layout/search_stays_results_listitem_deals_banner_0", R.layout.search_stays_results_listitem_deals_banner);
      KEYS.put("layout/search_stays_results_listitem_european_disclaimer_0", R.layout.search_stays_results_listitem_european_disclaimer);
      KEYS.put("layout/search_stays_results_listitem_french_disclaimer_0", R.layout.search_stays_results_listitem_french_disclaimer);
      KEYS.put("layout/search_stays_results_listitem_french_disclaimer_footer_0", R.layout.search_stays_results_listitem_french_disclaimer_footer);
      // These three lines give search_stays_results_listitem_hsi three keys ("layout-sw533dp",
      // "layout", "layout-land") and one id. The "_large_content" and "_narrow_content" entries
      // that follow are different layouts with ids of their own.
      KEYS.put("layout-sw533dp/search_stays_results_listitem_hsi_0", R.layout.search_stays_results_listitem_hsi);
      KEYS.put("layout/search_stays_results_listitem_hsi_0", R.layout.search_stays_results_listitem_hsi);
      KEYS.put("layout-land/search_stays_results_listitem_hsi_0", R.layout.search_stays_results_listitem_hsi);
      KEYS.put("layout/search_stays_results_listitem_hsi_large_content_0", R.layout.search_stays_results_listitem_hsi_large_content);
      KEYS.put("layout/search_stays_results_listitem_hsi_narrow_content_0", R.layout.search_stays_results_listitem_hsi_narrow_content);
      // The same three-folder pattern applies to the inline ad: three keys, one id. A tag from any
      // of the three folders resolves to R.layout.search_stays_results_listitem_inline_ad.
      KEYS.put("layout-sw533dp/search_stays_results_listitem_inline_ad_0", R.layout.search_stays_results_listitem_inline_ad);
      KEYS.put("layout/search_stays_results_listitem_inline_ad_0", R.layout.search_stays_results_listitem_inline_ad);
      KEYS.put("layout-land/search_stays_results_listitem_inline_ad_0", R.layout.search_stays_results_listitem_inline_ad);
      KEYS.put("layout/search_stays_results_listitem_inline_ad_large_content_0", R.layout.search_stays_results_listitem_inline_ad_large_content);
      KEYS.put("layout/search_stays_results_listitem_inline_ad_narrow_content_0", R.layout.search_stays_results_listitem_inline_ad_narrow_content);
      KEYS.put("layout/search_stays_results_listitem_k4b_policies_banner_0", R.layout.search_stays_results_listitem_k4b_policies_banner);
      KEYS.put("layout/search_stays_results_listitem_multiple_display_messages_banner_0", R.layout.search_stays_results_listitem_multiple_display_messages_banner);
      KEYS.put("layout/search_stays_results_listitem_multiple_display_messages_banner_item_0", R.layout.search_stays_results_listitem_multiple_display_messages_banner_item);
      KEYS.put("layout/search_stays_results_listitem_number_of_results_banner_0", R.layout.search_stays_results_listitem_number_of_results_banner);
      KEYS.put("layout/search_stays_results_listitem_private_deals_teaser_0", R.layout.search_stays_results_listitem_private_deals_teaser);
      KEYS.put("layout/search_stays_results_listitem_single_display_message_banner_0", R.layout.search_stays_results_listitem_single_display_message_banner);
      KEYS.put("layout/search_stays_results_listitem_sort_selection_0", R.layout.search_stays_results_listitem_sort_selection);
      // The stay list item has three keys ("layout-land", "layout-sw533dp", "layout") mapping to
      // one id. Its "_badge", "_k4b", "_large_content" and other suffixed entries below are
      // separate layouts with separate ids.
      KEYS.put("layout-land/search_stays_results_listitem_stay_0", R.layout.search_stays_results_listitem_stay);
      KEYS.put("layout-sw533dp/search_stays_results_listitem_stay_0", R.layout.search_stays_results_listitem_stay);
      KEYS.put("layout/search_stays_results_listitem_stay_0", R.layout.search_stays_results_listitem_stay);
      KEYS.put("layout/search_stays_results_listitem_stay_badge_0", R.layout.search_stays_results_listitem_stay_badge);
      KEYS.put("layout/search_stays_results_listitem_stay_featured_amenity_0", R.layout.search_stays_results_listitem_stay_featured_amenity);
      KEYS.put("layout/search_stays_results_listitem_stay_freebie_0", R.layout.search_stays_results_listitem_stay_freebie);
      KEYS.put("layout/search_stays_results_listitem_stay_k4b_0", R.layout.search_stays_results_listitem_stay_k4b);
      KEYS.put("layout/search_stays_results_listitem_stay_large_content_0", R.layout.search_stays_results_listitem_stay_large_content);
      KEYS.put("layout/search_stays_results_listitem_stay_large_content_k4b_0", R.layout.search_stays_results_listitem_stay_large_content_k4b);
      KEYS.put("layout/search_stays_results_listitem_stay_narrow_content_0", R.layout.search_stays_results_listitem_stay_narrow_content);
      KEYS.put("layout/search_stays_results_listitem_stay_narrow_content_main_0", R.layout.search_stays_results_listitem_stay_narrow_content_main);
      KEYS.put("layout/search_stays_results_listitem_top_destination_0", R.layout.search_stays_results_listitem_top_destination);
      KEYS.put("layout/search_stays_results_listitem_top_destinations_0", R.layout.search_stays_results_listitem_top_destinations);
      // The stay map item has only two keys, landscape and default, both with the same id. It has
      // no "layout-sw533dp" key, so a tag with that prefix returns null.
      KEYS.put("layout-land/search_stays_results_mapitem_stay_0", R.layout.search_stays_results_mapitem_stay);
      KEYS.put("layout/search_stays_results_mapitem_stay_0", R.layout.search_stays_results_mapitem_stay);
      KEYS.put("layout/search_stays_results_mapitem_stay_large_content_0", R.layout.search_stays_results_mapitem_stay_large_content);
      KEYS.put("layout/search_stays_results_mapitem_stay_narrow_content_0", R.layout.search_stays_results_mapitem_stay_narrow_content);
      KEYS.put("layout/search_vertical_tab_view_0", R.layout.search_vertical_tab_view);
      KEYS.put("layout/secondary_airport_adapter_item_0", R.layout.secondary_airport_adapter_item);
      KEYS.put("layout/self_transfer_warning_view_0", R.layout.self_transfer_warning_view);
      KEYS.put("layout/settings_cookie_management_add_edit_debug_meta_cookie_fragment_0", R.layout.settings_cookie_management_add_edit_debug_meta_cookie_fragment);
      KEYS.put("layout/settings_cookie_management_add_edit_regular_cookie_fragment_0", R.layout.settings_cookie_management_add_edit_regular_cookie_fragment);
      KEYS.put("layout/settings_cookie_management_cookie_list_fragment_0", R.layout.settings_cookie_management_cookie_list_fragment);
      KEYS.put("layout/settings_cookie_management_fragment_0", R.layout.settings_cookie_management_fragment);
      KEYS.put("layout/settings_cookie_management_list_item_clear_session_cookies_0", R.layout.settings_cookie_management_list_item_clear_session_cookies);
      KEYS.put("layout/settings_cookie_management_list_item_debug_meta_cookie_0", R.layout.settings_cookie_management_list_item_debug_meta_cookie);
      KEYS.put("layout/settings_cookie_management_list_item_regular_cookie_0", R.layout.settings_cookie_management_list_item_regular_cookie);
      KEYS.put("layout/settings_features_list_item_0", R.layout.settings_features_list_item);
      KEYS.put("layout/share_trip_user_adapter_item_0", R.layout.share_trip_user_adapter_item);
      KEYS.put("layout/sites_admin_activity_0", R.layout.sites_admin_activity);
      KEYS.put("layout/sites_admin_custom_server_form_0", R.layout.sites_admin_custom_server_form);
      KEYS.put("layout/sites_admin_server_list_0", R.layout.sites_admin_server_list);
      KEYS.put("layout/sites_admin_server_list_item_0", R.layout.sites_admin_server_list_item);
      KEYS.put("layout/social_connections_activity_0", R.layout.social_connections_activity);
      KEYS.put("layout/social_connections_header_item_0", R.layout.social_connections_header_item);
      KEYS.put("layout/social_connections_list_item_0", R.layout.social_connections_list_item);
      KEYS.put("layout/stay_details_dates_picker_0", R.layout.stay_details_dates_picker);
      KEYS.put("layout/stay_details_dates_picker_with_unavailable_hotel_display_0", R.layout.stay_details_dates_picker_with_unavailable_hotel_display);
      KEYS.put("layout/streamingsearch_car_results_listitem_searchresult_location_0", R.layout.streamingsearch_car_results_listitem_searchresult_location);
      KEYS.put("layout/streamingsearch_car_results_listitem_searchresult_location_redesign_0", R.layout.streamingsearch_car_results_listitem_searchresult_location_redesign);
      KEYS.put("layout/streamingsearch_cars_map_redux_results_list_0", R.layout.streamingsearch_cars_map_redux_results_list);
      KEYS.put("layout/streamingsearch_cars_map_redux_results_list_header_0", R.layout.streamingsearch_cars_map_redux_results_list_header);
      KEYS.put("layout/streamingsearch_cars_results_listitem_content_0", R.layout.streamingsearch_cars_results_listitem_content);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_0", R.layout.streamingsearch_cars_results_listitem_searchresult);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_bottom_0", R.layout.streamingsearch_cars_results_listitem_searchresult_bottom);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_bottom_redesign_0", R.layout.streamingsearch_cars_results_listitem_searchresult_bottom_redesign);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_content_redesign_0", R.layout.streamingsearch_cars_results_listitem_searchresult_content_redesign);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_redesign_0", R.layout.streamingsearch_cars_results_listitem_searchresult_redesign);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_top_0", R.layout.streamingsearch_cars_results_listitem_searchresult_top);
      KEYS.put("layout/streamingsearch_cars_results_listitem_searchresult_top_redesign_0", R.layout.streamingsearch_cars_results_listitem_searchresult_top_redesign);
      KEYS.put("layout/streamingsearch_details_providers_v2_navigation_flights_revamp_0", R.layout.streamingsearch_details_providers_v2_navigation_flights_revamp);
      KEYS.put("layout/streamingsearch_filters_your_filters_entry_0", R.layout.streamingsearch_filters_your_filters_entry);
      KEYS.put("layout/streamingsearch_flights_details_flightleg_flightsegment_revamp_0", R.layout.streamingsearch_flights_details_flightleg_flightsegment_revamp);
      KEYS.put("layout/streamingsearch_flights_details_flightleg_layover_revamp_0", R.layout.streamingsearch_flights_details_flightleg_layover_revamp);
      KEYS.put("layout/streamingsearch_flights_display_message_banner_0", R.layout.streamingsearch_flights_display_message_banner);
      KEYS.put("layout/streamingsearch_flights_filters_exposed_flexible_option_item_0", R.layout.streamingsearch_flights_filters_exposed_flexible_option_item);
      KEYS.put("layout/streamingsearch_flights_filters_exposed_flexible_options_0", R.layout.streamingsearch_flights_filters_exposed_flexible_options);
      KEYS.put("layout/streamingsearch_flights_horizontal_filters_bags_button_0", R.layout.streamingsearch_flights_horizontal_filters_bags_button);
      KEYS.put("layout/streamingsearch_flights_horizontal_filters_button_0", R.layout.streamingsearch_flights_horizontal_filters_button);
      KEYS.put("layout/streamingsearch_flights_horizontal_filters_layout_0", R.layout.streamingsearch_flights_horizontal_filters_layout);
      KEYS.put("layout/streamingsearch_flights_horizontal_filters_sort_button_0", R.layout.streamingsearch_flights_horizontal_filters_sort_button);
      KEYS.put("layout/streamingsearch_flights_results_listitem_flight_fees_banner_button_0", R.layout.streamingsearch_flights_results_listitem_flight_fees_banner_button);
      KEYS.put("layout/streamingsearch_flights_results_listitem_private_deal_to_unlock_0", R.layout.streamingsearch_flights_results_listitem_private_deal_to_unlock);
      KEYS.put("layout/streamingsearch_flights_results_listitem_searchresult_0", R.layout.streamingsearch_flights_results_listitem_searchresult);
      KEYS.put("layout/streamingsearch_flights_results_listitem_searchresult_bags_and_fees_0", R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees);
      KEYS.put("layout/streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item_0", R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item);
      KEYS.put("layout/streamingsearch_flights_results_listitem_searchresult_content_0", R.layout.streamingsearch_flights_results_listitem_searchresult_content);
      KEYS.put("layout/streamingsearch_flights_results_sort_row_0", R.layout.streamingsearch_flights_results_sort_row);
      KEYS.put("layout/streamingsearch_hotels_details_preferred_intro_layout_0", R.layout.streamingsearch_hotels_details_preferred_intro_layout);
      KEYS.put("layout/streamingsearch_hotels_details_press_coverage_carousel_item_0", R.layout.streamingsearch_hotels_details_press_coverage_carousel_item);
      KEYS.put("layout/streamingsearch_hotels_details_press_coverage_layout_0", R.layout.streamingsearch_hotels_details_press_coverage_layout);
      KEYS.put("layout/streamingsearch_hotels_details_top_amenities_layout_0", R.layout.streamingsearch_hotels_details_top_amenities_layout);
      KEYS.put("layout/streamingsearch_hotels_details_top_features_carousel_item_0", R.layout.streamingsearch_hotels_details_top_features_carousel_item);
      KEYS.put("layout/streamingsearch_hotels_results_search_this_area_button_0", R.layout.streamingsearch_hotels_results_search_this_area_button);
      KEYS.put("layout/streamingsearch_payment_fee_listitem_0", R.layout.streamingsearch_payment_fee_listitem);
      KEYS.put("layout/streamingsearch_payment_fee_listitem_fares_and_fees_revamp_0", R.layout.streamingsearch_payment_fee_listitem_fares_and_fees_revamp);
      KEYS.put("layout/streamingsearch_result_listitem_flightresult_badge_0", R.layout.streamingsearch_result_listitem_flightresult_badge);
      KEYS.put("layout/streamingsearch_results_listitem_no_or_low_results_area_v2_0", R.layout.streamingsearch_results_listitem_no_or_low_results_area_v2);
      KEYS.put("layout/streamingsearch_results_listitem_no_or_low_results_filter_v2_0", R.layout.streamingsearch_results_listitem_no_or_low_results_filter_v2);
      KEYS.put("layout/streamingsearch_results_listitem_similar_results_title_0", R.layout.streamingsearch_results_listitem_similar_results_title);
      KEYS.put("layout/streamingsearch_results_listitem_similar_results_title_v2_0", R.layout.streamingsearch_results_listitem_similar_results_title_v2);
      KEYS.put("layout/streamingsearch_results_phoenix_savedlayout_savedview_0", R.layout.streamingsearch_results_phoenix_savedlayout_savedview);
      KEYS.put("layout/streamingsearch_stays_details_amenities_dialog_0", R.layout.streamingsearch_stays_details_amenities_dialog);
      KEYS.put("layout/streamingsearch_stays_details_amenities_section_0", R.layout.streamingsearch_stays_details_amenities_section);
      KEYS.put("layout/streamingsearch_stays_details_amenity_category_0", R.layout.streamingsearch_stays_details_amenity_category);
      KEYS.put("layout/streamingsearch_stays_details_amenity_grouped_amenity_0", R.layout.streamingsearch_stays_details_amenity_grouped_amenity);
      KEYS.put("layout/streamingsearch_stays_details_amenity_with_icon_0", R.layout.streamingsearch_stays_details_amenity_with_icon);
      KEYS.put("layout/streamingsearch_stays_details_freeby_0", R.layout.streamingsearch_stays_details_freeby);
      KEYS.put("layout/streamingsearch_stays_details_grouped_amenities_section_0", R.layout.streamingsearch_stays_details_grouped_amenities_section);
      KEYS.put("layout/subscriptions_fragment_0", R.layout.subscriptions_fragment);
      KEYS.put("layout/suggested_airline_adapter_item_0", R.layout.suggested_airline_adapter_item);
      KEYS.put("layout/suggested_airport_adapter_item_0", R.layout.suggested_airport_adapter_item);
      KEYS.put("layout/suggested_hotel_chain_adapter_item_0", R.layout.suggested_hotel_chain_adapter_item);
      KEYS.put("layout/travel_policy_dialog_0", R.layout.travel_policy_dialog);
      KEYS.put("layout/travel_policy_list_item_0", R.layout.travel_policy_list_item);
      KEYS.put("layout/traveler_adapter_item_0", R.layout.traveler_adapter_item);
      KEYS.put("layout/travelers_fragment_0", R.layout.travelers_fragment);
      KEYS.put("layout/trip_detail_activity_0", R.layout.trip_detail_activity);
      KEYS.put("layout/trip_details_create_note_activity_0", R.layout.trip_details_create_note_activity);
      KEYS.put("layout/trip_share_let_someone_view_edit_layout_0", R.layout.trip_share_let_someone_view_edit_layout);
      KEYS.put("layout/trip_share_request_access_to_trip_dialog_0", R.layout.trip_share_request_access_to_trip_dialog);
      KEYS.put("layout/trip_share_share_link_by_email_layout_0", R.layout.trip_share_share_link_by_email_layout);
      KEYS.put("layout/trip_share_suggestion_adapter_item_0", R.layout.trip_share_suggestion_adapter_item);
      KEYS.put("layout/trip_timeline_display_message_stacked_banner_item_0", R.layout.trip_timeline_display_message_stacked_banner_item);
      KEYS.put("layout/trips_display_message_stacked_banner_item_0", R.layout.trips_display_message_stacked_banner_item);
      KEYS.put("layout/view_call_to_action_message_0", R.layout.view_call_to_action_message);
      KEYS.put("layout/view_date_hour_0", R.layout.view_date_hour);
      KEYS.put("layout/view_date_option_0", R.layout.view_date_option);
      KEYS.put("layout/view_package_option_0", R.layout.view_package_option);
      KEYS.put("layout/view_price_calendar_0", R.layout.view_price_calendar);
      // This is the last of the 409 puts. After it the static block ends and the map is handed to
      // readers. If you add or remove entries, update the 409 passed to the HashMap constructor
      // above so that it still equals the number of puts.
      KEYS.put("layout/view_price_calendar_item_0", R.layout.view_price_calendar_item);
    }
  }

}
