/*
 * Abstract binding for the search_stays_filters_navigation_property_types layout that holds a
 * HotelPropertyTypeFilter in mModel and declares no view fields. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id and each bind overload in
 * ViewDataBinding.bind, returning the subclass registered for the layout. The overloads that take
 * no component use DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.HotelPropertyTypeFilter;
import com.pelratra.android.swoodoo.R;

public abstract class HotelPropertyTypesBinding extends ViewDataBinding {
  @Bindable
  protected HotelPropertyTypeFilter mModel;

  protected HotelPropertyTypesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount is the number of observable fields tracked by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable HotelPropertyTypeFilter model);

  @Nullable
  public HotelPropertyTypeFilter getModel() {
    return mModel;
  }

  @NonNull
  public static HotelPropertyTypesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelPropertyTypesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only provides layout parameters.
    return ViewDataBinding.<HotelPropertyTypesBinding>inflateInternal(inflater, R.layout.search_stays_filters_navigation_property_types, root, attachToRoot, component);
  }

  @NonNull
  public static HotelPropertyTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelPropertyTypesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the result is detached.
    return ViewDataBinding.<HotelPropertyTypesBinding>inflateInternal(inflater, R.layout.search_stays_filters_navigation_property_types, null, false, component);
  }

  public static HotelPropertyTypesBinding bind(@NonNull View view) {
    // Binds an already-inflated property-types view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelPropertyTypesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from search_stays_filters_navigation_property_types.
    return (HotelPropertyTypesBinding)bind(component, view, R.layout.search_stays_filters_navigation_property_types);
  }
}
