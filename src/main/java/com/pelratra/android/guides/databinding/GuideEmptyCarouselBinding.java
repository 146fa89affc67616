/*
 * Declares the typed binding for the empty-carousel message. It exposes the message TextView as a
 * public field, keeps a GuideListEmptyCarouselViewModel for a subclass to set, and provides static
 * inflate and bind methods. The plain factories go through the deprecated overloads with
 * DataBindingUtil's default component. Those overloads inflate or bind
 * R.layout.guide_empty_carousel.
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
 * Binds guide_empty_carousel: the message shown in place of an empty carousel.
 */
public abstract class GuideEmptyCarouselBinding extends ViewDataBinding {

  /**
   * The field is public and final so callers can reach the view directly. The subclass constructor
   * supplies it from the mapped views.
   */
  @NonNull
  public final android.widget.TextView emptyMessage;

  /**
   * Stays null until setViewModel runs, and getViewModel returns it as is.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.frontdoor.GuideListEmptyCarouselViewModel mViewModel;

  protected GuideEmptyCarouselBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, android.widget.TextView emptyMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyMessage = emptyMessage;
  }

  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.frontdoor.GuideListEmptyCarouselViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.frontdoor.GuideListEmptyCarouselViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuideEmptyCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideEmptyCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideEmptyCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideEmptyCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the layout and its binding, and the type argument returns the result
    // as this class.
    return ViewDataBinding.<GuideEmptyCarouselBinding>inflateInternal(inflater, R.layout.guide_empty_carousel, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuideEmptyCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, which leaves the caller to attach the view.
    return ViewDataBinding.<GuideEmptyCarouselBinding>inflateInternal(inflater, R.layout.guide_empty_carousel, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuideEmptyCarouselBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on an already inflated view. The layout id selects this binding type for it before the
    // cast.
    return (GuideEmptyCarouselBinding)bind(component, view, R.layout.guide_empty_carousel);
  }
}
