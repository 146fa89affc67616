/*
 * Maps this module's three banner layouts to their binding classes. getLayoutId turns a root view
 * tag into a layout resource id. getDataBinder turns that id into a local case number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching binding.
 * collectDependencies lists the mappers of other modules, and convertBrIdToString turns a binding
 * variable id into its name. All lookup tables are static and are filled once when the class
 * loads.
 */
package com.pelratra.android.search.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.search.common.databinding.BannerOmnibusDirectiveBinding;
import com.pelratra.android.search.common.databinding.SearchResultsListitemEuOmnibusDirectiveBannerBinding;
import com.pelratra.android.search.common.databinding.StaysInlinePriceAlertBannerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * has to mean a layout that is not from this module.
     */
    private static final int LAYOUT_BANNEROMNIBUSDIRECTIVE = 1;
    private static final int LAYOUT_SEARCHRESULTSLISTITEMEUOMNIBUSDIRECTIVEBANNER = 2;
    private static final int LAYOUT_STAYSINLINEPRICEALERTBANNER = 3;
    /**
     * Keyed by layout resource id, with the local case numbers above as values. Each put below
     * must use the same number as its LAYOUT_ constant, or the switch in getDataBinder picks the
     * wrong binding.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(CommonResourceIds.CommonLayoutIds.banner_omnibus_directive, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(CommonResourceIds.CommonLayoutIds.search_results_listitem_eu_omnibus_directive_banner, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(CommonResourceIds.CommonLayoutIds.stays_inline_price_alert_banner, 3);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds a new list of new mapper instances; the capacity of 4 matches the four
        // adds below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.pelratra.android.appbase.DataBinderMapperImpl());
        result.add(new com.pelratra.android.common.calendar.legacy.DataBinderMapperImpl());
        result.add(new com.pelratra.android.core.ui.tooling.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for any id other than 0, 1 or 2.
        return BrIdNameMap.namesByBrId.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(
        DataBindingComponent component, View view, int layoutId) {
        // For example, the resource id of banner_omnibus_directive yields 1 and reaches the first
        // case, while an id from another module yields 0 and falls through to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be matched to a binding, so this
            // throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_BANNEROMNIBUSDIRECTIVE: {
                    // The tag must equal this layout's name with the layout/ prefix and the _0
                    // suffix, the same string used as the key in LayoutTagMap; any other tag
                    // throws below.
                    if ("layout/banner_omnibus_directive_0".equals(tag)) {
                        return new BannerOmnibusDirectiveBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for banner_omnibus_directive is invalid. Received: " + tag);
                }
                case LAYOUT_SEARCHRESULTSLISTITEMEUOMNIBUSDIRECTIVEBANNER: {
                    if ("layout/search_results_listitem_eu_omnibus_directive_banner_0".equals(tag)) {
                        return new SearchResultsListitemEuOmnibusDirectiveBannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_results_listitem_eu_omnibus_directive_banner is invalid. Received: " + tag);
                }
                case LAYOUT_STAYSINLINEPRICEALERTBANNER: {
                    if ("layout/stays_inline_price_alert_banner_0".equals(tag)) {
                        return new StaysInlinePriceAlertBannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stays_inline_price_alert_banner is invalid. Received: " + tag);
                }
            }
        }
        // Null signals that this mapper has no binding for the given layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, the value used here for no layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(
        DataBindingComponent component, View[] views, int layoutId) {
        // For a known layout only the first view's tag is checked, and every path that does not
        // throw returns null.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class LayoutTagMap {
        /**
         * Maps each root view tag to its layout resource id, the reverse of the tag checks in
         * getDataBinder.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(3);

        static {
            layoutIdsByTag.put("layout/banner_omnibus_directive_0", CommonResourceIds.CommonLayoutIds.banner_omnibus_directive);
            layoutIdsByTag.put("layout/search_results_listitem_eu_omnibus_directive_banner_0", CommonResourceIds.CommonLayoutIds.search_results_listitem_eu_omnibus_directive_banner);
            layoutIdsByTag.put("layout/stays_inline_price_alert_banner_0", CommonResourceIds.CommonLayoutIds.stays_inline_price_alert_banner);
        }
    }

    private static class BrIdNameMap {
        /**
         * Keys are the binding variable ids that convertBrIdToString receives.
         */
        static final SparseArray<String> namesByBrId = new SparseArray<String>(3);

        static {
            namesByBrId.put(0, "_all");
            namesByBrId.put(1, "model");
            namesByBrId.put(2, "viewModel");
        }
    }
}
