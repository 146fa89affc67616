/*
 * Declares the abstract binding for R.layout.explore_horizontal_dates_filter. It exposes five
 * views of that layout (a done text, an exact-dates text, a HorizontalSlider, a start-month text
 * and a ConstraintLayout container) and holds a FilterPanelViewModel, the same type as the filters
 * panel binding. Subclasses implement setViewModel. The static inflate and bind overloads end in
 * inflateInternal or the instance bind for this layout, and those without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ExploreHorizontalDatesFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView datesFilterDone;

  @NonNull
  public final TextView datesFilterExactDates;

  @NonNull
  public final HorizontalSlider datesFilterSlider;

  @NonNull
  public final TextView datesFilterStartMonth;

  @NonNull
  public final ConstraintLayout datesFilterView;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel. It is bindable, so
   * notifyPropertyChanged for it reaches listeners.
   */
  @Bindable
  protected FilterPanelViewModel mViewModel;

  /**
   * Stores views the subclass found during mapping. The fields are final, so they cannot be
   * swapped after construction.
   */
  protected ExploreHorizontalDatesFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView datesFilterDone, TextView datesFilterExactDates, HorizontalSlider datesFilterSlider,
      TextView datesFilterStartMonth, ConstraintLayout datesFilterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datesFilterDone = datesFilterDone;
    this.datesFilterExactDates = datesFilterExactDates;
    this.datesFilterSlider = datesFilterSlider;
    this.datesFilterStartMonth = datesFilterStartMonth;
    this.datesFilterView = datesFilterView;
  }

  public abstract void setViewModel(@Nullable FilterPanelViewModel viewModel);

  @Nullable
  public FilterPanelViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the filter is added to root; with false, root only supplies its layout
   * parameters.
   */
  @NonNull
  public static ExploreHorizontalDatesFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreHorizontalDatesFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreHorizontalDatesFilterBinding>inflateInternal(inflater, R.layout.explore_horizontal_dates_filter, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the root view itself.
   */
  @NonNull
  public static ExploreHorizontalDatesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreHorizontalDatesFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ExploreHorizontalDatesFilterBinding>inflateInternal(inflater, R.layout.explore_horizontal_dates_filter, null, false, component);
  }

  /**
   * Binds an existing view of this layout, using the default component.
   */
  public static ExploreHorizontalDatesFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreHorizontalDatesFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploreHorizontalDatesFilterBinding)bind(component, view, R.layout.explore_horizontal_dates_filter);
  }
}
