/*
 * Abstract binding for the baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter
 * layout, driven by a FeeAssistantViewState stored under the name viewModel. No views are exposed
 * as fields. Callers get instances only from the static inflate and bind factories. Each overload
 * without a component supplies DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.streamingsearch.results.list.flight.FeeAssistantViewState;
import com.pelratra.android.swoodoo.R;

public abstract class HorizontalFiltersBaggageFeesBinding extends ViewDataBinding {
  /**
   * Holds whatever the subclass's setViewModel last stored. getViewModel returns it, or null if
   * none was set.
   */
  @Bindable
  protected FeeAssistantViewState mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will track.
   */
  protected HorizontalFiltersBaggageFeesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FeeAssistantViewState viewModel);

  @Nullable
  public FeeAssistantViewState getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HorizontalFiltersBaggageFeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFiltersBaggageFeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the caller must add the
    // returned view itself.
    return ViewDataBinding.<HorizontalFiltersBaggageFeesBinding>inflateInternal(inflater, R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter, root, attachToRoot, component);
  }

  @NonNull
  public static HorizontalFiltersBaggageFeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFiltersBaggageFeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflating without a parent means the view gets no layout parameters from a container.
    return ViewDataBinding.<HorizontalFiltersBaggageFeesBinding>inflateInternal(inflater, R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter, null, false, component);
  }

  public static HorizontalFiltersBaggageFeesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalFiltersBaggageFeesBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from this same layout, because the lookup goes by its id and
    // the result is cast to this type.
    return (HorizontalFiltersBaggageFeesBinding)bind(component, view, R.layout.baggage_fee_calculator_bottom_sheet_fares_and_fees_horizontal_filter);
  }
}
