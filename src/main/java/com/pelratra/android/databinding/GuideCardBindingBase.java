/*
 * Gives typed access to a carousel unit item: a guide title text, an image card and a
 * FrontDoorCarouselUnitUIModel variable. The static inflate and bind methods create or attach an
 * instance for the front door media carousel unit item layout, using DataBindingUtil's default
 * component when none is given. Writing the variable is left to the concrete subclass through
 * setViewModel. getViewModel returns whatever that subclass last stored in mViewModel.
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

import com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUnitUIModel;
import com.pelratra.android.swoodoo.R;

public abstract class GuideCardBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final CardView image;

  /**
   * Null until a subclass's setViewModel stores a value. getViewModel returns it as it is.
   */
  @Bindable
  protected FrontDoorCarouselUnitUIModel mViewModel;

  /**
   * Only stores the two views. The subclass chooses the observed field count passed on to the base
   * class.
   */
  protected GuideCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView guideTitle, CardView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideTitle = guideTitle;
    this.image = image;
  }

  public abstract void setViewModel(@Nullable FrontDoorCarouselUnitUIModel viewModel);

  @Nullable
  public FrontDoorCarouselUnitUIModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuideCardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and defers to the overload below, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideCardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideCardBindingBase>inflateInternal(inflater, R.layout.front_door_media_carousel_unit_item, root, attachToRoot, component);
  }

  @NonNull
  public static GuideCardBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideCardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuideCardBindingBase>inflateInternal(inflater, R.layout.front_door_media_carousel_unit_item, null, false, component);
  }

  /**
   * Expects the root view of the media carousel unit item layout.
   */
  public static GuideCardBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideCardBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (GuideCardBindingBase)bind(component, view, R.layout.front_door_media_carousel_unit_item);
  }
}
