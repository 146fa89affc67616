/*
 * Gives callers typed inflate and bind entry points for the suggestion message layout, and keeps
 * the SuggestionItem it shows, leaving setModel to a concrete subclass.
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
import com.pelratra.android.kayakhotels.chat.suggestions.SuggestionItem;

/**
 * Base binding for view_kayak_hotels_chat_suggestion_message: one suggested message, from a SuggestionItem model.
 */
public abstract class ChatSuggestionMessageBinding extends ViewDataBinding {
  /**
   * Holds the item last passed to setModel; null until one is set.
   */
  @Bindable
  protected SuggestionItem mModel;

  protected ChatSuggestionMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable SuggestionItem model);

  @Nullable
  public SuggestionItem getModel() {
    return mModel;
  }

  /**
   * Inflates through the default DataBindingComponent, so binding adapters come from whatever
   * component was set globally with DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static ChatSuggestionMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ChatSuggestionMessageBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_suggestion_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view in its binding, using the same default component as inflate.
   */
  public static ChatSuggestionMessageBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from view_kayak_hotels_chat_suggestion_message.
    return (ChatSuggestionMessageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_kayak_hotels_chat_suggestion_message);
  }
}
