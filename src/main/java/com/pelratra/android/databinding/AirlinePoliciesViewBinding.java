/*
 * Ties the views of the airline_policies_view layout to an AirlinePoliciesViewModel. An instance
 * comes either from one of the inflate overloads, which create the views, or from bind, which
 * wraps a root that already exists. Both paths end in ViewDataBinding, which finds the layout's
 * views and passes them to the constructor, where they become the public final fields. The model
 * is then supplied through setViewModel, and getViewModel reads it back from mViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.details.flight.policies.AirlinePoliciesViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class AirlinePoliciesViewBinding extends ViewDataBinding {

  public final ImageView chevron;

  public final ConstraintLayout header;

  public final RecyclerView list;

  public final TextView subtitle;

  public final TextView title;

  @Bindable
  protected AirlinePoliciesViewModel mViewModel;

  /**
   * The views are already found in the layout before this runs, so the fields never change for the
   * life of the binding. _localFieldCount tells the base class how many observable values it must
   * track.
   */
  protected AirlinePoliciesViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView chevron, ConstraintLayout header, RecyclerView list,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
    this.header = header;
    this.list = list;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Left abstract for the concrete binding, which stores the model and makes the layout
   * expressions evaluate again; null is accepted.
   */
  public abstract void setViewModel(@Nullable AirlinePoliciesViewModel viewModel);

  @Nullable
  public AirlinePoliciesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AirlinePoliciesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component. When attachToParent is true the new root is added to parent;
    // otherwise parent only supplies layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirlinePoliciesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AirlinePoliciesViewBinding>inflateInternal(inflater, R.layout.airline_policies_view, parent, attachToParent, component);
  }

  @NonNull
  public static AirlinePoliciesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirlinePoliciesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no container layout parameters until the caller
    // adds it somewhere.
    return ViewDataBinding.<AirlinePoliciesViewBinding>inflateInternal(inflater, R.layout.airline_policies_view, null, false, component);
  }

  @NonNull
  public static AirlinePoliciesViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirlinePoliciesViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of airline_policies_view; the cast holds because the library
    // builds the binding class registered for that layout id.
    return (AirlinePoliciesViewBinding)bind(component, view, R.layout.airline_policies_view);
  }
}
