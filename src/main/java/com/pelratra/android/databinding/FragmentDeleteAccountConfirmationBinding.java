/*
 * Declares the typed binding for fragment_delete_account_confirmation. It exposes an explanation
 * TextView, a nested DigitsInputBinding for the included digits_input layout, and a
 * DeleteAccountConfirmationViewModel under the variable name viewModel. A concrete subclass fills
 * these fields from its mapped views and implements setViewModel. The static inflate methods pass
 * this layout id to ViewDataBinding.inflateInternal, and the bind methods wrap an existing root
 * view. Overloads that take no component pass DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.profile.account.deleteaccount.DeleteAccountConfirmationViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentDeleteAccountConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final TextView explanation;

  @NonNull
  public final DigitsInputBinding verificationCodes;

  @Bindable
  protected DeleteAccountConfirmationViewModel mViewModel;

  /**
   * The two view arguments arrive already cast, from slots 1 and 2 of the subclass's binding
   * array.
   */
  protected FragmentDeleteAccountConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView explanation, DigitsInputBinding verificationCodes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.explanation = explanation;
    this.verificationCodes = verificationCodes;
  }

  public abstract void setViewModel(@Nullable DeleteAccountConfirmationViewModel viewModel);

  @Nullable
  public DeleteAccountConfirmationViewModel getViewModel() {
    // Returns null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static FragmentDeleteAccountConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteAccountConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentDeleteAccountConfirmationBinding>inflateInternal(inflater, R.layout.fragment_delete_account_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeleteAccountConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteAccountConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates the layout detached, with no parent.
    return ViewDataBinding.<FragmentDeleteAccountConfirmationBinding>inflateInternal(inflater, R.layout.fragment_delete_account_confirmation, null, false, component);
  }

  public static FragmentDeleteAccountConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeleteAccountConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_delete_account_confirmation layout.
    return (FragmentDeleteAccountConfirmationBinding)bind(component, view, R.layout.fragment_delete_account_confirmation);
  }
}
