/*
 * Binding for the layout_private_deal_banner layout, keeping a bindable PrivateDealBannerViewModel
 * and no view fields. The static inflate and bind methods tie the binding to that layout id. The
 * overloads without a component use DataBindingUtil's default one.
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

import com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateDealBannerViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class PrivateDealBannerBinding extends ViewDataBinding {
  /**
   * Null until setViewModel is called, and getViewModel returns it unchanged.
   */
  @Bindable
  protected PrivateDealBannerViewModel mViewModel;

  /**
   * Only the root view and the observed field count go to ViewDataBinding, because this binding
   * exposes no child views.
   */
  protected PrivateDealBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, and a null view model is accepted.
   */
  public abstract void setViewModel(@Nullable PrivateDealBannerViewModel viewModel);

  @Nullable
  public PrivateDealBannerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PrivateDealBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, and attachToRoot controls whether the view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivateDealBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivateDealBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivateDealBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivateDealBannerBinding>inflateInternal(inflater, R.layout.layout_private_deal_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PrivateDealBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is returned detached and its root element's layout parameters are
    // not applied.
    return ViewDataBinding.<PrivateDealBannerBinding>inflateInternal(inflater, R.layout.layout_private_deal_banner, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PrivateDealBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of layout_private_deal_banner, and the result is cast to this
    // type.
    return (PrivateDealBannerBinding)bind(component, view, R.layout.layout_private_deal_banner);
  }
}
