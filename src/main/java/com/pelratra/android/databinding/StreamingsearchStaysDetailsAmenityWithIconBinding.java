/*
 * Declares the binding type for one icon-and-text amenity row; it holds only a
 * StaysDetailsAmenitiesSectionIconAmenityViewModel and exposes no views as fields. A subclass
 * implements setViewModel and writes the protected mViewModel that getViewModel reads. Overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent(). So each path ends in
 * inflateInternal or bind with this row's layout resource.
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

import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesSectionIconAmenityViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for streamingsearch_stays_details_amenity_with_icon. One amenity with its icon in the stay details amenities.
 */
public abstract class StreamingsearchStaysDetailsAmenityWithIconBinding extends ViewDataBinding {
  @Bindable
  protected StaysDetailsAmenitiesSectionIconAmenityViewModel mViewModel;

  /**
   * No views are passed here; the subclass keeps its own private references to the icon and text
   * views.
   */
  protected StreamingsearchStaysDetailsAmenityWithIconBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted; the subclass then passes a null icon and null text to the views.
   */
  public abstract void setViewModel(@Nullable StaysDetailsAmenitiesSectionIconAmenityViewModel viewModel);

  @Nullable
  public StaysDetailsAmenitiesSectionIconAmenityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the row is left unattached.
   */
  @NonNull
  public static StreamingsearchStaysDetailsAmenityWithIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StreamingsearchStaysDetailsAmenityWithIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StreamingsearchStaysDetailsAmenityWithIconBinding>inflateInternal(inflater, R.layout.streamingsearch_stays_details_amenity_with_icon, root, attachToRoot, component);
  }

  @NonNull
  public static StreamingsearchStaysDetailsAmenityWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root view gets no layout parameters from a container.
   */
  @NonNull
  @Deprecated
  public static StreamingsearchStaysDetailsAmenityWithIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StreamingsearchStaysDetailsAmenityWithIconBinding>inflateInternal(inflater, R.layout.streamingsearch_stays_details_amenity_with_icon, null, false, component);
  }

  /**
   * The view must have been inflated from this amenity row layout.
   */
  @NonNull
  public static StreamingsearchStaysDetailsAmenityWithIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StreamingsearchStaysDetailsAmenityWithIconBinding bind(@NonNull View view, @Nullable Object component) {
    return (StreamingsearchStaysDetailsAmenityWithIconBinding)bind(component, view, R.layout.streamingsearch_stays_details_amenity_with_icon);
  }
}
