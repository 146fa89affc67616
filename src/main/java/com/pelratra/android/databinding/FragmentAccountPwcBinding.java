/*
 * Declares the typed binding for the fragment_account_pwc layout. It exposes the toolbar
 * FrameLayout and holds the AccountPwCViewModel the layout reads, while a concrete subclass
 * supplies setModel and the rebinding. Each static inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and bind wraps a view that has already been
 * inflated. The overloads that take no component pass DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.account.AccountPwCViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentAccountPwcBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout toolbarFragment;

  @Bindable
  protected AccountPwCViewModel mModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. toolbarFragment is
   * the view the subclass found by id.
   */
  protected FragmentAccountPwcBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout toolbarFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarFragment = toolbarFragment;
  }

  public abstract void setModel(@Nullable AccountPwCViewModel model);

  @Nullable
  public AccountPwCViewModel getModel() {
    // Returns null until setModel has been called.
    return mModel;
  }

  @NonNull
  public static FragmentAccountPwcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountPwcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned root view
    // is not added to it.
    return ViewDataBinding.<FragmentAccountPwcBinding>inflateInternal(inflater, R.layout.fragment_account_pwc, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountPwcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountPwcBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the inflated view is detached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<FragmentAccountPwcBinding>inflateInternal(inflater, R.layout.fragment_account_pwc, null, false, component);
  }

  public static FragmentAccountPwcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountPwcBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_account_pwc layout.
    return (FragmentAccountPwcBinding)bind(component, view, R.layout.fragment_account_pwc);
  }
}
