/*
 * Wraps the root of the arbaggage_onboarding layout without exposing any views or variables. The
 * inflate overloads create the hierarchy through ViewDataBinding.inflateInternal keyed on this
 * layout's id. The bind overloads wrap a hierarchy already on screen, and the non-deprecated forms
 * use DataBindingUtil's default component.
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

public abstract class ArbaggageOnboardingBinding extends ViewDataBinding {
  protected ArbaggageOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ArbaggageOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArbaggageOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the inflated
    // onboarding view is also added to it.
    return ViewDataBinding.<ArbaggageOnboardingBinding>inflateInternal(inflater, R.layout.arbaggage_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static ArbaggageOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArbaggageOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result is detached and its root has no container layout
    // parameters.
    return ViewDataBinding.<ArbaggageOnboardingBinding>inflateInternal(inflater, R.layout.arbaggage_onboarding, null, false, component);
  }

  public static ArbaggageOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArbaggageOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // view has to be the root of an arbaggage_onboarding layout, because the base class resolves
    // the binding by that layout id.
    return (ArbaggageOnboardingBinding)bind(component, view, R.layout.arbaggage_onboarding);
  }
}
