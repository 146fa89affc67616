/*
 * Exposes the notifications_push_list_item layout's two FitTextView texts, a description and a
 * title, and a SwitchCompat toggle, bound to a PushNotificationItemViewModel. The views are fixed
 * in final fields by the protected constructor. The model is stored through the abstract
 * setViewModel and returned as-is by getViewModel. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal and the bind overloads wrap an existing root view. Each overload
 * without a component argument falls back to DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.notifications.push.settings.PushNotificationItemViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class NotificationsPushListItemBinding extends ViewDataBinding {
  @NonNull
  public final FitTextView description;

  @NonNull
  public final FitTextView title;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * Null until a model is stored; a list item without a model has nothing to return here.
   */
  @Bindable
  protected PushNotificationItemViewModel mViewModel;

  /**
   * description and title share the FitTextView type, so swapping them in a call compiles but
   * binds the wrong views.
   */
  protected NotificationsPushListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FitTextView description, FitTextView title, SwitchCompat toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
    this.toggle = toggle;
  }

  public abstract void setViewModel(@Nullable PushNotificationItemViewModel viewModel);

  @Nullable
  public PushNotificationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NotificationsPushListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationsPushListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated forms are exactly those taking an explicit component; the others only forward
    // to them.
    return ViewDataBinding.<NotificationsPushListItemBinding>inflateInternal(inflater, R.layout.notifications_push_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationsPushListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationsPushListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the row's root is returned detached, without parent layout
    // parameters.
    return ViewDataBinding.<NotificationsPushListItemBinding>inflateInternal(inflater, R.layout.notifications_push_list_item, null, false, component);
  }

  public static NotificationsPushListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationsPushListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a notifications_push_list_item inflation.
    return (NotificationsPushListItemBinding)ViewDataBinding.bind(component, view, R.layout.notifications_push_list_item);
  }
}
