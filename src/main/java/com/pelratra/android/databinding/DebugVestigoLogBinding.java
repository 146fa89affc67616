/*
 * Abstract binding for the debug_vestigo_log layout, with a single bindable VestigoLogListItem
 * named viewModel and no view fields. The static factories inflate or bind that layout through
 * ViewDataBinding. When no component is passed, they fall back to
 * DataBindingUtil.getDefaultComponent(). setViewModel is left to the subclass, and getViewModel
 * returns the stored mViewModel.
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

import com.pelratra.android.setting.vestigo.VestigoLogListItem;
import com.pelratra.android.swoodoo.R;

public abstract class DebugVestigoLogBinding extends ViewDataBinding {
  /**
   * Null until the subclass's setViewModel stores an item.
   */
  @Bindable
  protected VestigoLogListItem mViewModel;

  protected DebugVestigoLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable VestigoLogListItem viewModel);

  @Nullable
  public VestigoLogListItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DebugVestigoLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params; the view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugVestigoLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DebugVestigoLogBinding>inflateInternal(inflater, R.layout.debug_vestigo_log, root, attachToRoot, component);
  }

  @NonNull
  public static DebugVestigoLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugVestigoLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the root view gets no layout params from a container.
    return ViewDataBinding.<DebugVestigoLogBinding>inflateInternal(inflater, R.layout.debug_vestigo_log, null, false, component);
  }

  public static DebugVestigoLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugVestigoLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of debug_vestigo_log.
    return (DebugVestigoLogBinding)bind(component, view, R.layout.debug_vestigo_log);
  }
}
