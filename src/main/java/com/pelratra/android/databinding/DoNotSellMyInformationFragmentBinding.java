/*
 * Typed binding for the do_not_sell_my_information_fragment layout. It carries a
 * DoNotSellMyInformationViewModel whose LiveData drive a switch and a text view in the subclass.
 * setViewModel is abstract: the subclass stores the model, marks it dirty and requests a rebind,
 * and getViewModel returns the stored value. The static inflate and bind methods build or attach
 * the binding, using DataBindingUtil's default component unless one is passed.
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

import com.pelratra.android.profile.ccpa.DoNotSellMyInformationViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class DoNotSellMyInformationFragmentBinding extends ViewDataBinding {
  /**
   * Null until setViewModel runs; the subclass reads it again on each bind pass.
   */
  @Bindable
  protected DoNotSellMyInformationViewModel mViewModel;

  protected DoNotSellMyInformationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable DoNotSellMyInformationViewModel viewModel);

  @Nullable
  public DoNotSellMyInformationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DoNotSellMyInformationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DoNotSellMyInformationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and lets inflateInternal create the matching binding object.
    return ViewDataBinding.<DoNotSellMyInformationFragmentBinding>inflateInternal(inflater, R.layout.do_not_sell_my_information_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DoNotSellMyInformationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DoNotSellMyInformationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and does not attach the root, so the caller must place the root view.
    return ViewDataBinding.<DoNotSellMyInformationFragmentBinding>inflateInternal(inflater, R.layout.do_not_sell_my_information_fragment, null, false, component);
  }

  public static DoNotSellMyInformationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DoNotSellMyInformationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing view from this layout instead of inflating a new one.
    return (DoNotSellMyInformationFragmentBinding)bind(component, view, R.layout.do_not_sell_my_information_fragment);
  }
}
