/*
 * Declares the base binding for the FAQ link layout, which holds a bindable FaqLinkViewModel and
 * exposes no child views. Instances come from the static inflate overloads for front_door_faq_link
 * or from bind on an existing view. The overloads without a component delegate to the others with
 * DataBindingUtil's default one.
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

import com.pelratra.android.frontdoor.content.FaqLinkViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorFaqLinkBinding extends ViewDataBinding {
  @Bindable
  protected FaqLinkViewModel mViewModel;

  /**
   * No child views are passed up; subclasses reach the layout through the root.
   */
  protected FrontDoorFaqLinkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FaqLinkViewModel viewModel);

  @Nullable
  public FaqLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorFaqLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root inflates with no parent layout parameters, and attachToRoot then has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorFaqLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorFaqLinkBinding>inflateInternal(inflater, R.layout.front_door_faq_link, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorFaqLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorFaqLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached; adding the root to a hierarchy is left to the caller.
    return ViewDataBinding.<FrontDoorFaqLinkBinding>inflateInternal(inflater, R.layout.front_door_faq_link, null, false, component);
  }

  public static FrontDoorFaqLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorFaqLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view came from front_door_faq_link.
    return (FrontDoorFaqLinkBinding)bind(component, view, R.layout.front_door_faq_link);
  }
}
