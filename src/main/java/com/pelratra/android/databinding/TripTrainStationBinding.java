/*
 * Ties the views of the train-station layout to a TripTrainStationViewModel and offers static ways
 * to get the binding. The inflate and bind overloads all pass this layout's id to ViewDataBinding,
 * and the shorter ones only add the default DataBindingComponent. A caller then hands the view
 * model to setViewModel, and the subclass writes its station text and time into the two views on
 * the next rebind.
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

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.viewmodel.TripTrainStationViewModel;

/**
 * Binding for trips_train_event_detail_station. A station of a train event: the station and its city, and the time the train is there.
 */
public abstract class TripTrainStationBinding extends ViewDataBinding {
  @NonNull
  public final TextView stationInfo;

  @NonNull
  public final TextView stationTime;

  /**
   * Stays null until setViewModel runs; the subclass reads it on every rebind.
   */
  @Bindable
  protected TripTrainStationViewModel mViewModel;

  protected TripTrainStationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView stationInfo, TextView stationTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stationInfo = stationInfo;
    this.stationTime = stationTime;
  }

  /**
   * The subclass stores the value and schedules a rebind; null clears both texts.
   */
  public abstract void setViewModel(@Nullable TripTrainStationViewModel viewModel);

  @Nullable
  public TripTrainStationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TripTrainStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripTrainStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only shapes its
    // layout parameters.
    return ViewDataBinding.<TripTrainStationBinding>inflateInternal(inflater, R.layout.trips_train_event_detail_station, root, attachToRoot, component);
  }

  @NonNull
  public static TripTrainStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripTrainStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TripTrainStationBinding>inflateInternal(inflater, R.layout.trips_train_event_detail_station, null, false, component);
  }

  @NonNull
  public static TripTrainStationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripTrainStationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout; the id passed selects the binding that the cast
    // expects.
    return (TripTrainStationBinding)bind(component, view, R.layout.trips_train_event_detail_station);
  }
}
