/*
 * Declares the binding surface for the embedded car search form layout: the start-search button, a
 * transition target view and a bindable CarSearchViewModel. Inflate and bind helpers resolve to
 * the car_search_form_embedded layout. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads, which do the work. A concrete subclass supplies
 * setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.searchforms.car.CarSearchViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CarSearchFormEmbeddedBinding extends ViewDataBinding {
  @NonNull
  public final Button startSearch;

  @NonNull
  public final View transitionTarget;

  /**
   * Written by setViewModel in the subclass and read back through getViewModel.
   */
  @Bindable
  protected CarSearchViewModel mViewModel;

  /**
   * The subclass supplies these views after locating them in the inflated or bound hierarchy.
   */
  protected CarSearchFormEmbeddedBinding(Object _bindingComponent, View _root, int _localFieldCount, Button startSearch, View transitionTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startSearch = startSearch;
    this.transitionTarget = transitionTarget;
  }

  public abstract void setViewModel(@Nullable CarSearchViewModel viewModel);

  @Nullable
  public CarSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CarSearchFormEmbeddedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarSearchFormEmbeddedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToRoot decides whether
    // the new view is added to root.
    return ViewDataBinding.<CarSearchFormEmbeddedBinding>inflateInternal(inflater, R.layout.car_search_form_embedded, root, attachToRoot, component);
  }

  @NonNull
  public static CarSearchFormEmbeddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarSearchFormEmbeddedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<CarSearchFormEmbeddedBinding>inflateInternal(inflater, R.layout.car_search_form_embedded, null, false, component);
  }

  public static CarSearchFormEmbeddedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarSearchFormEmbeddedBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast holds only for a view from
    // car_search_form_embedded.
    return (CarSearchFormEmbeddedBinding)bind(component, view, R.layout.car_search_form_embedded);
  }
}
