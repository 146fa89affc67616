/*
 * Binds the trip share access-request dialog layout to a TripShareRequestViewModel. inflate goes
 * through ViewDataBinding.inflateInternal with R.layout.trip_share_request_access_to_trip_dialog,
 * and bind wraps a view already inflated from it. The overloads lacking a component pass
 * DataBindingUtil.getDefaultComponent() on. setViewModel is left to a subclass, which stores the
 * value in mViewModel for the layout's expressions.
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

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.ui.TripShareRequestViewModel;

public abstract class BaseTripRequestAccessBinding extends ViewDataBinding {
  @Bindable
  protected TripShareRequestViewModel mViewModel;

  protected BaseTripRequestAccessBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TripShareRequestViewModel viewModel);

  @Nullable
  public TripShareRequestViewModel getViewModel() {
    // Null until setViewModel is called; reading it schedules no binding work.
    return mViewModel;
  }

  @NonNull
  public static BaseTripRequestAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseTripRequestAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater.inflate, root provides layout parameters and attachToRoot decides
    // whether the tree is added to it.
    return ViewDataBinding.<BaseTripRequestAccessBinding>inflateInternal(inflater, R.layout.trip_share_request_access_to_trip_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BaseTripRequestAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseTripRequestAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseTripRequestAccessBinding>inflateInternal(inflater, R.layout.trip_share_request_access_to_trip_dialog, null, false, component);
  }

  public static BaseTripRequestAccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseTripRequestAccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding that the library returns for this layout id on the given view.
    return (BaseTripRequestAccessBinding)bind(component, view, R.layout.trip_share_request_access_to_trip_dialog);
  }
}
