/*
 * Abstract data binding for trip_share_suggestion_adapter_item. It holds the name, avatar and
 * initial views of one suggested person, plus the TripSharingSuggestionItem view model. The
 * generated Impl subclass implements setViewModel and writes the views. The static inflate and
 * bind overloads either forward to a version with an explicit component or call inflateInternal
 * and bind with this layout's id.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.ui.TripSharingSuggestionItem;

/**
 * Binding for trip_share_suggestion_adapter_item. One suggested person to share a trip with: the photo or, without one, the initial, and the name; a click picks the person.
 */
public abstract class TripShareSuggestionAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userInitial;

  /**
   * Set only through the subclass's setViewModel; null until then.
   */
  @Bindable
  protected TripSharingSuggestionItem mViewModel;

  /**
   * Receives views already located by the subclass's mapBindings; it only stores them.
   */
  protected TripShareSuggestionAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView displayName, ImageView userAvatar, TextView userInitial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displayName = displayName;
    this.userAvatar = userAvatar;
    this.userInitial = userInitial;
  }

  /**
   * The subclass stores the item and requests a rebind; null clears the texts and hides the avatar
   * and initial.
   */
  public abstract void setViewModel(@Nullable TripSharingSuggestionItem viewModel);

  @Nullable
  public TripSharingSuggestionItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TripShareSuggestionAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the component overload with the default DataBindingUtil component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripShareSuggestionAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates trip_share_suggestion_adapter_item into the given parent, attaching it only if
    // attachToRoot is true.
    return ViewDataBinding.<TripShareSuggestionAdapterItemBinding>inflateInternal(inflater, R.layout.trip_share_suggestion_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static TripShareSuggestionAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripShareSuggestionAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the row is neither attached nor given parent layout params.
    return ViewDataBinding.<TripShareSuggestionAdapterItemBinding>inflateInternal(inflater, R.layout.trip_share_suggestion_adapter_item, null, false, component);
  }

  @NonNull
  public static TripShareSuggestionAdapterItemBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripShareSuggestionAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the data binding library for the binding of an existing view under this layout id, then
    // casts the result to this type.
    return (TripShareSuggestionAdapterItemBinding)bind(component, view, R.layout.trip_share_suggestion_adapter_item);
  }
}
