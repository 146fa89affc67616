/*
 * Turns an inflated view and its layout resource id into the matching binding object for the
 * guides module's layouts, and maps a view's layout tag back to its layout id. getDataBinder first
 * converts the resource id to a small private number through INTERNAL_LAYOUT_ID_LOOKUP, then
 * switches on that number and checks that the view's tag names the same layout before building the
 * binding. Layouts without their own case share GuidesLayoutBindingImpl through the default
 * branch. getLayoutId answers the reverse question from the separate LayoutIdLookup table. Both
 * tables must hold the same 44 layouts, and each switch case number must match the number given to
 * its layout in the static block.
 */
package com.pelratra.android.guides;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.databinding.EditPlaceBindingImpl;
import com.pelratra.android.guides.databinding.GuideDraggableNoteListItemBindingImpl;
import com.pelratra.android.guides.databinding.GuideDraggablePlaceListItemBindingImpl;
import com.pelratra.android.guides.databinding.GuideDraggableSectionListItemBindingImpl;
import com.pelratra.android.guides.databinding.GuideEditFragmentBindingImpl;
import com.pelratra.android.guides.databinding.GuideEmptyCarouselBindingImpl;
import com.pelratra.android.guides.databinding.GuideMapFilterBottomSheetBindingImpl;
import com.pelratra.android.guides.databinding.GuideMessageBannerBindingImpl;
import com.pelratra.android.guides.databinding.GuidePlaceTypeListItemBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailMapItemFilterBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailMapItemPlaceBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailMapStayItemPlaceBindingImpl;
import com.pelratra.android.guides.databinding.RoadTripDetailSectionItemPlaceStayBindingImpl;
import com.pelratra.android.guides.databinding.RoadTripNextPlaceDistanceBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailMapFragmentBindingImpl;
import com.pelratra.android.guides.databinding.GuideReorderPagerBindingImpl;
import com.pelratra.android.guides.databinding.GuideReorderingSectionListItemBindingImpl;
import com.pelratra.android.guides.databinding.GuidesCarousselItemBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailFragmentBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailAddEntryBottomSheetBindingImpl;
import com.pelratra.android.guides.databinding.GuideSectionListItemBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailHeaderBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailsFooterBindingImpl;
import com.pelratra.android.guides.databinding.GuideTagItemBindingImpl;
import com.pelratra.android.guides.databinding.RoadTripsCarousselItemBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailSectionItemNoteBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailSectionItemPlaceBindingImpl;
import com.pelratra.android.guides.databinding.GuidesDetailSectionTitleLayoutBindingImpl;
import com.pelratra.android.guides.databinding.GuidesEditNoteFragmentBindingImpl;
import com.pelratra.android.guides.databinding.GuidesFrontDoorFragmentBindingImpl;
import com.pelratra.android.guides.databinding.GuidesFrontDoorTabBindingImpl;
import com.pelratra.android.guides.databinding.GuidesLayoutBindingImpl;
import com.pelratra.android.guides.databinding.GuidesListItemBindingImpl;
import com.pelratra.android.guides.databinding.GuidesNoteBindingImpl;
import com.pelratra.android.guides.databinding.GuidesPlaceFragmentBindingImpl;
import com.pelratra.android.guides.databinding.RoadTripDetailSectionItemNoteBindingImpl;
import com.pelratra.android.guides.databinding.RoadTripDetailSectionItemPlaceBindingImpl;
import com.pelratra.android.guides.databinding.RoadTripDetailSectionTitleLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the guides layouts to their binding classes. Layouts it does not know yield null, so other
 * mappers can handle them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by R.layout id, valued by a private number from 1 to 44 that only the switch in
     * getDataBinder reads; any other key reads as 0, which the mapper treats as a layout it does
     * not own. The initial capacity of 44 fits the 44 entries put below, so the arrays are not
     * regrown while the static block runs.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

    static {
        // The numbers are dense and start at 1, because 0 is what SparseIntArray.get returns for a
        // missing key. A new layout needs an unused number here, a matching entry in
        // LayoutIdLookup, and either its own switch case or it falls to the shared default
        // binding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_front_door_fragment, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_front_door_tab, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_detail_fragment, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_place_fragment, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_edit_place_fragment, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_edit_fragment, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_edit_note_fragment, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_note_fragment, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_reorder_pager_fragment, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_map_filter_bottom_sheet, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_caroussel_item, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_list_item, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_message_banner, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_empty_carousel, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_detail_section_item_place, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.road_trip_detail_section_item_place, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_detail_section_item_note, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.road_trip_detail_section_item_note, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_detail_section_title_layout, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.road_trip_detail_section_title_layout, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_detail_header, 21);
        // Numbers 22, 23 and 24 have no switch case, so these three front door discovery layouts
        // are bound through the default branch as GuidesLayoutBindingImpl.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_guide_discovery, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_guide_discovery_item, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_guide_discovery_see_more, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_draggable_note_list_item, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_draggable_place_list_item, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_draggable_section_list_item, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_place_type_list_item, 28);
        // Number 29 also has no case: the small place type item falls to the default branch,
        // unlike guide_place_type_list_item at 28, which gets GuidePlaceTypeListItemBindingImpl.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_place_type_list_item_small, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_reordering_section_list_item, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_section_list_item, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_tag_item, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_detail_add_entry_bottom_sheet, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_detail_map_item_filter, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_detail_map_item_place, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_detail_map_stay_item_place, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_details_footer, 37);
        // Numbers 38 and 39 have no case either, so the gallery preview item and the shimmering
        // loading view use the shared default binding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_gallery_preview_item, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_loading_shimmering_view, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.road_trip_detail_section_item_place_stay, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.road_trip_next_place_distance, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.road_trips_caroussel_item, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_detail_map_fragment, 43);
        // Number 44 has no case, so the photos fragment is bound through the default branch, for
        // example with a tag of layout/guides_photos_fragment_0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_photos_fragment, 44);
    }

    /**
     * Declares the mappers this one depends on; here only the base adapters mapper from the
     * androidx data binding library.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is sized for exactly the one mapper it holds and is built anew on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Always returns null, whatever id it gets, so no binding variable id is turned into a name by
     * this mapper.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    /**
     * Returns null for a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP so another mapper can
     * answer, and otherwise returns a new binding or throws. For example,
     * R.layout.guides_detail_fragment looks up 3, and a view tagged
     * layout/guides_detail_fragment_0 yields a GuidesDetailFragmentBindingImpl built on that view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown id reads as 0 here, which the next check turns into the null return at the
        // end.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only from here on is the layout known to belong to this module, so the tag checks below
        // run just for the guides layouts.
        if (localizedLayoutId > 0) {
            // The tag is the view's own tag object, compared below by equals against a fixed
            // string, so a tag of any other type never matches and ends in the
            // IllegalArgumentException of its case.
            final Object tag = view.getTag();
            // A known layout whose root view carries no tag at all is rejected with this plain
            // RuntimeException, before any case is tried.
            if (tag == null) throw new RuntimeException("view must have a tag");
            // Each case checks the tag against the layout's own name with a _0 suffix and, on a
            // match, builds that layout's binding from the component and view; a mismatch throws
            // with the tag that was received.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/guides_front_door_fragment_0".equals(tag)) {
                        return new GuidesFrontDoorFragmentBindingImpl(component, view);
                    }
                    // Reached when the id says guides_front_door_fragment but the tag names
                    // something else, such as another layout or another suffix; the message
                    // carries the received tag to show the mismatch.
                    throw new IllegalArgumentException("The tag for guides_front_door_fragment is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/guides_front_door_tab_0".equals(tag)) {
                        return new GuidesFrontDoorTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_front_door_tab is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/guides_detail_fragment_0".equals(tag)) {
                        return new GuidesDetailFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_detail_fragment is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/guides_place_fragment_0".equals(tag)) {
                        return new GuidesPlaceFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_place_fragment is invalid. Received: " + tag);
                }
                // The binding class name here does not follow the layout name:
                // guide_edit_place_fragment is bound by EditPlaceBindingImpl.
                case 5: {
                    if ("layout/guide_edit_place_fragment_0".equals(tag)) {
                        return new EditPlaceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_edit_place_fragment is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/guide_edit_fragment_0".equals(tag)) {
                        return new GuideEditFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_edit_fragment is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/guides_edit_note_fragment_0".equals(tag)) {
                        return new GuidesEditNoteFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_edit_note_fragment is invalid. Received: " + tag);
                }
                // Here too the names differ: guide_note_fragment is bound by
                // GuidesNoteBindingImpl, not a class named after the layout.
                case 8: {
                    if ("layout/guide_note_fragment_0".equals(tag)) {
                        return new GuidesNoteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_note_fragment is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/guide_reorder_pager_fragment_0".equals(tag)) {
                        return new GuideReorderPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_reorder_pager_fragment is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/guide_map_filter_bottom_sheet_0".equals(tag)) {
                        return new GuideMapFilterBottomSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_map_filter_bottom_sheet is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/guides_caroussel_item_0".equals(tag)) {
                        return new GuidesCarousselItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_caroussel_item is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/guides_list_item_0".equals(tag)) {
                        return new GuidesListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_list_item is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/guide_message_banner_0".equals(tag)) {
                        return new GuideMessageBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_message_banner is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/guide_empty_carousel_0".equals(tag)) {
                        return new GuideEmptyCarouselBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_empty_carousel is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/guides_detail_section_item_place_0".equals(tag)) {
                        return new GuidesDetailSectionItemPlaceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_detail_section_item_place is invalid. Received: " + tag);
                }
                // Road trip layouts sit beside their guides counterparts, each pair with its own
                // case and binding class, for example 15 for guides places and 16 for road trip
                // places.
                case 16: {
                    if ("layout/road_trip_detail_section_item_place_0".equals(tag)) {
                        return new RoadTripDetailSectionItemPlaceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for road_trip_detail_section_item_place is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/guides_detail_section_item_note_0".equals(tag)) {
                        return new GuidesDetailSectionItemNoteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_detail_section_item_note is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/road_trip_detail_section_item_note_0".equals(tag)) {
                        return new RoadTripDetailSectionItemNoteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for road_trip_detail_section_item_note is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/guides_detail_section_title_layout_0".equals(tag)) {
                        return new GuidesDetailSectionTitleLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_detail_section_title_layout is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/road_trip_detail_section_title_layout_0".equals(tag)) {
                        return new RoadTripDetailSectionTitleLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for road_trip_detail_section_title_layout is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/guides_detail_header_0".equals(tag)) {
                        return new GuidesDetailHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_detail_header is invalid. Received: " + tag);
                }
                // The case numbers jump from 21 to 25 because 22 to 24 have no case of their own
                // and reach the default branch.
                case 25: {
                    if ("layout/guide_draggable_note_list_item_0".equals(tag)) {
                        return new GuideDraggableNoteListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_draggable_note_list_item is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/guide_draggable_place_list_item_0".equals(tag)) {
                        return new GuideDraggablePlaceListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_draggable_place_list_item is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/guide_draggable_section_list_item_0".equals(tag)) {
                        return new GuideDraggableSectionListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_draggable_section_list_item is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/guide_place_type_list_item_0".equals(tag)) {
                        return new GuidePlaceTypeListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_place_type_list_item is invalid. Received: " + tag);
                }
                // Case 29 is absent, so the jump from 28 to 30 is intended by the table above:
                // that layout falls to the default branch.
                case 30: {
                    if ("layout/guide_reordering_section_list_item_0".equals(tag)) {
                        return new GuideReorderingSectionListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_reordering_section_list_item is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/guide_section_list_item_0".equals(tag)) {
                        return new GuideSectionListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_section_list_item is invalid. Received: " + tag);
                }
                case 32: {
                    if ("layout/guide_tag_item_0".equals(tag)) {
                        return new GuideTagItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_tag_item is invalid. Received: " + tag);
                }
                case 33: {
                    if ("layout/guides_detail_add_entry_bottom_sheet_0".equals(tag)) {
                        return new GuidesDetailAddEntryBottomSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_detail_add_entry_bottom_sheet is invalid. Received: " + tag);
                }
                case 34: {
                    if ("layout/guides_detail_map_item_filter_0".equals(tag)) {
                        return new GuidesDetailMapItemFilterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_detail_map_item_filter is invalid. Received: " + tag);
                }
                case 35: {
                    if ("layout/guides_detail_map_item_place_0".equals(tag)) {
                        return new GuidesDetailMapItemPlaceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_detail_map_item_place is invalid. Received: " + tag);
                }
                case 36: {
                    if ("layout/guides_detail_map_stay_item_place_0".equals(tag)) {
                        return new GuidesDetailMapStayItemPlaceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_detail_map_stay_item_place is invalid. Received: " + tag);
                }
                case 37: {
                    if ("layout/guides_details_footer_0".equals(tag)) {
                        return new GuidesDetailsFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_details_footer is invalid. Received: " + tag);
                }
                // Cases 38 and 39 are absent, so their layouts go to the default branch instead of
                // a binding of their own.
                case 40: {
                    if ("layout/road_trip_detail_section_item_place_stay_0".equals(tag)) {
                        return new RoadTripDetailSectionItemPlaceStayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for road_trip_detail_section_item_place_stay is invalid. Received: " + tag);
                }
                case 41: {
                    if ("layout/road_trip_next_place_distance_0".equals(tag)) {
                        return new RoadTripNextPlaceDistanceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for road_trip_next_place_distance is invalid. Received: " + tag);
                }
                case 42: {
                    if ("layout/road_trips_caroussel_item_0".equals(tag)) {
                        return new RoadTripsCarousselItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for road_trips_caroussel_item is invalid. Received: " + tag);
                }
                // This is the last layout with its own binding class; number 44 after it has no
                // case.
                case 43: {
                    if ("layout/guides_detail_map_fragment_0".equals(tag)) {
                        return new GuidesDetailMapFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guides_detail_map_fragment is invalid. Received: " + tag);
                }
                // Reached for the known numbers 22, 23, 24, 29, 38, 39 and 44. The expected tag is
                // rebuilt from the layout's resource entry name, so for R.layout.guide_tag_item
                // style names the tag must be layout/ plus that name plus _0.
                default: {
                    // The other guides layouts share one binding.
                    if (("layout/" + view.getResources().getResourceEntryName(layoutId) + "_0").equals(tag)) {
                        // Every layout reaching the default branch gets the same binding class,
                        // whatever its layout contains.
                        return new GuidesLayoutBindingImpl(component, view);
                    }
                    // The layout name is looked up again for the message, so the error names the
                    // layout the caller asked for next to the tag the view actually had.
                    throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
                }
            }
        }
        // Null means this mapper does not own the layout, which lets the mappers from
        // collectDependencies be asked instead.
        return null;
    }

    /**
     * The overload for several root views always returns null, so this mapper builds no binding
     * from a view array for any layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a layout tag back to its R.layout id, and returns 0 for a null or unknown tag; 0 works
     * as a marker because Android resource ids are never 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // The null check comes first so no null key is looked up in the map below.
        if (tag == null) {
            return 0;
        }
        // For example, layout/guide_tag_item_0 returns R.layout.guide_tag_item, while
        // layout/guide_tag_item_1 or a bare guide_tag_item is not a key and gives 0.
        Integer tmpVal = LayoutIdLookup.nameToLayoutId.get(tag);
        // The Integer from the map is unboxed only when it is not null, so a missing tag cannot
        // throw here.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holding the reverse table in a nested class means its static block runs on the first
     * getLayoutId call that passes a non-null tag, not when the outer class loads, by Java's class
     * initialization rules.
     */
    private static class LayoutIdLookup {
        /**
         * Keyed by the full tag string as getDataBinder expects it, valued by R.layout id, with
         * the same 44 layouts as INTERNAL_LAYOUT_ID_LOOKUP. A HashMap of capacity 44 rounds up to
         * 64 buckets and resizes past 48 entries, so the 44 puts below cause no resize.
         */
        static final HashMap<String, Integer> nameToLayoutId = new HashMap<String, Integer>(44);
        static {
            // Every key is layout/, then the layout name, then _0, the same string the matching
            // switch case in getDataBinder compares the view's tag against.
            nameToLayoutId.put("layout/guides_front_door_fragment_0", R.layout.guides_front_door_fragment);
            nameToLayoutId.put("layout/guides_front_door_tab_0", R.layout.guides_front_door_tab);
            nameToLayoutId.put("layout/guides_detail_fragment_0", R.layout.guides_detail_fragment);
            nameToLayoutId.put("layout/guides_place_fragment_0", R.layout.guides_place_fragment);
            nameToLayoutId.put("layout/guide_edit_place_fragment_0", R.layout.guide_edit_place_fragment);
            nameToLayoutId.put("layout/guide_edit_fragment_0", R.layout.guide_edit_fragment);
            nameToLayoutId.put("layout/guides_edit_note_fragment_0", R.layout.guides_edit_note_fragment);
            nameToLayoutId.put("layout/guide_note_fragment_0", R.layout.guide_note_fragment);
            nameToLayoutId.put("layout/guide_reorder_pager_fragment_0", R.layout.guide_reorder_pager_fragment);
            nameToLayoutId.put("layout/guide_map_filter_bottom_sheet_0", R.layout.guide_map_filter_bottom_sheet);
            nameToLayoutId.put("layout/guides_caroussel_item_0", R.layout.guides_caroussel_item);
            nameToLayoutId.put("layout/guides_list_item_0", R.layout.guides_list_item);
            nameToLayoutId.put("layout/guide_message_banner_0", R.layout.guide_message_banner);
            nameToLayoutId.put("layout/guide_empty_carousel_0", R.layout.guide_empty_carousel);
            nameToLayoutId.put("layout/guides_detail_section_item_place_0", R.layout.guides_detail_section_item_place);
            nameToLayoutId.put("layout/road_trip_detail_section_item_place_0", R.layout.road_trip_detail_section_item_place);
            nameToLayoutId.put("layout/guides_detail_section_item_note_0", R.layout.guides_detail_section_item_note);
            nameToLayoutId.put("layout/road_trip_detail_section_item_note_0", R.layout.road_trip_detail_section_item_note);
            nameToLayoutId.put("layout/guides_detail_section_title_layout_0", R.layout.guides_detail_section_title_layout);
            nameToLayoutId.put("layout/road_trip_detail_section_title_layout_0", R.layout.road_trip_detail_section_title_layout);
            nameToLayoutId.put("layout/guides_detail_header_0", R.layout.guides_detail_header);
            // The three front door discovery layouts resolve by tag here even though getDataBinder
            // binds them only through its default branch.
            nameToLayoutId.put("layout/front_door_guide_discovery_0", R.layout.front_door_guide_discovery);
            nameToLayoutId.put("layout/front_door_guide_discovery_item_0", R.layout.front_door_guide_discovery_item);
            nameToLayoutId.put("layout/front_door_guide_discovery_see_more_0", R.layout.front_door_guide_discovery_see_more);
            nameToLayoutId.put("layout/guide_draggable_note_list_item_0", R.layout.guide_draggable_note_list_item);
            nameToLayoutId.put("layout/guide_draggable_place_list_item_0", R.layout.guide_draggable_place_list_item);
            nameToLayoutId.put("layout/guide_draggable_section_list_item_0", R.layout.guide_draggable_section_list_item);
            nameToLayoutId.put("layout/guide_place_type_list_item_0", R.layout.guide_place_type_list_item);
            // The small place type item resolves here too, and its binding comes from the default
            // branch rather than a case of its own.
            nameToLayoutId.put("layout/guides_place_type_list_item_small_0", R.layout.guides_place_type_list_item_small);
            nameToLayoutId.put("layout/guide_reordering_section_list_item_0", R.layout.guide_reordering_section_list_item);
            nameToLayoutId.put("layout/guide_section_list_item_0", R.layout.guide_section_list_item);
            nameToLayoutId.put("layout/guide_tag_item_0", R.layout.guide_tag_item);
            nameToLayoutId.put("layout/guides_detail_add_entry_bottom_sheet_0", R.layout.guides_detail_add_entry_bottom_sheet);
            nameToLayoutId.put("layout/guides_detail_map_item_filter_0", R.layout.guides_detail_map_item_filter);
            nameToLayoutId.put("layout/guides_detail_map_item_place_0", R.layout.guides_detail_map_item_place);
            nameToLayoutId.put("layout/guides_detail_map_stay_item_place_0", R.layout.guides_detail_map_stay_item_place);
            nameToLayoutId.put("layout/guides_details_footer_0", R.layout.guides_details_footer);
            // The gallery preview item and the shimmering loading view also resolve by tag and
            // share the default binding.
            nameToLayoutId.put("layout/guides_gallery_preview_item_0", R.layout.guides_gallery_preview_item);
            nameToLayoutId.put("layout/guides_loading_shimmering_view_0", R.layout.guides_loading_shimmering_view);
            nameToLayoutId.put("layout/road_trip_detail_section_item_place_stay_0", R.layout.road_trip_detail_section_item_place_stay);
            nameToLayoutId.put("layout/road_trip_next_place_distance_0", R.layout.road_trip_next_place_distance);
            nameToLayoutId.put("layout/road_trips_caroussel_item_0", R.layout.road_trips_caroussel_item);
            nameToLayoutId.put("layout/guides_detail_map_fragment_0", R.layout.guides_detail_map_fragment);
            // The last entry matches number 44 in INTERNAL_LAYOUT_ID_LOOKUP; a layout added to one
            // table needs the same layout in the other, or its tag and its id stop resolving to
            // each other.
            nameToLayoutId.put("layout/guides_photos_fragment_0", R.layout.guides_photos_fragment);
        }
    }
}
