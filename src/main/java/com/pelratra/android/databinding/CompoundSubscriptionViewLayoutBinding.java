/*
 * Abstract binding for the compound_subscription_view_layout layout. It holds final references to
 * the child-subscription RecyclerView, the description and title TextViews, a separator and a
 * SwitchCompat toggle, plus a @Bindable SubscriptionViewModel. The inflate overloads build a
 * binding from a LayoutInflater, and the bind overloads wrap a view that is already inflated.
 * Forms without a component argument supply DataBindingUtil's default component and delegate to
 * the deprecated forms that take one.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.subscriptions.viewmodel.SubscriptionViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CompoundSubscriptionViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView childSubscriptions;

  @NonNull
  public final TextView description;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * CompoundSubscriptionViewLayoutBindingImpl reads this both when it binds the views and inside
   * its toggle listener. It stays null until setViewModel runs.
   */
  @Bindable
  protected SubscriptionViewModel mViewModel;

  /**
   * The views are stored in parameter order, so a subclass must pass its mapped views exactly as
   * list, description, separator, title, toggle.
   */
  protected CompoundSubscriptionViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView childSubscriptions, TextView description, View separator, TextView title, SwitchCompat toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childSubscriptions = childSubscriptions;
    this.description = description;
    this.separator = separator;
    this.title = title;
    this.toggle = toggle;
  }

  public abstract void setViewModel(@Nullable SubscriptionViewModel viewModel);

  @Nullable
  public SubscriptionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CompoundSubscriptionViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static CompoundSubscriptionViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CompoundSubscriptionViewLayoutBinding>inflateInternal(inflater, R.layout.compound_subscription_view_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CompoundSubscriptionViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompoundSubscriptionViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CompoundSubscriptionViewLayoutBinding>inflateInternal(inflater, R.layout.compound_subscription_view_layout, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one.
   */
  public static CompoundSubscriptionViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompoundSubscriptionViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CompoundSubscriptionViewLayoutBinding)bind(component, view, R.layout.compound_subscription_view_layout);
  }
}
