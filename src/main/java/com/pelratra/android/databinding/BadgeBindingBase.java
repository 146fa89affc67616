/*
 * Abstract data-binding base for a property-type badge layout, exposing its text view as badgeText
 * and holding a PropertyTypeHeader view model. A subclass implements setViewModel. The static
 * inflate and bind overloads create or wrap the layout's views, and the ones without a component
 * pass DataBindingUtil's default.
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

import com.pelratra.android.streamingsearch.results.list.hotel.card.PropertyTypeHeader;
import com.pelratra.android.swoodoo.R;

public abstract class BadgeBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView badgeText;

  /**
   * getViewModel returns this as is, so callers must handle null before any subclass has stored a
   * view model.
   */
  @Bindable
  protected PropertyTypeHeader mViewModel;

  /**
   * badgeText is stored as given and never reassigned.
   */
  protected BadgeBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView badgeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeText = badgeText;
  }

  public abstract void setViewModel(@Nullable PropertyTypeHeader viewModel);

  @Nullable
  public PropertyTypeHeader getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BadgeBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; root and attachToRoot follow LayoutInflater's usual meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BadgeBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BadgeBindingBase>inflateInternal(inflater, R.layout.hotel_property_type_badge, root, attachToRoot, component);
  }

  @NonNull
  public static BadgeBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BadgeBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BadgeBindingBase>inflateInternal(inflater, R.layout.hotel_property_type_badge, null, false, component);
  }

  public static BadgeBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BadgeBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from this badge layout; the found binding is cast to this base type.
    return (BadgeBindingBase)bind(component, view, R.layout.hotel_property_type_badge);
  }
}
