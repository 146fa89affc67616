/*
 * Abstract binding for the front_door_hero_image layout that exposes its one ImageView and gives
 * the usual ways to get an instance: inflate the layout fresh, or attach to a view already
 * inflated from it. Overloads without a component argument forward to their deprecated twins with
 * DataBindingUtil's default component. Those twins pass the layout id to ViewDataBinding's
 * helpers, which build the concrete subclass.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorHeroImageWrapper extends ViewDataBinding {
  @NonNull
  public final ImageView heroImage;

  /**
   * The subclass passes the view it found for the heroImage id. localFieldCount is the number of
   * observable slots the binding tracks.
   */
  protected FrontDoorHeroImageWrapper(Object _bindingComponent, View _root, int _localFieldCount, ImageView heroImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.heroImage = heroImage;
  }

  @NonNull
  public static FrontDoorHeroImageWrapper inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorHeroImageWrapper inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorHeroImageWrapper>inflateInternal(inflater, R.layout.front_door_hero_image, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorHeroImageWrapper inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorHeroImageWrapper inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached for the caller to
    // add.
    return ViewDataBinding.<FrontDoorHeroImageWrapper>inflateInternal(inflater, R.layout.front_door_hero_image, null, false, component);
  }

  public static FrontDoorHeroImageWrapper bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorHeroImageWrapper bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from front_door_hero_image instead of inflating a new
    // one.
    return (FrontDoorHeroImageWrapper)bind(component, view, R.layout.front_door_hero_image);
  }
}
