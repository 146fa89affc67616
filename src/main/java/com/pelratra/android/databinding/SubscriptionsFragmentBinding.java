/*
 * Types the subscriptions screen's loading view and nested list binding, and holds a
 * SubscriptionsViewModel slot, for the data binding library. The nested SubscriptionsBindingBase
 * is its own binding object, so the list's views are reached through subscriptionsContent. The
 * overloads without a component argument forward DataBindingUtil.getDefaultComponent(). So every
 * path ends in inflateInternal or bind with R.layout.subscriptions_fragment.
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

import com.pelratra.android.subscriptions.viewmodel.SubscriptionsViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for subscriptions_fragment. The subscriptions screen: the list (layout_subscriptions_list) and the loading view over it.
 */
public abstract class SubscriptionsFragmentBinding extends ViewDataBinding {
  /**
   * It is typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View loadingView;

  /**
   * Binding of the nested list layout; its own mViewModel is a separate field from this binding's.
   */
  @NonNull
  public final SubscriptionsBindingBase subscriptionsContent;

  @Bindable
  protected SubscriptionsViewModel mViewModel;

  /**
   * The nested binding is built before this constructor runs and is passed in ready to use.
   */
  protected SubscriptionsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View loadingView, SubscriptionsBindingBase subscriptionsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.subscriptionsContent = subscriptionsContent;
  }

  public abstract void setViewModel(@Nullable SubscriptionsViewModel viewModel);

  @Nullable
  public SubscriptionsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the screen is left
   * unattached.
   */
  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubscriptionsFragmentBinding>inflateInternal(inflater, R.layout.subscriptions_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SubscriptionsFragmentBinding>inflateInternal(inflater, R.layout.subscriptions_fragment, null, false, component);
  }

  /**
   * The view must have been inflated from subscriptions_fragment.
   */
  @NonNull
  public static SubscriptionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubscriptionsFragmentBinding)bind(component, view, R.layout.subscriptions_fragment);
  }
}
