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
import com.pelratra.android.kayakhotels.chat.input.ChatInput;

/**
 * Base binding for view_kayak_hotels_chat_input: the text field (two-way), its counter, the picture preview and the upload and send buttons, from a ChatInput model.
 */
public abstract class ChatInputBinding extends ViewDataBinding {
  @Bindable
  protected ChatInput mModel;

  protected ChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable ChatInput model);

  @Nullable
  public ChatInput getModel() {
    return mModel;
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ChatInputBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_input, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatInputBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from view_kayak_hotels_chat_input.
    return (ChatInputBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_kayak_hotels_chat_input);
  }
}
