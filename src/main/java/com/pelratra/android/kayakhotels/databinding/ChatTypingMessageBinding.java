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
import com.pelratra.android.kayakhotels.chat.typing.TypingMessageItem;

/**
 * Base binding for view_kayak_hotels_chat_typing_message: who is typing and three animated bubbles, from a TypingMessageItem model.
 */
public abstract class ChatTypingMessageBinding extends ViewDataBinding {
  @Bindable
  protected TypingMessageItem mModel;

  protected ChatTypingMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable TypingMessageItem model);

  @Nullable
  public TypingMessageItem getModel() {
    return mModel;
  }

  @NonNull
  public static ChatTypingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ChatTypingMessageBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_typing_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatTypingMessageBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from view_kayak_hotels_chat_typing_message.
    return (ChatTypingMessageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_kayak_hotels_chat_typing_message);
  }
}
