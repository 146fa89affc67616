/*
 * Defines the binding type for the business_trip_status layout: an ApprovalSummaryState slot read
 * through getViewModel, and an abstract setViewModel for a concrete subclass. Static inflate and
 * bind overloads build or attach the binding; the ones without a component pass DataBindingUtil's
 * default component to the overloads that take one. No view references are exposed, so the views
 * are reached only through the root or the subclass.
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
import com.pelratra.android.k4b.ApprovalSummaryState;

public abstract class BusinessTripStatusBinding extends ViewDataBinding {
  /**
   * Holds what setViewModel last received, null included, for getViewModel to return.
   */
  @Bindable
  protected ApprovalSummaryState mViewModel;

  /**
   * Only the count of observed fields reaches the base class; no views are passed.
   */
  protected BusinessTripStatusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ApprovalSummaryState viewModel);

  @Nullable
  public ApprovalSummaryState getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BusinessTripStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BusinessTripStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BusinessTripStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns a binding for a new business_trip_status view; attachToRoot decides whether the view
    // is also added to root.
    return ViewDataBinding.<BusinessTripStatusBinding>inflateInternal(inflater, AppResources.LayoutResources.business_trip_status, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BusinessTripStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BusinessTripStatusBinding>inflateInternal(inflater, AppResources.LayoutResources.business_trip_status, null, false, component);
  }

  public static BusinessTripStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BusinessTripStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to business_trip_status.
    return (BusinessTripStatusBinding)bind(component, view, AppResources.LayoutResources.business_trip_status);
  }
}
