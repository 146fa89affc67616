package com.pelratra.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pelratra.android.databinding.ActionTextBindingImpl;
import com.pelratra.android.databinding.AirportItemBindingImpl;
import com.pelratra.android.databinding.AlertCardBindingImpl;
import com.pelratra.android.databinding.AlertMessageBinding;
import com.pelratra.android.databinding.CheaperOptionsFilteredBannerBinding;
import com.pelratra.android.databinding.CounterBinding;
import com.pelratra.android.databinding.DestinationItemBindingImpl;
import com.pelratra.android.databinding.DialogRecyclerBinding;
import com.pelratra.android.databinding.FilterOptionsBinding;
import com.pelratra.android.databinding.FlightInfoItemBinding;
import com.pelratra.android.databinding.HotelAdResultBindingImpl;
import com.pelratra.android.databinding.HotelBannerBindingImpl;
import com.pelratra.android.databinding.HotelFilterItemBindingImpl;
import com.pelratra.android.databinding.HotelFreebieBindingImpl;
import com.pelratra.android.databinding.HotelMapItemBinding;
import com.pelratra.android.databinding.HotelResultHeaderBindingImpl;
import com.pelratra.android.databinding.HotelResultItemBinding;
import com.pelratra.android.databinding.HotelStayListItemBinding;
import com.pelratra.android.databinding.HotelTeaserBindingImpl;
import com.pelratra.android.databinding.ResultsSheetBinding;
import com.pelratra.android.databinding.SavedStreamingsearchFlightsSearchresultContentBinding;
import com.pelratra.android.databinding.SavedStreamingsearchFlightsSearchresultLegBinding;
import com.pelratra.android.databinding.SavedStreamingsearchFlightsSearchresultLegW384dpBinding;
import com.pelratra.android.databinding.SearchCarsSortSelectionBinding;
import com.pelratra.android.databinding.SearchDisplayMessageStackedBannerItemBinding;
import com.pelratra.android.databinding.SearchModalItemBinding;
import com.pelratra.android.databinding.SearchStaysFiltersFragmentPropertyTypesOptionBinding;
import com.pelratra.android.databinding.SearchStaysFiltersNavigationPropertyTypesBinding;
import com.pelratra.android.databinding.SearchStaysListFragmentBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemEuropeanDisclaimerBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemFrenchDisclaimerBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemHsiLandBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemHsiSw533dpBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemInlineAdBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemInlineAdLandBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemInlineAdNarrowContentBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemInlineAdSw533dpBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemK4bPoliciesBannerBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemNumberOfResultsBannerBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemSortSelectionBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemStayBadgeBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemStayFeaturedAmenityBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemStayLandBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemStayNarrowContentBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemStaySw533dpBinding;
import com.pelratra.android.databinding.SearchStaysResultsListitemTopDestinationsBinding;
import com.pelratra.android.databinding.SearchStaysResultsMapitemStayLargeContentBinding;
import com.pelratra.android.databinding.SearchVerticalTabViewBinding;
import com.pelratra.android.databinding.SettingsCookieManagementAddEditDebugMetaCookieFragmentBinding;
import com.pelratra.android.databinding.StatusActionBindingImpl;
import com.pelratra.android.databinding.StayLargeItemBinding;
import com.pelratra.android.databinding.StayListItemBinding;
import com.pelratra.android.databinding.StayNarrowMapItemBinding;
import com.pelratra.android.databinding.StayResultCardBinding;
import com.pelratra.android.databinding.StayResultItemBinding;
import com.pelratra.android.databinding.StaysHsiNarrowBinding;

