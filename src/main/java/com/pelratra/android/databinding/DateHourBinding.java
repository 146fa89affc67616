/*
 * Gives typed access to the view_date_hour layout's title text and item spinner, and holds a
 * bindable TimeSelectorViewModel. The inflate and bind factories all resolve to that layout id,
 * and the non-deprecated ones supply DataBindingUtil's default component. A subclass implements
 * setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.dateselector.widgets.TimeSelectorViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class DateHourBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatSpinner itemsSpinner;

  @NonNull
  public final TextView titleTextView;

  /**
   * Null until setViewModel stores a model; getViewModel returns it without checks.
   */
  @Bindable
  protected TimeSelectorViewModel mViewModel;

  /**
   * The subclass resolves both views and assigns them once here, so they stay fixed for the
   * binding's lifetime.
   */
  protected DateHourBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatSpinner itemsSpinner, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemsSpinner = itemsSpinner;
    this.titleTextView = titleTextView;
  }

  public abstract void setViewModel(@Nullable TimeSelectorViewModel viewModel);

  @Nullable
  public TimeSelectorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DateHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DateHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DateHourBinding>inflateInternal(inflater, R.layout.view_date_hour, root, attachToRoot, component);
  }

  @NonNull
  public static DateHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DateHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is detached and the caller must attach it.
    return ViewDataBinding.<DateHourBinding>inflateInternal(inflater, R.layout.view_date_hour, null, false, component);
  }

  public static DateHourBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DateHourBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view_date_hour hierarchy instead of inflating a new one.
    return (DateHourBinding)bind(component, view, R.layout.view_date_hour);
  }
}
