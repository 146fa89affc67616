/*
 * Declares the binding type of the arbaggage_activity layout. It holds the six views its
 * implementation looks up by id and the ArBaggageViewModel variable. Its static methods inflate
 * the layout or bind an existing view tree and return the binding. The concrete subclass supplies
 * setViewModel and the bind pass.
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

public abstract class ArbaggageActivityBinding extends ViewDataBinding {
  /**
   * Each view field is fixed in the constructor from the views found in the inflated layout.
   */
  @NonNull
  public final android.widget.FrameLayout arFragmentContainer;

  @NonNull
  public final com.android.kayak.arbaggage.views.BoundingBoxPlotView arDebugPlotView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView arbaggagePrompt;

  @NonNull
  public final com.android.kayak.arbaggage.views.ProgressRingButton arbaggageScanButton;

  @NonNull
  public final android.widget.TextView arbaggageAction;

  /**
   * Holds the last view model given to setViewModel; getViewModel returns it, and it is null until
   * one is set.
   */
  @Bindable
  protected com.android.kayak.arbaggage.ArBaggageViewModel mViewModel;

  public abstract void setViewModel(@Nullable com.android.kayak.arbaggage.ArBaggageViewModel viewModel);

  @Nullable
  public com.android.kayak.arbaggage.ArBaggageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * _localFieldCount is how many observable slots the binding tracks. The view arguments arrive in
   * the same order as the fields.
   */
  protected ArbaggageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout arFragmentContainer, com.android.kayak.arbaggage.views.BoundingBoxPlotView arDebugPlotView, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView arbaggagePrompt, com.android.kayak.arbaggage.views.ProgressRingButton arbaggageScanButton, android.widget.TextView arbaggageAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arFragmentContainer = arFragmentContainer;
    this.arDebugPlotView = arDebugPlotView;
    this.toolbar = toolbar;
    this.arbaggagePrompt = arbaggagePrompt;
    this.arbaggageScanButton = arbaggageScanButton;
    this.arbaggageAction = arbaggageAction;
  }

  @NonNull
  public static ArbaggageActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true the layout is added to root; with
    // false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArbaggageActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArbaggageActivityBinding>inflateInternal(inflater, R.layout.arbaggage_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ArbaggageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container until it is added to
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArbaggageActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ArbaggageActivityBinding>inflateInternal(inflater, R.layout.arbaggage_activity, null, false, component);
  }

  public static ArbaggageActivityBinding bind(@NonNull View view) {
    // Binds a view tree already inflated from arbaggage_activity, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArbaggageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ArbaggageActivityBinding)bind(component, view, R.layout.arbaggage_activity);
  }
}
