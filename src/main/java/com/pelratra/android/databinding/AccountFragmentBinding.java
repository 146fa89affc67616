/*
 * Gives typed access to the account_fragment layout: static inflate and bind overloads create a
 * binding, setupPasskeyRow exposes one row of it directly, and the viewModel variable holds an
 * AccountViewModel that the subclass sets. Overloads without a component argument fetch the
 * default component and delegate to the deprecated ones, which are the only places that name the
 * layout id.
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

import com.pelratra.android.profile.account.AccountViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class AccountFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView setupPasskeyRow;

  @Bindable
  protected AccountViewModel mViewModel;

  /**
   * The subclass passes the view it found for setupPasskeyRow, and the final field keeps it for
   * the binding's life.
   */
  protected AccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView setupPasskeyRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.setupPasskeyRow = setupPasskeyRow;
  }

  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    // Null until setViewModel has been called, or after it was called with null.
    return mViewModel;
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountFragmentBinding>inflateInternal(inflater, R.layout.account_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is not attached and its layout parameters aren't resolved
    // against any container.
    return ViewDataBinding.<AccountFragmentBinding>inflateInternal(inflater, R.layout.account_fragment, null, false, component);
  }

  public static AccountFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree that is already inflated instead of inflating a new one.
    return (AccountFragmentBinding)bind(component, view, R.layout.account_fragment);
  }
}
