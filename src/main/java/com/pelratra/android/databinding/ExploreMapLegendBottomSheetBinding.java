/*
 * Abstract binding for explore_map_legend_bottom_sheet that exposes its title and subtitle
 * TextViews as fields and holds a CasesRangeViewModel slot. Static factories inflate the layout or
 * attach to an existing view; the short ones pass DataBindingUtil's default component to the
 * deprecated overloads, which are the ones that name the layout id. A concrete subclass passes the
 * two views to the protected constructor and implements setViewModel, storing the model in
 * mViewModel for getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.explore.advisory.CasesRangeViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapLegendBottomSheetBinding extends ViewDataBinding {

  /**
   * Both TextView fields are assigned once in the constructor.
   */
  public final TextView subtitle;

  public final TextView title;

  @NonNull
  public static ExploreMapLegendBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; a null root is allowed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExploreMapLegendBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExploreMapLegendBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExploreMapLegendBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the legend layout, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<ExploreMapLegendBottomSheetBinding>inflateInternal(inflater, R.layout.explore_map_legend_bottom_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ExploreMapLegendBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the view detached for the caller to place.
    return ViewDataBinding.<ExploreMapLegendBottomSheetBinding>inflateInternal(inflater, R.layout.explore_map_legend_bottom_sheet, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ExploreMapLegendBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast to this type, so the view must come from explore_map_legend_bottom_sheet.
    return (ExploreMapLegendBottomSheetBinding)bind(component, view, R.layout.explore_map_legend_bottom_sheet);
  }

  /**
   * Abstract; the implementing subclass decides how the model reaches title and subtitle.
   */
  public abstract void setViewModel(@Nullable CasesRangeViewModel viewModel);

  @Nullable
  public CasesRangeViewModel getViewModel() {
    return mViewModel;
  }

  protected ExploreMapLegendBottomSheetBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, TextView subtitle, TextView title) {
    // The local field count goes straight to the base and sizes the observable slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Null until setViewModel stores a CasesRangeViewModel.
   */
  protected CasesRangeViewModel mViewModel;

}
