/*
 * Gives typed entry points for inflating or binding the explore_covid_info_layout layout. The
 * inflate overloads without a component, and the one-argument bind, add DataBindingUtil's default
 * component. They delegate to the deprecated overloads, which call ViewDataBinding's
 * inflateInternal or bind with the layout id and cast the result to this type.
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

public abstract class ExploreCovidInfoLayoutBinding extends ViewDataBinding {
  /**
   * With no views or variables declared here, the constructor only forwards its arguments to
   * ViewDataBinding.
   */
  protected ExploreCovidInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ExploreCovidInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreCovidInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag are passed through unchanged; only the layout id is fixed.
    return ViewDataBinding.<ExploreCovidInfoLayoutBinding>inflateInternal(inflater, R.layout.explore_covid_info_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreCovidInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreCovidInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This overload inflates with no parent and attachToRoot false, leaving the view detached.
    return ViewDataBinding.<ExploreCovidInfoLayoutBinding>inflateInternal(inflater, R.layout.explore_covid_info_layout, null, false, component);
  }

  public static ExploreCovidInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreCovidInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploreCovidInfoLayoutBinding)bind(component, view, R.layout.explore_covid_info_layout);
  }
}
