/*
 * Ties the views of the trip-timeline stacked-banner message layout to a TripDisplayMessageItem
 * and offers static ways to get the binding. Every inflate and bind overload ends in
 * ViewDataBinding with this layout's id and returns a binding of this type; the shorter overloads
 * only add the default DataBindingComponent. After creation a caller passes the item to
 * setViewModel, and the subclass copies its header and message into header and text on the next
 * rebind.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.viewholders.TripDisplayMessageItem;

/**
 * Binding for trip_timeline_display_message_stacked_banner_item. One message of a trip timeline's stacked banner: a header and the text, whose link is a span.
 */
public abstract class TripTimelineDisplayMessageStackedBannerItemBinding extends ViewDataBinding {
  /**
   * Final and set in the constructor, so it always refers to the header view of this inflated
   * layout.
   */
  @NonNull
  public final TextView header;

  @NonNull
  public final TextView text;

  /**
   * Null until setViewModel runs; getViewModel returns it as is, and the subclass reads it on each
   * rebind.
   */
  @Bindable
  protected TripDisplayMessageItem mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks, and the shown subclass
   * passes 0.
   */
  protected TripTimelineDisplayMessageStackedBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView header, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.text = text;
  }

  public abstract void setViewModel(@Nullable TripDisplayMessageItem viewModel);

  @Nullable
  public TripDisplayMessageItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TripTimelineDisplayMessageStackedBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripTimelineDisplayMessageStackedBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TripTimelineDisplayMessageStackedBannerItemBinding>inflateInternal(inflater, R.layout.trip_timeline_display_message_stacked_banner_item, root, attachToRoot, component);
  }

  @NonNull
  public static TripTimelineDisplayMessageStackedBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripTimelineDisplayMessageStackedBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the inflated root is not attached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<TripTimelineDisplayMessageStackedBannerItemBinding>inflateInternal(inflater, R.layout.trip_timeline_display_message_stacked_banner_item, null, false, component);
  }

  @NonNull
  public static TripTimelineDisplayMessageStackedBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripTimelineDisplayMessageStackedBannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id with the view; the cast yields the binding created for it.
    return (TripTimelineDisplayMessageStackedBannerItemBinding)bind(component, view, R.layout.trip_timeline_display_message_stacked_banner_item);
  }
}
