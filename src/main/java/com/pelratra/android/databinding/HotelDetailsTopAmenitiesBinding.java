/*
 * Holds the top-amenities section of a hotel details screen and its
 * HotelDetailsTopAmenitiesViewModel. The section, a title TextView above a RecyclerView carousel,
 * is inflated from R.layout.streamingsearch_hotels_details_top_amenities_layout or wrapped around
 * an existing view with bind. The public inflate and bind overloads fill in
 * DataBindingUtil.getDefaultComponent() and call their deprecated counterparts, which alone pass
 * the layout id to ViewDataBinding. The model is kept in mViewModel and reached through
 * setViewModel and getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.details.hotel.preferred.HotelDetailsTopAmenitiesViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDetailsTopAmenitiesBinding extends ViewDataBinding {
  /**
   * The list view of the section; the title above it is a separate TextView.
   */
  public final RecyclerView topAmenitiesCarousel;

  public final TextView topAmenitiesTitle;

  protected HotelDetailsTopAmenitiesViewModel mViewModel;

  /**
   * The RecyclerView comes first and the TextView second; the differing types stop the two from
   * being swapped by mistake.
   */
  protected HotelDetailsTopAmenitiesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView topAmenitiesCarousel, TextView topAmenitiesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topAmenitiesCarousel = topAmenitiesCarousel;
    this.topAmenitiesTitle = topAmenitiesTitle;
  }

  /**
   * Abstract, so the subclass decides how the model is stored and applied to the title and
   * carousel.
   */
  public abstract void setViewModel(HotelDetailsTopAmenitiesViewModel viewModel);

  /**
   * Returns mViewModel as is, null if no model has been stored.
   */
  public HotelDetailsTopAmenitiesViewModel getViewModel() {
    return mViewModel;
  }

  public static HotelDetailsTopAmenitiesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null root and false, so no parent layout params reach the section's root.
   */
  public static HotelDetailsTopAmenitiesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelDetailsTopAmenitiesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<HotelDetailsTopAmenitiesBinding>inflateInternal(inflater, R.layout.streamingsearch_hotels_details_top_amenities_layout, root, attachToRoot, component);
  }

  @Deprecated
  public static HotelDetailsTopAmenitiesBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<HotelDetailsTopAmenitiesBinding>inflateInternal(inflater, R.layout.streamingsearch_hotels_details_top_amenities_layout, null, false, component);
  }

  public static HotelDetailsTopAmenitiesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelDetailsTopAmenitiesBinding bind(View view,
      Object component) {
    // Casts the binding returned for this layout id; any caller of bind goes through this path.
    return (HotelDetailsTopAmenitiesBinding)bind(component, view, R.layout.streamingsearch_hotels_details_top_amenities_layout);
  }
}
