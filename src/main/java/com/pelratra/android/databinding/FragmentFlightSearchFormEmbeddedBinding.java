/*
 * Types the binding for fragment_flight_search_form_embedded. It exposes the start button, a
 * container LinearLayout, the tab strip and a plain View named transitionTarget, plus one
 * FlightSearchFormViewModel variable. A subclass supplies the four views through the constructor
 * and implements setViewModel, and getViewModel returns whatever that setter last stored. The
 * static inflate and bind methods return a binding for this layout resource.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentFlightSearchFormEmbeddedBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonStartSearch;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TabLayout tabs;

  /**
   * Typed only as View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View transitionTarget;

  /**
   * Null until setViewModel is called; BR.viewModel is the id used to announce changes.
   */
  @Bindable
  protected FlightSearchFormViewModel mViewModel;

  /**
   * Views arrive in alphabetical field order, not in the order of their mapped slots, so the
   * implementing class reorders them when it calls this constructor.
   */
  protected FragmentFlightSearchFormEmbeddedBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonStartSearch, LinearLayout container, TabLayout tabs, View transitionTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonStartSearch = buttonStartSearch;
    this.container = container;
    this.tabs = tabs;
    this.transitionTarget = transitionTarget;
  }

  public abstract void setViewModel(@Nullable FlightSearchFormViewModel viewModel);

  @Nullable
  public FlightSearchFormViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFlightSearchFormEmbeddedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFlightSearchFormEmbeddedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFlightSearchFormEmbeddedBinding>inflateInternal(inflater, R.layout.fragment_flight_search_form_embedded, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFlightSearchFormEmbeddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFlightSearchFormEmbeddedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attachment, the caller must add the returned root to a container.
    return ViewDataBinding.<FragmentFlightSearchFormEmbeddedBinding>inflateInternal(inflater, R.layout.fragment_flight_search_form_embedded, null, false, component);
  }

  public static FragmentFlightSearchFormEmbeddedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFlightSearchFormEmbeddedBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout rather than inflating one; the component is forwarded
    // unchanged.
    return (FragmentFlightSearchFormEmbeddedBinding)bind(component, view, R.layout.fragment_flight_search_form_embedded);
  }
}
