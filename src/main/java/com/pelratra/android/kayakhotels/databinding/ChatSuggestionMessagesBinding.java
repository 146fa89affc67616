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
import com.pelratra.android.kayakhotels.chat.suggestions.SuggestionGroup;

/**
 * Base binding for view_kayak_hotels_chat_suggestion_messages: the header and the list of suggested messages, from a SuggestionGroup model.
 */
public abstract class ChatSuggestionMessagesBinding extends ViewDataBinding {
  @Bindable
  protected SuggestionGroup mModel;

  protected ChatSuggestionMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable SuggestionGroup model);

  @Nullable
  public SuggestionGroup getModel() {
    return mModel;
  }

  @NonNull
  public static ChatSuggestionMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ChatSuggestionMessagesBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_suggestion_messages, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatSuggestionMessagesBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from view_kayak_hotels_chat_suggestion_messages.
    return (ChatSuggestionMessagesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_kayak_hotels_chat_suggestion_messages);
  }
}
