/*
 * Binds a MessageBannerViewModel to the front_door_message_banner layout, which exposes a header
 * text view, a card named image and a body text view. Instances are created by the inflate
 * overloads or attached to an existing root by bind. Both delegate to ViewDataBinding, which finds
 * the views and passes them to the constructor. The model then arrives through setViewModel and is
 * kept in mViewModel for the layout and for getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.content.MessageBannerViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorMessageBannerBinding extends ViewDataBinding {

  public final TextView header;

  /**
   * Typed as a CardView even though it is named image, so callers get the card container, not an
   * ImageView.
   */
  public final CardView image;

  public final TextView text;

  @Bindable
  protected MessageBannerViewModel mViewModel;

  /**
   * The three views are supplied by the base class lookup and stay fixed after construction.
   */
  protected FrontDoorMessageBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView header, CardView image, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.image = image;
    this.text = text;
  }

  /**
   * The concrete subclass implements this to store the model and refresh the bound expressions;
   * null clears it.
   */
  public abstract void setViewModel(@Nullable MessageBannerViewModel viewModel);

  @Nullable
  public MessageBannerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorMessageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default binding component; passing attachToParent true with a non-null parent
    // adds the root to that parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorMessageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorMessageBannerBinding>inflateInternal(inflater, R.layout.front_door_message_banner, parent, attachToParent, component);
  }

  @NonNull
  public static FrontDoorMessageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorMessageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FrontDoorMessageBannerBinding>inflateInternal(inflater, R.layout.front_door_message_banner, null, false, component);
  }

  @NonNull
  public static FrontDoorMessageBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorMessageBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view must be the root of front_door_message_banner; any other view does not belong
    // to this binding.
    return (FrontDoorMessageBannerBinding)bind(component, view, R.layout.front_door_message_banner);
  }
}
