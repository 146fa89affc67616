/*
 * Typed handle for the fare_option_section_feature_row layout, carrying one bindable
 * FareFamilyFeatureRow view model. Each inflate overload routes to ViewDataBinding.inflateInternal
 * with that layout id, and bind wraps a view that is already inflated. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The concrete subclass implements
 * setViewModel, which writes the mViewModel field that getViewModel returns.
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

import com.pelratra.android.streamingsearch.results.details.flight.FareFamilyFeatureRow;
import com.pelratra.android.swoodoo.R;

public abstract class FareOptionSectionFeatureBinding extends ViewDataBinding {
  @Bindable
  protected FareFamilyFeatureRow mViewModel;

  protected FareOptionSectionFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value in mViewModel and request a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable FareFamilyFeatureRow viewModel);

  @Nullable
  public FareFamilyFeatureRow getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FareOptionSectionFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root or root only lends layout
    // parameters. With a null root, attachToRoot is ignored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FareOptionSectionFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FareOptionSectionFeatureBinding>inflateInternal(inflater, R.layout.fare_option_section_feature_row, root, attachToRoot, component);
  }

  @NonNull
  public static FareOptionSectionFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FareOptionSectionFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view has no container layout parameters until the caller
    // adds it somewhere.
    return ViewDataBinding.<FareOptionSectionFeatureBinding>inflateInternal(inflater, R.layout.fare_option_section_feature_row, null, false, component);
  }

  public static FareOptionSectionFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FareOptionSectionFeatureBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to construct for the view, and the
    // result is cast to this type.
    return (FareOptionSectionFeatureBinding)bind(component, view, R.layout.fare_option_section_feature_row);
  }
}
