/*
 * Abstract binding for the price check error layout exposing a title, a description and three
 * buttons for trying again, searching flights and reporting a problem. No bindable variable
 * exists. The static inflate overloads inflate R.layout.fragment_price_check_error and the bind
 * overloads wrap an existing view of that layout. The subclass reached through either path fills
 * the final fields via the protected constructor.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class FragmentPriceCheckErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final Button reportProblemButton;

  @NonNull
  public final Button searchForFlightsButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button tryAgainButton;

  /**
   * Parameters arrive in alphabetical field order; the subclass maps its slots onto that order.
   */
  protected FragmentPriceCheckErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView description, Button reportProblemButton, Button searchForFlightsButton, TextView title, Button tryAgainButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.reportProblemButton = reportProblemButton;
    this.searchForFlightsButton = searchForFlightsButton;
    this.title = title;
    this.tryAgainButton = tryAgainButton;
  }

  @NonNull
  public static FragmentPriceCheckErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The overload without a component picks DataBindingUtil's default component and keeps the
    // caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPriceCheckErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPriceCheckErrorBinding>inflateInternal(inflater, R.layout.fragment_price_check_error, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPriceCheckErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPriceCheckErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so layout params from a parent are not
    // applied.
    return ViewDataBinding.<FragmentPriceCheckErrorBinding>inflateInternal(inflater, R.layout.fragment_price_check_error, null, false, component);
  }

  public static FragmentPriceCheckErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPriceCheckErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated fragment_price_check_error layout; the result is cast
    // to this type.
    return (FragmentPriceCheckErrorBinding)bind(component, view, R.layout.fragment_price_check_error);
  }
}
