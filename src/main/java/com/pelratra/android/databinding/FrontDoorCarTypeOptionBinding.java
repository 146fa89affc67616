/*
 * Declares the typed binding for the front_door_car_type_option layout, with three text views
 * (title, results and price) as final fields and one bindable CarTypeOptionItem. The concrete
 * subclass supplies setModel and the code that writes the item's values into those views. All
 * static inflate and bind overloads pass this layout id to ViewDataBinding.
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

import com.pelratra.android.frontdoor.occupancy.CarTypeOptionItem;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorCarTypeOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView price;

  @NonNull
  public final TextView results;

  @NonNull
  public final TextView title;

  /**
   * Holds the item the views display; getModel returns it, or null until setModel is called.
   */
  @Bindable
  protected CarTypeOptionItem mModel;

  /**
   * Views are taken in the order price, results, title, and the subclass must pass its casts in
   * that order.
   */
  protected FrontDoorCarTypeOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView price, TextView results, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.price = price;
    this.results = results;
    this.title = title;
  }

  public abstract void setModel(@Nullable CarTypeOptionItem model);

  @Nullable
  public CarTypeOptionItem getModel() {
    return mModel;
  }

  @NonNull
  public static FrontDoorCarTypeOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the deprecated overload below lets a caller pass
    // its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorCarTypeOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorCarTypeOptionBinding>inflateInternal(inflater, R.layout.front_door_car_type_option, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorCarTypeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorCarTypeOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Used when the option's view is created without a parent; the caller attaches the root.
    return ViewDataBinding.<FrontDoorCarTypeOptionBinding>inflateInternal(inflater, R.layout.front_door_car_type_option, null, false, component);
  }

  public static FrontDoorCarTypeOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorCarTypeOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout.
    return (FrontDoorCarTypeOptionBinding)bind(component, view, R.layout.front_door_car_type_option);
  }
}
