/*
 * Abstract binding for the delete_phone_number_bottom_sheet layout, carrying one bindable
 * DeletePhoneNumberViewModel named viewModel and exposing no child views. The static inflate and
 * bind factories all end in ViewDataBinding calls with that layout id; the component-less ones
 * pass DataBindingUtil.getDefaultComponent(). setViewModel is implemented by the subclass, which
 * stores the model in mViewModel and uses it both for label text and for button clicks.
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

import com.pelratra.android.login.magiclink.phone.deletephonenumber.DeletePhoneNumberViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class DeletePhoneNumberBottomSheetBinding extends ViewDataBinding {
  /**
   * The subclass reads this at click time, so while it is null the buttons do nothing.
   */
  @Bindable
  protected DeletePhoneNumberViewModel mViewModel;

  /**
   * No views are passed up; the subclass keeps its own private references to the labels and
   * buttons.
   */
  protected DeletePhoneNumberBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable DeletePhoneNumberViewModel viewModel);

  @Nullable
  public DeletePhoneNumberViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DeletePhoneNumberBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params; the sheet's view is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeletePhoneNumberBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeletePhoneNumberBottomSheetBinding>inflateInternal(inflater, R.layout.delete_phone_number_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static DeletePhoneNumberBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeletePhoneNumberBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent with attachToRoot false, so the caller must place the returned root view.
    return ViewDataBinding.<DeletePhoneNumberBottomSheetBinding>inflateInternal(inflater, R.layout.delete_phone_number_bottom_sheet, null, false, component);
  }

  public static DeletePhoneNumberBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeletePhoneNumberBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of delete_phone_number_bottom_sheet.
    return (DeletePhoneNumberBottomSheetBinding)bind(component, view, R.layout.delete_phone_number_bottom_sheet);
  }
}
