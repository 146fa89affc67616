/*
 * Declares the binding for one trip_approver_list_item row: four view references (the arrow image
 * and the email, initial and name texts) and a TripApproverItem slot. Inflate and bind overloads
 * without a component pass DataBindingUtil's default component to the overloads that take one.
 * Those inflate or look up trip_approver_list_item through ViewDataBinding. A concrete subclass
 * implements setViewModel and supplies these fields from the inflated row.
 */
package com.pelratra.android.appbase.businesstrip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.AppResources;
import com.pelratra.android.k4b.TripApproverItem;

public abstract class TripApproverListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView initial;

  @NonNull
  public final TextView name;

  /**
   * Row state; getViewModel returns it unchanged, or null when none is set.
   */
  @Bindable
  protected TripApproverItem mViewModel;

  /**
   * The view references arrive already found in the inflated row; the int is the count of observed
   * fields.
   */
  protected TripApproverListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView email, TextView initial, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.email = email;
    this.initial = initial;
    this.name = name;
  }

  public abstract void setViewModel(@Nullable TripApproverItem viewModel);

  @Nullable
  public TripApproverItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TripApproverListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a parent given, the row takes the parent's layout parameters but
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TripApproverListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripApproverListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TripApproverListItemBinding>inflateInternal(inflater, AppResources.LayoutResources.trip_approver_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TripApproverListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TripApproverListItemBinding>inflateInternal(inflater, AppResources.LayoutResources.trip_approver_list_item, null, false, component);
  }

  public static TripApproverListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripApproverListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from trip_approver_list_item.
    return (TripApproverListItemBinding)bind(component, view, AppResources.LayoutResources.trip_approver_list_item);
  }
}
