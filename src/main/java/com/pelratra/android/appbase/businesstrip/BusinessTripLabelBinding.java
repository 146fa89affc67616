/*
 * Provides the binding type for the business_trip_label layout: a StatusLabelState slot plus
 * static factories. Overloads without a component delegate, using DataBindingUtil's default
 * component, to the overloads that take one; those inflate or bind business_trip_label through
 * ViewDataBinding. A concrete subclass implements setViewModel and applies the state to the
 * layout, whose views are not exposed as fields here.
 */
package com.pelratra.android.appbase.businesstrip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.AppResources;
import com.pelratra.android.k4b.StatusLabelState;

public abstract class BusinessTripLabelBinding extends ViewDataBinding {
  /**
   * Last state handed to setViewModel; getViewModel returns it unchanged, null included.
   */
  @Bindable
  protected StatusLabelState mViewModel;

  /**
   * No view references are passed up, only the count of observable fields the subclass tracks.
   */
  protected BusinessTripLabelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable StatusLabelState viewModel);

  @Nullable
  public StatusLabelState getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BusinessTripLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BusinessTripLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BusinessTripLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the new view takes the root's layout parameters
    // without being added to it.
    return ViewDataBinding.<BusinessTripLabelBinding>inflateInternal(inflater, AppResources.LayoutResources.business_trip_label, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BusinessTripLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BusinessTripLabelBinding>inflateInternal(inflater, AppResources.LayoutResources.business_trip_label, null, false, component);
  }

  public static BusinessTripLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BusinessTripLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from business_trip_label.
    return (BusinessTripLabelBinding)bind(component, view, AppResources.LayoutResources.business_trip_label);
  }
}
