/*
 * Abstract binding for the stay_details_dates_picker layout. It holds the layout's dates and
 * subtitle text views, its icon, and the HotelDetailsHeaderViewModel bound as "model". Every
 * static inflate and bind factory ends in ViewDataBinding.inflateInternal or the base bind with
 * this one layout id, so the data binding mapper picks the concrete subclass. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). The subclass implements setModel
 * and stores the value in mModel, which getModel returns.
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

public abstract class DatesPickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView dates;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  /**
   * Holds whatever the subclass's setModel last stored; getModel returns it unchanged, and it
   * stays null until a model is set.
   */
  @Bindable
  protected HotelDetailsHeaderViewModel mModel;

  protected DatesPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dates, ImageView icon, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dates = dates;
    this.icon = icon;
    this.subtitle = subtitle;
  }

  public abstract void setModel(@Nullable HotelDetailsHeaderViewModel model);

  @Nullable
  public HotelDetailsHeaderViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static DatesPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller must add the
    // returned binding's root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DatesPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DatesPickerBinding>inflateInternal(inflater, R.layout.stay_details_dates_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DatesPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DatesPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view gets no container layout
    // params and is not added anywhere.
    return ViewDataBinding.<DatesPickerBinding>inflateInternal(inflater, R.layout.stay_details_dates_picker, null, false, component);
  }

  public static DatesPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DatesPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of stay_details_dates_picker, the layout id passed
    // here.
    return (DatesPickerBinding)bind(component, view, R.layout.stay_details_dates_picker);
  }
}
