/*
 * Entry points for obtaining a ChangeNameActivityNamesZhBinding over the
 * change_name_activity_names layout: inflate builds a new view tree, and bind wraps one that
 * already exists. Calls that omit the component get it from DataBindingUtil.getDefaultComponent
 * and continue in the deprecated overloads. Those overloads invoke inflateInternal or the base
 * bind with that layout id.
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

public abstract class ChangeNameActivityNamesZhBinding extends ViewDataBinding {
  protected ChangeNameActivityNamesZhBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Zero local fields are passed up by the concrete binding, as the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ChangeNameActivityNamesZhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeNameActivityNamesZhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the new view is added to root.
    return ViewDataBinding.<ChangeNameActivityNamesZhBinding>inflateInternal(inflater, R.layout.change_name_activity_names, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeNameActivityNamesZhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeNameActivityNamesZhBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChangeNameActivityNamesZhBinding>inflateInternal(inflater, R.layout.change_name_activity_names, null, false, component);
  }

  public static ChangeNameActivityNamesZhBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeNameActivityNamesZhBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind's result for change_name_activity_names to this type.
    return (ChangeNameActivityNamesZhBinding)bind(component, view, R.layout.change_name_activity_names);
  }
}
