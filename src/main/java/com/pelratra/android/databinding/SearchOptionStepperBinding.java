/*
 * Declares the view-holder contract for a stepper control: a count TextView between decrement and
 * increment buttons, bound to a SearchOptionStepperViewModel. A subclass passes in the views and
 * implements setViewModel. The static overloads all reach one layout resource, through either the
 * default binding component or an explicit one.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.occupancy.SearchOptionStepperViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class SearchOptionStepperBinding extends ViewDataBinding {
  /**
   * Holds the last view model given to setViewModel by a subclass; it stays null until then, and
   * getViewModel returns it.
   */
  @Bindable
  protected SearchOptionStepperViewModel mViewModel;

  public final TextView count;

  public final AppCompatButton decrementButton;

  public final AppCompatButton incrementButton;

  /**
   * Only stores the three located views; _localFieldCount tells the base class how many observable
   * fields the subclass watches.
   */
  protected SearchOptionStepperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, AppCompatButton decrementButton, AppCompatButton incrementButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.decrementButton = decrementButton;
    this.incrementButton = incrementButton;
  }

  @NonNull
  public static SearchOptionStepperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent, so the new view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchOptionStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root can be null only when attachToRoot is false; if attachToRoot is true the view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SearchOptionStepperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A subclass stores the view model and schedules the count and buttons to be refreshed from it.
   */
  public abstract void setViewModel(@Nullable SearchOptionStepperViewModel viewModel);

  public SearchOptionStepperViewModel getViewModel() {
    return mViewModel;
  }

  @Deprecated
  public static SearchOptionStepperBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails with a ClassCastException if the view was inflated from a layout tied to
    // another binding type.
    return (SearchOptionStepperBinding)bind(component, view, R.layout.search_option_stepper_view);
  }

  @NonNull
  @Deprecated
  public static SearchOptionStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate routes share this resource id, so renaming the layout means changing it here
    // too.
    return (SearchOptionStepperBinding)inflateInternal(inflater, R.layout.search_option_stepper_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchOptionStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same route with no parent and no attach, matching the single-argument overload.
    return (SearchOptionStepperBinding)inflateInternal(inflater, R.layout.search_option_stepper_view, null, false, component);
  }
}
