/*
 * Declares the base binding for the explore discovery layout, which exposes no child views and
 * holds a bindable ExploreCardsViewModel. Instances come from the static inflate overloads, which
 * inflate front_door_explore_discovery, or from bind on an existing view. The short overloads
 * delegate to the component-taking ones and pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.explore.ExploreCardsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorExploreDiscoveryBinding extends ViewDataBinding {
  @Bindable
  protected ExploreCardsViewModel mViewModel;

  /**
   * No view fields are passed up, so the layout's views are reached only through subclasses or the
   * root.
   */
  protected FrontDoorExploreDiscoveryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ExploreCardsViewModel viewModel);

  @Nullable
  public ExploreCardsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorExploreDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root inflates the layout without parent layout parameters, and attachToRoot then has
    // no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorExploreDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorExploreDiscoveryBinding>inflateInternal(inflater, R.layout.front_door_explore_discovery, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorExploreDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorExploreDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached and without a parent; the caller adds the root to a hierarchy.
    return ViewDataBinding.<FrontDoorExploreDiscoveryBinding>inflateInternal(inflater, R.layout.front_door_explore_discovery, null, false, component);
  }

  public static FrontDoorExploreDiscoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorExploreDiscoveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from front_door_explore_discovery.
    return (FrontDoorExploreDiscoveryBinding)bind(component, view, R.layout.front_door_explore_discovery);
  }
}
