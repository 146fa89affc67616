/*
 * Declares the typed binding for the explore_horizontal_price_filter layout. It exposes the done
 * TextView, the HorizontalSlider and the ConstraintLayout panel as final fields, and holds one
 * bindable FilterPanelViewModel slot set by the subclass. The subclass constructor supplies the
 * three views already located in the inflated hierarchy, so callers can reach them directly after
 * inflate or bind. Static inflate overloads create the layout with or without a parent, and those
 * without a component argument forward DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.explore.filter.dates.FilterPanelViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreHorizontalPriceFilterBinding extends ViewDataBinding {
  /**
   * The subclass attaches its click listener here whenever a full invalidation runs, so a listener
   * set from outside is replaced the next time invalidateAll takes effect.
   */
  @NonNull
  public final TextView priceFilterDone;

  /**
   * The subclass sets its bounds, selection and change listener from the model's price data on
   * each rebind that touches them.
   */
  @NonNull
  public final HorizontalSlider priceFilterSlider;

  @NonNull
  public final ConstraintLayout priceFilterView;

  @Bindable
  protected FilterPanelViewModel mViewModel;

  /**
   * The subclass passes these from the array that mapBindings built for _root.
   */
  protected ExploreHorizontalPriceFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceFilterDone, HorizontalSlider priceFilterSlider, ConstraintLayout priceFilterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceFilterDone = priceFilterDone;
    this.priceFilterSlider = priceFilterSlider;
    this.priceFilterView = priceFilterView;
  }

  public abstract void setViewModel(@Nullable FilterPanelViewModel viewModel);

  @Nullable
  public FilterPanelViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExploreHorizontalPriceFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreHorizontalPriceFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreHorizontalPriceFilterBinding>inflateInternal(inflater, R.layout.explore_horizontal_price_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreHorizontalPriceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreHorizontalPriceFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ExploreHorizontalPriceFilterBinding>inflateInternal(inflater, R.layout.explore_horizontal_price_filter, null, false, component);
  }

  public static ExploreHorizontalPriceFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreHorizontalPriceFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploreHorizontalPriceFilterBinding)bind(component, view, R.layout.explore_horizontal_price_filter);
  }
}
