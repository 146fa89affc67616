/*
 * Declares the close and title TextViews and the SaveToTripsViewModel slot for the select-trip
 * dialog layout, and leaves setViewModel to a subclass. The inflate overloads inflate
 * R.layout.save_to_trips_select_trip_dialog through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view already inflated from it. The overloads without a component use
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

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel;

public abstract class SaveToTripsSelectTripDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView close;

  @NonNull
  public final TextView dialogTitle;

  @Bindable
  protected SaveToTripsViewModel mViewModel;

  /**
   * The subclass passes the two views found in the layout.
   */
  protected SaveToTripsSelectTripDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView close, TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.dialogTitle = dialogTitle;
  }

  public abstract void setViewModel(@Nullable SaveToTripsViewModel viewModel);

  @Nullable
  public SaveToTripsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SaveToTripsSelectTripDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaveToTripsSelectTripDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.save_to_trips_select_trip_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SaveToTripsSelectTripDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaveToTripsSelectTripDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.save_to_trips_select_trip_dialog, null, false, component);
  }

  public static SaveToTripsSelectTripDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaveToTripsSelectTripDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of this layout.
    return (SaveToTripsSelectTripDialogBinding)ViewDataBinding.bind(component, view, R.layout.save_to_trips_select_trip_dialog);
  }
}
