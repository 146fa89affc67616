/*
 * Declares the typed binding for the data_sharing_fragment layout. It exposes no individual views
 * and only holds the DataSharingViewModel bound under the variable name viewModel. A concrete
 * subclass must implement setViewModel. The static inflate overloads forward to
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads wrap an
 * already-inflated root. Overloads without a component argument pass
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

import com.pelratra.android.account.privacy.DataSharingViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentDataSharingBinding extends ViewDataBinding {
  @Bindable
  protected DataSharingViewModel mViewModel;

  /**
   * No views with ids are passed in, so the constructor only forwards to ViewDataBinding.
   */
  protected FragmentDataSharingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable DataSharingViewModel viewModel);

  @Nullable
  public DataSharingViewModel getViewModel() {
    // Returns null until setViewModel has run.
    return mViewModel;
  }

  @NonNull
  public static FragmentDataSharingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDataSharingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the inflated view stays out of root, which only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentDataSharingBinding>inflateInternal(inflater, R.layout.data_sharing_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDataSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDataSharingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated view detached.
    return ViewDataBinding.<FragmentDataSharingBinding>inflateInternal(inflater, R.layout.data_sharing_fragment, null, false, component);
  }

  public static FragmentDataSharingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDataSharingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a data_sharing_fragment layout.
    return (FragmentDataSharingBinding)bind(component, view, R.layout.data_sharing_fragment);
  }
}
