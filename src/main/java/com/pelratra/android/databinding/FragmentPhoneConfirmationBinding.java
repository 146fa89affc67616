/*
 * Abstract binding for the phone confirmation layout that holds a BudgetPriceCardUiModel as its
 * only bindable variable and no view handles. The view model is read through getViewModel and
 * written through the abstract setViewModel, which the concrete subclass implements. Static
 * inflate and bind overloads all resolve to R.layout.fragment_phone_confirmation, and the ones
 * without a component use DataBindingUtil's default component.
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

import com.pelratra.android.login.phone.BudgetPriceCardUiModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentPhoneConfirmationBinding extends ViewDataBinding {
  @Bindable
  protected BudgetPriceCardUiModel mViewModel;

  protected FragmentPhoneConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable BudgetPriceCardUiModel viewModel);

  @Nullable
  public BudgetPriceCardUiModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPhoneConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A null root with attachToRoot true attaches nothing; with a root, the inflated view takes
    // that parent's layout params.
    return ViewDataBinding.<FragmentPhoneConfirmationBinding>inflateInternal(inflater, R.layout.fragment_phone_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhoneConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneConfirmationBinding>inflateInternal(inflater, R.layout.fragment_phone_confirmation, null, false, component);
  }

  public static FragmentPhoneConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated fragment_phone_confirmation layout; the result is
    // cast to this type.
    return (FragmentPhoneConfirmationBinding)bind(component, view, R.layout.fragment_phone_confirmation);
  }
}
