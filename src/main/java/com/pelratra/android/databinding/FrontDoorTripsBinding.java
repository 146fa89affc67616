/*
 * Declares the typed binding for the front_door_trips layout. It exposes the layout's show-all
 * text and trips RecyclerView, and holds a trips view model for a concrete subclass to bind. The
 * inflate overloads inflate the layout through ViewDataBinding.inflateInternal, and bind wraps an
 * already inflated view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.trips.FrontDoorTripsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorTripsBinding extends ViewDataBinding {
  @NonNull
  public final TextView showAll;

  @NonNull
  public final RecyclerView tripsList;

  /**
   * getViewModel returns null until the subclass's setViewModel stores a model here.
   */
  @Bindable
  protected FrontDoorTripsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed
   * unchanged to ViewDataBinding.
   */
  protected FrontDoorTripsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView showAll, RecyclerView tripsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showAll = showAll;
    this.tripsList = tripsList;
  }

  public abstract void setViewModel(@Nullable FrontDoorTripsViewModel viewModel);

  @Nullable
  public FrontDoorTripsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters; with true, the
   * inflated view is also added to root.
   */
  @NonNull
  public static FrontDoorTripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorTripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorTripsBinding>inflateInternal(inflater, R.layout.front_door_trips, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no parent layout parameters.
   */
  @NonNull
  public static FrontDoorTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorTripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorTripsBinding>inflateInternal(inflater, R.layout.front_door_trips, null, false, component);
  }

  public static FrontDoorTripsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from front_door_trips, whose layout id this passes to ViewDataBinding.bind.
   */
  @Deprecated
  public static FrontDoorTripsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FrontDoorTripsBinding)bind(component, view, R.layout.front_door_trips);
  }
}
