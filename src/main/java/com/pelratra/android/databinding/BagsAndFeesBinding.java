/*
 * Binds the bags and fees list item layout to a BagRows value. It also exposes two nested
 * BagsAndFeesItemBinding instances, one for the carry-on row and one for checked bags. Those child
 * bindings are handed in by the subclass constructor and stay fixed for the life of the binding.
 * inflate and bind go through ViewDataBinding with
 * R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees, and the short
 * overloads pass DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.streamingsearch.results.list.flight.BagRows;
import com.pelratra.android.swoodoo.R;

public abstract class BagsAndFeesBinding extends ViewDataBinding {
  @NonNull
  public final BagsAndFeesItemBinding carryOnBag;

  @NonNull
  public final BagsAndFeesItemBinding checkedBags;

  @Bindable
  protected BagRows mViewModel;

  protected BagsAndFeesBinding(Object _bindingComponent, View _root, int _localFieldCount, BagsAndFeesItemBinding carryOnBag, BagsAndFeesItemBinding checkedBags) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both children must be supplied before any caller reads them, which is why they are assigned
    // here and not lazily.
    this.carryOnBag = carryOnBag;
    this.checkedBags = checkedBags;
  }

  public abstract void setViewModel(@Nullable BagRows viewModel);

  @Nullable
  public BagRows getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BagsAndFeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BagsAndFeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BagsAndFeesBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees, root, attachToRoot, component);
  }

  @NonNull
  public static BagsAndFeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BagsAndFeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent, so the list adapter or caller is responsible for attaching
    // the row.
    return ViewDataBinding.<BagsAndFeesBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees, null, false, component);
  }

  public static BagsAndFeesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BagsAndFeesBinding bind(@NonNull View view, @Nullable Object component) {
    return (BagsAndFeesBinding)bind(component, view, R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees);
  }
}
