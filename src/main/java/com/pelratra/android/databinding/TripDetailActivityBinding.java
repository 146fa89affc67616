/*
 * Holds the views of the trip detail screen and its TripDetailsViewModel. The screen is inflated
 * from R.layout.trip_detail_activity or bound to an existing view, with the public overloads
 * adding DataBindingUtil.getDefaultComponent() before calling the deprecated variants. The fields
 * cover the root ConstraintLayout, a toolbar with its shadow view, a trip image with a mask inside
 * an image container, a FrameLayout for the details content, a progress indicator and a
 * TripNotificationsTooltipView. They are set once in the constructor, and the model is held in
 * mViewModel behind setViewModel and getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.ui.component.R9Toolbar;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.TripNotificationsTooltipView;
import com.pelratra.android.trips.details.viewmodel.TripDetailsViewModel;

public abstract class TripDetailActivityBinding extends ViewDataBinding {
  /**
   * Parent of tripImage and tripImageMask.
   */
  public final FrameLayout imageContainer;

  /**
   * Typed only as View, so callers can change its visibility but not call progress-bar methods.
   */
  public final View progressIndicator;

  public final R9Toolbar toolbar;

  public final View toolbarShadow;

  /**
   * A FrameLayout, not a fragment; it is the container the details content is placed into.
   */
  public final FrameLayout tripDetailsFragment;

  public final ConstraintLayout tripDetailsRootView;

  public final ImageView tripImage;

  public final View tripImageMask;

  /**
   * Custom view type for the notifications tooltip, exposed so callers can use its own methods.
   */
  public final TripNotificationsTooltipView tripNotificationsTooltip;

  protected TripDetailsViewModel mViewModel;

  /**
   * Two FrameLayout parameters and three plain View parameters share types, so the argument order
   * must follow the parameter order or the wrong view ends up in a field.
   */
  protected TripDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout imageContainer, View progressIndicator, R9Toolbar toolbar, View toolbarShadow,
      FrameLayout tripDetailsFragment, ConstraintLayout tripDetailsRootView, ImageView tripImage,
      View tripImageMask, TripNotificationsTooltipView tripNotificationsTooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageContainer = imageContainer;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.tripDetailsFragment = tripDetailsFragment;
    this.tripDetailsRootView = tripDetailsRootView;
    this.tripImage = tripImage;
    this.tripImageMask = tripImageMask;
    this.tripNotificationsTooltip = tripNotificationsTooltip;
  }

  /**
   * Abstract, so a subclass decides how the model is stored and applied to the screen.
   */
  public abstract void setViewModel(TripDetailsViewModel viewModel);

  public TripDetailsViewModel getViewModel() {
    return mViewModel;
  }

  public static TripDetailActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the deprecated overload inflates with null and false, so the screen's root
   * stays detached.
   */
  public static TripDetailActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripDetailActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<TripDetailActivityBinding>inflateInternal(inflater, R.layout.trip_detail_activity, root, attachToRoot, component);
  }

  @Deprecated
  public static TripDetailActivityBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<TripDetailActivityBinding>inflateInternal(inflater, R.layout.trip_detail_activity, null, false, component);
  }

  public static TripDetailActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripDetailActivityBinding bind(View view, Object component) {
    // The cast holds only if ViewDataBinding returns this type for this layout id.
    return (TripDetailActivityBinding)bind(component, view, R.layout.trip_detail_activity);
  }
}
