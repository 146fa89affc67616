/*
 * Binds the baggage info section layout to one bindable FlightBaggageViewModel. inflate creates
 * the views through ViewDataBinding.inflateInternal with R.layout.baggage_info_section, while bind
 * wraps a view already inflated from that layout. The shorter overloads forward
 * DataBindingUtil.getDefaultComponent() to the overloads that take a component. The abstract
 * setModel is implemented by a subclass that stores the model in mModel and requests a rebind.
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

import com.pelratra.android.streamingsearch.results.details.flight.FlightBaggageViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class BaggageInfoSectionBinding extends ViewDataBinding {
  @Bindable
  protected FlightBaggageViewModel mModel;

  protected BaggageInfoSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable FlightBaggageViewModel model);

  @Nullable
  public FlightBaggageViewModel getModel() {
    // Null until setModel has been called; returning it does not schedule any binding work.
    return mModel;
  }

  @NonNull
  public static BaggageInfoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaggageInfoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaggageInfoSectionBinding>inflateInternal(inflater, R.layout.baggage_info_section, root, attachToRoot, component);
  }

  @NonNull
  public static BaggageInfoSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaggageInfoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the caller gets a detached tree and must add it to a
    // container.
    return ViewDataBinding.<BaggageInfoSectionBinding>inflateInternal(inflater, R.layout.baggage_info_section, null, false, component);
  }

  public static BaggageInfoSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaggageInfoSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding registered for
    // R.layout.baggage_info_section.
    return (BaggageInfoSectionBinding)bind(component, view, R.layout.baggage_info_section);
  }
}
