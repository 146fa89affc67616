/*
 * Gives typed entry points for inflating or binding the explore_country_destinations_fragment
 * layout. The inflate overloads without a component, and the one-argument bind, fill in
 * DataBindingUtil's default component. They forward to the deprecated overloads, which pass the
 * layout id to ViewDataBinding's inflateInternal or bind and cast the result to this type.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class ExploreCountryDestinationsFragmentBinding extends ViewDataBinding {
  /**
   * This type adds no view fields or variables, so the constructor only forwards the component,
   * root and local field count to ViewDataBinding.
   */
  protected ExploreCountryDestinationsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ExploreCountryDestinationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreCountryDestinationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to one layout, and the parent and attach flag are handed on
    // unchanged.
    return ViewDataBinding.<ExploreCountryDestinationsFragmentBinding>inflateInternal(inflater, R.layout.explore_country_destinations_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreCountryDestinationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreCountryDestinationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view is not attached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<ExploreCountryDestinationsFragmentBinding>inflateInternal(inflater, R.layout.explore_country_destinations_fragment, null, false, component);
  }

  public static ExploreCountryDestinationsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreCountryDestinationsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploreCountryDestinationsFragmentBinding)bind(component, view, R.layout.explore_country_destinations_fragment);
  }
}
