/*
 * Abstract data-binding base for secondary_airport_adapter_item that holds a SecondaryAirportItem
 * as its bindable view model. A concrete subclass implements setViewModel and the view updates;
 * this class only exposes the stored model and the factories. All inflate and bind overloads
 * resolve to the secondary_airport_adapter_item layout id. The short ones use DataBindingUtil's
 * default component.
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

import com.pelratra.android.profile.airports.SecondaryAirportItem;
import com.pelratra.android.swoodoo.R;

public abstract class AirportItemBinding extends ViewDataBinding {
  /**
   * Bindable, so notifications for this property reach observers; getViewModel returns it as
   * stored.
   */
  @Bindable
  protected SecondaryAirportItem mViewModel;

  protected AirportItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * getViewModel reads mViewModel, so an implementation must store the value there for the getter
   * to return it.
   */
  public abstract void setViewModel(@Nullable SecondaryAirportItem viewModel);

  @Nullable
  public SecondaryAirportItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AirportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go through to the inflater; with attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<AirportItemBinding>inflateInternal(inflater, R.layout.secondary_airport_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static AirportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the item view comes back detached.
    return ViewDataBinding.<AirportItemBinding>inflateInternal(inflater, R.layout.secondary_airport_adapter_item, null, false, component);
  }

  public static AirportItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AirportItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from secondary_airport_adapter_item.
    return (AirportItemBinding)bind(component, view, R.layout.secondary_airport_adapter_item);
  }
}
