/*
 * Inflates, or attaches to, the baggage info feature row layout
 * R.layout.baggage_info_section_feature_row. It has no bindable variable and no view fields, so it
 * offers only what ViewDataBinding itself provides, such as the root view. The three-argument and
 * one-argument inflate overloads pass DataBindingUtil.getDefaultComponent() to the overloads that
 * call ViewDataBinding.inflateInternal. bind casts the binding the library returns for an existing
 * view.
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

public abstract class BaggageInfoSectionFeatureRowBinding extends ViewDataBinding {
  /**
   * BaggageInfoSectionFeatureRowBindingImpl passes 0 as the local field count, since it observes
   * no fields.
   */
  protected BaggageInfoSectionFeatureRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaggageInfoSectionFeatureRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaggageInfoSectionFeatureRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaggageInfoSectionFeatureRowBinding>inflateInternal(inflater, R.layout.baggage_info_section_feature_row, root, attachToRoot, component);
  }

  @NonNull
  public static BaggageInfoSectionFeatureRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaggageInfoSectionFeatureRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached row without parent layout
    // parameters.
    return ViewDataBinding.<BaggageInfoSectionFeatureRowBinding>inflateInternal(inflater, R.layout.baggage_info_section_feature_row, null, false, component);
  }

  public static BaggageInfoSectionFeatureRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaggageInfoSectionFeatureRowBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(component, view, layoutId) resolves the binding for this layout id; the cast narrows it
    // to this type.
    return (BaggageInfoSectionFeatureRowBinding)bind(component, view, R.layout.baggage_info_section_feature_row);
  }
}
