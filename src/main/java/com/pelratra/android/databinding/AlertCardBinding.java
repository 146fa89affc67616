/*
 * Abstract data-binding base for a card layout with three stacked alert images, an icon, a title
 * and a RecyclerView of messages placed against a Barrier. It exposes each view as a final field
 * and keeps the bound DisplayMessagesItem in mModel, which a concrete subclass fills through
 * setModel. Callers get an instance from an inflate overload, which creates the views from the
 * layout, or from bind, which wraps a view that is already inflated. The overloads without a
 * component pass DataBindingUtil's default one.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisplayMessagesItem;
import com.pelratra.android.swoodoo.R;

public abstract class AlertCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alertBottom;

  @NonNull
  public final ImageView alertMiddle;

  @NonNull
  public final ImageView alertTop;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Barrier listBarrier;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final TextView title;

  /**
   * Starts null because the constructor never assigns it; getModel returns it as is.
   */
  @Bindable
  protected DisplayMessagesItem mModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots; the view arguments
   * are stored unchanged.
   */
  protected AlertCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView alertBottom, ImageView alertMiddle, ImageView alertTop, ImageView icon, Barrier listBarrier, RecyclerView messages, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertBottom = alertBottom;
    this.alertMiddle = alertMiddle;
    this.alertTop = alertTop;
    this.icon = icon;
    this.listBarrier = listBarrier;
    this.messages = messages;
    this.title = title;
  }

  public abstract void setModel(@Nullable DisplayMessagesItem model);

  @Nullable
  public DisplayMessagesItem getModel() {
    return mModel;
  }

  @NonNull
  public static AlertCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot false, root only lends layout
    // parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertCardBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_multiple_display_messages_banner, root, attachToRoot, component);
  }

  @NonNull
  public static AlertCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the root view and supply layout
    // parameters.
    return ViewDataBinding.<AlertCardBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_multiple_display_messages_banner, null, false, component);
  }

  public static AlertCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlertCardBinding)bind(component, view, R.layout.search_stays_results_listitem_multiple_display_messages_banner);
  }
}
