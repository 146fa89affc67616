/*
 * Declares the typed binding for the front_door_media_carousel_unit layout. It exposes that
 * layout's see-all text, title text and the barrier between them, and holds a carousel UI model
 * that a concrete subclass binds to them. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that was already inflated from it. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUIModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier titleSeeAllBarrier;

  /**
   * Only the subclass's setViewModel writes this field; getViewModel returns null until one has
   * been set.
   */
  @Bindable
  protected FrontDoorCarouselUIModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is handed
   * straight to ViewDataBinding.
   */
  protected FrontDoorSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView seeAll, TextView title, Barrier titleSeeAllBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seeAll = seeAll;
    this.title = title;
    this.titleSeeAllBarrier = titleSeeAllBarrier;
  }

  public abstract void setViewModel(@Nullable FrontDoorCarouselUIModel viewModel);

  @Nullable
  public FrontDoorCarouselUIModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters; with true, the
   * inflated view is also added to root.
   */
  @NonNull
  public static FrontDoorSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorSectionBinding>inflateInternal(inflater, R.layout.front_door_media_carousel_unit, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view gets no parent layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static FrontDoorSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorSectionBinding>inflateInternal(inflater, R.layout.front_door_media_carousel_unit, null, false, component);
  }

  /**
   * The view must come from front_door_media_carousel_unit, because the component overload looks
   * the binding up by that layout id.
   */
  public static FrontDoorSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorSectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FrontDoorSectionBinding)bind(component, view, R.layout.front_door_media_carousel_unit);
  }
}
