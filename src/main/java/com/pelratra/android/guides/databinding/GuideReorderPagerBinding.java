/*
 * Declares the typed handle for guide_reorder_pager_fragment. It exposes only the ViewPager and
 * the ReorderGuideViewModel, while the loading, error and done views stay private to the subclass.
 * The static inflate and bind overloads lead to ViewDataBinding with this layout id, and the short
 * forms use the default component.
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
 * Binds guide_reorder_pager_fragment: the reorder screen: a pager of the sections and entries lists.
 */
public abstract class GuideReorderPagerBinding extends ViewDataBinding {

  @NonNull
  public final androidx.viewpager.widget.ViewPager pager;

  /**
   * Null until setViewModel runs; getViewModel returns it as it is.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.reorder.ReorderGuideViewModel mViewModel;

  /**
   * The subclass passes 4 observed slots and the pager it found in the inflated tree.
   */
  protected GuideReorderPagerBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, androidx.viewpager.widget.ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  /**
   * The subclass stores the view model and schedules an update.
   */
  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.reorder.ReorderGuideViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.reorder.ReorderGuideViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuideReorderPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise behaves as the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideReorderPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideReorderPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideReorderPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root. With false, root is used only for layout
    // parameters.
    return ViewDataBinding.<GuideReorderPagerBinding>inflateInternal(inflater, R.layout.guide_reorder_pager_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuideReorderPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuideReorderPagerBinding>inflateInternal(inflater, R.layout.guide_reorder_pager_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuideReorderPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from this layout; the result is cast to this type.
    return (GuideReorderPagerBinding)bind(component, view, R.layout.guide_reorder_pager_fragment);
  }
}
