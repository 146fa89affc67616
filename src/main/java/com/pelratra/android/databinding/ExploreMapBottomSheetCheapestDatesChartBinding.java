/*
 * Abstract binding for explore_map_bottom_sheet_cheapest_dates_chart that exposes the priceTitles
 * LinearLayout as a field and holds an ExplorePriceChartViewModel slot. Static factories inflate
 * the layout or attach to an existing view; the short ones pass DataBindingUtil's default
 * component to the deprecated overloads, which are the ones that name the layout id. A concrete
 * subclass supplies the view through the protected constructor and implements setViewModel,
 * storing the model in mViewModel for getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.explore.details.ExplorePriceChartViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapBottomSheetCheapestDatesChartBinding extends ViewDataBinding {

  /**
   * Assigned once in the constructor from the view the subclass found in the layout.
   */
  public final LinearLayout priceTitles;

  @NonNull
  public static ExploreMapBottomSheetCheapestDatesChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root may be null and attachToRoot decides attachment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExploreMapBottomSheetCheapestDatesChartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExploreMapBottomSheetCheapestDatesChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExploreMapBottomSheetCheapestDatesChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the chart layout and attaches to root only when attachToRoot is true.
    return ViewDataBinding.<ExploreMapBottomSheetCheapestDatesChartBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_cheapest_dates_chart, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ExploreMapBottomSheetCheapestDatesChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false gives a detached view the caller must add to a parent.
    return ViewDataBinding.<ExploreMapBottomSheetCheapestDatesChartBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_cheapest_dates_chart, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ExploreMapBottomSheetCheapestDatesChartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast to this type, so the view must come from explore_map_bottom_sheet_cheapest_dates_chart.
    return (ExploreMapBottomSheetCheapestDatesChartBinding)bind(component, view, R.layout.explore_map_bottom_sheet_cheapest_dates_chart);
  }

  /**
   * Abstract; the subclass decides how the model's values reach the views.
   */
  public abstract void setViewModel(@Nullable ExplorePriceChartViewModel viewModel);

  @Nullable
  public ExplorePriceChartViewModel getViewModel() {
    return mViewModel;
  }

  protected ExploreMapBottomSheetCheapestDatesChartBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, LinearLayout priceTitles) {
    // The local field count passes straight to the base, where it sizes the observable slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.priceTitles = priceTitles;
  }

  /**
   * Null until setViewModel stores a model.
   */
  protected ExplorePriceChartViewModel mViewModel;

}
