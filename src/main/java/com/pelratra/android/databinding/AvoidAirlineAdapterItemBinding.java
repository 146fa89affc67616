/*
 * Binds one avoid-airline list row to an AvoidAirlineItem. The static inflate methods build the
 * row from R.layout.avoid_airline_adapter_item, and bind wraps a row view that already exists.
 * Each overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin, so every path reaches ViewDataBinding with the same layout id. The four view
 * fields are fixed in the constructor, and the item is kept in mViewModel, which setViewModel
 * handles and getViewModel reads back.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.airlines.AvoidAirlineItem;
import com.pelratra.android.swoodoo.R;

public abstract class AvoidAirlineAdapterItemBinding extends ViewDataBinding {
  public final ImageView airlineLogo;

  public final TextView airlineName;

  public final View divider1;

  public final ImageView plusButton;

  /**
   * Stays null until a model has been stored; getViewModel hands it back unchanged.
   */
  protected AvoidAirlineItem mViewModel;

  /**
   * The three leading arguments go to ViewDataBinding unchanged; the view arguments are matched to
   * fields by position, so their order must follow the layout's views.
   */
  protected AvoidAirlineAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView airlineLogo, TextView airlineName, View divider1,
      ImageView plusButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airlineLogo = airlineLogo;
    this.airlineName = airlineName;
    this.divider1 = divider1;
    this.plusButton = plusButton;
  }

  /**
   * Abstract, so a subclass decides how the item is stored and pushed into the row's views.
   */
  public abstract void setViewModel(AvoidAirlineItem viewModel);

  public AvoidAirlineItem getViewModel() {
    return mViewModel;
  }

  public static AvoidAirlineAdapterItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Ends in the deprecated overload with a null root and false, so the row is left unattached and
   * gets no layout params from a parent.
   */
  public static AvoidAirlineAdapterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvoidAirlineAdapterItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<AvoidAirlineAdapterItemBinding>inflateInternal(inflater, R.layout.avoid_airline_adapter_item, root, attachToRoot, component);
  }

  @Deprecated
  public static AvoidAirlineAdapterItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<AvoidAirlineAdapterItemBinding>inflateInternal(inflater, R.layout.avoid_airline_adapter_item, null, false, component);
  }

  public static AvoidAirlineAdapterItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvoidAirlineAdapterItemBinding bind(View view, Object component) {
    // Casts whatever ViewDataBinding returns for this layout id to this type.
    return (AvoidAirlineAdapterItemBinding)bind(component, view, R.layout.avoid_airline_adapter_item);
  }
}
