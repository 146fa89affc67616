/*
 * Gives callers typed inflate and bind entry points for the image-only outbound message layout,
 * and keeps the MessageItem it shows. ChatOutboundMessageOnlyImageBindingImpl loads the attachment
 * URL into the image with the model's placeholder and transformation. It observes only the status
 * LiveData, so a status change reruns the whole binding block, image load included. A new
 * attachment URL is picked up only through setModel or invalidateAll.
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
import com.pelratra.android.kayakhotels.chat.message.MessageItem;

/**
 * Base binding for view_kayak_hotels_chat_outbound_message_only_image: a picture the guest sent without text and its delivery status, from a MessageItem model.
 */
public abstract class ChatOutboundMessageOnlyImageBinding extends ViewDataBinding {
  @Bindable
  protected MessageItem mModel;

  /**
   * The subclass passes 1 here, for the single observed status LiveData.
   */
  protected ChatOutboundMessageOnlyImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must update mModel, which getModel and the click handler read.
   */
  public abstract void setModel(@Nullable MessageItem model);

  @Nullable
  public MessageItem getModel() {
    return mModel;
  }

  @NonNull
  public static ChatOutboundMessageOnlyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ChatOutboundMessageOnlyImageBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_outbound_message_only_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatOutboundMessageOnlyImageBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from view_kayak_hotels_chat_outbound_message_only_image.
    return (ChatOutboundMessageOnlyImageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_kayak_hotels_chat_outbound_message_only_image);
  }
}
