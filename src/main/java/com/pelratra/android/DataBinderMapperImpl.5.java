package com.pelratra.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pelratra.android.databinding.ExploreCovidInfoListItemBinding;
import com.pelratra.android.databinding.ExploreDestinationAdapterItemBinding;
import com.pelratra.android.databinding.ExploreDestinationsAdapterItemBinding;
import com.pelratra.android.databinding.ExploreDestinationsTitleAdapterItemBinding;
import com.pelratra.android.databinding.ExploreDetailsBarChartItemBinding;
import com.pelratra.android.databinding.ExploreDetailsBarChartLineBinding;
import com.pelratra.android.databinding.ExploreDetailsBarChartLineTitleBinding;
import com.pelratra.android.databinding.ExploreDiscoveryCardAdapterItemBinding;
import com.pelratra.android.databinding.ExploreFiltersBinding;
import com.pelratra.android.databinding.ExploreHorizontalDatesFilterBinding;
import com.pelratra.android.databinding.ExploreHorizontalDistanceFilterBinding;
import com.pelratra.android.databinding.ExploreHorizontalEmptySpaceAdapterItemBinding;
import com.pelratra.android.databinding.ExploreHorizontalFilterViewBinding;
import com.pelratra.android.databinding.ExploreHorizontalFiltersThemesAdapterItemBinding;
import com.pelratra.android.databinding.ExploreHorizontalPriceFilterBinding;
import com.pelratra.android.databinding.ExploreHorizontalThemesFilterBinding;
import com.pelratra.android.databinding.ExploreListViewFragmentBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesChartBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesChartItemBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesItemBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesMonthFilterBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesMonthFilterNightBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesSortingBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetCheapestDatesSortingNightBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetCityImageGalleryBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetHotelBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetHotelSpaceBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetHotelsBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetPriceAlertBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetViewBinding;
import com.pelratra.android.databinding.ExploreMapBottomSheetWeatherBinding;
import com.pelratra.android.databinding.ExploreMapLegendBottomSheetBinding;
import com.pelratra.android.databinding.ExploreMapLegendListItemBinding;
import com.pelratra.android.databinding.ExplorePriceChangeLayoutBinding;
import com.pelratra.android.databinding.ExplorePriceDisclaimerAdapterItemBinding;
import com.pelratra.android.databinding.ExploreResultsBinding;
import com.pelratra.android.databinding.ExploreScheduleInfoLayoutBinding;
import com.pelratra.android.databinding.ExploreUpcomingDeparturesLayoutBinding;
import com.pelratra.android.databinding.ExploreUpcomingDeparturesListItemBinding;
import com.pelratra.android.databinding.ExploreVerticalEmptySpaceAdapterItemBinding;
import com.pelratra.android.databinding.FareOptionAccordionBinding;
import com.pelratra.android.databinding.FareOptionSectionBinding;
import com.pelratra.android.databinding.FareOptionSectionFeatureRowBinding;
import com.pelratra.android.databinding.FlightLegContainerRevampViewBinding;
import com.pelratra.android.databinding.FlightMessageBindingImpl;
import com.pelratra.android.databinding.FlightResultsFeesBinding;
import com.pelratra.android.databinding.FlightSearchFormFragmentBinding;
import com.pelratra.android.databinding.FlightSearchParamsBinding;
import com.pelratra.android.databinding.FlightsFiltersStopsViewBinding;
import com.pelratra.android.databinding.FlightsHorizontalFilterBottomSheetBinding;
import com.pelratra.android.databinding.FlightsHorizontalFilterButtonsBinding;
import com.pelratra.android.databinding.StreamingSearchResultsFeesBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Returns the binding for one layout id, chosen by the exact tag string found on the root view.
   * The tag has the form "<resource folder>/<layout name>_0". Its folder part selects between
   * qualifier variants where a layout has more than one. A tag of null never equals any expected
   * string, so for ids 51 to 100 it ends in IllegalArgumentException with "Received: null" in the
   * message.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Each case pairs one id with the layout name repeated in its tag and message. Adding a layout
    // means adding a case with its own id. Reusing an id would make the earlier case swallow the
    // new one.
    switch(internalId) {
      case  51: {
        if ("layout/explore_covid_info_list_item_0".equals(tag)) {
          return new ExploreCovidInfoListItemBinding(bindingComponent, view);
        }
        // Every case ends in this form of exception once its expected tags fail to match. The
        // message carries the layout name and the tag actually received, which is the quickest way
        // to spot a view inflated from an unexpected resource folder.
        throw new IllegalArgumentException("The tag for explore_covid_info_list_item is invalid. Received: " + tag);
      }
      // Two tags are accepted here. The "layout-night" variant and the default "layout" variant of
      // the same file each get their own binding class. The check order does not change the
      // result, because each tag is matched exactly and only one can be equal.
      case  52: {
        // Same two-variant rule as id 73, with the default tag tested first. Swapping the two
        // checks is harmless, since the strings are distinct. Dropping either check makes that
        // variant's views throw instead of binding.
        if ("layout/explore_destination_adapter_item_0".equals(tag)) {
          return new ExploreDestinationAdapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_destination_adapter_item is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/explore_destinations_adapter_item_0".equals(tag)) {
          return new ExploreDestinationsAdapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_destinations_adapter_item is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/explore_destinations_title_adapter_item_0".equals(tag)) {
          return new ExploreDestinationsTitleAdapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_destinations_title_adapter_item is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/explore_details_bar_chart_item_0".equals(tag)) {
          return new ExploreDetailsBarChartItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_details_bar_chart_item is invalid. Received: " + tag);
      }
      // This id is the only one in this block whose variants differ by width and orientation
      // rather than by night mode. The "layout-sw533dp-land" tag builds FlightResultsFeesBinding,
      // and the plain "layout" tag builds StreamingSearchResultsFeesBinding. Both classes share
      // one id, so callers may get either type and must not assume a single concrete class for id
      // 97.
      case  56: {
        if ("layout/explore_details_bar_chart_line_0".equals(tag)) {
          return new ExploreDetailsBarChartLineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_details_bar_chart_line is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/explore_details_bar_chart_line_title_0".equals(tag)) {
          return new ExploreDetailsBarChartLineTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_details_bar_chart_line_title is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/explore_discovery_card_adapter_item_0".equals(tag)) {
          return new ExploreDiscoveryCardAdapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_discovery_card_adapter_item is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/explore_horizontal_dates_filter_0".equals(tag)) {
          return new ExploreHorizontalDatesFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_dates_filter is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/explore_horizontal_distance_filter_0".equals(tag)) {
          return new ExploreHorizontalDistanceFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_distance_filter is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/explore_horizontal_empty_space_adapter_item_0".equals(tag)) {
          return new ExploreHorizontalEmptySpaceAdapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_empty_space_adapter_item is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/explore_horizontal_filter_view_0".equals(tag)) {
          return new ExploreHorizontalFilterViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_filter_view is invalid. Received: " + tag);
      }
      case  63: {
        // Here the tag names explore_horizontal_filters_fragment, but the class built is
        // ExploreFiltersBinding. The tag string, not the class name, decides the match. Renaming
        // the layout file means changing this string; renaming the class only changes the
        // constructor call.
        if ("layout/explore_horizontal_filters_fragment_0".equals(tag)) {
          return new ExploreFiltersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_filters_fragment is invalid. Received: " + tag);
      }
      case  64: {
        // The spelling "adataper" in this tag must match the layout file name exactly. Correcting
        // it here alone would make every inflation of that layout throw.
        if ("layout/explore_horizontal_filters_themes_adataper_item_0".equals(tag)) {
          return new ExploreHorizontalFiltersThemesAdapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_filters_themes_adataper_item is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/explore_horizontal_price_filter_0".equals(tag)) {
          return new ExploreHorizontalPriceFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_price_filter is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/explore_horizontal_themes_filter_0".equals(tag)) {
          return new ExploreHorizontalThemesFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_horizontal_themes_filter is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/explore_list_view_fragment_0".equals(tag)) {
          return new ExploreListViewFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_list_view_fragment is invalid. Received: " + tag);
      }
      case  68: {
        // The tag explore_map_activity maps to ExploreResultsBinding. As with id 63, keep the
        // string and the class in step when either side is renamed.
        if ("layout/explore_map_activity_0".equals(tag)) {
          return new ExploreResultsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_activity is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/explore_map_bottom_sheet_cheapest_dates_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/explore_map_bottom_sheet_cheapest_dates_chart_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesChartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates_chart is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/explore_map_bottom_sheet_cheapest_dates_chart_item_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesChartItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates_chart_item is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/explore_map_bottom_sheet_cheapest_dates_item_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates_item is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout-night/explore_map_bottom_sheet_cheapest_dates_month_filter_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesMonthFilterNightBinding(bindingComponent, view);
        }
        if ("layout/explore_map_bottom_sheet_cheapest_dates_month_filter_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesMonthFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates_month_filter is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/explore_map_bottom_sheet_cheapest_dates_sorting_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesSortingBinding(bindingComponent, view);
        }
        if ("layout-night/explore_map_bottom_sheet_cheapest_dates_sorting_0".equals(tag)) {
          return new ExploreMapBottomSheetCheapestDatesSortingNightBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_cheapest_dates_sorting is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/explore_map_bottom_sheet_city_image_gallery_0".equals(tag)) {
          return new ExploreMapBottomSheetCityImageGalleryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_city_image_gallery is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/explore_map_bottom_sheet_hotel_0".equals(tag)) {
          return new ExploreMapBottomSheetHotelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_hotel is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/explore_map_bottom_sheet_hotel_space_0".equals(tag)) {
          return new ExploreMapBottomSheetHotelSpaceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_hotel_space is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/explore_map_bottom_sheet_hotels_0".equals(tag)) {
          return new ExploreMapBottomSheetHotelsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_hotels is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/explore_map_bottom_sheet_price_alert_0".equals(tag)) {
          return new ExploreMapBottomSheetPriceAlertBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_price_alert is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/explore_map_bottom_sheet_view_0".equals(tag)) {
          return new ExploreMapBottomSheetViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_view is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/explore_map_bottom_sheet_weather_0".equals(tag)) {
          return new ExploreMapBottomSheetWeatherBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_bottom_sheet_weather is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/explore_map_legend_bottom_sheet_0".equals(tag)) {
          return new ExploreMapLegendBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_legend_bottom_sheet is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/explore_map_legend_list_item_0".equals(tag)) {
          return new ExploreMapLegendListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_map_legend_list_item is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/explore_price_change_layout_0".equals(tag)) {
          return new ExplorePriceChangeLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_price_change_layout is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/explore_price_disclaimer_adapter_item_0".equals(tag)) {
          return new ExplorePriceDisclaimerAdapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_price_disclaimer_adapter_item is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/explore_schedule_info_layout_0".equals(tag)) {
          return new ExploreScheduleInfoLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_schedule_info_layout is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/explore_upcoming_departures_layout_0".equals(tag)) {
          return new ExploreUpcomingDeparturesLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_upcoming_departures_layout is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/explore_upcoming_departures_list_item_0".equals(tag)) {
          return new ExploreUpcomingDeparturesListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_upcoming_departures_list_item is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/explore_vertical_empty_space_adapter_item_0".equals(tag)) {
          return new ExploreVerticalEmptySpaceAdapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_vertical_empty_space_adapter_item is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/fare_option_accordion_0".equals(tag)) {
          // The constructors for ids 90, 91 and 93 take an array of root views rather than one
          // view. The single inflated view is wrapped in a one-element array, so these bindings
          // always see exactly one root from this path.
          return new FareOptionAccordionBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for fare_option_accordion is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/fare_option_section_0".equals(tag)) {
          return new FareOptionSectionBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for fare_option_section is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/fare_option_section_feature_row_0".equals(tag)) {
          return new FareOptionSectionFeatureRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fare_option_section_feature_row is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/flight_leg_container_revamp_view_0".equals(tag)) {
          return new FlightLegContainerRevampViewBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for flight_leg_container_revamp_view is invalid. Received: " + tag);
      }
      case  94: {
        // The tag flight_provider_badge_adapter_item maps to FlightMessageBindingImpl. This is the
        // only case in this block that constructs an Impl class directly, and callers receive it
        // as a ViewDataBinding.
        if ("layout/flight_provider_badge_adapter_item_0".equals(tag)) {
          return new FlightMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flight_provider_badge_adapter_item is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/flight_search_form_fragment_0".equals(tag)) {
          return new FlightSearchFormFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flight_search_form_fragment is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/flight_search_params_0".equals(tag)) {
          return new FlightSearchParamsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flight_search_params is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout-sw533dp-land/flight_search_results_navigation_buttons_0".equals(tag)) {
          return new FlightResultsFeesBinding(bindingComponent, view);
        }
        if ("layout/flight_search_results_navigation_buttons_0".equals(tag)) {
          return new StreamingSearchResultsFeesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flight_search_results_navigation_buttons is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/flights_filters_stops_view_0".equals(tag)) {
          return new FlightsFiltersStopsViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flights_filters_stops_view is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/flights_horizontal_filter_bottom_sheet_0".equals(tag)) {
          return new FlightsHorizontalFilterBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flights_horizontal_filter_bottom_sheet is invalid. Received: " + tag);
      }
      case  100: {
        if ("layout/flights_horizontal_filter_buttons_0".equals(tag)) {
          return new FlightsHorizontalFilterButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flights_horizontal_filter_buttons is invalid. Received: " + tag);
      }
    }
    // Only ids 51 through 100 are handled here. Any other id falls through the switch and yields
    // null rather than an exception. A null result therefore means "not in this range", while a
    // wrong tag for a known id always throws.
    return null;
  }
}
