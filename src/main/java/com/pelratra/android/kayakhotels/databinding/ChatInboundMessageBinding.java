/*
 * Declares the typed view holder for one inbound chat message layout. It holds the author name,
 * author image card, message box container, message text and timestamp views, plus a MessageItem
 * model slot. The static inflate and bind overloads all resolve to the same layout id through the
 * data-binding library, which builds the concrete subclass that fills these fields and implements
 * setModel.
 */
package com.pelratra.android.kayakhotels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.kayakhotels.R;
import com.pelratra.android.kayakhotels.chat.message2.MessageItem;

public abstract class ChatInboundMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView author;

  @NonNull
  public final CardView authorImage;

  @NonNull
  public final FrameLayout messageBoxArea;

  @NonNull
  public final TextView messageTextBox;

  @NonNull
  public final FitTextView timestamp;

  /**
   * Last model given to setModel, returned as-is by getModel; null until a model is set.
   */
  @Bindable
  protected MessageItem mModel;

  /**
   * Each view field is assigned once here from views the subclass has already located, and is
   * final afterwards.
   */
  protected ChatInboundMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView author, CardView authorImage, FrameLayout messageBoxArea, TextView messageTextBox,
      FitTextView timestamp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.author = author;
    this.authorImage = authorImage;
    this.messageBoxArea = messageBoxArea;
    this.messageTextBox = messageTextBox;
    this.timestamp = timestamp;
  }

  /**
   * Abstract, so the subclass both stores the model and decides how the views refresh.
   */
  public abstract void setModel(@Nullable MessageItem model);

  @Nullable
  public MessageItem getModel() {
    return mModel;
  }

  @NonNull
  public static ChatInboundMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatInboundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params. With attachToRoot false the inflated view is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatInboundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatInboundMessageBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_inbound_message, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChatInboundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view has no container layout params until the caller adds it
    // somewhere.
    return ViewDataBinding.<ChatInboundMessageBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_inbound_message, null, false, component);
  }

  public static ChatInboundMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatInboundMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already inflated view rather than inflating. The cast holds only if that view came
    // from view_kayak_hotels_chat_inbound_message.
    return (ChatInboundMessageBinding)bind(component, view, R.layout.view_kayak_hotels_chat_inbound_message);
  }
}
