/*
 * Abstract binding for the streamingsearch_hotels_details_preferred_intro_layout layout, whose
 * only variable is a HotelDetailsPreferredIntroViewModel named viewModel; it exposes no views. All
 * inflate and bind factories pass that layout id to ViewDataBinding. The overloads without a
 * component insert DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.streamingsearch.results.details.hotel.preferred.HotelDetailsPreferredIntroViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDetailsPreferredIntroLayoutBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel. getViewModel returns it, or null before the first set.
   */
  @Bindable
  protected HotelDetailsPreferredIntroViewModel mViewModel;

  /**
   * Only the component, root and observable-field count are passed on, as the layout has no view
   * fields here.
   */
  protected HotelDetailsPreferredIntroLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HotelDetailsPreferredIntroViewModel viewModel);

  @Nullable
  public HotelDetailsPreferredIntroViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HotelDetailsPreferredIntroLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailsPreferredIntroLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the intro layout is added to root at once. With false it is returned
    // unattached, carrying root's layout parameters.
    return ViewDataBinding.<HotelDetailsPreferredIntroLayoutBinding>inflateInternal(inflater, R.layout.streamingsearch_hotels_details_preferred_intro_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HotelDetailsPreferredIntroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailsPreferredIntroLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates the tree without a parent, so the caller must add it to a container itself.
    return ViewDataBinding.<HotelDetailsPreferredIntroLayoutBinding>inflateInternal(inflater, R.layout.streamingsearch_hotels_details_preferred_intro_layout, null, false, component);
  }

  public static HotelDetailsPreferredIntroLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelDetailsPreferredIntroLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Needs the root view of an intro layout that is already inflated, because the binding
    // resolved from the layout id is cast to this type.
    return (HotelDetailsPreferredIntroLayoutBinding)bind(component, view, R.layout.streamingsearch_hotels_details_preferred_intro_layout);
  }
}
