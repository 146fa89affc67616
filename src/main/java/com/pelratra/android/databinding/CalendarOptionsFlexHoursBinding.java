/*
 * Holds two DateOptionView instances and a separator view from the
 * layout_calendar_options_flex_hours layout, plus a bindable FlexDateOptionsViewModel. Static
 * inflate and bind methods create the binding for that layout or attach it to an existing view.
 * The short overloads pass DataBindingUtil's default component to the longer ones.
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

import com.pelratra.android.dateselector.calendar.FlexDateOptionsViewModel;
import com.pelratra.android.dateselector.widgets.DateOptionView;
import com.pelratra.android.swoodoo.R;

public abstract class CalendarOptionsFlexHoursBinding extends ViewDataBinding {
  @NonNull
  public final DateOptionView firstDateOptionView;

  @NonNull
  public final DateOptionView secondDateOptionView;

  @NonNull
  public final View separatorView;

  @Bindable
  protected FlexDateOptionsViewModel mSelectorViewModel;

  protected CalendarOptionsFlexHoursBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DateOptionView firstDateOptionView,
      DateOptionView secondDateOptionView, View separatorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstDateOptionView = firstDateOptionView;
    this.secondDateOptionView = secondDateOptionView;
    this.separatorView = separatorView;
  }

  /**
   * Abstract, so the concrete binding decides how the value is stored and when views refresh; null
   * is allowed.
   */
  public abstract void setSelectorViewModel(@Nullable FlexDateOptionsViewModel selectorViewModel);

  @Nullable
  public FlexDateOptionsViewModel getSelectorViewModel() {
    return mSelectorViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters for the inflated view and the
   * caller adds the view later.
   */
  @NonNull
  public static CalendarOptionsFlexHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CalendarOptionsFlexHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CalendarOptionsFlexHoursBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalendarOptionsFlexHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_calendar_options_flex_hours and returns its binding
    // cast to this type.
    return ViewDataBinding.<CalendarOptionsFlexHoursBinding>inflateInternal(inflater, R.layout.layout_calendar_options_flex_hours, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CalendarOptionsFlexHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the layout parameters on the layout's root element are not resolved
    // against any container.
    return ViewDataBinding.<CalendarOptionsFlexHoursBinding>inflateInternal(inflater, R.layout.layout_calendar_options_flex_hours, null, false, component);
  }

  @NonNull
  @Deprecated
  public static CalendarOptionsFlexHoursBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of layout_calendar_options_flex_hours, and the result is cast to
    // this type.
    return (CalendarOptionsFlexHoursBinding)bind(component, view, R.layout.layout_calendar_options_flex_hours);
  }
}
