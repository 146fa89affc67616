/*
 * Typed handle for the fare_option_accordion layout. It exposes a baggage fee TextView and a fare
 * family RadioGroup as final fields, set once by the constructor. No bindable variable is
 * declared, so callers use the binding only to reach those views. The inflate overloads route to
 * ViewDataBinding.inflateInternal with the layout id, and bind wraps an existing view. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class FareOptionAccordionBinding extends ViewDataBinding {
  @NonNull
  public final TextView baggageFeeReminder;

  @NonNull
  public final RadioGroup fareFamilyAccordion;

  /**
   * Subclasses pass in the views they located. The base only stores them and forwards the
   * component, root and local field count to ViewDataBinding.
   */
  protected FareOptionAccordionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView baggageFeeReminder, RadioGroup fareFamilyAccordion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baggageFeeReminder = baggageFeeReminder;
    this.fareFamilyAccordion = fareFamilyAccordion;
  }

  @NonNull
  public static FareOptionAccordionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is null, attachToRoot is ignored and the caller receives an unattached view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FareOptionAccordionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FareOptionAccordionBinding>inflateInternal(inflater, R.layout.fare_option_accordion, root, attachToRoot, component);
  }

  @NonNull
  public static FareOptionAccordionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FareOptionAccordionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FareOptionAccordionBinding>inflateInternal(inflater, R.layout.fare_option_accordion, null, false, component);
  }

  public static FareOptionAccordionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FareOptionAccordionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the library builds for the view before the cast.
    return (FareOptionAccordionBinding)bind(component, view, R.layout.fare_option_accordion);
  }
}
