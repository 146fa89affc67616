/*
 * Abstract binding for enter_password_fragment. It holds the error and explanation texts, the
 * password input, a sign-in TextView and the title, plus the PasswordViewModel its subclass binds
 * onto them. The static inflate and bind methods build the concrete binding for that layout id
 * through ViewDataBinding and return it as this type. A caller then sets the view model before the
 * views can show model data.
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

import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.login.magiclink.password.PasswordViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class EnterPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView error;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final KayakTextInputLayout passwordInput;

  @NonNull
  public final TextView signInButton;

  @NonNull
  public final TextView title;

  @Bindable
  protected PasswordViewModel mViewModel;

  /**
   * The subclass finds the views and passes them in this order; the base only keeps them.
   */
  protected EnterPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView error, TextView explanation, KayakTextInputLayout passwordInput, TextView signInButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.explanation = explanation;
    this.passwordInput = passwordInput;
    this.signInButton = signInButton;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable PasswordViewModel viewModel);

  @Nullable
  public PasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EnterPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses whether the inflated view is added to root or only takes its layout
    // parameters from it.
    return ViewDataBinding.<EnterPasswordFragmentBinding>inflateInternal(inflater, R.layout.enter_password_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EnterPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the root view.
    return ViewDataBinding.<EnterPasswordFragmentBinding>inflateInternal(inflater, R.layout.enter_password_fragment, null, false, component);
  }

  public static EnterPasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnterPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts from the general ViewDataBinding that the library bind returns for this layout id.
    return (EnterPasswordFragmentBinding)bind(component, view, R.layout.enter_password_fragment);
  }
}
