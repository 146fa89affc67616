/*
 * Binds one row of the baggage list to the baggage_info_list_item layout. It holds the row's two
 * text views and its BaggageInfoItem model, and offers static factories that inflate or bind that
 * layout. Each factory without a component argument passes DataBindingUtil.getDefaultComponent()
 * to its component overload. That overload hands the layout id to ViewDataBinding's
 * inflateInternal or bind, and the data binding library returns the concrete subclass for the
 * layout. The subclass implements setModel and writes the model's texts into the views when
 * bindings run.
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

public abstract class BaggageInfoListItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView airlineName;

  @NonNull
  public final android.widget.TextView airlineDimensions;

  /**
   * Holds the model last passed to setModel, and getModel returns it as it is. It is null until a
   * model is set.
   */
  @Bindable
  protected com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoItem mModel;

  public abstract void setModel(@Nullable com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoItem model);

  @Nullable
  public com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoItem getModel() {
    return mModel;
  }

  /**
   * Called by the concrete subclass with the text views it found in the inflated layout.
   * _localFieldCount is the number of observed fields the binding tracks.
   */
  protected BaggageInfoListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView airlineName, android.widget.TextView airlineDimensions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airlineName = airlineName;
    this.airlineDimensions = airlineDimensions;
  }

  @NonNull
  public static BaggageInfoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaggageInfoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaggageInfoListItemBinding>inflateInternal(inflater, R.layout.baggage_info_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static BaggageInfoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaggageInfoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller adds the returned root view where
    // it is needed.
    return ViewDataBinding.<BaggageInfoListItemBinding>inflateInternal(inflater, R.layout.baggage_info_list_item, null, false, component);
  }

  public static BaggageInfoListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaggageInfoListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for the baggage_info_list_item layout on the given view, and the
    // result is cast to this type.
    return (BaggageInfoListItemBinding)bind(component, view, R.layout.baggage_info_list_item);
  }
}
