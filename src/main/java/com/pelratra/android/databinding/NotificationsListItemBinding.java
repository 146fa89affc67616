/*
 * Binds a notifications list row to a NotificationItem. Unlike most bindings it exposes no view
 * fields, so all content reaches the views through setItem, which a concrete subclass implements.
 * inflate builds a row from notifications_list_item, and bind wraps an existing one. Each default
 * overload supplies DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.notifications.NotificationsViewModel.NotificationItem;
import com.pelratra.android.swoodoo.R;

public abstract class NotificationsListItemBinding extends ViewDataBinding {
  /**
   * Holds the row's item for getItem; nothing here assigns it, so it is null until the subclass
   * sets it.
   */
  protected NotificationItem mItem;

  protected NotificationsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Only the root and the observed-field count are passed on, because this layout gives the
    // class no view references.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable NotificationItem item);

  @Nullable
  public NotificationItem getItem() {
    return mItem;
  }

  public static NotificationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static NotificationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater: true adds the row to root, and false only borrows
    // root for layout params.
    return ViewDataBinding.<NotificationsListItemBinding>inflateInternal(inflater, R.layout.notifications_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NotificationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotificationsListItemBinding>inflateInternal(inflater, R.layout.notifications_list_item, null, false, component);
  }

  public static NotificationsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a notifications_list_item tree for the cast to hold.
    return (NotificationsListItemBinding)bind(component, view, R.layout.notifications_list_item);
  }
}
