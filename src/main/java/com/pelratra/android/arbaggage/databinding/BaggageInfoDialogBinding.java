/*
 * Exposes the toolbar, loading spinner and RecyclerView of the baggage_info_dialog layout as typed
 * fields. It also holds an AirlineBaggageViewModel slot that a concrete subclass writes into those
 * views. Instances come from the inflate factories, which end in inflateInternal with this
 * layout's id, or from bind on a view already inflated from it.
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

public abstract class BaggageInfoDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ProgressBar loading;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Null until setViewModel runs; getViewModel returns whatever was last set.
   */
  @Bindable
  protected com.android.kayak.arbaggage.AirlineBaggageViewModel mViewModel;

  public abstract void setViewModel(@Nullable com.android.kayak.arbaggage.AirlineBaggageViewModel viewModel);

  @Nullable
  public com.android.kayak.arbaggage.AirlineBaggageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The three views are stored as given. _localFieldCount is how many observable fields the base
   * class may watch for this binding.
   */
  protected BaggageInfoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar, android.widget.ProgressBar loading, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.loading = loading;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static BaggageInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless the app has installed one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaggageInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the dialog content is added to root. With false, root only lends
    // layout parameters.
    return ViewDataBinding.<BaggageInfoDialogBinding>inflateInternal(inflater, R.layout.baggage_info_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BaggageInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaggageInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so nothing is attached and the root gets no layout parameters
    // from a container.
    return ViewDataBinding.<BaggageInfoDialogBinding>inflateInternal(inflater, R.layout.baggage_info_dialog, null, false, component);
  }

  public static BaggageInfoDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaggageInfoDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaggageInfoDialogBinding)bind(component, view, R.layout.baggage_info_dialog);
  }
}
