/*
 * Abstract data-binding base that pairs the save_to_trips_empty_saved_item_dialog layout with an
 * EmptySavedItem model. A concrete subclass supplies setModel and the view updates. Every static
 * inflate and bind overload ends in a ViewDataBinding helper keyed by that one layout id, so each
 * factory yields a binding for the same layout. The overloads without a component argument pass
 * DataBindingUtil's default component.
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
import com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel.EmptySavedItem;

public abstract class ActiveTripUnavailableBindingBase extends ViewDataBinding {
  /**
   * Bindable, so notifyPropertyChanged for this property reaches observers; the subclass's
   * setModel writes it and getModel reads it back.
   */
  @Bindable
  protected EmptySavedItem mModel;

  protected ActiveTripUnavailableBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable EmptySavedItem model);

  @Nullable
  public EmptySavedItem getModel() {
    return mModel;
  }

  @NonNull
  public static ActiveTripUnavailableBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActiveTripUnavailableBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go through to the inflater; with attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActiveTripUnavailableBindingBase>inflateInternal(inflater, R.layout.save_to_trips_empty_saved_item_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActiveTripUnavailableBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActiveTripUnavailableBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated view gets no layout parameters from a container.
    return ViewDataBinding.<ActiveTripUnavailableBindingBase>inflateInternal(inflater, R.layout.save_to_trips_empty_saved_item_dialog, null, false, component);
  }

  public static ActiveTripUnavailableBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActiveTripUnavailableBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from save_to_trips_empty_saved_item_dialog.
    return (ActiveTripUnavailableBindingBase)bind(component, view, R.layout.save_to_trips_empty_saved_item_dialog);
  }
}