/**
 * Maps a layout id and the tag on its inflated root view to the matching ViewDataBinding class.
 * One id can cover several resource folder variants of the same layout, so the tag, not the id
 * alone, decides which class is built. Class names often do not follow the layout name. For
 * example, search_modal_bottom_sheet builds ResultsSheetBinding. The pairing written in each case
 * is therefore the only place that ties a layout to its class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Builds the binding for layout ids 251 to 300, checking the view's tag against the known layout variants.
    private final ViewDataBinding internalGetViewDataBinding5(final DataBindingComponent component, final View view, final int i, final Object tag) {
        // Only ids 251 to 300 have a case here. Any other id skips the switch and reaches the null
        // return, which tells the caller this method has no binding for it. A known id with an
        // unrecognised tag throws instead, so the two outcomes stay distinguishable.
        switch (i) {
            case 251: {
                // The string literal is the receiver of equals, so a null tag is just a mismatch.
                // It ends in the IllegalArgumentException below with "Received: null", never a
                // NullPointerException. Every case in the switch uses the same form.
                if ("layout/save_to_trips_select_trip_dialog_0".equals(tag)) {
                    // The class name does not echo the layout name:
                    // save_to_trips_select_trip_dialog builds DialogRecyclerBinding.
                    return new DialogRecyclerBinding(component, view);
                }
                // Throwing here, rather than returning null, stops a view whose tag matches no
                // known variant of this layout from being bound at all. The message names the
                // layout and the tag actually received. If the layout is renamed, the tag literal
                // and this message both have to change together.
                throw new IllegalArgumentException("The tag for save_to_trips_select_trip_dialog is invalid. Received: " + tag);
            }
            case 252: {
                if ("layout/save_to_trips_select_trip_dialog_item_0".equals(tag)) {
                    return new TripsItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for save_to_trips_select_trip_dialog_item is invalid. Received: " + tag);
            }
            case 253: {
                if ("layout/saved_streamingsearch_flights_results_listitem_searchresult_content_0".equals(tag)) {
                    return new SavedStreamingsearchFlightsSearchresultContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for saved_streamingsearch_flights_results_listitem_searchresult_content is invalid. Received: " + tag);
            }
            case 254: {
                // Two folder variants share this id, w384dp and the default folder, and each has
                // its own binding class. Each tag is an exact string, so at most one branch can
                // match, and the order of the two checks does not affect the result. A new folder
                // variant needs its own branch before the throw, or views inflated from it fail
                // here.
                if ("layout-w384dp/saved_streamingsearch_flights_results_listitem_searchresult_leg_0".equals(tag)) {
                    return new SavedStreamingsearchFlightsSearchresultLegW384dpBinding(component, view);
                }
                if ("layout/saved_streamingsearch_flights_results_listitem_searchresult_leg_0".equals(tag)) {
                    return new SavedStreamingsearchFlightsSearchresultLegBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for saved_streamingsearch_flights_results_listitem_searchresult_leg is invalid. Received: " + tag);
            }
            case 255: {
                if ("layout/search_cars_sort_selection_0".equals(tag)) {
                    return new SearchCarsSortSelectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_cars_sort_selection is invalid. Received: " + tag);
            }
            case 256: {
                if ("layout/search_display_message_stacked_banner_item_0".equals(tag)) {
                    return new SearchDisplayMessageStackedBannerItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_display_message_stacked_banner_item is invalid. Received: " + tag);
            }
            case 257: {
                if ("layout/search_modal_bottom_sheet_0".equals(tag)) {
                    // The bottom sheet layout maps to ResultsSheetBinding, another case where the
                    // class cannot be found from the layout name.
                    return new ResultsSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_modal_bottom_sheet is invalid. Received: " + tag);
            }
            case 258: {
                if ("layout/search_modal_item_0".equals(tag)) {
                    return new SearchModalItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_modal_item is invalid. Received: " + tag);
            }
            case 259: {
                if ("layout/search_option_stepper_view_0".equals(tag)) {
                    // search_option_stepper_view builds CounterBinding, so searching for a class
                    // named after the layout finds nothing.
                    return new CounterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_option_stepper_view is invalid. Received: " + tag);
            }
            case 260: {
                if ("layout/search_stays_filters_fragment_property_types_0".equals(tag)) {
                    return new FilterOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_filters_fragment_property_types is invalid. Received: " + tag);
            }
            case 261: {
                if ("layout/search_stays_filters_fragment_property_types_option_0".equals(tag)) {
                    return new SearchStaysFiltersFragmentPropertyTypesOptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_filters_fragment_property_types_option is invalid. Received: " + tag);
            }
            case 262: {
                if ("layout/search_stays_filters_navigation_property_types_0".equals(tag)) {
                    return new SearchStaysFiltersNavigationPropertyTypesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_filters_navigation_property_types is invalid. Received: " + tag);
            }
            case 263: {
                if ("layout/search_stays_filters_navigation_property_types_item_0".equals(tag)) {
                    return new HotelFilterItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_filters_navigation_property_types_item is invalid. Received: " + tag);
            }
            case 264: {
                if ("layout/search_stays_list_fragment_0".equals(tag)) {
                    return new SearchStaysListFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_list_fragment is invalid. Received: " + tag);
            }
            case 265: {
                if ("layout/search_stays_results_listitem_cheaper_options_filtered_banner_0".equals(tag)) {
                    return new CheaperOptionsFilteredBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_cheaper_options_filtered_banner is invalid. Received: " + tag);
            }
            case 266: {
                if ("layout/search_stays_results_listitem_deals_banner_0".equals(tag)) {
                    return new HotelBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_deals_banner is invalid. Received: " + tag);
            }
            case 267: {
                if ("layout/search_stays_results_listitem_european_disclaimer_0".equals(tag)) {
                    return new SearchStaysResultsListitemEuropeanDisclaimerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_european_disclaimer is invalid. Received: " + tag);
            }
            case 268: {
                if ("layout/search_stays_results_listitem_french_disclaimer_0".equals(tag)) {
                    return new SearchStaysResultsListitemFrenchDisclaimerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_french_disclaimer is invalid. Received: " + tag);
            }
            case 269: {
                if ("layout/search_stays_results_listitem_french_disclaimer_footer_0".equals(tag)) {
                    // The footer layout builds HotelResultHeaderBindingImpl. The pairing is fixed
                    // here, not by any naming rule.
                    return new HotelResultHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_french_disclaimer_footer is invalid. Received: " + tag);
            }
            case 270: {
                // Three folder variants share one id: sw533dp, default and land. The default tag
                // builds StaysHsiNarrowBinding, whose name does not follow the Sw533dp and Land
                // pattern of the other two, so that pattern cannot be used to predict it.
                if ("layout-sw533dp/search_stays_results_listitem_hsi_0".equals(tag)) {
                    return new SearchStaysResultsListitemHsiSw533dpBinding(component, view);
                }
                if ("layout/search_stays_results_listitem_hsi_0".equals(tag)) {
                    return new StaysHsiNarrowBinding(component, view);
                }
                if ("layout-land/search_stays_results_listitem_hsi_0".equals(tag)) {
                    return new SearchStaysResultsListitemHsiLandBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_hsi is invalid. Received: " + tag);
            }
            case 271: {
                if ("layout/search_stays_results_listitem_hsi_large_content_0".equals(tag)) {
                    return new HotelResultItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_hsi_large_content is invalid. Received: " + tag);
            }
            case 272: {
                if ("layout/search_stays_results_listitem_hsi_narrow_content_0".equals(tag)) {
                    return new StayResultCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_hsi_narrow_content is invalid. Received: " + tag);
            }
            case 273: {
                // These are the same three folder variants as id 270, each with its own class. The
                // checks run in a different order than at 270. That is harmless, because the tags
                // are mutually exclusive exact strings.
                if ("layout-sw533dp/search_stays_results_listitem_inline_ad_0".equals(tag)) {
                    return new SearchStaysResultsListitemInlineAdSw533dpBinding(component, view);
                }
                if ("layout/search_stays_results_listitem_inline_ad_0".equals(tag)) {
                    return new SearchStaysResultsListitemInlineAdBinding(component, view);
                }
                if ("layout-land/search_stays_results_listitem_inline_ad_0".equals(tag)) {
                    return new SearchStaysResultsListitemInlineAdLandBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_inline_ad is invalid. Received: " + tag);
            }
            case 274: {
                if ("layout/search_stays_results_listitem_inline_ad_large_content_0".equals(tag)) {
                    return new HotelAdResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_inline_ad_large_content is invalid. Received: " + tag);
            }
            case 275: {
                if ("layout/search_stays_results_listitem_inline_ad_narrow_content_0".equals(tag)) {
                    return new SearchStaysResultsListitemInlineAdNarrowContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_inline_ad_narrow_content is invalid. Received: " + tag);
            }
            case 276: {
                if ("layout/search_stays_results_listitem_k4b_policies_banner_0".equals(tag)) {
                    return new SearchStaysResultsListitemK4bPoliciesBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_k4b_policies_banner is invalid. Received: " + tag);
            }
            case 277: {
                if ("layout/search_stays_results_listitem_multiple_display_messages_banner_0".equals(tag)) {
                    // The multiple display messages banner builds AlertCardBindingImpl, while its
                    // item layout at id 278 keeps a class named after the layout.
                    return new AlertCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_multiple_display_messages_banner is invalid. Received: " + tag);
            }
            case 278: {
                if ("layout/search_stays_results_listitem_multiple_display_messages_banner_item_0".equals(tag)) {
                    return new SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_multiple_display_messages_banner_item is invalid. Received: " + tag);
            }
            case 279: {
                if ("layout/search_stays_results_listitem_number_of_results_banner_0".equals(tag)) {
                    return new SearchStaysResultsListitemNumberOfResultsBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_number_of_results_banner is invalid. Received: " + tag);
            }
            case 280: {
                if ("layout/search_stays_results_listitem_private_deals_teaser_0".equals(tag)) {
                    return new HotelTeaserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_private_deals_teaser is invalid. Received: " + tag);
            }
            case 281: {
                if ("layout/search_stays_results_listitem_single_display_message_banner_0".equals(tag)) {
                    // The single display message banner builds AlertMessageBinding, which is
                    // unrelated by name to the multiple-message banner at id 277.
                    return new AlertMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_single_display_message_banner is invalid. Received: " + tag);
            }
            case 282: {
                if ("layout/search_stays_results_listitem_sort_selection_0".equals(tag)) {
                    return new SearchStaysResultsListitemSortSelectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_sort_selection is invalid. Received: " + tag);
            }
            case 283: {
                // Here the land check comes first. As at ids 270 and 273, only the exact tag picks
                // the class, never the position of the check. The default tag builds
                // StayResultItemBinding, not a class named after the layout.
                if ("layout-land/search_stays_results_listitem_stay_0".equals(tag)) {
                    return new SearchStaysResultsListitemStayLandBinding(component, view);
                }
                if ("layout-sw533dp/search_stays_results_listitem_stay_0".equals(tag)) {
                    return new SearchStaysResultsListitemStaySw533dpBinding(component, view);
                }
                if ("layout/search_stays_results_listitem_stay_0".equals(tag)) {
                    return new StayResultItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay is invalid. Received: " + tag);
            }
            case 284: {
                if ("layout/search_stays_results_listitem_stay_badge_0".equals(tag)) {
                    return new SearchStaysResultsListitemStayBadgeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_badge is invalid. Received: " + tag);
            }
            case 285: {
                if ("layout/search_stays_results_listitem_stay_featured_amenity_0".equals(tag)) {
                    return new SearchStaysResultsListitemStayFeaturedAmenityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_featured_amenity is invalid. Received: " + tag);
            }
            case 286: {
                if ("layout/search_stays_results_listitem_stay_freebie_0".equals(tag)) {
                    return new HotelFreebieBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_freebie is invalid. Received: " + tag);
            }
            case 287: {
                if ("layout/search_stays_results_listitem_stay_k4b_0".equals(tag)) {
                    // The k4b stay layout builds StatusActionBindingImpl, and its large-content
                    // counterpart at id 289 builds ActionTextBindingImpl. Both names differ from
                    // their layouts.
                    return new StatusActionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_k4b is invalid. Received: " + tag);
            }
            case 288: {
                if ("layout/search_stays_results_listitem_stay_large_content_0".equals(tag)) {
                    return new StayLargeItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_large_content is invalid. Received: " + tag);
            }
            case 289: {
                if ("layout/search_stays_results_listitem_stay_large_content_k4b_0".equals(tag)) {
                    return new ActionTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_large_content_k4b is invalid. Received: " + tag);
            }
            case 290: {
                if ("layout/search_stays_results_listitem_stay_narrow_content_0".equals(tag)) {
                    return new SearchStaysResultsListitemStayNarrowContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_narrow_content is invalid. Received: " + tag);
            }
            case 291: {
                if ("layout/search_stays_results_listitem_stay_narrow_content_main_0".equals(tag)) {
                    return new HotelStayListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_narrow_content_main is invalid. Received: " + tag);
            }
            case 292: {
                if ("layout/search_stays_results_listitem_top_destination_0".equals(tag)) {
                    return new DestinationItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_top_destination is invalid. Received: " + tag);
            }
            case 293: {
                if ("layout/search_stays_results_listitem_top_destinations_0".equals(tag)) {
                    return new SearchStaysResultsListitemTopDestinationsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_listitem_top_destinations is invalid. Received: " + tag);
            }
            case 294: {
                // The land variant builds HotelMapItemBinding and the default variant builds
                // StayNarrowMapItemBinding. The runtime class of the result therefore depends on
                // which folder the view was inflated from, not on the id.
                if ("layout-land/search_stays_results_mapitem_stay_0".equals(tag)) {
                    return new HotelMapItemBinding(component, view);
                }
                if ("layout/search_stays_results_mapitem_stay_0".equals(tag)) {
                    return new StayNarrowMapItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_mapitem_stay is invalid. Received: " + tag);
            }
            case 295: {
                if ("layout/search_stays_results_mapitem_stay_large_content_0".equals(tag)) {
                    return new SearchStaysResultsMapitemStayLargeContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_mapitem_stay_large_content is invalid. Received: " + tag);
            }
            case 296: {
                if ("layout/search_stays_results_mapitem_stay_narrow_content_0".equals(tag)) {
                    // The map narrow-content layout builds StayListItemBinding. Its list
                    // counterpart at id 291 builds HotelStayListItemBinding, so the two similar
                    // names belong to different layouts.
                    return new StayListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_stays_results_mapitem_stay_narrow_content is invalid. Received: " + tag);
            }
            case 297: {
                if ("layout/search_vertical_tab_view_0".equals(tag)) {
                    return new SearchVerticalTabViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_vertical_tab_view is invalid. Received: " + tag);
            }
            case 298: {
                if ("layout/secondary_airport_adapter_item_0".equals(tag)) {
                    return new AirportItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for secondary_airport_adapter_item is invalid. Received: " + tag);
            }
            case 299: {
                if ("layout/self_transfer_warning_view_0".equals(tag)) {
                    // Unlike every other case here, this constructor is called with a one-element
                    // array holding the view instead of the view itself. The tag check is the same
                    // as in the single-view cases.
                    return new FlightInfoItemBinding(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for self_transfer_warning_view is invalid. Received: " + tag);
            }
            case 300: {
                if ("layout/settings_cookie_management_add_edit_debug_meta_cookie_fragment_0".equals(tag)) {
                    return new SettingsCookieManagementAddEditDebugMetaCookieFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_cookie_management_add_edit_debug_meta_cookie_fragment is invalid. Received: " + tag);
            }
        }
        // This line is reached only when i is outside 251 to 300. Every case inside that range
        // either returns a binding or throws, so a null result never means a bad tag.
        return null;
    }
}
