/*
 * Abstract binding for R.layout.streamingsearch_details_providers_v2_navigation_flights_revamp,
 * exposing its navigation title, container and top space views as public final fields. It declares
 * no variables, and the static inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component to those that take one.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.swoodoo.R;

public abstract class FlightsProvidersNavigationBinding extends ViewDataBinding {
  /**
   * A FitTextView, so the title is held as that type and not as a plain TextView.
   */
  @NonNull
  public final FitTextView navigationTitle;

  @NonNull
  public final LinearLayout navigcationContainer;

  /**
   * Held as a plain View, so only generic View operations are available on it.
   */
  @NonNull
  public final View topSpace;

  /**
   * Each view is handed in already located by the concrete subclass and assigned once.
   */
  protected FlightsProvidersNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount, FitTextView navigationTitle, LinearLayout navigcationContainer, View topSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationTitle = navigationTitle;
    this.navigcationContainer = navigcationContainer;
    this.topSpace = topSpace;
  }

  @NonNull
  public static FlightsProvidersNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightsProvidersNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the navigation layout and returns its binding, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FlightsProvidersNavigationBinding>inflateInternal(inflater, R.layout.streamingsearch_details_providers_v2_navigation_flights_revamp, root, attachToRoot, component);
  }

  @NonNull
  public static FlightsProvidersNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightsProvidersNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the root to a hierarchy.
    return ViewDataBinding.<FlightsProvidersNavigationBinding>inflateInternal(inflater, R.layout.streamingsearch_details_providers_v2_navigation_flights_revamp, null, false, component);
  }

  public static FlightsProvidersNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightsProvidersNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    // Retrieves the binding for a view already inflated from this layout and casts it to this
    // type.
    return (FlightsProvidersNavigationBinding)bind(component, view, R.layout.streamingsearch_details_providers_v2_navigation_flights_revamp);
  }
}
