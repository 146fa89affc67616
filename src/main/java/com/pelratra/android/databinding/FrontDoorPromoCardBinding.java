/*
 * Abstract binding for the front_door_promo_card layout. It holds a PromoCard as its @Bindable
 * view model and offers the standard inflate and bind entry points. Overloads without a component
 * forward to deprecated twins with DataBindingUtil's default component, which pass the layout id
 * to ViewDataBinding so it can pick the concrete subclass. Dirty tracking and change notification
 * happen in the subclass's setViewModel.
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

import com.pelratra.android.frontdoor.carousel.PromoCard;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorPromoCardBinding extends ViewDataBinding {
  @Bindable
  protected PromoCard mViewModel;

  protected FrontDoorPromoCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the value, mark it dirty and request a rebind. getViewModel reads
   * the field directly, without locking.
   */
  public abstract void setViewModel(@Nullable PromoCard viewModel);

  @Nullable
  public PromoCard getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorPromoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorPromoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorPromoCardBinding>inflateInternal(inflater, R.layout.front_door_promo_card, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorPromoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorPromoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached for the caller to
    // add.
    return ViewDataBinding.<FrontDoorPromoCardBinding>inflateInternal(inflater, R.layout.front_door_promo_card, null, false, component);
  }

  public static FrontDoorPromoCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorPromoCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from front_door_promo_card instead of inflating it again.
    return (FrontDoorPromoCardBinding)bind(component, view, R.layout.front_door_promo_card);
  }
}
