/*
 * Holds only a FlightDetailsVisibilityViewModel slot for the self-transfer warning layout; no
 * views are exposed as fields. The inflate overloads inflate R.layout.self_transfer_warning_view
 * through ViewDataBinding.inflateInternal, the bind overloads wrap a view already inflated from
 * it, and the overloads without a component use DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.streamingsearch.results.details.flight.FlightDetailsVisibilityViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class SelfTransferWarningViewBinding extends ViewDataBinding {
  @Bindable
  protected FlightDetailsVisibilityViewModel mViewModel;

  protected SelfTransferWarningViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FlightDetailsVisibilityViewModel viewModel);

  @Nullable
  public FlightDetailsVisibilityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SelfTransferWarningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelfTransferWarningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.self_transfer_warning_view, root, attachToRoot, component);
  }

  @NonNull
  public static SelfTransferWarningViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelfTransferWarningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.self_transfer_warning_view, null, false, component);
  }

  public static SelfTransferWarningViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelfTransferWarningViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of this layout.
    return (SelfTransferWarningViewBinding)ViewDataBinding.bind(component, view, R.layout.self_transfer_warning_view);
  }
}
