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
import com.pelratra.android.kayakhotels.chat.banner.BannerItem;

/**
 * Base binding for view_kayak_hotels_chat_unread_messages_banner: the author, the latest text and the count of unread chat messages, from a BannerItem model.
 */
public abstract class ChatUnreadMessagesBannerBinding extends ViewDataBinding {
  @Bindable
  protected BannerItem mModel;

  protected ChatUnreadMessagesBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable BannerItem model);

  @Nullable
  public BannerItem getModel() {
    return mModel;
  }

  @NonNull
  public static ChatUnreadMessagesBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ChatUnreadMessagesBannerBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_unread_messages_banner, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatUnreadMessagesBannerBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from view_kayak_hotels_chat_unread_messages_banner.
    return (ChatUnreadMessagesBannerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_kayak_hotels_chat_unread_messages_banner);
  }
}
