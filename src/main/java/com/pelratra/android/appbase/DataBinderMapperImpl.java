/*
 * Maps this module's layouts to their binding classes for the androidx data binding library. A
 * static SparseIntArray turns each R.layout id into a local number from 1 to 14; getDataBinder
 * switches on that number, checks that the root view's tag equals the exact string expected for
 * that layout, and constructs the matching binding class. getLayoutId goes the other way, from a
 * tag string to an R.layout id, through a separate map holding the same 14 strings. Layout ids and
 * tags it does not know yield null or 0, and collectDependencies names one further mapper.
 */
package com.pelratra.android.appbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.businesstrip.BusinessTripBadgeBindingImpl;
import com.pelratra.android.appbase.businesstrip.BusinessTripLabelBindingImpl;
import com.pelratra.android.appbase.businesstrip.BusinessTripStatusBindingImpl;
import com.pelratra.android.databinding.EditTextDialogBinding;
import com.pelratra.android.databinding.EmptyExplanationLayoutV2Binding;
import com.pelratra.android.databinding.HotelStarsRowBlackBinding;
import com.pelratra.android.databinding.KayakTooltipLayoutBinding;
import com.pelratra.android.databinding.NavigationDrawerActivityBinding;
import com.pelratra.android.databinding.RequestTripApprovalBinding;
import com.pelratra.android.databinding.RequestTripApprovalFragmentBinding;
import com.pelratra.android.databinding.SearchResultsSortButtonBinding;
import com.pelratra.android.databinding.SelectTripApproverFragmentBinding;
import com.pelratra.android.databinding.TripApprovalStatusBinding;
import com.pelratra.android.appbase.businesstrip.TripApproverListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key;
     * getDataBinder relies on that, treating any value above 0 as one of its own layouts.
     */
    private static final int LAYOUT_BUSINESSTRIPBADGE = 1;

    private static final int LAYOUT_BUSINESSTRIPLABEL = 2;

    private static final int LAYOUT_BUSINESSTRIPSTATUS = 3;

    private static final int LAYOUT_EDITTEXTDIALOG = 4;

    private static final int LAYOUT_EMPTYEXPLANATIONLAYOUTV2 = 5;

    private static final int LAYOUT_HOTELSTARSROWBLACK = 6;

    private static final int LAYOUT_KAYAKTOOLTIPLAYOUT = 7;

    private static final int LAYOUT_NAVIGATIONDRAWERACTIVITY = 8;

    private static final int LAYOUT_REQUESTTRIPAPPROVAL = 9;

    private static final int LAYOUT_REQUESTTRIPAPPROVALFRAGMENT = 10;

    private static final int LAYOUT_SEARCHRESULTSSORTBUTTON = 11;

    private static final int LAYOUT_SELECTTRIPAPPROVERFRAGMENT = 12;

    private static final int LAYOUT_TRIPAPPROVALSTATUS = 13;

    private static final int LAYOUT_TRIPAPPROVERLISTITEM = 14;

    /**
     * Turns an R.layout id into the local number used by the switch in getDataBinder; sized for
     * its 14 entries, which the static block below fills once when the class is loaded.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.business_trip_badge, LAYOUT_BUSINESSTRIPBADGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.business_trip_label, LAYOUT_BUSINESSTRIPLABEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.business_trip_status, LAYOUT_BUSINESSTRIPSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.edit_text_dialog, LAYOUT_EDITTEXTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.empty_explanation_layout_v2, LAYOUT_EMPTYEXPLANATIONLAYOUTV2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.hotel_stars_row_black, LAYOUT_HOTELSTARSROWBLACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.kayak_tooltip_layout, LAYOUT_KAYAKTOOLTIPLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.navigation_drawer_activity, LAYOUT_NAVIGATIONDRAWERACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.request_trip_approval, LAYOUT_REQUESTTRIPAPPROVAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.request_trip_approval_fragment, LAYOUT_REQUESTTRIPAPPROVALFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.search_results_sort_button, LAYOUT_SEARCHRESULTSSORTBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.select_trip_approver_fragment, LAYOUT_SELECTTRIPAPPROVERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.trip_approval_status, LAYOUT_TRIPAPPROVALSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelratra.android.appbase.R.layout.trip_approver_list_item, LAYOUT_TRIPAPPROVERLISTITEM);
    }

    /**
     * Returns a new one-element list on each call holding the base adapters mapper from androidx
     * data binding, which the library also consults, so layouts and ids not listed here can be
     * resolved by that mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks the id up in BrNames, which holds only ids 0, 1 and 2; SparseArray.get returns null
     * for any other id, so callers must handle a null name.
     */
    @Override
    public String convertBrIdToString(int id) {
        return BrNames.idToName.get(id);
    }

    /**
     * Creates the binding for a single root view: the layout id is first mapped to its local
     * number, then the root's tag must equal the exact string for that layout. Example:
     * R.layout.trip_approval_status maps to 13, a root tagged "layout/trip_approval_status_0"
     * yields a TripApprovalStatusBinding, and any other tag throws IllegalArgumentException naming
     * the received tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {

        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A result of 0 means the layout is not in this table, so every check is skipped and the
        // method returns null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is read only for known layouts; an untagged root of one of them throws
            // rather than returning null.
            if (tag == null) throw new RuntimeException("view must have a tag");

            // Each of the 14 local numbers has a case, and each case either returns a binding or
            // throws, so for any value from the table execution never falls through to the final
            // return.
            switch(localizedLayoutId) {
                case LAYOUT_BUSINESSTRIPBADGE: {
                    // Only the "_0" tag is accepted; equals is called on the constant, so a tag
                    // that is not a String simply fails the comparison and leads to the
                    // IllegalArgumentException instead of a cast error.
                    if ("layout/business_trip_badge_0".equals(tag)) {
                        return new BusinessTripBadgeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_trip_badge is invalid. Received: " + tag);
                }
                case LAYOUT_BUSINESSTRIPLABEL: {
                    if ("layout/business_trip_label_0".equals(tag)) {
                        return new BusinessTripLabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_trip_label is invalid. Received: " + tag);
                }
                case LAYOUT_BUSINESSTRIPSTATUS: {
                    if ("layout/business_trip_status_0".equals(tag)) {
                        return new BusinessTripStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_trip_status is invalid. Received: " + tag);
                }
                case LAYOUT_EDITTEXTDIALOG: {
                    if ("layout/edit_text_dialog_0".equals(tag)) {
                        return new EditTextDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_text_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_EMPTYEXPLANATIONLAYOUTV2: {
                    if ("layout/empty_explanation_layout_v2_0".equals(tag)) {
                        return new EmptyExplanationLayoutV2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_explanation_layout_v2 is invalid. Received: " + tag);
                }
                case LAYOUT_HOTELSTARSROWBLACK: {
                    if ("layout/hotel_stars_row_black_0".equals(tag)) {
                        return new HotelStarsRowBlackBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for hotel_stars_row_black is invalid. Received: " + tag);
                }
                case LAYOUT_KAYAKTOOLTIPLAYOUT: {
                    if ("layout/kayak_tooltip_layout_0".equals(tag)) {
                        return new KayakTooltipLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for kayak_tooltip_layout is invalid. Received: " + tag);
                }
                case LAYOUT_NAVIGATIONDRAWERACTIVITY: {
                    if ("layout/navigation_drawer_activity_0".equals(tag)) {
                        return new NavigationDrawerActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for navigation_drawer_activity is invalid. Received: " + tag);
                }
                case LAYOUT_REQUESTTRIPAPPROVAL: {
                    if ("layout/request_trip_approval_0".equals(tag)) {
                        return new RequestTripApprovalBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for request_trip_approval is invalid. Received: " + tag);
                }
                case LAYOUT_REQUESTTRIPAPPROVALFRAGMENT: {
                    if ("layout/request_trip_approval_fragment_0".equals(tag)) {
                        return new RequestTripApprovalFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for request_trip_approval_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_SEARCHRESULTSSORTBUTTON: {
                    if ("layout/search_results_sort_button_0".equals(tag)) {
                        return new SearchResultsSortButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_results_sort_button is invalid. Received: " + tag);
                }
                case LAYOUT_SELECTTRIPAPPROVERFRAGMENT: {
                    if ("layout/select_trip_approver_fragment_0".equals(tag)) {
                        return new SelectTripApproverFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_trip_approver_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_TRIPAPPROVALSTATUS: {
                    if ("layout/trip_approval_status_0".equals(tag)) {
                        return new TripApprovalStatusBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for trip_approval_status is invalid. Received: " + tag);
                }
                case LAYOUT_TRIPAPPROVERLISTITEM: {
                    if ("layout/trip_approver_list_item_0".equals(tag)) {
                        return new TripApproverListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for trip_approver_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: maps a tag such as "layout/business_trip_badge_0"
     * to R.layout.business_trip_badge. A null tag or one not in LayoutIdLookup gives 0, the same
     * no-layout value the other lookups use.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.nameToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Variant for content that spans several root views: a null or empty array gives null, and for
     * a known layout the first view must carry a tag or a RuntimeException is thrown. Past that
     * check it returns null for every layout, as none of the 14 layouts here gets a binding from
     * this path.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {

        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Holds names for ids 0, 1 and 2 only; as a separate nested class it is initialized, and its
     * table filled, only when convertBrIdToString first touches it.
     */
    private static class BrNames {
        static final SparseArray<String> idToName = new SparseArray<String>(3);
        static {
            idToName.put(0, "_all");
            idToName.put(1, "model");
            idToName.put(2, "viewModel");
        }
    }

    /**
     * Maps each accepted tag string to its R.layout id, using the same strings that getDataBinder
     * compares against; adding a layout means updating this map, INTERNAL_LAYOUT_ID_LOOKUP, a
     * LAYOUT_ constant and a switch case together, or the two directions disagree.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> nameToLayoutId = new HashMap<String, Integer>(14);
        static {
            nameToLayoutId.put("layout/business_trip_badge_0", com.pelratra.android.appbase.R.layout.business_trip_badge);
            nameToLayoutId.put("layout/business_trip_label_0", com.pelratra.android.appbase.R.layout.business_trip_label);
            nameToLayoutId.put("layout/business_trip_status_0", com.pelratra.android.appbase.R.layout.business_trip_status);
            nameToLayoutId.put("layout/edit_text_dialog_0", com.pelratra.android.appbase.R.layout.edit_text_dialog);
            nameToLayoutId.put("layout/empty_explanation_layout_v2_0", com.pelratra.android.appbase.R.layout.empty_explanation_layout_v2);
            nameToLayoutId.put("layout/hotel_stars_row_black_0", com.pelratra.android.appbase.R.layout.hotel_stars_row_black);
            nameToLayoutId.put("layout/kayak_tooltip_layout_0", com.pelratra.android.appbase.R.layout.kayak_tooltip_layout);
            nameToLayoutId.put("layout/navigation_drawer_activity_0", com.pelratra.android.appbase.R.layout.navigation_drawer_activity);
            nameToLayoutId.put("layout/request_trip_approval_0", com.pelratra.android.appbase.R.layout.request_trip_approval);
            nameToLayoutId.put("layout/request_trip_approval_fragment_0", com.pelratra.android.appbase.R.layout.request_trip_approval_fragment);
            nameToLayoutId.put("layout/search_results_sort_button_0", com.pelratra.android.appbase.R.layout.search_results_sort_button);
            nameToLayoutId.put("layout/select_trip_approver_fragment_0", com.pelratra.android.appbase.R.layout.select_trip_approver_fragment);
            nameToLayoutId.put("layout/trip_approval_status_0", com.pelratra.android.appbase.R.layout.trip_approval_status);
            nameToLayoutId.put("layout/trip_approver_list_item_0", com.pelratra.android.appbase.R.layout.trip_approver_list_item);
        }
    }
}
