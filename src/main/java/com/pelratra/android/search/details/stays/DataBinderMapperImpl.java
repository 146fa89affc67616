/*
 * Maps this module's single email signup outcome layout to its binding class. getLayoutId turns
 * the view tag into the layout resource id. getDataBinder maps that id to local case 1 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds
 * StaysDetailsEmailSignupOutcomeFragmentBinding. collectDependencies lists the six mappers of the
 * modules this one builds on, including the search common mapper.
 */
package com.pelratra.android.search.details.stays;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.search.details.stays.databinding.StaysDetailsEmailSignupOutcomeFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The case number starts at 1 because SparseIntArray.get returns 0 for any id not put below.
     */
    private static final int LAYOUT_STAYSDETAILSEMAILSIGNUPOUTCOMEFRAGMENT = 1;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(StaysDetailsResourceIds.StaysDetailsLayoutIds.stays_details_email_signup_outcome_fragment, 1);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call returns a fresh list of fresh mapper instances, sized for the six adds.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.pelratra.android.appbase.DataBinderMapperImpl());
        result.add(new com.pelratra.android.common.savetotrips.DataBinderMapperImpl());
        result.add(new com.pelratra.android.core.ui.tooling.DataBinderMapperImpl());
        result.add(new com.pelratra.android.search.common.DataBinderMapperImpl());
        result.add(new com.pelratra.android.search.stays.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return StaysBrIdNameMap.namesByBrId.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(
        DataBindingComponent component, View view, int layoutId) {
        // Any layout id other than stays_details_email_signup_outcome_fragment yields 0 here and
        // the method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is the only way to confirm which layout file the view came from, so a known
            // id with an untagged view fails.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_STAYSDETAILSEMAILSIGNUPOUTCOMEFRAGMENT: {
                    // A view inflated from a different layout but passed with this id carries a
                    // different tag and reaches the throw below.
                    if ("layout/stays_details_email_signup_outcome_fragment_0".equals(tag)) {
                        return new StaysDetailsEmailSignupOutcomeFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stays_details_email_signup_outcome_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both map to 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = StaysLayoutTagMap.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(
        DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Only views[0] is checked, and no path here builds a binding; every call that does not
        // throw returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class StaysLayoutTagMap {
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(1);

        static {
            layoutIdsByTag.put("layout/stays_details_email_signup_outcome_fragment_0", StaysDetailsResourceIds.StaysDetailsLayoutIds.stays_details_email_signup_outcome_fragment);
        }
    }

    private static class StaysBrIdNameMap {
        /**
         * Holds names for binding variable ids 0 to 2; convertBrIdToString returns null for any
         * other id.
         */
        static final SparseArray<String> namesByBrId = new SparseArray<String>(3);

        static {
            namesByBrId.put(0, "_all");
            namesByBrId.put(1, "model");
            namesByBrId.put(2, "viewModel");
        }
    }
}
