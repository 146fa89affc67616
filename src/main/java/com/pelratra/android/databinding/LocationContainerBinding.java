/*
 * Declares the two bound views and the single bindable CarLocationModel for the car result
 * location row, and offers static factories that inflate that layout or attach to an already
 * inflated view. Each factory ends in ViewDataBinding.inflateInternal or bind with the same layout
 * resource, so callers get back whatever concrete subclass data binding creates for that layout.
 * The overloads without a component pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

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

import com.pelratra.android.streamingsearch.results.list.car.card.CarLocationModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for streamingsearch_car_results_listitem_searchresult_location_redesign. The pick-up or drop-off location of a car result: the location type's icon and its text.
 */
public abstract class LocationContainerBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor; which view lands here is decided by the subclass's
   * binding array.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  /**
   * Written only by the subclass's setLocationModel and read back by getLocationModel; stays null
   * until a model is set.
   */
  @Bindable
  protected CarLocationModel mLocationModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * LocationContainerBindingImpl passes 0.
   */
  protected LocationContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView content, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.icon = icon;
  }

  /**
   * The shown implementation stores the model, marks a dirty bit and requests a rebind, so the
   * views change on the next binding pass rather than at once.
   */
  public abstract void setLocationModel(@Nullable CarLocationModel locationModel);

  @Nullable
  public CarLocationModel getLocationModel() {
    return mLocationModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is
   * returned unattached.
   */
  @NonNull
  public static LocationContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocationContainerBinding>inflateInternal(inflater, R.layout.streamingsearch_car_results_listitem_searchresult_location_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static LocationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and no attach: the view comes back detached, without layout parameters from any
    // parent.
    return ViewDataBinding.<LocationContainerBinding>inflateInternal(inflater, R.layout.streamingsearch_car_results_listitem_searchresult_location_redesign, null, false, component);
  }

  @NonNull
  public static LocationContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of the location layout, since bind looks up the binding by this layout
    // id.
    return (LocationContainerBinding)bind(component, view, R.layout.streamingsearch_car_results_listitem_searchresult_location_redesign);
  }
}
