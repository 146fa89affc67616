/*
 * Declares the typed handle to the stay search form layout: fifteen of its views, each exposed as
 * a final field, and the view model the form is bound to. The static inflate and bind methods
 * create or attach the binding through ViewDataBinding, passing the layout id. A subclass supplies
 * the views to the constructor and implements setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for R.layout.hotel_search_form_fragment: the stay search form with its location field,
 * dates, search options, property types and the smarty suggestions list.
 */
public abstract class HotelSearchFormFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat businessTripSwitch;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText location;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final LinearLayout params;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView propertyTypeOptions;

  @NonNull
  public final TextView searchOptions;

  @NonNull
  public final RecyclerView smarty;

  @NonNull
  public final Button startSearch;

  @NonNull
  public final TextView title;

  @NonNull
  public final View transitionTarget;

  /**
   * It is Bindable so that notifyPropertyChanged(BR.viewModel) in the subclass's setViewModel
   * reaches observers of this binding. It stays null until a view model is set.
   */
  @Bindable
  protected HotelSearchFormViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses. The views arrive already
   * cast from its bindings array, in the order of this parameter list.
   */
  protected HotelSearchFormFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat businessTripSwitch, ImageView calendarIcon, ImageView close, TextView dates, TextView error, EditText location, ImageView locationIcon, LinearLayout params, ProgressBar progress, TextView propertyTypeOptions, TextView searchOptions, RecyclerView smarty, Button startSearch, TextView title, View transitionTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.businessTripSwitch = businessTripSwitch;
    this.calendarIcon = calendarIcon;
    this.close = close;
    this.dates = dates;
    this.error = error;
    this.location = location;
    this.locationIcon = locationIcon;
    this.params = params;
    this.progress = progress;
    this.propertyTypeOptions = propertyTypeOptions;
    this.searchOptions = searchOptions;
    this.smarty = smarty;
    this.startSearch = startSearch;
    this.title = title;
    this.transitionTarget = transitionTarget;
  }

  public abstract void setViewModel(@Nullable HotelSearchFormViewModel viewModel);

  @Nullable
  public HotelSearchFormViewModel getViewModel() {
    // Returns whatever the last setViewModel stored, which may be null.
    return mViewModel;
  }

  @NonNull
  public static HotelSearchFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelSearchFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HotelSearchFormFragmentBinding>inflateInternal(inflater, R.layout.hotel_search_form_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HotelSearchFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelSearchFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HotelSearchFormFragmentBinding>inflateInternal(inflater, R.layout.hotel_search_form_fragment, null, false, component);
  }

  public static HotelSearchFormFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelSearchFormFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of hotel_search_form_fragment, because bind looks up the binding
    // for that layout id and the cast relies on it.
    return (HotelSearchFormFragmentBinding)bind(component, view, R.layout.hotel_search_form_fragment);
  }
}
