/*
 * Abstract data-binding base for add_edit_place_activity with no variables and no exposed views;
 * it only provides the inflate and bind factories. Every factory resolves to the
 * add_edit_place_activity layout id. The overloads without a component use DataBindingUtil's
 * default one.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class AddEditPlaceActivityBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its observer slots from it.
   */
  protected AddEditPlaceActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AddEditPlaceActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddEditPlaceActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go through to the inflater; with attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<AddEditPlaceActivityBinding>inflateInternal(inflater, R.layout.add_edit_place_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AddEditPlaceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddEditPlaceActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the view comes back detached.
    return ViewDataBinding.<AddEditPlaceActivityBinding>inflateInternal(inflater, R.layout.add_edit_place_activity, null, false, component);
  }

  public static AddEditPlaceActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddEditPlaceActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from add_edit_place_activity.
    return (AddEditPlaceActivityBinding)bind(component, view, R.layout.add_edit_place_activity);
  }
}
