/*
 * Declares the typed view holder for the chat fragment layout: the views it exposes as final
 * fields, one ChatView model slot, and static factories that inflate or bind that layout. Every
 * inflate and bind overload funnels into the data-binding library with the same layout id, and the
 * library builds the concrete subclass that fills these fields. setModel is left abstract, so that
 * subclass decides how the model reaches the views.
 */
package com.pelratra.android.kayakhotels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.kayakhotels.R;
import com.pelratra.android.kayakhotels.chat.ChatView;

public abstract class ChatFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chatContent;

  /**
   * chatMediaLayout and inputArea are bindings of included layouts rather than plain views, so
   * their models are set through them and not on this class's views.
   */
  @NonNull
  public final ChatMediaLayoutBinding chatMediaLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ChatInputBinding inputArea;

  @NonNull
  public final FrameLayout viewerContainer;

  /**
   * Holds the last model passed to setModel and is null until then; getModel returns it unchanged.
   */
  @Bindable
  protected ChatView mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks for change callbacks;
   * the chat fragment subclass passes 2.
   */
  protected ChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatContent, ChatMediaLayoutBinding chatMediaLayout, View divider,
      ChatInputBinding inputArea, FrameLayout viewerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatContent = chatContent;
    this.chatMediaLayout = chatMediaLayout;
    this.divider = divider;
    this.inputArea = inputArea;
    this.viewerContainer = viewerContainer;
  }

  public abstract void setModel(@Nullable ChatView model);

  @Nullable
  public ChatView getModel() {
    return mModel;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default binding component and delegates to the component-aware overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatFragmentBinding>inflateInternal(inflater, R.layout.fragment_kayak_hotels_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false creates the root view detached and without parent
    // layout params; the caller must add it to a hierarchy.
    return ViewDataBinding.<ChatFragmentBinding>inflateInternal(inflater, R.layout.fragment_kayak_hotels_chat, null, false, component);
  }

  public static ChatFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // holds only if the view came from fragment_kayak_hotels_chat.
    return (ChatFragmentBinding)bind(component, view, R.layout.fragment_kayak_hotels_chat);
  }
}
