/*
 * Declares the binding for the media upload layout. It exposes no view fields and only a
 * ChatMediaActions model slot, leaving the views to the concrete subclass. Its static inflate and
 * bind overloads all reach the data-binding library with the same layout id. The chat fragment
 * binding includes this layout and sets its model.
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
import com.pelratra.android.kayakhotels.chat.media.ChatMediaActions;

public abstract class ChatMediaLayoutBinding extends ViewDataBinding {
  /**
   * Null until setModel is called. The chat fragment binding passes its media selection view model
   * here on each model bind.
   */
  @Bindable
  protected ChatMediaActions mModel;

  /**
   * Takes no view parameters because this layout publishes no named views.
   */
  protected ChatMediaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable ChatMediaActions model);

  @Nullable
  public ChatMediaActions getModel() {
    return mModel;
  }

  @NonNull
  public static ChatMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout params unless attachToRoot is true.
    return ViewDataBinding.<ChatMediaLayoutBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_upload_media_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChatMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatMediaLayoutBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_upload_media_layout, null, false, component);
  }

  public static ChatMediaLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatMediaLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view from view_kayak_hotels_upload_media_layout; a view from another
    // layout fails the cast.
    return (ChatMediaLayoutBinding)bind(component, view, R.layout.view_kayak_hotels_upload_media_layout);
  }
}
