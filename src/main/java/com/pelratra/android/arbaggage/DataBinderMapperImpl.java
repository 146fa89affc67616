/*
 * Maps this module's layouts to their generated ViewDataBinding classes for the data binding
 * runtime. A layout resource id is first turned into a local constant from 1 to 9 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the exact tag string for
 * that layout before the matching binding class is built. getLayoutId does the reverse lookup from
 * tag to layout id through InnerLayoutIdLookup, and convertBrIdToString names variable ids through
 * InnerBrLookup. Layouts this module does not know give null or 0, which leaves them to the
 * mappers from collectDependencies.
 */
package com.pelratra.android.arbaggage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.arbaggage.databinding.ArBaggageResultSheet;
import com.pelratra.android.arbaggage.databinding.ArBaggageViewModel;
import com.pelratra.android.arbaggage.databinding.ArbaggageActivityBindingImpl;
import com.pelratra.android.arbaggage.databinding.ArbaggageBottomsheetBindingImpl;
import com.pelratra.android.arbaggage.databinding.BaggageInfoDialogBindingImpl;
import com.pelratra.android.arbaggage.databinding.BaggageInfoListItemBindingImpl;
import com.pelratra.android.arbaggage.databinding.CustomBaggageInfoListHeaderBindingImpl;
import com.pelratra.android.arbaggage.databinding.DirectoryAirlinesViewModel;
import com.pelratra.android.arbaggage.databinding.DirectoryAirportsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * that a layout does not belong to this module.
   */
  private static final int LAYOUT_ARBAGGAGEACTIVITY = 1;

  private static final int LAYOUT_ARBAGGAGEBOTTOMSHEET = 2;

  private static final int LAYOUT_ARBAGGAGECOACHMARK = 3;

  private static final int LAYOUT_ARBAGGAGEONBOARDING = 4;

  private static final int LAYOUT_BAGGAGEINFODIALOG = 5;

  private static final int LAYOUT_BAGGAGEINFOLISTHEADERALLOWED = 6;

  private static final int LAYOUT_BAGGAGEINFOLISTHEADERNOTALLOWED = 7;

  private static final int LAYOUT_BAGGAGEINFOLISTITEM = 8;

  private static final int LAYOUT_CUSTOMBAGGAGEINFOLISTHEADER = 9;

  /**
   * Sized for the nine layouts registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.arbaggage_activity, LAYOUT_ARBAGGAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.arbaggage_bottomsheet, LAYOUT_ARBAGGAGEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.arbaggage_coachmark, LAYOUT_ARBAGGAGECOACHMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.arbaggage_onboarding, LAYOUT_ARBAGGAGEONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_info_dialog, LAYOUT_BAGGAGEINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_info_list_header_allowed, LAYOUT_BAGGAGEINFOLISTHEADERALLOWED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_info_list_header_not_allowed, LAYOUT_BAGGAGEINFOLISTHEADERNOTALLOWED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baggage_info_list_item, LAYOUT_BAGGAGEINFOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_baggage_info_list_header, LAYOUT_CUSTOMBAGGAGEINFOLISTHEADER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lets the runtime also consult the mappers of the base adapters library and the appbase
    // module for layouts and ids this mapper does not hold.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelratra.android.appbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, 1 or 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.baggage_info_dialog gives 5, while a layout id from another module
    // gives 0, which skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // For a layout this module owns, a root view with no tag is treated as an error rather
        // than a fallback.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ARBAGGAGEACTIVITY: {
          // The tag must equal the registered string exactly, and any other tag raises
          // IllegalArgumentException with the received value.
          if("layout/arbaggage_activity_0".equals(tag)) {
            return new ArbaggageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for arbaggage_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ARBAGGAGEBOTTOMSHEET: {
          if("layout/arbaggage_bottomsheet_0".equals(tag)) {
            return new ArbaggageBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for arbaggage_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ARBAGGAGECOACHMARK: {
          if("layout/arbaggage_coachmark_0".equals(tag)) {
            // Each case pairs a constant, a tag string and a binding class. Adding a layout needs
            // a constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a case here and an
            // InnerLayoutIdLookup entry.
            return new ArBaggageResultSheet(component, view);
          }
          throw new IllegalArgumentException("The tag for arbaggage_coachmark is invalid. Received: " + tag);
        }
        case  LAYOUT_ARBAGGAGEONBOARDING: {
          if("layout/arbaggage_onboarding_0".equals(tag)) {
            return new ArBaggageViewModel(component, view);
          }
          throw new IllegalArgumentException("The tag for arbaggage_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_BAGGAGEINFODIALOG: {
          if("layout/baggage_info_dialog_0".equals(tag)) {
            return new BaggageInfoDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baggage_info_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BAGGAGEINFOLISTHEADERALLOWED: {
          if("layout/baggage_info_list_header_allowed_0".equals(tag)) {
            return new DirectoryAirlinesViewModel(component, view);
          }
          throw new IllegalArgumentException("The tag for baggage_info_list_header_allowed is invalid. Received: " + tag);
        }
        case  LAYOUT_BAGGAGEINFOLISTHEADERNOTALLOWED: {
          if("layout/baggage_info_list_header_not_allowed_0".equals(tag)) {
            return new DirectoryAirportsViewModel(component, view);
          }
          throw new IllegalArgumentException("The tag for baggage_info_list_header_not_allowed is invalid. Received: " + tag);
        }
        case  LAYOUT_BAGGAGEINFOLISTITEM: {
          if("layout/baggage_info_list_item_0".equals(tag)) {
            return new BaggageInfoListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baggage_info_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMBAGGAGEINFOLISTHEADER: {
          if("layout/custom_baggage_info_list_header_0".equals(tag)) {
            return new CustomBaggageInfoListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_baggage_info_list_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/baggage_info_list_item_0" gives R.layout.baggage_info_list_item, and
    // any other string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the method returns null for every input that
      // does not throw.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * A nested holder class, so the table is filled when the class is first used and not when the
   * mapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Holds only three ids, 0 to 2, with names of its own, separate from DataBindingIds.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * The keys must match the tag strings tested in getDataBinder, or getLayoutId and getDataBinder
   * will disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/arbaggage_activity_0", R.layout.arbaggage_activity);
      sKeys.put("layout/arbaggage_bottomsheet_0", R.layout.arbaggage_bottomsheet);
      sKeys.put("layout/arbaggage_coachmark_0", R.layout.arbaggage_coachmark);
      sKeys.put("layout/arbaggage_onboarding_0", R.layout.arbaggage_onboarding);
      sKeys.put("layout/baggage_info_dialog_0", R.layout.baggage_info_dialog);
      sKeys.put("layout/baggage_info_list_header_allowed_0", R.layout.baggage_info_list_header_allowed);
      sKeys.put("layout/baggage_info_list_header_not_allowed_0", R.layout.baggage_info_list_header_not_allowed);
      sKeys.put("layout/baggage_info_list_item_0", R.layout.baggage_info_list_item);
      sKeys.put("layout/custom_baggage_info_list_header_0", R.layout.custom_baggage_info_list_header);
    }
  }
}
