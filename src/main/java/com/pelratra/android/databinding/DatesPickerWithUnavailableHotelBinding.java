/*
 * Abstract binding for the stay_details_dates_picker_with_unavailable_hotel_display layout. It
 * exposes the calendar icon, the dates and subtitle text views and the
 * tvUnavailableForSelectedDates text view, with the HotelDetailsHeaderViewModel bound as "model".
 * Each inflate and bind factory ends in ViewDataBinding.inflateInternal or the base bind with this
 * single layout id. The overloads lacking a component supply
 * DataBindingUtil.getDefaultComponent(). The subclass implements setModel and keeps the value in
 * mModel for getModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsHeaderViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class DatesPickerWithUnavailableHotelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final TextView tvDates;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvUnavailableForSelectedDates;

  /**
   * Uses the same model type as the plain dates picker binding; it is null until the subclass's
   * setModel stores a value.
   */
  @Bindable
  protected HotelDetailsHeaderViewModel mModel;

  /**
   * Only stores the views found by the subclass; the fields are final, so these references cannot
   * be replaced after construction.
   */
  protected DatesPickerWithUnavailableHotelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView calendarIcon, TextView tvDates, TextView tvSubtitle, TextView tvUnavailableForSelectedDates) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarIcon = calendarIcon;
    this.tvDates = tvDates;
    this.tvSubtitle = tvSubtitle;
    this.tvUnavailableForSelectedDates = tvUnavailableForSelectedDates;
  }

  public abstract void setModel(@Nullable HotelDetailsHeaderViewModel model);

  @Nullable
  public HotelDetailsHeaderViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static DatesPickerWithUnavailableHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root with attachToRoot false gives the inflated view layout params from root
    // without adding it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DatesPickerWithUnavailableHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DatesPickerWithUnavailableHotelBinding>inflateInternal(inflater, R.layout.stay_details_dates_picker_with_unavailable_hotel_display, root, attachToRoot, component);
  }

  @NonNull
  public static DatesPickerWithUnavailableHotelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DatesPickerWithUnavailableHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the root view is neither given container layout params nor
    // attached.
    return ViewDataBinding.<DatesPickerWithUnavailableHotelBinding>inflateInternal(inflater, R.layout.stay_details_dates_picker_with_unavailable_hotel_display, null, false, component);
  }

  public static DatesPickerWithUnavailableHotelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DatesPickerWithUnavailableHotelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of the layout whose id is passed here.
    return (DatesPickerWithUnavailableHotelBinding)bind(component, view, R.layout.stay_details_dates_picker_with_unavailable_hotel_display);
  }
}
