/*
 * Gives callers typed inflate and bind entry points for the picture preview layout, and keeps the
 * PictureAttachment it shows. ChatInputPictureBindingImpl fills in setModel: it stores the model
 * in mModel and schedules a rebind that passes the picture URI to the image view.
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
import com.pelratra.android.kayakhotels.chat.input.PictureAttachment;

/**
 * Base binding for view_kayak_hotels_chat_input_picture_preview: the picked picture and its remove button, from a PictureAttachment model.
 */
public abstract class ChatInputPictureBinding extends ViewDataBinding {
  /**
   * Read by the subclass whenever bindings run and on each click, so it must point at the
   * attachment currently shown.
   */
  @Bindable
  protected PictureAttachment mModel;

  protected ChatInputPictureBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the model in mModel, since getModel and the click handlers read
   * that field.
   */
  public abstract void setModel(@Nullable PictureAttachment model);

  @Nullable
  public PictureAttachment getModel() {
    return mModel;
  }

  @NonNull
  public static ChatInputPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ChatInputPictureBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_input_picture_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatInputPictureBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from view_kayak_hotels_chat_input_picture_preview.
    return (ChatInputPictureBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_kayak_hotels_chat_input_picture_preview);
  }
}
