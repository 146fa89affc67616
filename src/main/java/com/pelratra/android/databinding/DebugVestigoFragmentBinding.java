/*
 * Abstract binding for the debug_vestigo_fragment layout, carrying two bindable variables: a
 * ProductionLogViewModel and a VestigoDebugLogScreenViewModel. Each has a getter here and an
 * abstract setter that the subclass implements. No child views are exposed as fields, so callers
 * reach the layout through the root view. The inflate and bind factories all pass the
 * debug_vestigo_fragment layout id to ViewDataBinding. The overloads lacking a component use
 * DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.setting.vestigo.ProductionLogViewModel;
import com.pelratra.android.setting.vestigo.VestigoDebugLogScreenViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class DebugVestigoFragmentBinding extends ViewDataBinding {
  /**
   * Null until setProductionViewModel runs; it is independent of mViewModel, so either can be set
   * first.
   */
  @Bindable
  protected ProductionLogViewModel mProductionViewModel;

  @Bindable
  protected VestigoDebugLogScreenViewModel mViewModel;

  /**
   * Takes no view arguments because the layout exposes none; _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected DebugVestigoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setProductionViewModel(@Nullable ProductionLogViewModel productionViewModel);

  @Nullable
  public ProductionLogViewModel getProductionViewModel() {
    return mProductionViewModel;
  }

  public abstract void setViewModel(@Nullable VestigoDebugLogScreenViewModel viewModel);

  @Nullable
  public VestigoDebugLogScreenViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DebugVestigoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root, and the binding, not root, is
    // still returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugVestigoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DebugVestigoFragmentBinding>inflateInternal(inflater, R.layout.debug_vestigo_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DebugVestigoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugVestigoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent with attachToRoot false, so the root view is left detached.
    return ViewDataBinding.<DebugVestigoFragmentBinding>inflateInternal(inflater, R.layout.debug_vestigo_fragment, null, false, component);
  }

  public static DebugVestigoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugVestigoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of debug_vestigo_fragment.
    return (DebugVestigoFragmentBinding)bind(component, view, R.layout.debug_vestigo_fragment);
  }
}
