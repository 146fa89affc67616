/*
 * Holds typed references to the views of the car result list-item layout and to the CarResultItem
 * they show, and leaves the binding work to a concrete subclass through the abstract setModel.
 * Callers get an instance from the static inflate or bind factories. These all reach
 * ViewDataBinding with the layout streamingsearch_cars_results_listitem_content, and the shorter
 * overloads supply DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.common.PreviouslyBookedLayout;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

public abstract class CarResultItemBinding2 extends ViewDataBinding {
  @NonNull
  public final CarSearchResultBottomBinding carCardBottom;

  @NonNull
  public final CarSearchResultTopBinding carCardTop;

  @NonNull
  public final View divider;

  @NonNull
  public final PreviouslyBookedLayout previouslyBooked;

  @NonNull
  public final View previouslyBookedDivider;

  /**
   * getModel returns this as it was last assigned, and it is null until setModel's implementation
   * stores a model.
   */
  protected CarResultItem mModel;

  /**
   * ViewDataBinding uses _localFieldCount to size its table of observed fields; the view arguments
   * are stored as they are.
   */
  protected CarResultItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CarSearchResultBottomBinding carCardBottom, CarSearchResultTopBinding carCardTop, View divider,
      PreviouslyBookedLayout previouslyBooked, View previouslyBookedDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carCardBottom = carCardBottom;
    this.carCardTop = carCardTop;
    this.divider = divider;
    this.previouslyBooked = previouslyBooked;
    this.previouslyBookedDivider = previouslyBookedDivider;
  }

  public abstract void setModel(@Nullable CarResultItem model);

  @Nullable
  public CarResultItem getModel() {
    return mModel;
  }

  @NonNull
  public static CarResultItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns null when no default component has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarResultItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast assumes the layout is bound to this class; if inflateInternal returns a different
    // binding type, it throws ClassCastException.
    return (CarResultItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CarResultItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarResultItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null root and attachToRoot false, the view comes back detached and without layout
    // params from a parent.
    return (CarResultItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_content, null, false, bindingComponent);
  }

  @NonNull
  public static CarResultItemBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarResultItemBinding2 bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from the same layout instead of inflating a new one.
    return (CarResultItemBinding2)bind(bindingComponent, view, R.layout.streamingsearch_cars_results_listitem_content);
  }
}
