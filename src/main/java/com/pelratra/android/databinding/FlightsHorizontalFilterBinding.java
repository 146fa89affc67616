/*
 * Abstract binding for the horizontal filter bottom-sheet layout, exposing its expand icon and
 * buttons container and holding a bindable HorizontalFilterViewModel.
 * FlightsHorizontalFilterBottomSheetBinding extends it and supplies setViewModel. The static
 * inflate and bind overloads without a component argument pass DataBindingUtil's default component
 * to the overloads that take one, which work against
 * R.layout.flights_horizontal_filter_bottom_sheet.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightsHorizontalFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomSheetExpandIcon;

  @NonNull
  public final FrameLayout buttonsContainer;

  @Bindable
  protected HorizontalFilterViewModel mViewModel;

  /**
   * The views come already located and cast by the subclass from its bindings array, so these
   * fields are set once and never reassigned.
   */
  protected FlightsHorizontalFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bottomSheetExpandIcon, FrameLayout buttonsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetExpandIcon = bottomSheetExpandIcon;
    this.buttonsContainer = buttonsContainer;
  }

  public abstract void setViewModel(@Nullable HorizontalFilterViewModel viewModel);

  @Nullable
  public HorizontalFilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FlightsHorizontalFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the process-wide default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightsHorizontalFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the bottom-sheet layout and returns its binding; root and attachToRoot have their
    // usual LayoutInflater meaning.
    return ViewDataBinding.<FlightsHorizontalFilterBinding>inflateInternal(inflater, R.layout.flights_horizontal_filter_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FlightsHorizontalFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightsHorizontalFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FlightsHorizontalFilterBinding>inflateInternal(inflater, R.layout.flights_horizontal_filter_bottom_sheet, null, false, component);
  }

  public static FlightsHorizontalFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightsHorizontalFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view of this layout and casts it to this type.
    return (FlightsHorizontalFilterBinding)bind(component, view, R.layout.flights_horizontal_filter_bottom_sheet);
  }
}
