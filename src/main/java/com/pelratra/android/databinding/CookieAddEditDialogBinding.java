/*
 * Abstract binding for the cookie_add_edit_dialog layout. It exposes no view references, only a
 * @Bindable CookieEditViewModel that is read through getViewModel and set through the abstract
 * setViewModel. Overloads without a component argument pass DataBindingUtil's default component to
 * the deprecated ones that take it, and those name cookie_add_edit_dialog as the layout.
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

import com.pelratra.android.setting.cookies.v2.dialog.CookieEditViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CookieAddEditDialogBinding extends ViewDataBinding {
  @Bindable
  protected CookieEditViewModel mViewModel;

  /**
   * Only the root is passed on, since there are no view fields to assign.
   */
  protected CookieAddEditDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CookieEditViewModel viewModel);

  @Nullable
  public CookieEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CookieAddEditDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieAddEditDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CookieAddEditDialogBinding>inflateInternal(inflater, R.layout.cookie_add_edit_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching, so no container layout parameters apply to
   * the root.
   */
  @NonNull
  public static CookieAddEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieAddEditDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CookieAddEditDialogBinding>inflateInternal(inflater, R.layout.cookie_add_edit_dialog, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating one, and casts the result to this type.
   */
  public static CookieAddEditDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CookieAddEditDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (CookieAddEditDialogBinding)bind(component, view, R.layout.cookie_add_edit_dialog);
  }
}
