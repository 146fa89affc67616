/*
 * Gives typed access to the rooms and guests bottom sheet. It holds three
 * SearchOptionStepperBinding fields for rooms, adults and children, a list of child ages, a limit
 * error text, cancel and done buttons, and a RoomsGuestsViewModel variable. setViewModel is left
 * to the concrete subclass, and getViewModel returns whatever is in mViewModel. inflate and bind
 * create or attach an instance for the front door guests bottom sheet layout, using
 * DataBindingUtil's default component when none is given.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.occupancy.RoomsGuestsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class GuestsBinding extends ViewDataBinding {
  /**
   * The steppers are nested bindings rather than views, so their own views are reached through
   * these fields.
   */
  @NonNull
  public final SearchOptionStepperBinding adultsStepper;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView childAgesTitle;

  @NonNull
  public final RecyclerView childrenAgesList;

  @NonNull
  public final SearchOptionStepperBinding childrenStepper;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView limitError;

  @NonNull
  public final SearchOptionStepperBinding roomsStepper;

  /**
   * Bindable, so a change can be announced under the viewModel id. It stays null until
   * setViewModel stores a value.
   */
  @Bindable
  protected RoomsGuestsViewModel mViewModel;

  protected GuestsBinding(Object _bindingComponent, View _root, int _localFieldCount, SearchOptionStepperBinding adultsStepper, Button cancelButton, TextView childAgesTitle, RecyclerView childrenAgesList, SearchOptionStepperBinding childrenStepper, Button doneButton, TextView limitError, SearchOptionStepperBinding roomsStepper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adultsStepper = adultsStepper;
    this.cancelButton = cancelButton;
    this.childAgesTitle = childAgesTitle;
    this.childrenAgesList = childrenAgesList;
    this.childrenStepper = childrenStepper;
    this.doneButton = doneButton;
    this.limitError = limitError;
    this.roomsStepper = roomsStepper;
  }

  /**
   * getViewModel reads mViewModel, so an implementation has to write that field for the getter to
   * see the new value.
   */
  public abstract void setViewModel(@Nullable RoomsGuestsViewModel viewModel);

  @Nullable
  public RoomsGuestsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller adds the
    // view.
    return ViewDataBinding.<GuestsBinding>inflateInternal(inflater, R.layout.front_door_guests_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static GuestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuestsBinding>inflateInternal(inflater, R.layout.front_door_guests_bottom_sheet, null, false, component);
  }

  /**
   * Expects the root view of the guests bottom sheet layout.
   */
  public static GuestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuestsBinding)bind(component, view, R.layout.front_door_guests_bottom_sheet);
  }
}
