/*
 * Gives typed access to the views of the bottom-sheet anchor in flight details: a continue group,
 * a single-provider row, a button, a peek label and price, and a seats-remaining label with its
 * divider. No data variable is declared, so unlike bindings with a setter, callers set text and
 * visibility on these fields directly. inflate builds a tree from providers_bottom_sheet_anchor,
 * and bind wraps an existing one. The overloads without a component argument forward with
 * DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.flight.FlightProviderLayout;
import com.pelratra.android.swoodoo.R;

public abstract class ProvidersBottomSheetAnchorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomSheetAnchorContinue;

  /**
   * A FlightProviderLayout, a custom view type, so code that fills the single-provider row works
   * through that class rather than plain text views.
   */
  @NonNull
  public final FlightProviderLayout bottomSheetAnchorSingleProvider;

  @NonNull
  public final TextView bottomSheetButton;

  @NonNull
  public final TextView bottomSheetPeekLabel;

  @NonNull
  public final TextView bottomSheetPeekPrice;

  /**
   * A plain View separating the seats-remaining label from the rest; its visibility is managed on
   * its own, apart from the label.
   */
  @NonNull
  public final View seatsRemainingDivider;

  @NonNull
  public final TextView seatsRemainingLabel;

  protected ProvidersBottomSheetAnchorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomSheetAnchorContinue,
      FlightProviderLayout bottomSheetAnchorSingleProvider, TextView bottomSheetButton,
      TextView bottomSheetPeekLabel, TextView bottomSheetPeekPrice, View seatsRemainingDivider,
      TextView seatsRemainingLabel) {
    // The superclass takes the root and observed-field count; the seven anchor views are then
    // stored in constructor order.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetAnchorContinue = bottomSheetAnchorContinue;
    this.bottomSheetAnchorSingleProvider = bottomSheetAnchorSingleProvider;
    this.bottomSheetButton = bottomSheetButton;
    this.bottomSheetPeekLabel = bottomSheetPeekLabel;
    this.bottomSheetPeekPrice = bottomSheetPeekPrice;
    this.seatsRemainingDivider = seatsRemainingDivider;
    this.seatsRemainingLabel = seatsRemainingLabel;
  }

  public static ProvidersBottomSheetAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the anchor receives layout params for root but stays detached until
    // added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ProvidersBottomSheetAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the layout root's layout_ attributes are not applied at inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProvidersBottomSheetAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProvidersBottomSheetAnchorBinding>inflateInternal(inflater, R.layout.providers_bottom_sheet_anchor, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProvidersBottomSheetAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProvidersBottomSheetAnchorBinding>inflateInternal(inflater, R.layout.providers_bottom_sheet_anchor, null, false, component);
  }

  public static ProvidersBottomSheetAnchorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProvidersBottomSheetAnchorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a providers_bottom_sheet_anchor tree.
    return (ProvidersBottomSheetAnchorBinding)bind(component, view, R.layout.providers_bottom_sheet_anchor);
  }
}
