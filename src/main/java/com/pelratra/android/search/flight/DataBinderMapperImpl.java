/*
 * Maps this module's nine flight search layouts to their binding classes. getLayoutId turns a root
 * view tag into a layout resource id. getDataBinder maps that id through INTERNAL_LAYOUT_ID_LOOKUP
 * to a local case number, checks the root view's tag and builds the binding. Two layouts also have
 * a layout-sw600dp variant: both tags share one resource id but produce different binding classes,
 * chosen by the tag. collectDependencies lists the mappers of other modules, convertBrIdToString
 * names binding variable ids, and all tables are static and filled once at class load.
 */
package com.pelratra.android.search.flight;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.search.flight.databinding.CarbonEmissionBottomSheetFragmentBinding;
import com.pelratra.android.search.flight.databinding.CarbonEmissionBottomSheetItemBinding;
import com.pelratra.android.search.flight.databinding.ItemFlightsSearchResultLegRedesignBinding;
import com.pelratra.android.search.flight.databinding.ItemFlightsSearchResultLegRedesignLargeBinding;
import com.pelratra.android.search.flight.databinding.ItemFlightsSearchResultPrivateDealToUnlockBinding;
import com.pelratra.android.search.flight.databinding.ItemFlightsSearchResultRedesignBinding;
import com.pelratra.android.search.flight.databinding.ItemFlightsSearchResultRedesignLargeBinding;
import com.pelratra.android.search.flight.databinding.StreamingSearchResultsItemAlternativePriceCheckBannerBinding;
import com.pelratra.android.search.flight.databinding.StreamingSearchResultsItemPriceCheckBannerBinding;
import com.pelratra.android.search.flight.databinding.ViewFlightSearchStackedImagesMediumBinding;
import com.pelratra.android.search.flight.databinding.ViewFlightSearchStackedImagesSmallBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Case numbers run from 1 to 9 without gaps. SparseIntArray.get answers 0 for a missing key,
     * so 0 has to stay free to mean a layout from another module.
     */
    private static final int LAYOUT_CARBONEMISSIONBOTTOMSHEETFRAGMENT = 1;
    private static final int LAYOUT_CARBONEMISSIONBOTTOMSHEETITEM = 2;
    private static final int LAYOUT_ITEMFLIGHTSSEARCHRESULTLEGREDESIGN = 3;
    private static final int LAYOUT_ITEMFLIGHTSSEARCHRESULTPRIVATEDEALTOUNLOCK = 4;
    private static final int LAYOUT_ITEMFLIGHTSSEARCHRESULTREDESIGN = 5;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSITEMALTERNATIVEPRICECHECKBANNER = 6;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSITEMPRICECHECKBANNER = 7;
    private static final int LAYOUT_VIEWFLIGHTSEARCHSTACKEDIMAGESMEDIUM = 8;
    private static final int LAYOUT_VIEWFLIGHTSEARCHSTACKEDIMAGESSMALL = 9;
    /**
     * Holds nine entries, one per layout resource; the sw600dp variants reuse their layout's
     * resource id, so they need no entry of their own.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

    static {
        // Each value here must match the LAYOUT_ constant of the same layout, or the switch in
        // getDataBinder builds the wrong binding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(FlightResourceIds.FlightLayoutIds.carbon_emission_bottom_sheet_fragment, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(FlightResourceIds.FlightLayoutIds.carbon_emission_bottom_sheet_item, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(FlightResourceIds.FlightLayoutIds.item_flights_search_result_leg_redesign, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(FlightResourceIds.FlightLayoutIds.item_flights_search_result_private_deal_to_unlock, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(FlightResourceIds.FlightLayoutIds.item_flights_search_result_redesign, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(FlightResourceIds.FlightLayoutIds.streamingsearch_results_item_alternative_price_check_banner, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(FlightResourceIds.FlightLayoutIds.streamingsearch_results_item_price_check_banner, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(FlightResourceIds.FlightLayoutIds.view_flight_search_stacked_images_medium, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(FlightResourceIds.FlightLayoutIds.view_flight_search_stacked_images_small, 9);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Holds six mappers, matching the initial capacity, and each call builds new instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.pelratra.android.appbase.DataBinderMapperImpl());
        result.add(new com.pelratra.android.common.calendar.legacy.DataBinderMapperImpl());
        result.add(new com.pelratra.android.common.savetotrips.DataBinderMapperImpl());
        result.add(new com.pelratra.android.core.ui.tooling.DataBinderMapperImpl());
        result.add(new com.pelratra.android.search.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id outside 0 to 2.
        return FlightBrIdNameMap.namesByBrId.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(
        DataBindingComponent component, View view, int layoutId) {
        // For example, item_flights_search_result_redesign yields 5 here, so the switch reaches
        // the case that checks both the sw600dp tag and the default tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Without a tag, the variant of a layout cannot be told apart, so a known layout id
            // with an untagged root view throws here.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_CARBONEMISSIONBOTTOMSHEETFRAGMENT: {
                    // Each case accepts only the tags listed for its layout; any other tag throws
                    // an IllegalArgumentException naming the layout and the received tag.
                    if ("layout/carbon_emission_bottom_sheet_fragment_0".equals(tag)) {
                        return new CarbonEmissionBottomSheetFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for carbon_emission_bottom_sheet_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_CARBONEMISSIONBOTTOMSHEETITEM: {
                    if ("layout/carbon_emission_bottom_sheet_item_0".equals(tag)) {
                        return new CarbonEmissionBottomSheetItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for carbon_emission_bottom_sheet_item is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFLIGHTSSEARCHRESULTLEGREDESIGN: {
                    // The sw600dp tag is tested first and gives the Large binding class. A view
                    // inflated from the default folder carries the layout/ tag and gets the
                    // regular binding.
                    if ("layout-sw600dp/item_flights_search_result_leg_redesign_0".equals(tag)) {
                        return new ItemFlightsSearchResultLegRedesignLargeBinding(component, view);
                    }
                    if ("layout/item_flights_search_result_leg_redesign_0".equals(tag)) {
                        return new ItemFlightsSearchResultLegRedesignBinding(component, view);
                    }
                    // Reached when the tag matches neither variant, for instance a tag from a
                    // different layout passed with this layout's id.
                    throw new IllegalArgumentException("The tag for item_flights_search_result_leg_redesign is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFLIGHTSSEARCHRESULTPRIVATEDEALTOUNLOCK: {
                    if ("layout/item_flights_search_result_private_deal_to_unlock_0".equals(tag)) {
                        return new ItemFlightsSearchResultPrivateDealToUnlockBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_flights_search_result_private_deal_to_unlock is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFLIGHTSSEARCHRESULTREDESIGN: {
                    // Same two-variant choice as the leg layout: the sw600dp tag gives
                    // ItemFlightsSearchResultRedesignLargeBinding and the layout/ tag gives
                    // ItemFlightsSearchResultRedesignBinding.
                    if ("layout-sw600dp/item_flights_search_result_redesign_0".equals(tag)) {
                        return new ItemFlightsSearchResultRedesignLargeBinding(component, view);
                    }
                    if ("layout/item_flights_search_result_redesign_0".equals(tag)) {
                        return new ItemFlightsSearchResultRedesignBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_flights_search_result_redesign is invalid. Received: " + tag);
                }
                case LAYOUT_STREAMINGSEARCHRESULTSITEMALTERNATIVEPRICECHECKBANNER: {
                    // The alternative price check banner and the plain price check banner in the
                    // next case are separate layouts, each with its own tag and binding.
                    if ("layout/streamingsearch_results_item_alternative_price_check_banner_0".equals(tag)) {
                        return new StreamingSearchResultsItemAlternativePriceCheckBannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for streamingsearch_results_item_alternative_price_check_banner is invalid. Received: " + tag);
                }
                case LAYOUT_STREAMINGSEARCHRESULTSITEMPRICECHECKBANNER: {
                    if ("layout/streamingsearch_results_item_price_check_banner_0".equals(tag)) {
                        return new StreamingSearchResultsItemPriceCheckBannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for streamingsearch_results_item_price_check_banner is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWFLIGHTSEARCHSTACKEDIMAGESMEDIUM: {
                    // The medium and small stacked image views are likewise two separate layouts,
                    // cases 8 and 9.
                    if ("layout/view_flight_search_stacked_images_medium_0".equals(tag)) {
                        return new ViewFlightSearchStackedImagesMediumBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_flight_search_stacked_images_medium is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWFLIGHTSEARCHSTACKEDIMAGESSMALL: {
                    if ("layout/view_flight_search_stacked_images_small_0".equals(tag)) {
                        return new ViewFlightSearchStackedImagesSmallBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_flight_search_stacked_images_small is invalid. Received: " + tag);
                }
            }
        }
        // Returns null for any layout id outside this module's nine, signalling that this mapper
        // has no binding for it.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0 before the map is touched, and an unknown tag also gives 0 through
        // the null check below.
        if (tag == null) {
            return 0;
        }
        // Both tags of a two-variant layout return the same resource id, so the folder is told
        // apart only later, by the tag check in getDataBinder.
        Integer tmpVal = FlightLayoutTagMap.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(
        DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and no case here builds a binding, so every
            // call that does not throw returns null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class FlightLayoutTagMap {
        /**
         * Holds eleven tags for nine layouts, because the two redesign layouts each have a default
         * tag and an sw600dp tag.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(11);

        static {
            layoutIdsByTag.put("layout/carbon_emission_bottom_sheet_fragment_0", FlightResourceIds.FlightLayoutIds.carbon_emission_bottom_sheet_fragment);
            layoutIdsByTag.put("layout/carbon_emission_bottom_sheet_item_0", FlightResourceIds.FlightLayoutIds.carbon_emission_bottom_sheet_item);
            // Both variant tags of this layout map to the same resource id, as do the two tags of
            // the redesign layout below.
            layoutIdsByTag.put("layout-sw600dp/item_flights_search_result_leg_redesign_0", FlightResourceIds.FlightLayoutIds.item_flights_search_result_leg_redesign);
            layoutIdsByTag.put("layout/item_flights_search_result_leg_redesign_0", FlightResourceIds.FlightLayoutIds.item_flights_search_result_leg_redesign);
            layoutIdsByTag.put("layout/item_flights_search_result_private_deal_to_unlock_0", FlightResourceIds.FlightLayoutIds.item_flights_search_result_private_deal_to_unlock);
            layoutIdsByTag.put("layout-sw600dp/item_flights_search_result_redesign_0", FlightResourceIds.FlightLayoutIds.item_flights_search_result_redesign);
            layoutIdsByTag.put("layout/item_flights_search_result_redesign_0", FlightResourceIds.FlightLayoutIds.item_flights_search_result_redesign);
            layoutIdsByTag.put("layout/streamingsearch_results_item_alternative_price_check_banner_0", FlightResourceIds.FlightLayoutIds.streamingsearch_results_item_alternative_price_check_banner);
            layoutIdsByTag.put("layout/streamingsearch_results_item_price_check_banner_0", FlightResourceIds.FlightLayoutIds.streamingsearch_results_item_price_check_banner);
            layoutIdsByTag.put("layout/view_flight_search_stacked_images_medium_0", FlightResourceIds.FlightLayoutIds.view_flight_search_stacked_images_medium);
            layoutIdsByTag.put("layout/view_flight_search_stacked_images_small_0", FlightResourceIds.FlightLayoutIds.view_flight_search_stacked_images_small);
        }
    }

    private static class FlightBrIdNameMap {
        /**
         * Keys are binding variable ids, and the three names match those in the other two modules'
         * maps.
         */
        static final SparseArray<String> namesByBrId = new SparseArray<String>(3);

        static {
            namesByBrId.put(0, "_all");
            namesByBrId.put(1, "model");
            namesByBrId.put(2, "viewModel");
        }
    }
}
