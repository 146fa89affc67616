/*
 * Declares the typed binding for the front_door_cashback_promo layout. It exposes title and
 * subtitle text views and holds one bindable CashbackPromoViewModel. A concrete subclass passes
 * the views to the constructor and implements setViewModel and the view updates. The static
 * inflate and bind overloads all pass this layout id to ViewDataBinding, and the short forms use
 * DataBindingUtil's default component.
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

import com.pelratra.android.frontdoor.carousel.CashbackPromoViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorCashbackPromoBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Last view model given to setViewModel; getViewModel returns it, or null before any is set.
   */
  @Bindable
  protected CashbackPromoViewModel mViewModel;

  /**
   * The subclass must pass subtitle before title to match these parameters.
   */
  protected FrontDoorCashbackPromoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable CashbackPromoViewModel viewModel);

  @Nullable
  public CashbackPromoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorCashbackPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorCashbackPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorCashbackPromoBinding>inflateInternal(inflater, R.layout.front_door_cashback_promo, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorCashbackPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorCashbackPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The inflated root has no parent, so the caller attaches it.
    return ViewDataBinding.<FrontDoorCashbackPromoBinding>inflateInternal(inflater, R.layout.front_door_cashback_promo, null, false, component);
  }

  public static FrontDoorCashbackPromoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorCashbackPromoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating it again.
    return (FrontDoorCashbackPromoBinding)bind(component, view, R.layout.front_door_cashback_promo);
  }
}
