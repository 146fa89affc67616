/*
 * Abstract binding for compound_subscription_child_view_layout that gives callers static factories
 * to inflate the layout or attach to a view already inflated from it, plus a slot for a
 * ChildSubscriptionViewModel. The short factories pass DataBindingUtil's default component to the
 * deprecated overloads, which are the ones that name the layout id. A concrete subclass implements
 * setViewModel and stores the model in mViewModel, which getViewModel returns.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.subscriptions.viewmodel.ChildSubscriptionViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CompoundSubscriptionChildViewBinding extends ViewDataBinding {

  @NonNull
  public static CompoundSubscriptionChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root may be null; whether the new view joins it is decided by attachToRoot, and both are
    // passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompoundSubscriptionChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompoundSubscriptionChildViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompoundSubscriptionChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CompoundSubscriptionChildViewBinding>inflateInternal(inflater, R.layout.compound_subscription_child_view_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CompoundSubscriptionChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false leaves the inflated view detached, so the caller must add
    // binding.getRoot() to a parent itself.
    return ViewDataBinding.<CompoundSubscriptionChildViewBinding>inflateInternal(inflater, R.layout.compound_subscription_child_view_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CompoundSubscriptionChildViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the layout-id lookup is cast to this type, so the view given here must come
    // from this same layout.
    return (CompoundSubscriptionChildViewBinding)bind(component, view, R.layout.compound_subscription_child_view_layout);
  }

  public abstract void setViewModel(@Nullable ChildSubscriptionViewModel viewModel);

  @Nullable
  public ChildSubscriptionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The local field count goes straight to the base and sets how many observable slots the
   * subclass may register.
   */
  protected CompoundSubscriptionChildViewBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Stays null until a subclass's setViewModel stores a model here, and it may be set back to
   * null.
   */
  protected ChildSubscriptionViewModel mViewModel;

}
