/*
 * Abstract data-binding base for airlines_fragment with no bindable variables or exposed views;
 * the concrete subclass declares its own model. All inflate and bind overloads resolve to the
 * airlines_fragment layout id. The short ones pass DataBindingUtil's default component.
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

public abstract class AirlinesFragmentBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the concrete subclass passes 3.
   */
  protected AirlinesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AirlinesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirlinesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go through to the inflater; with attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<AirlinesFragmentBinding>inflateInternal(inflater, R.layout.airlines_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AirlinesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirlinesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the returned root is detached.
    return ViewDataBinding.<AirlinesFragmentBinding>inflateInternal(inflater, R.layout.airlines_fragment, null, false, component);
  }

  public static AirlinesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AirlinesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from airlines_fragment.
    return (AirlinesFragmentBinding)bind(component, view, R.layout.airlines_fragment);
  }
}
