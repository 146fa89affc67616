/*
 * Gives typed access to the logo, name, close button and divider of a suggested airline row and to
 * the SuggestedAirlineItem bound to it, with static factories for inflating the row or binding an
 * existing row view. setViewModel is abstract: the concrete subclass stores the item in the
 * protected field read by getViewModel and applies it to the views. Each factory ends in
 * inflateInternal or bind with the same layout resource, and the overloads without a component
 * pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.airlines.SuggestedAirlineItem;
import com.pelratra.android.swoodoo.R;

public abstract class SuggestedAirlineItemBinding extends ViewDataBinding {
  public final ImageView airlineLogo;

  public final TextView airlineName;

  public final ImageView closeButton;

  public final View divider1;

  /**
   * getViewModel returns null until setViewModel has been called.
   */
  protected SuggestedAirlineItem mViewModel;

  protected SuggestedAirlineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView airlineLogo, TextView airlineName, ImageView closeButton, View divider1) {
    // The base class receives the root view and the count of observable slots to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.airlineLogo = airlineLogo;
    this.airlineName = airlineName;
    this.closeButton = closeButton;
    this.divider1 = divider1;
  }

  public abstract void setViewModel(SuggestedAirlineItem viewModel);

  public SuggestedAirlineItem getViewModel() {
    return mViewModel;
  }

  public static SuggestedAirlineItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuggestedAirlineItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the row is added to root, and otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<SuggestedAirlineItemBinding>inflateInternal(inflater, R.layout.suggested_airline_adapter_item, root, attachToRoot, component);
  }

  public static SuggestedAirlineItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuggestedAirlineItemBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is used, so the caller attaches the returned row.
    return ViewDataBinding.<SuggestedAirlineItemBinding>inflateInternal(inflater, R.layout.suggested_airline_adapter_item, null, false, component);
  }

  public static SuggestedAirlineItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuggestedAirlineItemBinding bind(View view, Object component) {
    // Casts the plain base binding to this row type.
    return (SuggestedAirlineItemBinding)bind(component, view, R.layout.suggested_airline_adapter_item);
  }
}
