/*
 * Declares the abstract binding for R.layout.explore_horizontal_filters_fragment. It exposes five
 * views of that layout (an info ConstraintLayout, a ScrollView, a
 * SlidingOptionsSelectorFrameLayout, and subtitle and title text views) and holds the bound
 * FilterPanelViewModel. Subclasses implement setViewModel and the view updates. The static inflate
 * and bind overloads create or attach instances. Each ends in inflateInternal or the instance bind
 * for that layout, and the ones without a component use DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.explore.filter.dates.FilterPanelViewModel;
import com.pelratra.android.streamingsearch.params.view.SlidingOptionsSelectorFrameLayout;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreFiltersBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout covidInfo;

  @NonNull
  public final ScrollView filtersScrollView;

  @NonNull
  public final SlidingOptionsSelectorFrameLayout filtersSlidingLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setViewModel and read through getViewModel. It is bindable, so
   * property-change listeners can follow it.
   */
  @Bindable
  protected FilterPanelViewModel mViewModel;

  /**
   * The views arrive already found by the subclass and are only stored here. Each field is final,
   * so it stays fixed for the binding's lifetime.
   */
  protected ExploreFiltersBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout covidInfo, ScrollView filtersScrollView, SlidingOptionsSelectorFrameLayout filtersSlidingLayout, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.covidInfo = covidInfo;
    this.filtersScrollView = filtersScrollView;
    this.filtersSlidingLayout = filtersSlidingLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable FilterPanelViewModel viewModel);

  @Nullable
  public FilterPanelViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the panel is added to root; with false, root only supplies its layout
   * parameters.
   */
  @NonNull
  public static ExploreFiltersBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreFiltersBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreFiltersBindingBase>inflateInternal(inflater, R.layout.explore_horizontal_filters_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the root view to a hierarchy.
   */
  @NonNull
  public static ExploreFiltersBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreFiltersBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ExploreFiltersBindingBase>inflateInternal(inflater, R.layout.explore_horizontal_filters_fragment, null, false, component);
  }

  /**
   * Binds an existing view inflated from this layout, using the default component.
   */
  public static ExploreFiltersBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreFiltersBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (ExploreFiltersBindingBase)bind(component, view, R.layout.explore_horizontal_filters_fragment);
  }
}
