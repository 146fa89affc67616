/*
 * Maps this module's layouts to their generated binding classes and resolves layout tags and
 * variable ids for the data-binding runtime. Only trips_adapter_explanation_card_layout is
 * registered. For any other layout every lookup reports "not found" (null or 0), and the runtime
 * falls back to the mappers from collectDependencies.
 */
package com.pelratra.android.tripsbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.tripsbase.databinding.ExplanationCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_TRIPSADAPTEREXPLANATIONCARDLAYOUT = 1;

  /**
   * Translates the public layout resource id into a small local index for the switch. Unknown ids
   * read back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trips_adapter_explanation_card_layout, LAYOUT_TRIPSADAPTEREXPLANATIONCARDLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Dependent mappers cover layouts and variables defined in other modules, which this mapper
    // answers with null.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelratra.android.appbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for a missing key, so a layout from another module skips the
    // block and yields null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TRIPSADAPTEREXPLANATIONCARDLAYOUT: {
          // The tag must equal the layout path plus the "_0" suffix exactly. A view inflated from
          // another layout reaches the throw below instead of being mis-bound.
          if ("layout/trips_adapter_explanation_card_layout_0".equals(tag)) {
            return new ExplanationCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trips_adapter_explanation_card_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag counts as unknown and maps to 0, the same as an unregistered tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array has no first view whose tag could be checked, so it returns early.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No registered layout here has a multi-root binding, so this overload returns null even
      // after the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/trips_adapter_explanation_card_layout_0", R.layout.trips_adapter_explanation_card_layout);
    }
  }
  private static class InnerBrLookup {
    /**
     * These local variable ids and names serve only convertBrIdToString below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "card");
      sKeys.put(2, "model");
      sKeys.put(3, "viewModel");
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unregistered id, so callers get null instead of an
    // exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
}
