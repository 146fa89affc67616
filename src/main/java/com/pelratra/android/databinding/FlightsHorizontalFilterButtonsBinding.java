/*
 * Abstract binding for the R.layout.flights_horizontal_filter_buttons layout, with no exposed
 * child views and no variables. Callers obtain it through inflate or bind, and overloads without a
 * component argument pass DataBindingUtil's default component to those that take one.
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

public abstract class FlightsHorizontalFilterButtonsBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the concrete subclass decides the local field count.
   */
  protected FlightsHorizontalFilterButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FlightsHorizontalFilterButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightsHorizontalFilterButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the buttons layout into its binding, attaching it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FlightsHorizontalFilterButtonsBinding>inflateInternal(inflater, R.layout.flights_horizontal_filter_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static FlightsHorizontalFilterButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightsHorizontalFilterButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root has no layout parameters from a container
    // and is not attached.
    return ViewDataBinding.<FlightsHorizontalFilterButtonsBinding>inflateInternal(inflater, R.layout.flights_horizontal_filter_buttons, null, false, component);
  }

  public static FlightsHorizontalFilterButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightsHorizontalFilterButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from this layout, cast to this type.
    return (FlightsHorizontalFilterButtonsBinding)bind(component, view, R.layout.flights_horizontal_filter_buttons);
  }
}
