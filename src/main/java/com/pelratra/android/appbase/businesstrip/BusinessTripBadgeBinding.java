/*
 * Holds the view references and view-model slot for the business_trip_badge layout, and offers
 * static factories that create or attach a binding for it. Each inflate or bind overload without a
 * component argument passes DataBindingUtil's default component to the matching overload that
 * takes one. That overload hands the business_trip_badge layout resource to ViewDataBinding. A
 * concrete subclass supplies setViewModel and turns the state into view updates.
 */
package com.pelratra.android.appbase.businesstrip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.AppResources;
import com.pelratra.android.k4b.TripApprovalViewState;

public abstract class BusinessTripBadgeBinding extends ViewDataBinding {
  @NonNull
  public final Space gap;

  @NonNull
  public final TextView policy;

  @NonNull
  public final TextView requestApprovalButton;

  /**
   * Current badge state, returned as is by getViewModel (null when none is set) and assigned by
   * the subclass's setViewModel, which also registers it for change callbacks.
   */
  @Bindable
  protected TripApprovalViewState mViewModel;

  /**
   * Receives views already looked up in the inflated layout; the int tells the base class how many
   * observable fields the subclass tracks.
   */
  protected BusinessTripBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space gap, TextView policy, TextView requestApprovalButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gap = gap;
    this.policy = policy;
    this.requestApprovalButton = requestApprovalButton;
  }

  public abstract void setViewModel(@Nullable TripApprovalViewState viewModel);

  @Nullable
  public TripApprovalViewState getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BusinessTripBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BusinessTripBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BusinessTripBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates business_trip_badge and returns its binding; with attachToRoot false and a non-null
    // root, the root only supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<BusinessTripBadgeBinding>inflateInternal(inflater, AppResources.LayoutResources.business_trip_badge, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BusinessTripBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the new view gets no layout parameters from a container until it
    // is added to one.
    return ViewDataBinding.<BusinessTripBadgeBinding>inflateInternal(inflater, AppResources.LayoutResources.business_trip_badge, null, false, component);
  }

  public static BusinessTripBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BusinessTripBadgeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view came from business_trip_badge.
    return (BusinessTripBadgeBinding)bind(component, view, AppResources.LayoutResources.business_trip_badge);
  }
}
