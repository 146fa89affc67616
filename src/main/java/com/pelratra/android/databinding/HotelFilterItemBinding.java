/*
 * Abstract binding for the search_stays_filters_navigation_property_types_item layout. It exposes
 * a check box, three FitTextView labels and a constraint Barrier as final fields, and holds a
 * FilterOptionRow model. The constructor only stores views that a subclass has already located.
 * The static inflate and bind overloads go through ViewDataBinding so that the subclass registered
 * for the layout is created, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.FilterOptionRow;
import com.pelratra.android.swoodoo.R;

public abstract class HotelFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox itemCheck;

  @NonNull
  public final FitTextView minPrice;

  @NonNull
  public final FitTextView subtitle;

  /**
   * Barrier is a ConstraintLayout helper that positions views around the edge of the views it
   * references and draws nothing itself.
   */
  @NonNull
  public final Barrier subtitleBarrier;

  @NonNull
  public final FitTextView title;

  @Bindable
  protected FilterOptionRow mModel;

  /**
   * The subclass must pass views in this parameter order. Because title, subtitle and minPrice
   * share the FitTextView type, swapping two of them compiles but puts each label's text in the
   * wrong view.
   */
  protected HotelFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox itemCheck, FitTextView minPrice, FitTextView subtitle, Barrier subtitleBarrier, FitTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCheck = itemCheck;
    this.minPrice = minPrice;
    this.subtitle = subtitle;
    this.subtitleBarrier = subtitleBarrier;
    this.title = title;
  }

  public abstract void setModel(@Nullable FilterOptionRow model);

  @Nullable
  public FilterOptionRow getModel() {
    return mModel;
  }

  @NonNull
  public static HotelFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, keeping the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot set to false means the parent provides only layout
    // parameters.
    return ViewDataBinding.<HotelFilterItemBinding>inflateInternal(inflater, R.layout.search_stays_filters_navigation_property_types_item, root, attachToRoot, component);
  }

  @NonNull
  public static HotelFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give a detached view with no parent layout parameters.
    return ViewDataBinding.<HotelFilterItemBinding>inflateInternal(inflater, R.layout.search_stays_filters_navigation_property_types_item, null, false, component);
  }

  public static HotelFilterItemBinding bind(@NonNull View view) {
    // Binds an existing view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelFilterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from this item layout.
    return (HotelFilterItemBinding)bind(component, view, R.layout.search_stays_filters_navigation_property_types_item);
  }
}
