/*
 * Gives typed access to the views of the hotel_search_results_map_fragment layout and carries a
 * HotelsMapViewModel as the bound model. Those views are a debug text bar, a RecyclerView list, a
 * FrameLayout map container, a "map not ready" overlay, a search-this-area block and an R9Toolbar.
 * The view references are fixed once in the protected constructor and never reassigned, while the
 * model changes only through the abstract setViewModel. Inflation and binding of an existing view
 * both key on the layout id, and the overloads lacking a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.ui.component.R9Toolbar;
import com.pelratra.android.streamingsearch.results.list.hotel.maprenovation.HotelsMapViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelSearchResultsMapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView debugbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final TextView mapNotReadyOverlay;

  @NonNull
  public final SearchThisAreaBlock searchThisAreaBlock;

  @NonNull
  public final R9Toolbar toolbar;

  @Bindable
  protected HotelsMapViewModel mViewModel;

  /**
   * Each view argument is stored once in a final field, so a binding instance never switches to
   * different views; the six arguments must arrive in this exact order.
   */
  protected HotelSearchResultsMapFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView debugbar, RecyclerView list, FrameLayout map,
      TextView mapNotReadyOverlay, SearchThisAreaBlock searchThisAreaBlock, R9Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debugbar = debugbar;
    this.list = list;
    this.map = map;
    this.mapNotReadyOverlay = mapNotReadyOverlay;
    this.searchThisAreaBlock = searchThisAreaBlock;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable HotelsMapViewModel viewModel);

  @Nullable
  public HotelsMapViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HotelSearchResultsMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelSearchResultsMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument only fixes the static return type of inflateInternal; the object
    // itself is looked up by the layout id.
    return ViewDataBinding.<HotelSearchResultsMapFragmentBinding>inflateInternal(inflater, R.layout.hotel_search_results_map_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HotelSearchResultsMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelSearchResultsMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller is responsible for placing the root view in a
    // container.
    return ViewDataBinding.<HotelSearchResultsMapFragmentBinding>inflateInternal(inflater, R.layout.hotel_search_results_map_fragment, null, false, component);
  }

  public static HotelSearchResultsMapFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelSearchResultsMapFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a hotel_search_results_map_fragment inflation.
    return (HotelSearchResultsMapFragmentBinding)bind(component, view, R.layout.hotel_search_results_map_fragment);
  }
}
