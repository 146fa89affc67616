/*
 * Exposes the calendar date selector's views, and holds a bindable BaseCalendarViewModel. Among
 * the views are a drag-select recycler view, a weekday header held as its own nested binding, and
 * an options area behind a ViewStubProxy. The factories all resolve to fragment_calendar, with the
 * non-deprecated ones filling in DataBindingUtil's default component before delegating to the
 * deprecated ones. A subclass implements setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel;
import com.pelratra.android.dateselector.widgets.DragSelectRecyclerView;
import com.pelratra.android.swoodoo.R;

public abstract class DateSelectorCalendarBindingBase extends ViewDataBinding {
  @NonNull
  public final View cccLegend;

  @NonNull
  public final TextView doneTextView;

  /**
   * Wraps a ViewStub, whose getRoot and getBinding are null until the stub is inflated. Code that
   * touches the options views must check isInflated first.
   */
  @NonNull
  public final ViewStubProxy optionsView;

  @NonNull
  public final DragSelectRecyclerView recyclerView;

  @NonNull
  public final View separator;

  @NonNull
  public final View shadow;

  @NonNull
  public final FrameLayout stubContainer;

  /**
   * The weekday header is an included layout exposed as its own binding, so its views are reached
   * through this object rather than as fields here.
   */
  @NonNull
  public final LayoutCalendarWeekdaysBinding weekDayLayout;

  /**
   * Null until setViewModel stores a model; getViewModel returns it unchanged.
   */
  @Bindable
  protected BaseCalendarViewModel mViewModel;

  /**
   * The subclass resolves all eight references, and each is set once here.
   */
  protected DateSelectorCalendarBindingBase(Object _bindingComponent, View _root, int _localFieldCount, View cccLegend, TextView doneTextView, ViewStubProxy optionsView, DragSelectRecyclerView recyclerView, View separator, View shadow, FrameLayout stubContainer, LayoutCalendarWeekdaysBinding weekDayLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cccLegend = cccLegend;
    this.doneTextView = doneTextView;
    this.optionsView = optionsView;
    this.recyclerView = recyclerView;
    this.separator = separator;
    this.shadow = shadow;
    this.stubContainer = stubContainer;
    this.weekDayLayout = weekDayLayout;
  }

  public abstract void setViewModel(@Nullable BaseCalendarViewModel viewModel);

  @Nullable
  public BaseCalendarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DateSelectorCalendarBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DateSelectorCalendarBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DateSelectorCalendarBindingBase>inflateInternal(inflater, R.layout.fragment_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static DateSelectorCalendarBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DateSelectorCalendarBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add the root to a container.
    return ViewDataBinding.<DateSelectorCalendarBindingBase>inflateInternal(inflater, R.layout.fragment_calendar, null, false, component);
  }

  public static DateSelectorCalendarBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DateSelectorCalendarBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing fragment_calendar hierarchy instead of inflating a new one.
    return (DateSelectorCalendarBindingBase)bind(component, view, R.layout.fragment_calendar);
  }
}
