/*
 * Declares what callers of the place screen's binding can use: three views they can reach
 * directly, the view model the binding holds, and static factories. The factories either inflate
 * the guides_place_fragment layout or attach to a view already inflated from it. The factories
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads, which do the actual inflate or bind. setViewModel is left to the subclass, which
 * stores the view model and schedules the rebind.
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
 * Binds guides_place_fragment: a guide place: its photo pager with bubbles and a map of the place.
 */
public abstract class GuidesPlaceFragmentBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.gms.maps.MapView mapView;

  @NonNull
  public final com.pelratra.android.appbase.ui.component.ImageGalleryBubblesView bubbles;

  @NonNull
  public final androidx.viewpager.widget.ViewPager photosViewPager;

  /**
   * Read back by getViewModel. It is null until setViewModel runs, and the subclass's click
   * handlers and bindings check for that before using it.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.entries.places.GuidePlaceViewModel mViewModel;

  /**
   * The subclass looks up the three views before passing them in. _localFieldCount tells the base
   * class how many observation slots to reserve.
   */
  protected GuidesPlaceFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, com.google.android.gms.maps.MapView mapView, com.pelratra.android.appbase.ui.component.ImageGalleryBubblesView bubbles, androidx.viewpager.widget.ViewPager photosViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.bubbles = bubbles;
    this.photosViewPager = photosViewPager;
  }

  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.entries.places.GuidePlaceViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.entries.places.GuidePlaceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters and the view is not
   * added to it. With true, the inflated view is added to root.
   */
  @NonNull
  public static GuidesPlaceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesPlaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from guides_place_fragment instead of inflating a new one.
   */
  @NonNull
  public static GuidesPlaceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated factories funnel into this overload and the two below. inflateInternal
   * inflates the layout by its id and returns the binding created for it.
   */
  @Deprecated
  @NonNull
  public static GuidesPlaceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesPlaceFragmentBinding>inflateInternal(inflater, R.layout.guides_place_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidesPlaceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesPlaceFragmentBinding>inflateInternal(inflater, R.layout.guides_place_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesPlaceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesPlaceFragmentBinding)bind(component, view, R.layout.guides_place_fragment);
  }
}
