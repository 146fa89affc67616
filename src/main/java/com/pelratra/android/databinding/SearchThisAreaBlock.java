/*
 * Declares the typed binding for the search-this-area button layout. It exposes the inflated
 * Button and holds the MapButtonState model, and a concrete subclass pushes that model into the
 * view. Every static inflate and bind factory ends in ViewDataBinding's inflateInternal or bind
 * with this same layout resource. Where no component is given, DataBindingUtil's default component
 * is used.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.map.MapButtonState;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for streamingsearch_hotels_results_search_this_area_button. The "search this area" button over the stays map; it shows while the map has moved away from the searched area.
 */
public abstract class SearchThisAreaBlock extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view that the subclass maps for the button.
   */
  @NonNull
  public final Button searchThisAreaButton;

  /**
   * Read by getModel and by the subclass when it binds visibility and forwards clicks. The shown
   * subclass writes it only in setModel.
   */
  @Bindable
  protected MapButtonState mModel;

  /**
   * The subclass passes in the button after mapping the layout's views, and the local field count
   * goes straight to the base class.
   */
  protected SearchThisAreaBlock(Object _bindingComponent, View _root, int _localFieldCount, Button searchThisAreaButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchThisAreaButton = searchThisAreaButton;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind, so the view catches up on
   * the next frame rather than at once.
   */
  public abstract void setModel(@Nullable MapButtonState model);

  @Nullable
  public MapButtonState getModel() {
    return mModel;
  }

  /**
   * Same as the four-argument form with DataBindingUtil's default component.
   */
  @NonNull
  public static SearchThisAreaBlock inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchThisAreaBlock inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument only fixes the return type; the data binding mapper picks the concrete
    // class registered for this layout.
    return ViewDataBinding.<SearchThisAreaBlock>inflateInternal(inflater, R.layout.streamingsearch_hotels_results_search_this_area_button, root, attachToRoot, component);
  }

  @NonNull
  public static SearchThisAreaBlock inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchThisAreaBlock inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false for attach mean the caller must add the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<SearchThisAreaBlock>inflateInternal(inflater, R.layout.streamingsearch_hotels_results_search_this_area_button, null, false, component);
  }

  @NonNull
  public static SearchThisAreaBlock bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchThisAreaBlock bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds a subclass of this type for this layout resource.
    return (SearchThisAreaBlock)bind(component, view, R.layout.streamingsearch_hotels_results_search_this_area_button);
  }
}
