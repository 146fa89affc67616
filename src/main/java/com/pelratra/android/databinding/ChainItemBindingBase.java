/*
 * Base binding for one preferred hotel chain list item. It carries only a PreferredHotelChainItem
 * slot, with setViewModel and the view updates implemented by a concrete subclass. The inflate and
 * bind overloads end in ViewDataBinding.inflateInternal or bind with
 * preferred_hotel_chain_adapter_item. Overloads without a component use the default one.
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

import com.pelratra.android.profile.hotelchains.PreferredHotelChainItem;
import com.pelratra.android.swoodoo.R;

public abstract class ChainItemBindingBase extends ViewDataBinding {
  /**
   * Set through the subclass's setViewModel; getViewModel returns null until an item is bound.
   */
  @Bindable
  protected PreferredHotelChainItem mViewModel;

  /**
   * No views are handed up, so the item's views live only in the subclass.
   */
  protected ChainItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PreferredHotelChainItem viewModel);

  @Nullable
  public PreferredHotelChainItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChainItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChainItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChainItemBindingBase>inflateInternal(inflater, R.layout.preferred_hotel_chain_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChainItemBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChainItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the caller, typically a list adapter, must place the item's
    // root itself.
    return ViewDataBinding.<ChainItemBindingBase>inflateInternal(inflater, R.layout.preferred_hotel_chain_adapter_item, null, false, component);
  }

  public static ChainItemBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChainItemBindingBase bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of preferred_hotel_chain_adapter_item, since bind and the cast both
    // assume that layout.
    return (ChainItemBindingBase)bind(component, view, R.layout.preferred_hotel_chain_adapter_item);
  }
}
