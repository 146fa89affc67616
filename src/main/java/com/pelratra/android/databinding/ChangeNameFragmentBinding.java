/*
 * Abstract binding for the change_name_fragment layout with one bindable variable, a
 * ChangeRealNameViewModel held in mViewModel. It offers the usual static factories: calls without
 * a component use DataBindingUtil's default component and forward to the deprecated ones.
 * Subclasses such as ChangeRealNameBinding implement setViewModel to store the model and trigger a
 * rebind.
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

import com.pelratra.android.profile.account.realname.ChangeRealNameViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ChangeNameFragmentBinding extends ViewDataBinding {
  /**
   * Subclasses write this in setViewModel before they notify BR.viewModel, so getViewModel returns
   * whatever was last set, null included.
   */
  @Bindable
  protected ChangeRealNameViewModel mViewModel;

  protected ChangeNameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the model, mark it dirty and request a rebind, or the views keep
   * showing the old model's values.
   */
  public abstract void setViewModel(@Nullable ChangeRealNameViewModel viewModel);

  @Nullable
  public ChangeRealNameViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChangeNameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeNameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChangeNameFragmentBinding>inflateInternal(inflater, R.layout.change_name_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeNameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChangeNameFragmentBinding>inflateInternal(inflater, R.layout.change_name_fragment, null, false, component);
  }

  public static ChangeNameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeNameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from change_name_fragment.
    return (ChangeNameFragmentBinding)bind(component, view, R.layout.change_name_fragment);
  }
}
