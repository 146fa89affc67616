/*
 * Declares the typed binding for the front_door_explore_promo layout. It exposes the layout's
 * description and title text views and its image card, and holds an explore promo view model for a
 * concrete subclass to bind. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, and bind wraps an already inflated view. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.frontdoor.carousel.ExplorePromoViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorTitleBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final CardView image;

  @NonNull
  public final TextView title;

  /**
   * getViewModel returns null until the subclass's setViewModel stores a model here.
   */
  @Bindable
  protected ExplorePromoViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed
   * unchanged to ViewDataBinding.
   */
  protected FrontDoorTitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView description, CardView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.image = image;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable ExplorePromoViewModel viewModel);

  @Nullable
  public ExplorePromoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters; with true, the
   * inflated view is also added to root.
   */
  @NonNull
  public static FrontDoorTitleBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorTitleBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorTitleBindingBase>inflateInternal(inflater, R.layout.front_door_explore_promo, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no parent layout parameters.
   */
  @NonNull
  public static FrontDoorTitleBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorTitleBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorTitleBindingBase>inflateInternal(inflater, R.layout.front_door_explore_promo, null, false, component);
  }

  public static FrontDoorTitleBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from front_door_explore_promo, whose layout id this passes to
   * ViewDataBinding.bind.
   */
  @Deprecated
  public static FrontDoorTitleBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (FrontDoorTitleBindingBase)bind(component, view, R.layout.front_door_explore_promo);
  }
}
