/*
 * Abstract binding for the cashback onboarding bottom sheet. It exposes no view fields, only the
 * CashbackOnboardingDialogViewModel slot, so the views are reached through the concrete subclass
 * or the root. The factory overloads call ViewDataBinding.inflateInternal or bind with
 * cashback_onboarding_bottom_sheet. The overloads without a component use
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

import com.pelratra.android.cashback.CashbackOnboardingDialogViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CashbackOnboardingBottomSheetBinding extends ViewDataBinding {
  /**
   * Set by the subclass's setViewModel and read back by getViewModel. It is also the model that
   * the subclass's click handling reads.
   */
  @Bindable
  protected CashbackOnboardingDialogViewModel mViewModel;

  /**
   * No view references are passed up; the subclass keeps its own private view fields.
   */
  protected CashbackOnboardingBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CashbackOnboardingDialogViewModel viewModel);

  @Nullable
  public CashbackOnboardingDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CashbackOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CashbackOnboardingBottomSheetBinding>inflateInternal(inflater, R.layout.cashback_onboarding_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static CashbackOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent, so the caller is responsible for attaching the sheet's
    // root.
    return ViewDataBinding.<CashbackOnboardingBottomSheetBinding>inflateInternal(inflater, R.layout.cashback_onboarding_bottom_sheet, null, false, component);
  }

  public static CashbackOnboardingBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CashbackOnboardingBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of cashback_onboarding_bottom_sheet, since that layout id drives
    // bind and the cast.
    return (CashbackOnboardingBottomSheetBinding)bind(component, view, R.layout.cashback_onboarding_bottom_sheet);
  }
}
