/*
 * Gives typed access to the arbaggage_coachmark layout. It exposes no view fields or variables, so
 * the binding only wraps the inflated root. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id. The bind overloads attach to a
 * view that is already inflated, and the non-deprecated forms pass DataBindingUtil's default
 * component.
 */
package com.pelratra.android.arbaggage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.arbaggage.R;

public abstract class ArbaggageCoachmarkBinding extends ViewDataBinding {
  protected ArbaggageCoachmarkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ArbaggageCoachmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArbaggageCoachmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated coachmark is added to root. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ArbaggageCoachmarkBinding>inflateInternal(inflater, R.layout.arbaggage_coachmark, root, attachToRoot, component);
  }

  @NonNull
  public static ArbaggageCoachmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArbaggageCoachmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ArbaggageCoachmarkBinding>inflateInternal(inflater, R.layout.arbaggage_coachmark, null, false, component);
  }

  public static ArbaggageCoachmarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArbaggageCoachmarkBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an arbaggage_coachmark layout, since the lookup uses that resource
    // id.
    return (ArbaggageCoachmarkBinding)bind(component, view, R.layout.arbaggage_coachmark);
  }
}
