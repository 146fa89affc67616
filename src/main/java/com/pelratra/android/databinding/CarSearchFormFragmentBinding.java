/*
 * Holds the views of the car search form and its CarSearchFormViewModel. The form is created from
 * R.layout.car_search_form_fragment through inflate, or wrapped around an existing view through
 * bind. The public overloads supply DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated ones, which alone call ViewDataBinding with the layout id. Pickup and dropoff each
 * have an EditText plus date and time TextViews inside their own LinearLayout, a TabLayout and a
 * RecyclerView sit beside them, and all of these are set once in the constructor. The model lives
 * in mViewModel behind setViewModel and getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CarSearchFormFragmentBinding extends ViewDataBinding {
  public final ImageView calendarIcon;

  public final TextView carTypeOptions;

  public final ImageView close;

  public final TextView dash;

  public final ConstraintLayout dates;

  public final TextView driverAge;

  /**
   * Editable field, unlike the date and time entries, which are plain TextViews.
   */
  public final EditText dropoff;

  public final TextView dropoffDate;

  /**
   * Groups dropoffDate and dropoffTime; pickupDateLayout does the same for the pickup pair.
   */
  public final LinearLayout dropoffDateLayout;

  public final TextView dropoffTime;

  public final TextView optionsTitle;

  public final EditText pickup;

  public final TextView pickupDate;

  public final LinearLayout pickupDateLayout;

  public final TextView pickupTime;

  /**
   * Field name kept as it stands; the only list view in this layout.
   */
  public final RecyclerView smarty;

  public final TextView startSearch;

  public final TabLayout tabs;

  public final View transitionTarget;

  protected CarSearchFormViewModel mViewModel;

  /**
   * Eleven of the parameters are TextView and two are EditText, so swapping two arguments of the
   * same type still compiles but wires the wrong view to a field; keep the argument order equal to
   * the parameter order.
   */
  protected CarSearchFormFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView calendarIcon, TextView carTypeOptions, ImageView close, TextView dash,
      ConstraintLayout dates, TextView driverAge, EditText dropoff, TextView dropoffDate,
      LinearLayout dropoffDateLayout, TextView dropoffTime, TextView optionsTitle, EditText pickup,
      TextView pickupDate, LinearLayout pickupDateLayout, TextView pickupTime, RecyclerView smarty,
      TextView startSearch, TabLayout tabs, View transitionTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarIcon = calendarIcon;
    this.carTypeOptions = carTypeOptions;
    this.close = close;
    this.dash = dash;
    this.dates = dates;
    this.driverAge = driverAge;
    this.dropoff = dropoff;
    this.dropoffDate = dropoffDate;
    this.dropoffDateLayout = dropoffDateLayout;
    this.dropoffTime = dropoffTime;
    this.optionsTitle = optionsTitle;
    this.pickup = pickup;
    this.pickupDate = pickupDate;
    this.pickupDateLayout = pickupDateLayout;
    this.pickupTime = pickupTime;
    this.smarty = smarty;
    this.startSearch = startSearch;
    this.tabs = tabs;
    this.transitionTarget = transitionTarget;
  }

  /**
   * Abstract: a subclass defines how the model is stored and applied to the form.
   */
  public abstract void setViewModel(CarSearchFormViewModel viewModel);

  /**
   * Returns only what is held in mViewModel, which is null before any model is stored.
   */
  public CarSearchFormViewModel getViewModel() {
    return mViewModel;
  }

  public static CarSearchFormFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null root and false, so the form's root keeps no layout params from a parent
   * until someone adds it.
   */
  public static CarSearchFormFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarSearchFormFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<CarSearchFormFragmentBinding>inflateInternal(inflater, R.layout.car_search_form_fragment, root, attachToRoot, component);
  }

  @Deprecated
  public static CarSearchFormFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<CarSearchFormFragmentBinding>inflateInternal(inflater, R.layout.car_search_form_fragment, null, false, component);
  }

  public static CarSearchFormFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarSearchFormFragmentBinding bind(View view, Object component) {
    // The cast holds only if ViewDataBinding returns a binding of this type for this layout id.
    return (CarSearchFormFragmentBinding)bind(component, view, R.layout.car_search_form_fragment);
  }
}
