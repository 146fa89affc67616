/*
 * Base for the binding of a single cashback onboarding card. It stores only a
 * CashbackOnboardingCardViewModel slot and leaves setViewModel and view updates to the concrete
 * subclass. Each inflate and bind overload reaches ViewDataBinding.inflateInternal or bind with
 * cashback_onboarding_card. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.cashback.CashbackOnboardingCardViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CashbackOnboardingCardBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel; null until the first card model is assigned.
   */
  @Bindable
  protected CashbackOnboardingCardViewModel mViewModel;

  /**
   * No view references are passed, because the subclass keeps the image and text views privately.
   */
  protected CashbackOnboardingCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CashbackOnboardingCardViewModel viewModel);

  @Nullable
  public CashbackOnboardingCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CashbackOnboardingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackOnboardingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CashbackOnboardingCardBinding>inflateInternal(inflater, R.layout.cashback_onboarding_card, root, attachToRoot, component);
  }

  @NonNull
  public static CashbackOnboardingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackOnboardingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent or attachment, leaving the caller to add the card's root to a
    // container.
    return ViewDataBinding.<CashbackOnboardingCardBinding>inflateInternal(inflater, R.layout.cashback_onboarding_card, null, false, component);
  }

  public static CashbackOnboardingCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CashbackOnboardingCardBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of cashback_onboarding_card, matching the layout id used by
    // bind and the cast.
    return (CashbackOnboardingCardBinding)bind(component, view, R.layout.cashback_onboarding_card);
  }
}
