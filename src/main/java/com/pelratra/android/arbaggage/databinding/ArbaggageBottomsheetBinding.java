/*
 * Exposes the views of the arbaggage_bottomsheet layout as typed fields: a title, a subtitle, a
 * row holding three dimension texts, and confirm and retry buttons. It also holds a view-model
 * slot that a concrete subclass writes into those views. Callers get an instance from one of the
 * inflate or bind factories. Every factory ends in ViewDataBinding's inflateInternal or bind with
 * this layout's resource id. The caller then hands the binding a view model through setViewModel.
 */
package com.pelratra.android.arbaggage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.arbaggage.R;

public abstract class ArbaggageBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView resultTitle;

  @NonNull
  public final android.widget.TextView resultSubtitle;

  @NonNull
  public final android.widget.LinearLayout dimensions;

  @NonNull
  public final android.widget.TextView firstDimension;

  @NonNull
  public final android.widget.TextView secondDimension;

  @NonNull
  public final android.widget.TextView thirdDimension;

  @NonNull
  public final android.widget.TextView confirmButton;

  @NonNull
  public final android.widget.TextView retryButton;

  /**
   * Holds the last view model passed to setViewModel, which the subclass writes. getViewModel
   * returns null until one is set.
   */
  @Bindable
  protected com.android.kayak.arbaggage.ArBaggageViewModel mViewModel;

  public abstract void setViewModel(@Nullable com.android.kayak.arbaggage.ArBaggageViewModel viewModel);

  @Nullable
  public com.android.kayak.arbaggage.ArBaggageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Each view argument is stored as given, already resolved from the inflated hierarchy.
   * _localFieldCount tells the base class how many observable fields it may track for this
   * binding.
   */
  protected ArbaggageBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView resultTitle, android.widget.TextView resultSubtitle, android.widget.LinearLayout dimensions, android.widget.TextView firstDimension, android.widget.TextView secondDimension, android.widget.TextView thirdDimension, android.widget.TextView confirmButton, android.widget.TextView retryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultTitle = resultTitle;
    this.resultSubtitle = resultSubtitle;
    this.dimensions = dimensions;
    this.firstDimension = firstDimension;
    this.secondDimension = secondDimension;
    this.thirdDimension = thirdDimension;
    this.confirmButton = confirmButton;
    this.retryButton = retryButton;
  }

  @NonNull
  public static ArbaggageBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which stays null unless the app installs
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArbaggageBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ArbaggageBottomsheetBinding>inflateInternal(inflater, R.layout.arbaggage_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ArbaggageBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArbaggageBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view is not attached anywhere and gets no layout parameters
    // from a container.
    return ViewDataBinding.<ArbaggageBottomsheetBinding>inflateInternal(inflater, R.layout.arbaggage_bottomsheet, null, false, component);
  }

  public static ArbaggageBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArbaggageBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated arbaggage_bottomsheet layout, because the lookup is
    // keyed on that resource id.
    return (ArbaggageBottomsheetBinding)bind(component, view, R.layout.arbaggage_bottomsheet);
  }
}
