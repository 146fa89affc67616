/*
 * Typed wrapper for the hotel results toolbar layout,
 * custom_toolbar_search_hotel_results_activity. It declares no view fields and no bindable
 * variables, so its only job is to give callers a typed handle on that layout's root through the
 * inflate and bind factories. The non-deprecated factories supply DataBindingUtil's default
 * component and delegate to the deprecated ones, which call inflateInternal or bind with the fixed
 * layout id.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class CustomToolbarSearchHotelResultsActivityBinding extends ViewDataBinding {
  /**
   * Passes the local field count through unchanged. With no views or variables declared here,
   * there is nothing else to store.
   */
  protected CustomToolbarSearchHotelResultsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CustomToolbarSearchHotelResultsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomToolbarSearchHotelResultsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomToolbarSearchHotelResultsActivityBinding>inflateInternal(inflater, R.layout.custom_toolbar_search_hotel_results_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CustomToolbarSearchHotelResultsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomToolbarSearchHotelResultsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root is returned unattached and the caller must add it.
    return ViewDataBinding.<CustomToolbarSearchHotelResultsActivityBinding>inflateInternal(inflater, R.layout.custom_toolbar_search_hotel_results_activity, null, false, component);
  }

  public static CustomToolbarSearchHotelResultsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomToolbarSearchHotelResultsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomToolbarSearchHotelResultsActivityBinding)bind(component, view, R.layout.custom_toolbar_search_hotel_results_activity);
  }
}
