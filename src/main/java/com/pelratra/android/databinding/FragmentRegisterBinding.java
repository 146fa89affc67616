/*
 * Abstract binding for the register layout, exposing one button and one bindable Co2BadgeStatus
 * variable named viewModel. Reads go through getViewModel and writes through the abstract
 * setViewModel of the concrete subclass. Every static inflate or bind overload resolves to
 * R.layout.fragment_register, and the shorter ones use DataBindingUtil's default component.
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

import com.pelratra.android.login.register.Co2BadgeStatus;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @Bindable
  protected Co2BadgeStatus mViewModel;

  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  public abstract void setViewModel(@Nullable Co2BadgeStatus viewModel);

  @Nullable
  public Co2BadgeStatus getViewModel() {
    // Null until setViewModel is called, or after it is called with null.
    return mViewModel;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_register under root, attaching only when attachToRoot is true and root is
    // not null.
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, component);
  }

  public static FragmentRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated fragment_register layout; the result is cast to this
    // type.
    return (FragmentRegisterBinding)bind(component, view, R.layout.fragment_register);
  }
}
