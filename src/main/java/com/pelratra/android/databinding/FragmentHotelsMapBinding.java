/*
 * Types the binding for the fragment_hotels_map layout, whose one variable is a HotelsMapViewModel
 * set through a subclass's setViewModel. Every inflate overload reaches
 * ViewDataBinding.inflateInternal and every bind overload reaches ViewDataBinding.bind with this
 * layout id. The model is held in mViewModel and returned by getViewModel.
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

import com.pelratra.android.streamingsearch.results.list.hotel.maprenovation.HotelsMapViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentHotelsMapBinding extends ViewDataBinding {
  @Bindable
  protected HotelsMapViewModel mViewModel;

  /**
   * Forwards the observable-field count unchanged; the implementing class passes 0.
   */
  protected FragmentHotelsMapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HotelsMapViewModel viewModel);

  @Nullable
  public HotelsMapViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHotelsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHotelsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHotelsMapBinding>inflateInternal(inflater, R.layout.fragment_hotels_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHotelsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHotelsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attachToRoot false: the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentHotelsMapBinding>inflateInternal(inflater, R.layout.fragment_hotels_map, null, false, component);
  }

  public static FragmentHotelsMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHotelsMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated fragment_hotels_map view in a binding of this type.
    return (FragmentHotelsMapBinding)bind(component, view, R.layout.fragment_hotels_map);
  }
}
