/*
 * Exposes the front_door_recent_searches layout's FrameLayout root view and its "see all" and
 * title text views as final fields, with a RecentSearchesViewModel as the bound model. Inflation
 * goes through ViewDataBinding.inflateInternal with that layout id, and wrapping an existing view
 * goes through ViewDataBinding.bind. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). A model gets in only through a concrete subclass's
 * setViewModel, while getViewModel just reads the stored field.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.recentsearches.RecentSearchesViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorRecentSearchesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout recentSearchesRootView;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView title;

  /**
   * Null until a model is stored; getViewModel hands back this same reference.
   */
  @Bindable
  protected RecentSearchesViewModel mViewModel;

  protected FrontDoorRecentSearchesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout recentSearchesRootView, TextView seeAll, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recentSearchesRootView = recentSearchesRootView;
    this.seeAll = seeAll;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable RecentSearchesViewModel viewModel);

  @Nullable
  public RecentSearchesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorRecentSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorRecentSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated four-argument form does the work; the three-argument overload above only
    // forwards here with the default component, which may be null if none was ever set.
    return ViewDataBinding.<FrontDoorRecentSearchesBinding>inflateInternal(inflater, R.layout.front_door_recent_searches, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorRecentSearchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorRecentSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout_ attributes from the XML are dropped at inflation,
    // and the caller must attach the view itself.
    return ViewDataBinding.<FrontDoorRecentSearchesBinding>inflateInternal(inflater, R.layout.front_door_recent_searches, null, false, component);
  }

  public static FrontDoorRecentSearchesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorRecentSearchesBinding bind(@NonNull View view, @Nullable Object component) {
    // Three arguments select the inherited ViewDataBinding.bind; the cast holds only for a view
    // inflated from front_door_recent_searches.
    return (FrontDoorRecentSearchesBinding)bind(component, view, R.layout.front_door_recent_searches);
  }
}
