/*
 * Binds one price calendar entry to a PriceCalendarItem: a price bar view plus a date block with
 * month-day and weekday texts. The entry is inflated from R.layout.view_price_calendar_item or
 * wrapped around an existing view by bind. Each public overload supplies
 * DataBindingUtil.getDefaultComponent() and calls a deprecated one, which passes the layout id to
 * ViewDataBinding. The four view fields are set in the constructor, and the item is kept in
 * mViewModel behind setViewModel and getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.dateselector.pricecalendar.PriceCalendarItem;
import com.pelratra.android.swoodoo.R;

public abstract class ViewPriceCalendarItemBinding extends ViewDataBinding {
  /**
   * Groups the two date texts below.
   */
  public final ConstraintLayout dateInfoLayout;

  /**
   * A plain View; its size or look is left to the layout and the bound item.
   */
  public final View priceBar;

  public final TextView priceGraphMonthDay;

  public final TextView priceGraphWeekDay;

  /**
   * Null until an item has been stored.
   */
  protected PriceCalendarItem mViewModel;

  /**
   * priceGraphMonthDay and priceGraphWeekDay are both TextView, so swapping them compiles but
   * shows each date part in the other's place.
   */
  protected ViewPriceCalendarItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout dateInfoLayout, View priceBar,
      TextView priceGraphMonthDay, TextView priceGraphWeekDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateInfoLayout = dateInfoLayout;
    this.priceBar = priceBar;
    this.priceGraphMonthDay = priceGraphMonthDay;
    this.priceGraphWeekDay = priceGraphWeekDay;
  }

  /**
   * Abstract, so a subclass decides how the item is stored and applied to the bar and texts.
   */
  public abstract void setViewModel(PriceCalendarItem viewModel);

  public PriceCalendarItem getViewModel() {
    return mViewModel;
  }

  public static ViewPriceCalendarItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the entry stays detached and has no parent layout params.
   */
  public static ViewPriceCalendarItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPriceCalendarItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ViewPriceCalendarItemBinding>inflateInternal(inflater, R.layout.view_price_calendar_item, root, attachToRoot, component);
  }

  @Deprecated
  public static ViewPriceCalendarItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ViewPriceCalendarItemBinding>inflateInternal(inflater, R.layout.view_price_calendar_item, null, false, component);
  }

  public static ViewPriceCalendarItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPriceCalendarItemBinding bind(View view, Object component) {
    // Casts the binding returned for this layout id to this type.
    return (ViewPriceCalendarItemBinding)bind(component, view, R.layout.view_price_calendar_item);
  }
}
