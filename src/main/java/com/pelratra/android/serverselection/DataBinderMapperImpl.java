/*
 * Turns inflated layout views of the server-selection screens into their typed binding classes. A
 * static table maps each of six layout resource ids to a local constant from 1 to 6. getDataBinder
 * looks the id up, checks that the root view's tag names the same layout, and constructs the
 * matching binding; getLayoutId runs the reverse path from tag string to resource id. Layout ids
 * missing from the table give null, leaving them to the mappers listed by collectDependencies.
 * Binding-variable ids 0 to 2 map to their names.
 */
package com.pelratra.android.serverselection;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.serverselection.databinding.CustomEnvironmentOptionBinding;
import com.pelratra.android.serverselection.databinding.EnvironmentOptionBinding;
import com.pelratra.android.serverselection.databinding.FragmentCustomServerBinding;
import com.pelratra.android.serverselection.databinding.FragmentServerSelectionBinding;
import com.pelratra.android.serverselection.databinding.ServerOptionBinding;
import com.pelratra.android.serverselection.databinding.ServerOptionHostBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an unknown layout id, and
   * getDataBinder treats 0 as no match.
   */
  private static final int LAYOUT_CUSTOMENVIRONMENTOPTION = 1;

  private static final int LAYOUT_ENVIRONMENTOPTION = 2;

  private static final int LAYOUT_FRAGMENTCUSTOMSERVER = 3;

  private static final int LAYOUT_FRAGMENTSERVERSELECTION = 4;

  private static final int LAYOUT_SERVEROPTION = 5;

  private static final int LAYOUT_SERVEROPTIONHOST = 6;

  /**
   * Keyed by layout resource id; the static block below fills it once, and afterwards it is only
   * read.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServerSelectionResources.LayoutIds.custom_environment_option, LAYOUT_CUSTOMENVIRONMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServerSelectionResources.LayoutIds.environment_option, LAYOUT_ENVIRONMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServerSelectionResources.LayoutIds.fragment_custom_server, LAYOUT_FRAGMENTCUSTOMSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServerSelectionResources.LayoutIds.fragment_server_selection, LAYOUT_FRAGMENTSERVERSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServerSelectionResources.LayoutIds.server_option, LAYOUT_SERVEROPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServerSelectionResources.LayoutIds.server_option_host, LAYOUT_SERVEROPTIONHOST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the six known layouts get past this check; any other id reaches the final return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be matched to a binding, so the call
        // fails rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every value stored in the lookup is from 1 to 6, so each known id reaches one of the
        // cases below.
        default: break;
        case  LAYOUT_CUSTOMENVIRONMENTOPTION: {
          // The tag must be the layout path with the suffix _0. For example, a server_option view
          // tagged layout/server_option_0 yields a ServerOptionBinding, and any other tag throws
          // instead of falling back.
          if ("layout/custom_environment_option_0".equals(tag)) {
            return new CustomEnvironmentOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_environment_option is invalid. Received: " + tag);
        }

        case  LAYOUT_ENVIRONMENTOPTION: {
          if ("layout/environment_option_0".equals(tag)) {
            return new EnvironmentOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for environment_option is invalid. Received: " + tag);
        }

        case  LAYOUT_FRAGMENTCUSTOMSERVER: {
          if ("layout/fragment_custom_server_0".equals(tag)) {
            return new FragmentCustomServerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_server is invalid. Received: " + tag);
        }

        case  LAYOUT_FRAGMENTSERVERSELECTION: {
          if ("layout/fragment_server_selection_0".equals(tag)) {
            return new FragmentServerSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_selection is invalid. Received: " + tag);
        }

        case  LAYOUT_SERVEROPTION: {
          if ("layout/server_option_0".equals(tag)) {
            return new ServerOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for server_option is invalid. Received: " + tag);
        }

        case  LAYOUT_SERVEROPTIONHOST: {
          if ("layout/server_option_host_0".equals(tag)) {
            return new ServerOptionHostBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for server_option_host is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For multi-root views this mapper only checks that the first view has a tag; it never builds
    // a binding, and every path returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This reverses the getDataBinder lookup; for example, layout/environment_option_0 gives the
    // environment_option resource id, and unknown tags give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, 1 and 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The three mappers are returned in the order they are added, for layouts this mapper does not
    // list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelratra.android.appbase.DataBinderMapperImpl());
    result.add(new com.pelratra.android.core.ui.tooling.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so both tables must
     * change together when a layout is added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/custom_environment_option_0", ServerSelectionResources.LayoutIds.custom_environment_option);
      sKeys.put("layout/environment_option_0", ServerSelectionResources.LayoutIds.environment_option);
      sKeys.put("layout/fragment_custom_server_0", ServerSelectionResources.LayoutIds.fragment_custom_server);
      sKeys.put("layout/fragment_server_selection_0", ServerSelectionResources.LayoutIds.fragment_server_selection);
      sKeys.put("layout/server_option_0", ServerSelectionResources.LayoutIds.server_option);
      sKeys.put("layout/server_option_host_0", ServerSelectionResources.LayoutIds.server_option_host);
    }
  }
}
