/*
 * Exposes the header title and dimensions header texts of the baggage_info_list_header_allowed
 * layout as typed fields. It also holds a BaggageInfoHeader model for a concrete subclass to show
 * in them. Every inflate overload ends in inflateInternal with this layout's id, and bind attaches
 * to a view already inflated from it.
 */
package com.pelratra.android.arbaggage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.arbaggage.R;

public abstract class BaggageInfoListHeaderAllowedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView headerTitle;

  @NonNull
  public final android.widget.TextView dimensionsHeader;

  /**
   * Holds the last model given to setModel. getModel returns null until one is set.
   */
  @Bindable
  protected com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoHeader mModel;

  public abstract void setModel(@Nullable com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoHeader model);

  @Nullable
  public com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoHeader getModel() {
    return mModel;
  }

  /**
   * Both TextViews are stored as given. _localFieldCount is the number of observable fields the
   * base class may track.
   */
  protected BaggageInfoListHeaderAllowedBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView headerTitle, android.widget.TextView dimensionsHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
    this.dimensionsHeader = dimensionsHeader;
  }

  @NonNull
  public static BaggageInfoListHeaderAllowedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaggageInfoListHeaderAllowedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated header is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<BaggageInfoListHeaderAllowedBinding>inflateInternal(inflater, R.layout.baggage_info_list_header_allowed, root, attachToRoot, component);
  }

  @NonNull
  public static BaggageInfoListHeaderAllowedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaggageInfoListHeaderAllowedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the header comes back detached, as a list adapter would then attach
    // it itself.
    return ViewDataBinding.<BaggageInfoListHeaderAllowedBinding>inflateInternal(inflater, R.layout.baggage_info_list_header_allowed, null, false, component);
  }

  public static BaggageInfoListHeaderAllowedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaggageInfoListHeaderAllowedBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a baggage_info_list_header_allowed layout. A header inflated from
    // the not-allowed layout belongs to the other binding class.
    return (BaggageInfoListHeaderAllowedBinding)bind(component, view, R.layout.baggage_info_list_header_allowed);
  }
}
