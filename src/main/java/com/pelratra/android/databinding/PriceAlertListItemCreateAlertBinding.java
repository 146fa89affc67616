/*
 * Exposes the single Button of the pricealert_listitem_create_alert layout and binds a
 * CreatePriceAlertItem as its model. The variable is named model rather than viewModel, so the
 * accessors are setModel and getModel and the field is mModel. setModel is abstract and left to a
 * concrete subclass. Inflate and bind overloads resolve through ViewDataBinding with this layout
 * id, using DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.pricealerts.newpricealerts.items.CreatePriceAlertItem;
import com.pelratra.android.swoodoo.R;

public abstract class PriceAlertListItemCreateAlertBinding extends ViewDataBinding {
  @NonNull
  public final Button createAlertButton;

  /**
   * Starts null; getModel returns this reference directly.
   */
  @Bindable
  protected CreatePriceAlertItem mModel;

  /**
   * The button is the only view reference; it is stored once and never replaced.
   */
  protected PriceAlertListItemCreateAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button createAlertButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createAlertButton = createAlertButton;
  }

  public abstract void setModel(@Nullable CreatePriceAlertItem model);

  @Nullable
  public CreatePriceAlertItem getModel() {
    return mModel;
  }

  @NonNull
  public static PriceAlertListItemCreateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceAlertListItemCreateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type; which binding object comes back is decided by the
    // layout id.
    return ViewDataBinding.<PriceAlertListItemCreateAlertBinding>inflateInternal(inflater, R.layout.pricealert_listitem_create_alert, root, attachToRoot, component);
  }

  @NonNull
  public static PriceAlertListItemCreateAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceAlertListItemCreateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the button row comes back detached and must be added by the
    // caller.
    return ViewDataBinding.<PriceAlertListItemCreateAlertBinding>inflateInternal(inflater, R.layout.pricealert_listitem_create_alert, null, false, component);
  }

  public static PriceAlertListItemCreateAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PriceAlertListItemCreateAlertBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a pricealert_listitem_create_alert inflation.
    return (PriceAlertListItemCreateAlertBinding)ViewDataBinding.bind(component, view, R.layout.pricealert_listitem_create_alert);
  }
}
