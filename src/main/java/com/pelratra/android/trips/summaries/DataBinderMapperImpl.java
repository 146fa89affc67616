/*
 * Maps this module's one binding layout to its generated binding class and maps binding-variable
 * ids to their names. A static SparseIntArray turns the resource layout id into a local constant.
 * getDataBinder then checks the root view's tag before it builds TripsAdapterEmptyBannerBinding.
 * collectDependencies returns the mappers of three other modules. The two nested holder classes
 * fill their maps in static initializers, so each map is built when its class is first used.
 */
package com.pelratra.android.trips.summaries;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.databinding.TripsAdapterEmptyBannerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_TRIPSADAPTEREMPTYBANNER = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not handled here;
   * that is why the local constant starts at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trips_adapter_empty_banner, LAYOUT_TRIPSADAPTEREMPTYBANNER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelratra.android.appbase.DataBinderMapperImpl());
    result.add(new com.pelratra.android.tripsbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id missing from the lookup gives 0 and falls through to return null without reading
    // the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TRIPSADAPTEREMPTYBANNER: {
          // The tag must match exactly. The tag "layout/trips_adapter_empty_banner_0" builds the
          // binding, and any other non-null tag throws IllegalArgumentException.
          if ("layout/trips_adapter_empty_banner_0".equals(tag)) {
            return new TripsAdapterEmptyBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for trips_adapter_empty_banner is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag maps to 0, the same value the layout lookup uses for "not handled".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // An id with no entry, such as 4, returns null.
    String tmpVal = BrIdNames.brNames.get(id);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before index 0 is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked for presence.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class LayoutTagLookup {
    static final HashMap<String, Integer> layoutIdsByTag;

    static {
      HashMap<String, Integer> tmpMap = new HashMap<String, Integer>(1);
      tmpMap.put("layout/trips_adapter_empty_banner_0", R.layout.trips_adapter_empty_banner);
      layoutIdsByTag = tmpMap;
    }
  }

  private static class BrIdNames {
    static final SparseArray<String> brNames;

    static {
      SparseArray<String> tmpMap = new SparseArray<String>(4);
      tmpMap.put(0, "_all");
      tmpMap.put(1, "card");
      tmpMap.put(2, "model");
      tmpMap.put(3, "viewModel");
      brNames = tmpMap;
    }
  }
}
