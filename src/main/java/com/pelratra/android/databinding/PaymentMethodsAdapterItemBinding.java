/*
 * Gives typed access to the views of one payment_methods_adapter_item row and keeps the
 * PaymentMethodAdapterItem bound to it. The views are a card logo, an arrow, and text for the card
 * number, the name on the card and a primary tag. Rows are created through the static inflate
 * methods or attached to an existing view through bind, each tied to that layout id.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem;
import com.pelratra.android.swoodoo.R;

public abstract class PaymentMethodsAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView ivCardLogo;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvNameOnCard;

  @NonNull
  public final TextView tvPrimaryTag;

  /**
   * Null until setViewModel is called, and getViewModel returns it directly.
   */
  @Bindable
  protected PaymentMethodAdapterItem mViewModel;

  /**
   * Each view argument is stored once in a final field. _localFieldCount goes to ViewDataBinding
   * for the fields the concrete binding observes.
   */
  protected PaymentMethodsAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, ImageView ivCardLogo, TextView tvCardNumber,
      TextView tvNameOnCard, TextView tvPrimaryTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.ivCardLogo = ivCardLogo;
    this.tvCardNumber = tvCardNumber;
    this.tvNameOnCard = tvNameOnCard;
    this.tvPrimaryTag = tvPrimaryTag;
  }

  /**
   * Abstract and nullable, so the concrete binding decides how the row refreshes when the item
   * changes.
   */
  public abstract void setViewModel(@Nullable PaymentMethodAdapterItem viewModel);

  @Nullable
  public PaymentMethodAdapterItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PaymentMethodsAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentMethodsAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentMethodsAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentMethodsAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.payment_methods_adapter_item with the given component and casts the
    // binding to this type.
    return ViewDataBinding.<PaymentMethodsAdapterItemBinding>inflateInternal(inflater, R.layout.payment_methods_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentMethodsAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentMethodsAdapterItemBinding>inflateInternal(inflater, R.layout.payment_methods_adapter_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PaymentMethodsAdapterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of payment_methods_adapter_item for the cast to this type to
    // hold.
    return (PaymentMethodsAdapterItemBinding)bind(component, view, R.layout.payment_methods_adapter_item);
  }
}
