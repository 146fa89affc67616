/*
 * Declares the binding API for the suggested airport row layout. It offers a getter for the held
 * SuggestedAirportItem, an abstract setter that a concrete subclass implements, and static
 * factories. The overloads without a component supply DataBindingUtil's default component and
 * delegate to the deprecated overloads. Those overloads call inflateInternal or bind with
 * R.layout.suggested_airport_adapter_item.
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

import com.pelratra.android.profile.airports.SuggestedAirportItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for suggested_airport_adapter_item. A suggested airport row: the root TextView shows the title, a click adds the airport.
 */
public abstract class SuggestedAirportAdapterItemBinding extends ViewDataBinding {
  @Bindable
  protected SuggestedAirportItem mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete class
   * passes 0.
   */
  protected SuggestedAirportAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SuggestedAirportItem viewModel);

  @Nullable
  public SuggestedAirportItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SuggestedAirportAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the overload that names the
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuggestedAirportAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates suggested_airport_adapter_item and returns its binding. With
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<SuggestedAirportAdapterItemBinding>inflateInternal(inflater, R.layout.suggested_airport_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static SuggestedAirportAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuggestedAirportAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the row stays detached until a caller adds it to a view group.
    return ViewDataBinding.<SuggestedAirportAdapterItemBinding>inflateInternal(inflater, R.layout.suggested_airport_adapter_item, null, false, component);
  }

  @NonNull
  public static SuggestedAirportAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuggestedAirportAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for a view that was already inflated from this layout; the layout id
    // selects the binding type.
    return (SuggestedAirportAdapterItemBinding)bind(component, view, R.layout.suggested_airport_adapter_item);
  }
}
