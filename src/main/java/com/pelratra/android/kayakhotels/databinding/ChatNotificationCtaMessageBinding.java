/*
 * Gives callers typed inflate and bind entry points for the notification prompt layout, and keeps
 * the NotificationCta it shows. ChatNotificationCtaMessageBindingImpl implements setModel: it
 * stores the model, marks it dirty and requests a rebind that sets the message text. Its two click
 * listeners forward to the model's enable and dismiss handlers.
 */
package com.pelratra.android.kayakhotels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.kayakhotels.R;
import com.pelratra.android.kayakhotels.chat.notification.NotificationCta;

/**
 * Base binding for view_kayak_hotels_chat_notification_cta_message: the prompt to turn on chat notifications, from a NotificationCta model.
 */
public abstract class ChatNotificationCtaMessageBinding extends ViewDataBinding {
  @Bindable
  protected NotificationCta mModel;

  protected ChatNotificationCtaMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable NotificationCta model);

  @Nullable
  public NotificationCta getModel() {
    // Null until setModel is first called.
    return mModel;
  }

  @NonNull
  public static ChatNotificationCtaMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned binding's root view itself.
    return ViewDataBinding.<ChatNotificationCtaMessageBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_notification_cta_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatNotificationCtaMessageBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from view_kayak_hotels_chat_notification_cta_message.
    return (ChatNotificationCtaMessageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_kayak_hotels_chat_notification_cta_message);
  }
}
