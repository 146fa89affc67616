/*
 * Binds the profile picture view layout to one bindable ProfilePictureViewModel. inflate creates
 * the tree through ViewDataBinding.inflateInternal with R.layout.profile_picture_view, and bind
 * wraps a view already inflated from that layout. Every overload without a component argument
 * forwards DataBindingUtil.getDefaultComponent(). A subclass implements setViewModel to store the
 * value in mViewModel and request a rebind.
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

import com.pelratra.android.frontdoor.view.ProfilePictureViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class BaseFrontDoorProfileBinding extends ViewDataBinding {
  @Bindable
  protected ProfilePictureViewModel mViewModel;

  protected BaseFrontDoorProfileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ProfilePictureViewModel viewModel);

  @Nullable
  public ProfilePictureViewModel getViewModel() {
    // Returns the value set last, or null before any setViewModel call; it does not trigger a
    // rebind.
    return mViewModel;
  }

  @NonNull
  public static BaseFrontDoorProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFrontDoorProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the inflated tree is added to root; root alone still supplies
    // layout parameters.
    return ViewDataBinding.<BaseFrontDoorProfileBinding>inflateInternal(inflater, R.layout.profile_picture_view, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFrontDoorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFrontDoorProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseFrontDoorProfileBinding>inflateInternal(inflater, R.layout.profile_picture_view, null, false, component);
  }

  public static BaseFrontDoorProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFrontDoorProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding for this layout id on the given view, and the cast narrows
    // it to this type.
    return (BaseFrontDoorProfileBinding)bind(component, view, R.layout.profile_picture_view);
  }
}
