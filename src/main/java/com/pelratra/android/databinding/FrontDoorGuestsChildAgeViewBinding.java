/*
 * Declares the views of a child age row (age, separator, title) and its ChildAgeViewModel slot,
 * and creates bindings for the front_door_guests_child_age_view layout. Each inflate or bind
 * variant without a component passes DataBindingUtil's default component to the variant that takes
 * one. That variant calls into ViewDataBinding. setViewModel is left to the subclass.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.occupancy.ChildAgeViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorGuestsChildAgeViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView age;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  /**
   * Holds the view model that the subclass's setViewModel stores; getViewModel only reads it.
   */
  @Bindable
  protected ChildAgeViewModel mViewModel;

  protected FrontDoorGuestsChildAgeViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView age, View separator, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.separator = separator;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable ChildAgeViewModel viewModel);

  @Nullable
  public ChildAgeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorGuestsChildAgeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorGuestsChildAgeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout and returns its binding; when attachToRoot is false, the root
    // ViewGroup only supplies layout parameters.
    return ViewDataBinding.<FrontDoorGuestsChildAgeViewBinding>inflateInternal(inflater, R.layout.front_door_guests_child_age_view, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorGuestsChildAgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorGuestsChildAgeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorGuestsChildAgeViewBinding>inflateInternal(inflater, R.layout.front_door_guests_child_age_view, null, false, component);
  }

  public static FrontDoorGuestsChildAgeViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorGuestsChildAgeViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from the child age row layout.
    return (FrontDoorGuestsChildAgeViewBinding)bind(component, view, R.layout.front_door_guests_child_age_view);
  }
}
