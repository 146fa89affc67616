/*
 * Abstract binding for the front_door_property_type_option layout. It holds a
 * PropertyTypeOptionItem as its @Bindable model but exposes no public views, because the layout's
 * bound views are reached only inside the concrete subclass. Overloads without a component forward
 * to deprecated twins with DataBindingUtil's default component, which pass the layout id to
 * ViewDataBinding to create or find the concrete binding.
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

import com.pelratra.android.frontdoor.occupancy.PropertyTypeOptionItem;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorPropertyTypeOptionBinding extends ViewDataBinding {
  @Bindable
  protected PropertyTypeOptionItem mModel;

  protected FrontDoorPropertyTypeOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind. getModel returns the
   * stored field as is.
   */
  public abstract void setModel(@Nullable PropertyTypeOptionItem model);

  @Nullable
  public PropertyTypeOptionItem getModel() {
    return mModel;
  }

  @NonNull
  public static FrontDoorPropertyTypeOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorPropertyTypeOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorPropertyTypeOptionBinding>inflateInternal(inflater, R.layout.front_door_property_type_option, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorPropertyTypeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorPropertyTypeOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated row is returned detached, and the caller attaches it.
    return ViewDataBinding.<FrontDoorPropertyTypeOptionBinding>inflateInternal(inflater, R.layout.front_door_property_type_option, null, false, component);
  }

  public static FrontDoorPropertyTypeOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorPropertyTypeOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from front_door_property_type_option.
    return (FrontDoorPropertyTypeOptionBinding)bind(component, view, R.layout.front_door_property_type_option);
  }
}
