/*
 * Gives typed access to the front door layout: the tab strip and the pager are final public fields
 * handed in by the subclass's constructor, next to a protected view model field read by
 * getViewModel. Every static inflate or bind overload resolves to inflateInternal or bind with
 * R.layout.guides_front_door_fragment, and the shorter ones supply DataBindingUtil's default
 * component.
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
 * Binds guides_front_door_fragment: the guides front door: the tab strip over the pager of tabs.
 */
public abstract class GuidesFrontDoorFragmentBinding extends ViewDataBinding {

  /**
   * Set once in the constructor from the views mapped out of the inflated layout, so callers can
   * use it directly without a lookup.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Written by the subclass's setViewModel and null until then.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.frontdoor.FrontDoorViewModel mViewModel;

  protected GuidesFrontDoorFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * The subclass stores the view model, marks bit 0x1 dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.frontdoor.FrontDoorViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.frontdoor.FrontDoorViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * view itself.
   */
  @NonNull
  public static GuidesFrontDoorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesFrontDoorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesFrontDoorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesFrontDoorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesFrontDoorFragmentBinding>inflateInternal(inflater, R.layout.guides_front_door_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidesFrontDoorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesFrontDoorFragmentBinding>inflateInternal(inflater, R.layout.guides_front_door_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesFrontDoorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesFrontDoorFragmentBinding)bind(component, view, R.layout.guides_front_door_fragment);
  }
}
