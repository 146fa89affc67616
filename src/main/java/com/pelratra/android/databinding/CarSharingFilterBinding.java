/*
 * Declares the binding surface for the car sharing filter layout: a CategoryFilterLayout that
 * holds the filter detail and a reset TextView, with no bindable variables. The inflate and bind
 * overloads target car_sharing_filter. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated variants, which call inflateInternal or bind.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.filters.CategoryFilterLayout;
import com.pelratra.android.swoodoo.R;

public abstract class CarSharingFilterBinding extends ViewDataBinding {
  @NonNull
  public final CategoryFilterLayout carSharingDetail;

  @NonNull
  public final TextView reset;

  /**
   * The subclass supplies these views once it has located them in the hierarchy.
   */
  protected CarSharingFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, CategoryFilterLayout carSharingDetail, TextView reset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carSharingDetail = carSharingDetail;
    this.reset = reset;
  }

  @NonNull
  public static CarSharingFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarSharingFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<CarSharingFilterBinding>inflateInternal(inflater, R.layout.car_sharing_filter, root, attachToRoot, component);
  }

  @NonNull
  public static CarSharingFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarSharingFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<CarSharingFilterBinding>inflateInternal(inflater, R.layout.car_sharing_filter, null, false, component);
  }

  public static CarSharingFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarSharingFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from car_sharing_filter.
    return (CarSharingFilterBinding)bind(component, view, R.layout.car_sharing_filter);
  }
}
