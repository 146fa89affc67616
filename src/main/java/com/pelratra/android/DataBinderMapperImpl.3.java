package com.pelratra.android;

import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;
import com.pelratra.android.swoodoo.R;

/**
 * Lookup table from a layout resource ID to a positive integer, one per layout listed below. R
 * here is the resource class of the com.pelratra.android.swoodoo package, so every key is one of that
 * package's R.layout constants. Only the static block below writes to the map. Because class
 * initialization completes before any other thread can use the class, every reader sees the whole
 * table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource IDs to the internal layout IDs used by the binding lookup.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(390);

  static {
    // Numbering starts at 1, not 0. SparseIntArray.get(key) returns 0 when the key is absent, so 0
    // has to stay free to mean "this layout has no entry". If a real layout were given 0, nothing
    // could tell it apart from a layout that is missing from the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity, 1);
    // Entries follow the alphabetical order of the layout names, and each value is one more than
    // the value before it. That makes the nth put carry the value n, and it tells you where a
    // layout belongs when you add one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_date_selector, 2);
    // SparseIntArray keeps its keys sorted. Each put binary-searches for the key and may shift
    // later slots, so the order of these calls does not change the final mapping, only how much
    // work filling it takes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_edit_place_activity, 3);
    // A second put with a key already in the map overwrites the earlier value. If a layout
    // appeared twice, the earlier number would silently drop out of the map and never be returned
    // by any lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_edit_place_fragment, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airline_policies_view, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airline_policy_item_view, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airline_policy_view, 7);
    // Layout files in qualified resource folders share one R.layout name and ID with the default
    // file, so they share this single entry. Only a separately named layout gets its own line,
    // like the _ko variant on the next line.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airlines_fragment, 8);
    // This is its own resource name, so it gets a value (21) separate from the one for the layout
    // above it (20). A lookup for one never returns the other's number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airports_fragment, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avoid_airline_adapter_item, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avoided_booking_provider_adapter_item, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avoided_hotel_chain_adapter_item, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_fee_calculator_bottom_sheet, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_revamp, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_info_section, 16);
    // This works the same way as the _ko entry above. The _cjk layout is a distinct R.layout
    // field, so it needs its own number instead of borrowing 28.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_info_section_feature_row, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_features_host_fragment, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_features_tab_fragment, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bdc_login_signup_content, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bdc_login_signup_content_ko, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_sites_fragment, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_search_form_fragment, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_special_rate, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashback_onboarding_bottom_sheet, 25);
    // The debug layouts are listed in the same table and sequence as the rest, so their numbers
    // sit in the middle of the range. Removing them would change every value that follows them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashback_onboarding_card, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_display_name_activity, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_name_activity_names, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_name_activity_names_cjk, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_name_fragment, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compound_subscription_child_view_layout, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compound_subscription_view_layout, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.currencies_fragment, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.currencies_header, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.currencies_item, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toolbar_search_hotel_results_activity, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.data_sharing_fragment, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_vestigo_fragment, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_vestigo_log, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_vestigo_production_log, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delete_phone_number_bottom_sheet, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_private_deals_banner, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.do_not_sell_my_information_fragment, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.driver_age_bottom_sheet, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_email_fragment, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_password_fragment, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_phone_number_fragment, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_airport_list_item_content, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_country_destinations_fragment, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_covid_info_layout, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_covid_info_list_item, 51);
    // The field name must match the layout resource name exactly, including its spelling. R.layout
    // fields are resolved at compile time, so if the layout file is renamed, this line fails to
    // compile until it is renamed to match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_destination_adapter_item, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_destinations_adapter_item, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_destinations_title_adapter_item, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_details_bar_chart_item, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_details_bar_chart_line, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_details_bar_chart_line_title, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_discovery_card_adapter_item, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_dates_filter, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_distance_filter, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_empty_space_adapter_item, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_filter_view, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_filters_fragment, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_filters_themes_adataper_item, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_price_filter, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_horizontal_themes_filter, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_list_view_fragment, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_activity, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates_chart, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates_chart_item, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates_item, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates_month_filter, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_cheapest_dates_sorting, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_city_image_gallery, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_hotel, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_hotel_space, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_hotels, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_price_alert, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_view, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_bottom_sheet_weather, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_legend_bottom_sheet, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_map_legend_list_item, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_price_change_layout, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_price_disclaimer_adapter_item, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_schedule_info_layout, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_upcoming_departures_layout, 87);
    // This is a worked check on the numbering. flights_horizontal_filter_buttons is the hundredth
    // put, so its value is 100.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_upcoming_departures_list_item, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_vertical_empty_space_adapter_item, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fare_option_accordion, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fare_option_section, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fare_option_section_feature_row, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_leg_container_revamp_view, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_provider_badge_adapter_item, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_search_form_fragment, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_search_params, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_search_results_navigation_buttons, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_filters_stops_view, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_horizontal_filter_bottom_sheet, 99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_horizontal_filter_buttons, 100);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_horizontal_filter_sort_bottom_sheet, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_horizontal_filter_stops_bottom_sheet, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_flight_rating_info, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exploded_hotel_deals, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_dialog, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_price_calendar, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_price_calendar_wrapper, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_bags_bottom_sheet, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_by_car_type_item, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_by_car_type_promo, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_cabin_class_bottom_sheet, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_car_type_option, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_car_type_options_bottom_sheet, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_carousel, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_carousel_item, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_carousel_item_tall, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_cashback_promo, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_display_faq_question, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_display_message_list, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_display_warning_banner, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_explore_discovery, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_explore_promo, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_faq, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_faq_answer, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_faq_link, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_faq_question, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_feature_announcement, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_feature_announcement_item, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_flight_deal_adapter_item, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_flight_deals, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_fragment, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_generic_loading_view, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_guests_bottom_sheet, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_guests_child_age_view, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_hero_image, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_list, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_list_item, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_loading_list, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_media_carousel_list, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_media_carousel_unit, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_media_carousel_unit_item, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_media_carousel_unit_single_item, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_message_banner, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_nearby_hotel_item, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_nearby_hotels_promo, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_promo_card, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_property_type_option, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_property_type_options_bottom_sheet, 149);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_ptc_view, 150);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_recent_searches, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_recent_searches_item, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_start_logo, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_stays_by_property_type_item, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_stays_by_property_type_promo, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_stops_bottom_sheet, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_travel_tool_item_view, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_travel_tools_promo, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_travelers_bottom_sheet, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_trips, 160);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_trips_adapter_item, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_warning_message, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_and_feedback_activity, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horizontal_filter_sort_item, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horizontal_filter_stop_item, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horizontal_filter_time_item, 166);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_chains_fragment, 167);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_member_rate, 168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_member_rate_dialog, 169);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_member_rates, 170);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_price_alert_toggle, 171);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_review_details, 172);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_details_rooms_details, 173);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_preferred_badge, 174);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_property_type_badge, 175);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_search_form_fragment, 176);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_search_results_map_fragment, 177);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_stars_row_white_data_binding, 178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kayak_hotel_email_signup_confirmation_dialog, 179);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_calendar_options_flex_hours, 180);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_calendar_options_packages_flex_options, 181);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_calendar_options_time_selector, 182);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_calendar_weekdays, 183);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_cash_back_item, 184);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_disclaimer, 185);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_discount_promo_item, 186);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_french_disclaimer, 187);
    // Another checkpoint: nearby_hotel_item_price_pv is the two-hundredth put and maps to 200. The
    // _pv layout is separate from nearby_hotel_item_price above it, which maps to 199.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_no_results, 188);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_room, 189);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_secret_deals_room, 190);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_summary_navigation, 191);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_icon_tab_item, 192);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_private_deal_banner, 193);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_subscriptions_list, 194);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_options_bottom_sheet, 195);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_signup_content, 196);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_link_confirmation_fragment, 197);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_drawer_activity_navigation_view, 198);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearby_hotel_item_price, 199);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearby_hotel_item_price_pv, 200);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_trip_share_dialog, 201);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_list_item, 202);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_push_list_item, 203);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.package_search_form_fragment, 204);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.package_travelers_bottom_sheet, 205);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_methods_adapter_item, 206);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_methods_fragment, 207);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_confirmation_fragment, 208);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_adapter_item, 209);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.places_fragment, 210);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preferences_fragment, 211);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preferred_airline_adapter_item, 212);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preferred_booking_provider_adapter_item, 213);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preferred_hotel_chain_adapter_item, 214);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_alerts_strong_optin_dialog, 215);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_create_alert, 216);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_deletesearch, 217);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_empty, 218);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_error, 219);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_flightsearch_exactdates, 220);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_flightsearch_lftc, 221);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_flightsearch_lowestfares, 222);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_flightsearch_topcities, 223);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_hotelsearch, 224);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_more_less, 225);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_savedcar, 226);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_savedflight, 227);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_savedflight_leg, 228);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricealert_listitem_savedhotel, 229);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_activity, 230);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_admin_section, 231);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_features_section, 232);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_info_section, 233);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_logout_section, 234);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_loyalty_programs_section, 235);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_personal_details_section, 236);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_picture_view, 237);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_settings_section, 238);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provider_redirect_overlay, 239);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.providers_bottom_sheet_anchor, 240);
    // The keys are resource IDs, not these small numbers. The small numbers only have meaning
    // inside this table and must stay unique across all 390 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.providers_bottom_sheet_modal, 241);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_authorization_fragment, 242);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_authorization_subscription_list_item, 243);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.register_fragment, 244);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_password_confirmation_fragment, 245);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_password_fragment, 246);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_empty_saved_item_dialog, 247);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_saved_item_dialog, 248);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_saved_item_group_dialog, 249);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_saved_item_other_search_group, 250);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_select_trip_dialog, 251);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_select_trip_dialog_item, 252);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_streamingsearch_flights_results_listitem_searchresult_content, 253);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_streamingsearch_flights_results_listitem_searchresult_leg, 254);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_cars_sort_selection, 255);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_display_message_stacked_banner_item, 256);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_modal_bottom_sheet, 257);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_modal_item, 258);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_option_stepper_view, 259);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_filters_fragment_property_types, 260);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_filters_fragment_property_types_option, 261);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_filters_navigation_property_types, 262);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_filters_navigation_property_types_item, 263);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_list_fragment, 264);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_cheaper_options_filtered_banner, 265);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_deals_banner, 266);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_european_disclaimer, 267);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_french_disclaimer, 268);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_french_disclaimer_footer, 269);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_hsi, 270);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_hsi_large_content, 271);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_hsi_narrow_content, 272);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_inline_ad, 273);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_inline_ad_large_content, 274);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_inline_ad_narrow_content, 275);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_k4b_policies_banner, 276);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_multiple_display_messages_banner, 277);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_multiple_display_messages_banner_item, 278);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_number_of_results_banner, 279);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_private_deals_teaser, 280);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_single_display_message_banner, 281);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_sort_selection, 282);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay, 283);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_badge, 284);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_featured_amenity, 285);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_freebie, 286);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_k4b, 287);
    // All the settings_cookie_management layouts, from here to 306, are consecutive because their
    // names sort together. A new layout with that prefix goes inside this run, and every value
    // after it has to be renumbered.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_large_content, 288);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_large_content_k4b, 289);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_narrow_content, 290);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_narrow_content_main, 291);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_top_destination, 292);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_top_destinations, 293);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_mapitem_stay, 294);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_mapitem_stay_large_content, 295);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_mapitem_stay_narrow_content, 296);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_vertical_tab_view, 297);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.secondary_airport_adapter_item, 298);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.self_transfer_warning_view, 299);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_add_edit_debug_meta_cookie_fragment, 300);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_add_edit_regular_cookie_fragment, 301);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_cookie_list_fragment, 302);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_fragment, 303);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_list_item_clear_session_cookies, 304);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_list_item_debug_meta_cookie, 305);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cookie_management_list_item_regular_cookie, 306);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_features_list_item, 307);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_trip_user_adapter_item, 308);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sites_admin_activity, 309);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sites_admin_custom_server_form, 310);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sites_admin_server_list, 311);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sites_admin_server_list_item, 312);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_connections_activity, 313);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_connections_header_item, 314);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_connections_list_item, 315);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stay_details_dates_picker, 316);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stay_details_dates_picker_with_unavailable_hotel_display, 317);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_car_results_listitem_searchresult_location, 318);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_car_results_listitem_searchresult_location_redesign, 319);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_map_redux_results_list, 320);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_map_redux_results_list_header, 321);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_content, 322);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult, 323);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_bottom, 324);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_bottom_redesign, 325);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_content_redesign, 326);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_redesign, 327);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_top, 328);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_searchresult_top_redesign, 329);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_details_providers_v2_navigation_flights_revamp, 330);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_filters_your_filters_entry, 331);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_details_flightleg_flightsegment_revamp, 332);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_details_flightleg_layover_revamp, 333);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_display_message_banner, 334);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_filters_exposed_flexible_option_item, 335);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_filters_exposed_flexible_options, 336);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_horizontal_filters_bags_button, 337);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_horizontal_filters_button, 338);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_horizontal_filters_layout, 339);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_horizontal_filters_sort_button, 340);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_flight_fees_banner_button, 341);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_private_deal_to_unlock, 342);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_searchresult, 343);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees, 344);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item, 345);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_listitem_searchresult_content, 346);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_flights_results_sort_row, 347);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_details_preferred_intro_layout, 348);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_details_press_coverage_carousel_item, 349);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_details_press_coverage_layout, 350);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_details_top_amenities_layout, 351);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_details_top_features_carousel_item, 352);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_hotels_results_search_this_area_button, 353);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_payment_fee_listitem, 354);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_payment_fee_listitem_fares_and_fees_revamp, 355);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_result_listitem_flightresult_badge, 356);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_results_listitem_no_or_low_results_area_v2, 357);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_results_listitem_no_or_low_results_filter_v2, 358);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_results_listitem_similar_results_title, 359);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_results_listitem_similar_results_title_v2, 360);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_results_phoenix_savedlayout_savedview, 361);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_amenities_dialog, 362);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_amenities_section, 363);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_amenity_category, 364);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_amenity_grouped_amenity, 365);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_amenity_with_icon, 366);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_freeby, 367);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_stays_details_grouped_amenities_section, 368);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_fragment, 369);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggested_airline_adapter_item, 370);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggested_airport_adapter_item, 371);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggested_hotel_chain_adapter_item, 372);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.travel_policy_dialog, 373);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.travel_policy_list_item, 374);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.traveler_adapter_item, 375);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.travelers_fragment, 376);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_detail_activity, 377);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_details_create_note_activity, 378);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_share_let_someone_view_edit_layout, 379);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_share_request_access_to_trip_dialog, 380);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_share_share_link_by_email_layout, 381);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_share_suggestion_adapter_item, 382);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_timeline_display_message_stacked_banner_item, 383);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trips_display_message_stacked_banner_item, 384);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_call_to_action_message, 385);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_date_hour, 386);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_date_option, 387);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_package_option, 388);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_price_calendar, 389);
    // This is the last entry, and its value of 390 equals both the number of puts and the capacity
    // passed to the constructor, so the backing arrays are filled exactly and never grow. A
    // further layout would still be stored, because SparseIntArray grows when it runs out of room,
    // but the capacity would then no longer match the count. To add a layout in its alphabetical
    // place while keeping the values consecutive, every later value goes up by one. For example,
    // inserting a layout before view_price_calendar_item moves that entry from 390 to 391.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_price_calendar_item, 390);
  }

}
