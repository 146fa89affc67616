/*
 * Binding for the pricealert_listitem_error layout. It holds only an ErrorPriceAlertItem model and
 * no view references. It is created through static inflate or bind methods tied to that layout,
 * and the overloads without a component pass DataBindingUtil's default component.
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

import com.pelratra.android.pricealerts.newpricealerts.items.ErrorPriceAlertItem;
import com.pelratra.android.swoodoo.R;

public abstract class PriceAlertListitemErrorBinding extends ViewDataBinding {
  /**
   * Null until a model is set, and getModel returns this field.
   */
  @Bindable
  protected ErrorPriceAlertItem mModel;

  /**
   * No views are passed, so only the root and the observed field count reach ViewDataBinding.
   */
  protected PriceAlertListitemErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract and nullable, so the concrete binding decides how the model reaches the layout.
   */
  public abstract void setModel(@Nullable ErrorPriceAlertItem model);

  @Nullable
  public ErrorPriceAlertItem getModel() {
    return mModel;
  }

  @NonNull
  public static PriceAlertListitemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the view is added to root or root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PriceAlertListitemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PriceAlertListitemErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceAlertListitemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PriceAlertListitemErrorBinding>inflateInternal(inflater, R.layout.pricealert_listitem_error, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PriceAlertListitemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated view is returned unattached and its root layout
    // parameters are not resolved.
    return ViewDataBinding.<PriceAlertListitemErrorBinding>inflateInternal(inflater, R.layout.pricealert_listitem_error, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PriceAlertListitemErrorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from pricealert_listitem_error, and the result is cast to this type.
    return (PriceAlertListitemErrorBinding)bind(component, view, R.layout.pricealert_listitem_error);
  }
}
