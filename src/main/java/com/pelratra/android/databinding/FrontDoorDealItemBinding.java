/*
 * Declares the base binding for the flight deal list item layout, with the six child views it
 * exposes and the bindable flight deal item. Callers get an instance from the static inflate
 * overloads, which inflate front_door_flight_deal_adapter_item, or from bind on a view that is
 * already inflated. The overloads without a component delegate to the component-taking ones and
 * pass DataBindingUtil's default component. Subclasses implement setViewModel and fill mViewModel,
 * which getViewModel returns.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.frontdoor.flightdeals.FlightDealAdapterItem;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorDealItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView airline;

  @NonNull
  public final TextView destination;

  @NonNull
  public final CardView image;

  @NonNull
  public final FitTextView price;

  @NonNull
  public final TextView stops;

  @NonNull
  public final FitTextView strikeThroughPrice;

  @Bindable
  protected FlightDealAdapterItem mViewModel;

  /**
   * A subclass has already found the view arguments in the inflated layout; each is stored once in
   * a final field.
   */
  protected FrontDoorDealItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView airline, TextView destination, CardView image, FitTextView price, TextView stops, FitTextView strikeThroughPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airline = airline;
    this.destination = destination;
    this.image = image;
    this.price = price;
    this.stops = stops;
    this.strikeThroughPrice = strikeThroughPrice;
  }

  public abstract void setViewModel(@Nullable FlightDealAdapterItem viewModel);

  @Nullable
  public FlightDealAdapterItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorDealItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root inflates the layout without a parent's layout parameters, and attachToRoot then
    // has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorDealItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorDealItemBinding>inflateInternal(inflater, R.layout.front_door_flight_deal_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorDealItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorDealItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, the same as the three-argument form with a
    // null root.
    return ViewDataBinding.<FrontDoorDealItemBinding>inflateInternal(inflater, R.layout.front_door_flight_deal_adapter_item, null, false, component);
  }

  public static FrontDoorDealItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorDealItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from front_door_flight_deal_adapter_item.
    return (FrontDoorDealItemBinding)bind(component, view, R.layout.front_door_flight_deal_adapter_item);
  }
}
