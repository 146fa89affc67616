/*
 * Declares the typed handle for the guide_message_banner layout: the three views a subclass
 * receives from the inflated tree, the banner view model it holds, and static ways to get a
 * binding. Each inflate and bind overload ends in a ViewDataBinding call that ties the view tree
 * to R.layout.guide_message_banner. The short forms pass the default component.
 */
package com.pelratra.android.guides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

/**
 * Binds guide_message_banner: the guides welcome banner: message, description and a close button.
 */
public abstract class GuideMessageBannerBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView bannerMessage;

  @NonNull
  public final android.widget.TextView bannerDescription;

  @NonNull
  public final android.widget.ImageView bannerClose;

  /**
   * Set only by the subclass's setViewModel. It stays null until then, and getViewModel reports it
   * as it is.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorBannerViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass uses, and it goes unchanged to
   * ViewDataBinding.
   */
  protected GuideMessageBannerBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, android.widget.TextView bannerMessage, android.widget.TextView bannerDescription, android.widget.ImageView bannerClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerMessage = bannerMessage;
    this.bannerDescription = bannerDescription;
    this.bannerClose = bannerClose;
  }

  /**
   * Implemented by the subclass, which also schedules the update of the views.
   */
  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorBannerViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorBannerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuideMessageBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideMessageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, as the deprecated two-argument form does with
    // null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideMessageBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideMessageBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the banner is added to root. With false, root is used only for layout
    // parameters.
    return ViewDataBinding.<GuideMessageBannerBinding>inflateInternal(inflater, R.layout.guide_message_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuideMessageBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuideMessageBannerBinding>inflateInternal(inflater, R.layout.guide_message_banner, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuideMessageBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from guide_message_banner; the result is cast to this type.
    return (GuideMessageBannerBinding)bind(component, view, R.layout.guide_message_banner);
  }
}
