/*
 * Holds typed references to the views of the bags-and-fees row layout and the row state shown in
 * it, plus static factories that either inflate that layout or attach to a view already inflated
 * from it. A concrete subclass implements setViewModel to push the state into the views.
 * getViewModel only returns the protected field that the subclass writes. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with the same layout resource, and the shorter overloads
 * pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.flight.BagsAndFeesRowState;
import com.pelratra.android.swoodoo.R;

public abstract class BagsAndFeesItemBinding extends ViewDataBinding {
  public final ImageView currencyBackground;

  public final Barrier iconsBarrier;

  public final ImageView largeIcon;

  public final ImageView smallIcon;

  /**
   * Written by the subclass's setViewModel, so getViewModel returns null until a state has been
   * set.
   */
  protected BagsAndFeesRowState mViewModel;

  protected BagsAndFeesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView currencyBackground, Barrier iconsBarrier, ImageView largeIcon, ImageView smallIcon) {
    // The local field count tells the base class how many observable slots the subclass registers
    // for change tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.currencyBackground = currencyBackground;
    this.iconsBarrier = iconsBarrier;
    this.largeIcon = largeIcon;
    this.smallIcon = smallIcon;
  }

  public abstract void setViewModel(BagsAndFeesRowState viewModel);

  public BagsAndFeesRowState getViewModel() {
    return mViewModel;
  }

  public static BagsAndFeesItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BagsAndFeesItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated row is added to root, and with false root only supplies
    // layout parameters.
    return ViewDataBinding.<BagsAndFeesItemBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item, root, attachToRoot, component);
  }

  public static BagsAndFeesItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BagsAndFeesItemBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passing a null parent and false means no parent layout parameters are applied and the row is
    // left detached.
    return ViewDataBinding.<BagsAndFeesItemBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item, null, false, component);
  }

  public static BagsAndFeesItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BagsAndFeesItemBinding bind(View view, Object component) {
    // The base bind returns a plain ViewDataBinding, so the cast narrows it to this type for the
    // caller.
    return (BagsAndFeesItemBinding)bind(component, view, R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item);
  }
}
