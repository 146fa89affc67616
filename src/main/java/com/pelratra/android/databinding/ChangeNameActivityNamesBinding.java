/*
 * Abstract binding type for the change_name_activity_names layout, with static factories that
 * inflate the layout or wrap an existing view and return the concrete binding for it. Overloads
 * without a component use DataBindingUtil's default component and forward to the deprecated ones
 * that accept it. All inflate calls thus reach inflateInternal, and all bind calls reach the base
 * bind, with this one layout id.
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

public abstract class ChangeNameActivityNamesBinding extends ViewDataBinding {
  protected ChangeNameActivityNamesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Subclasses pass zero local fields, since the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ChangeNameActivityNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeNameActivityNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChangeNameActivityNamesBinding>inflateInternal(inflater, R.layout.change_name_activity_names, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeNameActivityNamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeNameActivityNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<ChangeNameActivityNamesBinding>inflateInternal(inflater, R.layout.change_name_activity_names, null, false, component);
  }

  public static ChangeNameActivityNamesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeNameActivityNamesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from change_name_activity_names.
    return (ChangeNameActivityNamesBinding)bind(component, view, R.layout.change_name_activity_names);
  }
}
