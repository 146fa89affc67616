/*
 * Binds the push authorization screen layout to a PushAuthorizationViewModel. It exposes its
 * title, subtitle, image and two buttons as final fields filled by the subclass constructor.
 * inflate builds the tree from R.layout.push_authorization_fragment through
 * ViewDataBinding.inflateInternal, and bind attaches to an existing view of that layout. Overloads
 * without a component use DataBindingUtil.getDefaultComponent(). setModel is abstract, and its
 * implementation stores the model in mModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.preferences.pushauthorization.PushAuthorizationViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class BaseNotificationPermissionBinding extends ViewDataBinding {
  /**
   * Primary action button; like the other view fields it is final and non-null, set once in the
   * constructor.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  /**
   * Second Button in the layout, kept distinct from button so each can get its own handler.
   */
  @NonNull
  public final Button skip;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @Bindable
  protected PushAuthorizationViewModel mModel;

  /**
   * Parameter order matters: two Buttons and two TextViews share types, so swapped arguments would
   * compile but wire the wrong views.
   */
  protected BaseNotificationPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, ImageView image, Button skip, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.image = image;
    this.skip = skip;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setModel(@Nullable PushAuthorizationViewModel model);

  @Nullable
  public PushAuthorizationViewModel getModel() {
    // Returns the stored model as is, without starting a rebind.
    return mModel;
  }

  @NonNull
  public static BaseNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseNotificationPermissionBinding>inflateInternal(inflater, R.layout.push_authorization_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BaseNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseNotificationPermissionBinding>inflateInternal(inflater, R.layout.push_authorization_fragment, null, false, component);
  }

  public static BaseNotificationPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseNotificationPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseNotificationPermissionBinding)bind(component, view, R.layout.push_authorization_fragment);
  }
}
