/*
 * Typed binding for the digits_input layout that exposes six EditText fields, one per digit
 * position, so callers can read or focus each one directly. The static inflate and bind overloads
 * create the binding from the layout or attach it to an existing view. The overloads without a
 * component pass DataBindingUtil's default component. The fields are set once in the constructor,
 * whose parameters follow the alphabetical order of the field names, not the digit order.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class DigitsInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText fifthDigit;

  @NonNull
  public final EditText firstDigit;

  @NonNull
  public final EditText fourthDigit;

  @NonNull
  public final EditText secondDigit;

  @NonNull
  public final EditText sixthDigit;

  @NonNull
  public final EditText thirdDigit;

  /**
   * The subclass passes the views in this parameter order, so firstDigit arrives as the second
   * view argument, not the first.
   */
  protected DigitsInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText fifthDigit, EditText firstDigit, EditText fourthDigit, EditText secondDigit, EditText sixthDigit, EditText thirdDigit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fifthDigit = fifthDigit;
    this.firstDigit = firstDigit;
    this.fourthDigit = fourthDigit;
    this.secondDigit = secondDigit;
    this.sixthDigit = sixthDigit;
    this.thirdDigit = thirdDigit;
  }

  @NonNull
  public static DigitsInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitsInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DigitsInputBinding>inflateInternal(inflater, R.layout.digits_input, root, attachToRoot, component);
  }

  @NonNull
  public static DigitsInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitsInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root is returned unattached and the caller
    // must place it.
    return ViewDataBinding.<DigitsInputBinding>inflateInternal(inflater, R.layout.digits_input, null, false, component);
  }

  public static DigitsInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitsInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view that was already inflated from digits_input rather than inflating a new one.
    return (DigitsInputBinding)bind(component, view, R.layout.digits_input);
  }
}
