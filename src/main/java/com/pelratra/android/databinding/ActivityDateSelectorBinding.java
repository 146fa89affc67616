/*
 * Abstract data-binding base for activity_date_selector that exposes the layout's ViewPager,
 * TabLayout and Toolbar and holds a DateSelectorViewModel. The three view fields are final and
 * fixed at construction from whatever the subclass pulls out of the inflated tree. The subclass
 * stores the model through setViewModel. All inflate and bind factories target the
 * activity_date_selector layout id, and the short overloads fill in DataBindingUtil's default
 * component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.dateselector.DateSelectorViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ActivityDateSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager dateSelectorViewPager;

  @NonNull
  public final TabLayout datesSlidingTabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel.
   */
  @Bindable
  protected DateSelectorViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
   * three views arrive already located rather than being looked up here.
   */
  protected ActivityDateSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager dateSelectorViewPager, TabLayout datesSlidingTabs, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateSelectorViewPager = dateSelectorViewPager;
    this.datesSlidingTabs = datesSlidingTabs;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable DateSelectorViewModel viewModel);

  @Nullable
  public DateSelectorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDateSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so callers need no component object.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDateSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDateSelectorBinding>inflateInternal(inflater, R.layout.activity_date_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDateSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDateSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the root view is returned detached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivityDateSelectorBinding>inflateInternal(inflater, R.layout.activity_date_selector, null, false, component);
  }

  public static ActivityDateSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDateSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_date_selector.
    return (ActivityDateSelectorBinding)bind(component, view, R.layout.activity_date_selector);
  }
}
