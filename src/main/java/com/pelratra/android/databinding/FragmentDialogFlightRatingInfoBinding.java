/*
 * Types the binding for the fragment_dialog_flight_rating_info layout and leaves setViewModel to a
 * subclass. Every static inflate and bind method ends in a ViewDataBinding call with that one
 * layout resource, so each returns a binding for it. The model set afterwards is kept in
 * mViewModel, which setViewModel writes and getViewModel reads.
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

import com.pelratra.android.streamingsearch.results.list.flight.rating.FlightRatingInfoViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentDialogFlightRatingInfoBinding extends ViewDataBinding {
  @Bindable
  protected FlightRatingInfoViewModel mViewModel;

  protected FragmentDialogFlightRatingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FlightRatingInfoViewModel viewModel);

  /**
   * Returns the model last given to setViewModel, or null if none was given.
   */
  @Nullable
  public FlightRatingInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDialogFlightRatingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the app's default component, which is null unless one was installed, into the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogFlightRatingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogFlightRatingInfoBinding>inflateInternal(inflater, R.layout.fragment_dialog_flight_rating_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogFlightRatingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogFlightRatingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentDialogFlightRatingInfoBinding>inflateInternal(inflater, R.layout.fragment_dialog_flight_rating_info, null, false, component);
  }

  public static FragmentDialogFlightRatingInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogFlightRatingInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the result is narrowed to this type, and the
    // component is forwarded unchanged.
    return (FragmentDialogFlightRatingInfoBinding)bind(component, view, R.layout.fragment_dialog_flight_rating_info);
  }
}
