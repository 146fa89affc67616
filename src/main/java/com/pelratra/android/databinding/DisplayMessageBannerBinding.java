/*
 * Typed binding for the flights display-message banner layout that holds a FlightMessageViewModel
 * variable. setViewModel is abstract, and the subclass records the value in mViewModel, which
 * getViewModel returns. The static inflate and bind overloads create or attach the binding,
 * passing DataBindingUtil's default component when none is given.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.flight.FlightMessageViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class DisplayMessageBannerBinding extends ViewDataBinding {
  @Bindable
  protected FlightMessageViewModel mViewModel;

  protected DisplayMessageBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FlightMessageViewModel viewModel);

  @Nullable
  public FlightMessageViewModel getViewModel() {
    // Returns whatever was last set, which may be null.
    return mViewModel;
  }

  @NonNull
  public static DisplayMessageBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DisplayMessageBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with this same layout id.
    return ViewDataBinding.<DisplayMessageBannerBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_display_message_banner, root, attachToRoot, component);
  }

  @NonNull
  public static DisplayMessageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DisplayMessageBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DisplayMessageBannerBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_display_message_banner, null, false, component);
  }

  public static DisplayMessageBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DisplayMessageBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from this layout instead of inflating the layout again.
    return (DisplayMessageBannerBinding)bind(component, view, R.layout.streamingsearch_flights_display_message_banner);
  }
}
