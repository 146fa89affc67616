/*
 * Binds a BaseCalendarViewModel to the layout_calendar_weekdays layout and exposes its
 * weekDaysLayout row. The model type is a base type, so any subclass instance can be passed to
 * setViewModel. Instances are created by the inflate overloads or attached to an existing root by
 * bind. Both delegate to ViewDataBinding, which passes the weekDaysLayout it found into the
 * constructor.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class LayoutCalendarWeekdaysBinding extends ViewDataBinding {

  /**
   * The container that holds the weekday labels; it is exposed so callers can reach its children
   * directly.
   */
  public final LinearLayout weekDaysLayout;

  /**
   * Declared as BaseCalendarViewModel, so the binding only sees members of that base type even
   * when a subclass is stored; the field is null until set.
   */
  @Bindable
  protected BaseCalendarViewModel mViewModel;

  /**
   * weekDaysLayout is found in the layout by the base class before this runs and is fixed
   * afterwards.
   */
  protected LayoutCalendarWeekdaysBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout weekDaysLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weekDaysLayout = weekDaysLayout;
  }

  /**
   * Accepts any BaseCalendarViewModel subclass or null; the concrete binding stores it and
   * refreshes the expressions.
   */
  public abstract void setViewModel(@Nullable BaseCalendarViewModel viewModel);

  @Nullable
  public BaseCalendarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutCalendarWeekdaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component; parent shapes the root's layout parameters even when
    // attachToParent is false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCalendarWeekdaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutCalendarWeekdaysBinding>inflateInternal(inflater, R.layout.layout_calendar_weekdays, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutCalendarWeekdaysBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCalendarWeekdaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCalendarWeekdaysBinding>inflateInternal(inflater, R.layout.layout_calendar_weekdays, null, false, component);
  }

  @NonNull
  public static LayoutCalendarWeekdaysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCalendarWeekdaysBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing root of layout_calendar_weekdays rather than inflating a new one.
    return (LayoutCalendarWeekdaysBinding)bind(component, view, R.layout.layout_calendar_weekdays);
  }
}
