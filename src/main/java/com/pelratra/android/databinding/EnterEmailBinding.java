/*
 * Abstract binding for the enter_email layout. It exposes the toolbar, the email input and the
 * continue button, and keeps an EnterEmailViewModel for its subclass. The static inflate and bind
 * methods create the concrete binding through ViewDataBinding for that layout id and return it as
 * this type. The caller then sets the view model.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.login.email.EnterEmailViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class EnterEmailBinding extends ViewDataBinding {
  @NonNull
  public final Button continueButton;

  @NonNull
  public final KayakTextInputLayout emailInput;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected EnterEmailViewModel mViewModel;

  /**
   * The views are passed in already located by the subclass; the base only stores them.
   */
  protected EnterEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, Button continueButton, KayakTextInputLayout emailInput, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.emailInput = emailInput;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable EnterEmailViewModel viewModel);

  @Nullable
  public EnterEmailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EnterEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters.
    return ViewDataBinding.<EnterEmailBinding>inflateInternal(inflater, R.layout.enter_email, root, attachToRoot, component);
  }

  @NonNull
  public static EnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the returned root view is not attached anywhere.
    return ViewDataBinding.<EnterEmailBinding>inflateInternal(inflater, R.layout.enter_email, null, false, component);
  }

  public static EnterEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnterEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts from the general ViewDataBinding that the library returns.
    return (EnterEmailBinding)bind(component, view, R.layout.enter_email);
  }
}
