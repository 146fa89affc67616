/*
 * Gives typed access to a single carousel unit: a guide title text, an image card and a
 * FrontDoorCarouselUnitUIModel variable. It has the same fields as GuideCardBindingBase, but its
 * inflate and bind use the single item layout. Overloads without a component pass
 * DataBindingUtil's default one. setViewModel is abstract, so the concrete subclass decides how
 * the model reaches the views. getViewModel only returns mViewModel.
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

public abstract class GuideLinkItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final CardView image;

  /**
   * Null until setViewModel stores a model. Bindable so a change can be announced by id.
   */
  @Bindable
  protected FrontDoorCarouselUnitUIModel mViewModel;

  /**
   * Only stores the views as passed. The subclass decides how many fields are observed.
   */
  protected GuideLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView guideTitle, CardView image) {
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
  public static GuideLinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideLinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideLinkItemBinding>inflateInternal(inflater, R.layout.front_door_media_carousel_unit_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static GuideLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideLinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuideLinkItemBinding>inflateInternal(inflater, R.layout.front_door_media_carousel_unit_single_item, null, false, component);
  }

  /**
   * Expects the root view of the single item layout.
   */
  public static GuideLinkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideLinkItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuideLinkItemBinding)bind(component, view, R.layout.front_door_media_carousel_unit_single_item);
  }
}
