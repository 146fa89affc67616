/*
 * Abstract binding for explore_details_bar_chart_line_title that offers static factories to
 * inflate the layout or attach to a view already inflated from it, plus a slot for a CityTitle
 * model. The short factories pass DataBindingUtil's default component to the deprecated overloads,
 * which are the ones that name the layout id. A concrete subclass implements setViewModel and
 * stores the model in mViewModel, which getViewModel returns.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.explore.details.CityTitle;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreDetailsBarChartLineTitleBinding extends ViewDataBinding {

  @NonNull
  public static ExploreDetailsBarChartLineTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged; a null root is allowed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExploreDetailsBarChartLineTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExploreDetailsBarChartLineTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExploreDetailsBarChartLineTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates explore_details_bar_chart_line_title, attaching to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ExploreDetailsBarChartLineTitleBinding>inflateInternal(inflater, R.layout.explore_details_bar_chart_line_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ExploreDetailsBarChartLineTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false the view is left detached and the caller adds it to a parent.
    return ViewDataBinding.<ExploreDetailsBarChartLineTitleBinding>inflateInternal(inflater, R.layout.explore_details_bar_chart_line_title, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ExploreDetailsBarChartLineTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from
    // explore_details_bar_chart_line_title.
    return (ExploreDetailsBarChartLineTitleBinding)bind(component, view, R.layout.explore_details_bar_chart_line_title);
  }

  public abstract void setViewModel(@Nullable CityTitle viewModel);

  @Nullable
  public CityTitle getViewModel() {
    return mViewModel;
  }

  protected ExploreDetailsBarChartLineTitleBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount) {
    // The local field count goes straight to the base, where it sizes the observable slots.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null until a subclass's setViewModel stores a CityTitle here.
   */
  protected CityTitle mViewModel;

}
