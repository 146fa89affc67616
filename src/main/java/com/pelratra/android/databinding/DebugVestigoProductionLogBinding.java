/*
 * Abstract binding for the debug_vestigo_production_log layout, holding one bindable
 * VestigoLogItem called viewModel and no view fields. Its inflate and bind factories pass that
 * layout id to ViewDataBinding, using DataBindingUtil.getDefaultComponent() wherever no component
 * is given. The subclass supplies setViewModel, and getViewModel returns mViewModel. It has the
 * same shape as the debug_vestigo_log binding but takes a VestigoLogItem rather than a
 * VestigoLogListItem.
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

import com.pelratra.android.setting.vestigo.VestigoLogItem;
import com.pelratra.android.swoodoo.R;

public abstract class DebugVestigoProductionLogBinding extends ViewDataBinding {
  /**
   * Null until the subclass's setViewModel stores an item.
   */
  @Bindable
  protected VestigoLogItem mViewModel;

  protected DebugVestigoProductionLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable VestigoLogItem viewModel);

  @Nullable
  public VestigoLogItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DebugVestigoProductionLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params; the view joins root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugVestigoProductionLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DebugVestigoProductionLogBinding>inflateInternal(inflater, R.layout.debug_vestigo_production_log, root, attachToRoot, component);
  }

  @NonNull
  public static DebugVestigoProductionLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugVestigoProductionLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the returned root view is detached and has no container layout params.
    return ViewDataBinding.<DebugVestigoProductionLogBinding>inflateInternal(inflater, R.layout.debug_vestigo_production_log, null, false, component);
  }

  public static DebugVestigoProductionLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugVestigoProductionLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of debug_vestigo_production_log.
    return (DebugVestigoProductionLogBinding)bind(component, view, R.layout.debug_vestigo_production_log);
  }
}
