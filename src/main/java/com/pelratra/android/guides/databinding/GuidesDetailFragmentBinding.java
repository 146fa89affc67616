/*
 * Declares the guide detail screen binding: public fields for the app bar, gallery bubbles, photos
 * pager, swipe-refresh container and guide list, plus the GuideDetailViewModel that the concrete
 * subclass binds to them. The static inflate and bind helpers all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with guides_detail_fragment. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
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
 * Binds guides_detail_fragment: the guide details: app bar with the photo pager and its bubbles over the guide list.
 */
public abstract class GuidesDetailFragmentBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  /**
   * The binding writes nothing to it from the model.
   */
  @NonNull
  public final com.pelratra.android.appbase.ui.component.ImageGalleryBubblesView bubbles;

  /**
   * The subclass gives it the model's photos adapter, replacing it only when the LiveData holds a
   * different non-null adapter.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager photosViewPager;

  /**
   * Its refresh listener calls the bound model's onRefresh.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout guideDetailSwipeRefresh;

  /**
   * Receives the model's guides adapter and item touch helper whenever the model changes.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView guideDetailList;

  /**
   * Set by the subclass's setModel, which also starts observing the model's photos pager LiveData.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.details.items.GuideDetailViewModel mModel;

  /**
   * The subclass passes 4 for _localFieldCount, one slot per observed LiveData.
   */
  protected GuidesDetailFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, com.pelratra.android.appbase.ui.component.ImageGalleryBubblesView bubbles, androidx.viewpager.widget.ViewPager photosViewPager, androidx.swiperefreshlayout.widget.SwipeRefreshLayout guideDetailSwipeRefresh, androidx.recyclerview.widget.RecyclerView guideDetailList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bubbles = bubbles;
    this.photosViewPager = photosViewPager;
    this.guideDetailSwipeRefresh = guideDetailSwipeRefresh;
    this.guideDetailList = guideDetailList;
  }

  /**
   * Implementations move LiveData observation to the new model and schedule a rebind.
   */
  public abstract void setModel(@Nullable com.pelratra.android.guides.ui.details.items.GuideDetailViewModel model);

  @Nullable
  public com.pelratra.android.guides.ui.details.items.GuideDetailViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GuidesDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesDetailFragmentBinding>inflateInternal(inflater, R.layout.guides_detail_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidesDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesDetailFragmentBinding>inflateInternal(inflater, R.layout.guides_detail_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesDetailFragmentBinding)bind(component, view, R.layout.guides_detail_fragment);
  }
}
