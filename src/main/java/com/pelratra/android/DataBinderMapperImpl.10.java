package com.pelratra.android;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps layout ids to the binding classes generated for them. The pairing of id, tag string and
 * binding class is fixed by this switch alone, so all three must stay in step. A case that pairs
 * an id with the wrong tag throws on every inflation of that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Creates the binding for one layout id in the range 301 to 350. The id picks the case, and the
   * tag must then equal that layout's "layout/<name>_0" string. For example, id 303 with tag
   * "layout/settings_cookie_management_fragment_0" returns a new CookiesSettingsBinding. Id 303
   * with any other tag throws IllegalArgumentException. Id 351 returns null. The component and
   * view are passed through unchanged, and a new binding object is created on every successful
   * call.
   */
  private final ViewDataBinding internalGetViewDataBinding6(DataBindingComponent component, View view, int internalId, Object tag) {
    // The ids run one per case, without gaps, from 301 to 350, and each appears once. A new layout
    // in this range needs its own case with a matching tag check. Otherwise its id falls through
    // to the null return.
    switch(internalId) {
      // Every case follows one pattern: compare the tag, construct the binding on a match, and
      // throw naming the layout on a mismatch. The layout name in the exception message is the tag
      // with its "layout/" prefix and "_0" suffix removed. Keep the two in agreement so the
      // message points at the right file.
      case 301: {
        // The literal is the receiver of equals, so a null tag simply fails the test and throws
        // IllegalArgumentException instead of a NullPointerException. Only the exact "_0" variant
        // is accepted. For example,
        // "layout/settings_cookie_management_add_edit_regular_cookie_fragment_1" is rejected even
        // though it names the same layout.
        if ("layout/settings_cookie_management_add_edit_regular_cookie_fragment_0".equals(tag)) {
          return new com.pelratra.android.databinding.SettingsCookieManagementAddEditRegularCookieFragmentBinding(component, view);
        }
              // Each case ends in a throw, so no case can fall through into the next one. A
              // mismatched tag is reported with the tag that was actually received, and a null tag
              // shows up as "Received: null". Keep the throw as the last statement of each block
              // when adding a case. Otherwise control would drop into the following case's tag
              // check.
              throw new IllegalArgumentException("The tag for settings_cookie_management_add_edit_regular_cookie_fragment is invalid. Received: " + tag);   }
      case 302: {
        if ("layout/settings_cookie_management_cookie_list_fragment_0".equals(tag)) {
          return new com.pelratra.android.databinding.SettingsCookieManagementCookieListFragmentBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_cookie_management_cookie_list_fragment is invalid. Received: " + tag);   }
      case 303: {
        if ("layout/settings_cookie_management_fragment_0".equals(tag)) {
          // The binding class name does not follow the layout name here:
          // settings_cookie_management_fragment is bound by CookiesSettingsBinding. Several other
          // cases do the same, for example CookieOptionBindingImpl, CarCardBinding and
          // FlightOptionBinding. The tag string is what the check compares, not the class name, so
          // renaming a class means editing only the constructor call in its case.
          return new com.pelratra.android.databinding.CookiesSettingsBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_cookie_management_fragment is invalid. Received: " + tag);   }
      case 304: {
        if ("layout/settings_cookie_management_list_item_clear_session_cookies_0".equals(tag)) {
          return new com.pelratra.android.databinding.CookieOptionBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_cookie_management_list_item_clear_session_cookies is invalid. Received: " + tag);   }
      case 305: {
        if ("layout/settings_cookie_management_list_item_debug_meta_cookie_0".equals(tag)) {
          return new com.pelratra.android.databinding.SettingsCookieManagementListItemDebugMetaCookieBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_cookie_management_list_item_debug_meta_cookie is invalid. Received: " + tag);   }
      case 306: {
        if ("layout/settings_cookie_management_list_item_regular_cookie_0".equals(tag)) {
          return new com.pelratra.android.databinding.SettingsCookieManagementListItemRegularCookieBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_cookie_management_list_item_regular_cookie is invalid. Received: " + tag);   }
      case 307: {
        if ("layout/settings_features_list_item_0".equals(tag)) {
          return new com.pelratra.android.databinding.CheckboxSettingItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for settings_features_list_item is invalid. Received: " + tag);   }
      case 308: {
        if ("layout/share_trip_user_adapter_item_0".equals(tag)) {
          return new com.pelratra.android.databinding.TripSharePermissionBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for share_trip_user_adapter_item is invalid. Received: " + tag);   }
      case 309: {
        if ("layout/sites_admin_activity_0".equals(tag)) {
          return new com.pelratra.android.databinding.SitesAdminBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for sites_admin_activity is invalid. Received: " + tag);   }
      case 310: {
        if ("layout/sites_admin_custom_server_form_0".equals(tag)) {
          // The class name carries a trailing 2, as do SitesAdminServerListItemBinding2 and
          // SocialConnectionsListItemBinding2. These names are used exactly as they stand, so the
          // constructor call must name that class and not the unsuffixed one.
          return new com.pelratra.android.databinding.SitesAdminCustomServerFormBinding2(component, view);
        }
              throw new IllegalArgumentException("The tag for sites_admin_custom_server_form is invalid. Received: " + tag);   }
      case 311: {
        if ("layout/sites_admin_server_list_0".equals(tag)) {
          return new com.pelratra.android.databinding.SiteListBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for sites_admin_server_list is invalid. Received: " + tag);   }
      case 312: {
        if ("layout/sites_admin_server_list_item_0".equals(tag)) {
          return new com.pelratra.android.databinding.SitesAdminServerListItemBinding2(component, view);
        }
              throw new IllegalArgumentException("The tag for sites_admin_server_list_item is invalid. Received: " + tag);   }
      case 313: {
        if ("layout/social_connections_activity_0".equals(tag)) {
          return new com.pelratra.android.databinding.SocialConnectionsBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for social_connections_activity is invalid. Received: " + tag);   }
      case 314: {
        if ("layout/social_connections_header_item_0".equals(tag)) {
          return new com.pelratra.android.databinding.SocialConnectionsHeaderItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for social_connections_header_item is invalid. Received: " + tag);   }
      case 315: {
        if ("layout/social_connections_list_item_0".equals(tag)) {
          return new com.pelratra.android.databinding.SocialConnectionsListItemBinding2(component, view);
        }
              throw new IllegalArgumentException("The tag for social_connections_list_item is invalid. Received: " + tag);   }
      case 316: {
        if ("layout/stay_details_dates_picker_0".equals(tag)) {
          return new com.pelratra.android.databinding.HotelDatesSubtitleBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for stay_details_dates_picker is invalid. Received: " + tag);   }
      case 317: {
        if ("layout/stay_details_dates_picker_with_unavailable_hotel_display_0".equals(tag)) {
          // stay_details_dates_picker_with_unavailable_hotel_display gets its own id and binding
          // class, separate from stay_details_dates_picker at 316. A tag for one of them is
          // rejected by the other's case even though the names share a prefix.
          return new com.pelratra.android.databinding.HotelDatesBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for stay_details_dates_picker_with_unavailable_hotel_display is invalid. Received: " + tag);   }
      case 318: {
        if ("layout/streamingsearch_car_results_listitem_searchresult_location_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchCarResultsListitemSearchresultLocationBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_car_results_listitem_searchresult_location is invalid. Received: " + tag);   }
      case 319: {
        if ("layout/streamingsearch_car_results_listitem_searchresult_location_redesign_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchCarResultsListitemSearchresultLocationRedesignBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_car_results_listitem_searchresult_location_redesign is invalid. Received: " + tag);   }
      case 320: {
        if ("layout/streamingsearch_cars_map_redux_results_list_0".equals(tag)) {
          return new com.pelratra.android.databinding.CarMapPullLineBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_map_redux_results_list is invalid. Received: " + tag);   }
      case 321: {
        if ("layout/streamingsearch_cars_map_redux_results_list_header_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchCarsMapReduxResultsListHeaderBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_map_redux_results_list_header is invalid. Received: " + tag);   }
      case 322: {
        if ("layout/streamingsearch_cars_results_listitem_content_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchCarsResultsListitemContentBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_content is invalid. Received: " + tag);   }
      case 323: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchCarsResultsListitemSearchresultBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult is invalid. Received: " + tag);   }
      case 324: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_bottom_0".equals(tag)) {
          return new com.pelratra.android.databinding.CarSearchResultItemBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_bottom is invalid. Received: " + tag);   }
      case 325: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_bottom_redesign_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchCarsResultsListitemSearchresultBottomRedesignBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_bottom_redesign is invalid. Received: " + tag);   }
      case 326: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_content_redesign_0".equals(tag)) {
          return new com.pelratra.android.databinding.CarSearchResultBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_content_redesign is invalid. Received: " + tag);   }
      case 327: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_redesign_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchCarsResultsListitemSearchresultRedesignBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_redesign is invalid. Received: " + tag);   }
      case 328: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_top_0".equals(tag)) {
          return new com.pelratra.android.databinding.CarCardBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_top is invalid. Received: " + tag);   }
      case 329: {
        if ("layout/streamingsearch_cars_results_listitem_searchresult_top_redesign_0".equals(tag)) {
          return new com.pelratra.android.databinding.CarResultItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_searchresult_top_redesign is invalid. Received: " + tag);   }
      case 330: {
        if ("layout/streamingsearch_details_providers_v2_navigation_flights_revamp_0".equals(tag)) {
          return new com.pelratra.android.databinding.NavigationTitleBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_details_providers_v2_navigation_flights_revamp is invalid. Received: " + tag);   }
      case 331: {
        if ("layout/streamingsearch_filters_your_filters_entry_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchFiltersYourFiltersEntryBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_filters_your_filters_entry is invalid. Received: " + tag);   }
      case 332: {
        if ("layout/streamingsearch_flights_details_flightleg_flightsegment_revamp_0".equals(tag)) {
          // FlightSegmentRevampBinding is built from a View array, not a single View, so the one
          // root view is wrapped in a one-element array. Changing this case to pass the bare view
          // would not match the constructor this branch calls. Any other binding whose constructor
          // takes an array needs the same wrapping.
          return new com.pelratra.android.databinding.FlightSegmentRevampBinding(component, new View[]{view});
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_details_flightleg_flightsegment_revamp is invalid. Received: " + tag);   }
      case 333: {
        if ("layout/streamingsearch_flights_details_flightleg_layover_revamp_0".equals(tag)) {
          // FlightLayoverBinding also takes a View array, so the root view goes in as a
          // one-element array, as in case 332 above.
          return new com.pelratra.android.databinding.FlightLayoverBinding(component, new View[]{view});
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_details_flightleg_layover_revamp is invalid. Received: " + tag);   }
      case 334: {
        if ("layout/streamingsearch_flights_display_message_banner_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchFlightsDisplayMessageBannerBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_display_message_banner is invalid. Received: " + tag);   }
      case 335: {
        if ("layout/streamingsearch_flights_filters_exposed_flexible_option_item_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchFlightsFiltersExposedFlexibleOptionItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_filters_exposed_flexible_option_item is invalid. Received: " + tag);   }
      case 336: {
        if ("layout/streamingsearch_flights_filters_exposed_flexible_options_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchFlightsFiltersExposedFlexibleOptionsBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_filters_exposed_flexible_options is invalid. Received: " + tag);   }
      case 337: {
        if ("layout/streamingsearch_flights_horizontal_filters_bags_button_0".equals(tag)) {
          return new com.pelratra.android.databinding.FlightFilterBagsButtonBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_horizontal_filters_bags_button is invalid. Received: " + tag);   }
      case 338: {
        if ("layout/streamingsearch_flights_horizontal_filters_button_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchFlightsHorizontalFiltersButtonBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_horizontal_filters_button is invalid. Received: " + tag);   }
      case 339: {
        if ("layout/streamingsearch_flights_horizontal_filters_layout_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchFlightsHorizontalFiltersLayoutBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_horizontal_filters_layout is invalid. Received: " + tag);   }
      case 340: {
        if ("layout/streamingsearch_flights_horizontal_filters_sort_button_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchFlightsHorizontalFiltersSortButtonBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_horizontal_filters_sort_button is invalid. Received: " + tag);   }
      case 341: {
        if ("layout/streamingsearch_flights_results_listitem_flight_fees_banner_button_0".equals(tag)) {
          return new com.pelratra.android.databinding.FlightOptionBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_flight_fees_banner_button is invalid. Received: " + tag);   }
      case 342: {
        if ("layout/streamingsearch_flights_results_listitem_private_deal_to_unlock_0".equals(tag)) {
          return new com.pelratra.android.databinding.UnlockPrivateDealsBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_private_deal_to_unlock is invalid. Received: " + tag);   }
      case 343: {
        if ("layout/streamingsearch_flights_results_listitem_searchresult_0".equals(tag)) {
          return new com.pelratra.android.databinding.FlightResultListItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_searchresult is invalid. Received: " + tag);   }
      case 344: {
        if ("layout/streamingsearch_flights_results_listitem_searchresult_bags_and_fees_0".equals(tag)) {
          return new com.pelratra.android.databinding.BagsAndFeesBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_searchresult_bags_and_fees is invalid. Received: " + tag);   }
      case 345: {
        if ("layout/streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchFlightsResultsListitemSearchresultBagsAndFeesItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item is invalid. Received: " + tag);   }
      case 346: {
        if ("layout/streamingsearch_flights_results_listitem_searchresult_content_0".equals(tag)) {
          return new com.pelratra.android.databinding.FlightResultItemBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_listitem_searchresult_content is invalid. Received: " + tag);   }
      case 347: {
        if ("layout/streamingsearch_flights_results_sort_row_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchFlightsResultsSortRowBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_flights_results_sort_row is invalid. Received: " + tag);   }
      case 348: {
        if ("layout/streamingsearch_hotels_details_preferred_intro_layout_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchHotelsDetailsPreferredIntroLayoutBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_hotels_details_preferred_intro_layout is invalid. Received: " + tag);   }
      case 349: {
        if ("layout/streamingsearch_hotels_details_press_coverage_carousel_item_0".equals(tag)) {
          return new com.pelratra.android.databinding.StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_hotels_details_press_coverage_carousel_item is invalid. Received: " + tag);   }
      case 350: {
        if ("layout/streamingsearch_hotels_details_press_coverage_layout_0".equals(tag)) {
          return new com.pelratra.android.databinding.HotelDetailsPressCoverageBindingImpl(component, view);
        }
              throw new IllegalArgumentException("The tag for streamingsearch_hotels_details_press_coverage_layout is invalid. Received: " + tag);   }
      }
    // Ids outside 301 to 350 match no case and end up here, so the result is null rather than an
    // exception. This method therefore answers only for its own slice of ids, and null means "not
    // in this range". It does not mean a failed bind. An id inside the range never reaches this
    // line, because every case either returns a binding or throws.
    return null;
  }

}
