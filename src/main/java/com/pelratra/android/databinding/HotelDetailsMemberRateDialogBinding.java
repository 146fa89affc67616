/*
 * Abstract binding for the hotel_details_member_rate_dialog layout, with a
 * MemberRateDialogViewModel as its viewModel variable and no exposed views. The static inflate and
 * bind methods all resolve to that layout id, defaulting to DataBindingUtil.getDefaultComponent().
 * The HotelDetailsMemberRateDialogBindingImpl subclass provides setViewModel.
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

import com.pelratra.android.streamingsearch.results.details.hotel.MemberRateDialogViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDetailsMemberRateDialogBinding extends ViewDataBinding {
  /**
   * Kept for getViewModel. The subclass's setViewModel writes it and then notifies BR.viewModel.
   */
  @Bindable
  protected MemberRateDialogViewModel mViewModel;

  /**
   * No view fields are passed, as the dialog layout exposes none to callers.
   */
  protected HotelDetailsMemberRateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MemberRateDialogViewModel viewModel);

  @Nullable
  public MemberRateDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HotelDetailsMemberRateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailsMemberRateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, the dialog content is returned unattached and root is used only
    // for layout parameters.
    return ViewDataBinding.<HotelDetailsMemberRateDialogBinding>inflateInternal(inflater, R.layout.hotel_details_member_rate_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static HotelDetailsMemberRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailsMemberRateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent at all, the inflated root carries no layout parameters.
    return ViewDataBinding.<HotelDetailsMemberRateDialogBinding>inflateInternal(inflater, R.layout.hotel_details_member_rate_dialog, null, false, component);
  }

  public static HotelDetailsMemberRateDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelDetailsMemberRateDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view must come from this dialog layout, because the binding is looked up by that
    // layout id and then cast.
    return (HotelDetailsMemberRateDialogBinding)bind(component, view, R.layout.hotel_details_member_rate_dialog);
  }
}
