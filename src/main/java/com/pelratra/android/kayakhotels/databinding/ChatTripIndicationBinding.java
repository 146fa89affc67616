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
import com.pelratra.android.kayakhotels.chat.indicator.LabeledItem;

/**
 * Base binding for view_kayak_hotels_chat_trip_indication: the label of the stay the following messages belong to, from a LabeledItem model.
 */
public abstract class ChatTripIndicationBinding extends ViewDataBinding {
  @Bindable
  protected LabeledItem mModel;

  protected ChatTripIndicationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable LabeledItem model);

  @Nullable
  public LabeledItem getModel() {
    return mModel;
  }

  @NonNull
  public static ChatTripIndicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ChatTripIndicationBinding>inflateInternal(inflater, R.layout.view_kayak_hotels_chat_trip_indication, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatTripIndicationBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from view_kayak_hotels_chat_trip_indication.
    return (ChatTripIndicationBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_kayak_hotels_chat_trip_indication);
  }
}
