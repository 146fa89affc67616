/*
 * Gives typed access to the view_date_option layout's title text and option spinner, and holds a
 * bindable DatePickerOptionViewModel. The non-deprecated factories pass DataBindingUtil's default
 * component to the deprecated ones, which inflate or bind with the fixed layout id. The model
 * reaches the views only through a subclass's setViewModel.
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

import com.pelratra.android.dateselector.widgets.DatePickerOptionViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class DateOptionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatSpinner itemsSpinner;

  @NonNull
  public final TextView titleTextView;

  /**
   * getViewModel returns this field directly; it stays null until a model is stored.
   */
  @Bindable
  protected DatePickerOptionViewModel mViewModel;

  /**
   * The subclass resolves the spinner and the title; DateOptionBindingImpl takes them from binding
   * slots 1 and 0.
   */
  protected DateOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatSpinner itemsSpinner, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemsSpinner = itemsSpinner;
    this.titleTextView = titleTextView;
  }

  /**
   * DateOptionBindingImpl stores the model, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setViewModel(@Nullable DatePickerOptionViewModel viewModel);

  @Nullable
  public DatePickerOptionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DateOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DateOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DateOptionBinding>inflateInternal(inflater, R.layout.view_date_option, root, attachToRoot, component);
  }

  @NonNull
  public static DateOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DateOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<DateOptionBinding>inflateInternal(inflater, R.layout.view_date_option, null, false, component);
  }

  public static DateOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DateOptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (DateOptionBinding)bind(component, view, R.layout.view_date_option);
  }
}
