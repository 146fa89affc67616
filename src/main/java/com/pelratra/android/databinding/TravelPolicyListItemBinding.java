/*
 * Declares the binding API for the travel_policy_list_item layout, which holds a
 * TravelPolicyListItem. It offers a getter, an abstract setter that a concrete subclass
 * implements, and static factories. Overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which call inflateInternal or bind with
 * R.layout.travel_policy_list_item.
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

import com.pelratra.android.streamingsearch.results.list.common.travelpolicy.TravelPolicyListItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for travel_policy_list_item. One line of the travel policy dialog; the root TextView shows the item's text.
 */
public abstract class TravelPolicyListItemBinding extends ViewDataBinding {
  @Bindable
  protected TravelPolicyListItem mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete class
   * passes 0.
   */
  protected TravelPolicyListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TravelPolicyListItem viewModel);

  @Nullable
  public TravelPolicyListItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TravelPolicyListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and delegates to the overload that names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TravelPolicyListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the row.
    return ViewDataBinding.<TravelPolicyListItemBinding>inflateInternal(inflater, R.layout.travel_policy_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TravelPolicyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TravelPolicyListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned row is detached.
    return ViewDataBinding.<TravelPolicyListItemBinding>inflateInternal(inflater, R.layout.travel_policy_list_item, null, false, component);
  }

  @NonNull
  public static TravelPolicyListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TravelPolicyListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes bind create the binding for travel_policy_list_item; the view must come
    // from that layout.
    return (TravelPolicyListItemBinding)bind(component, view, R.layout.travel_policy_list_item);
  }
}
