/*
 * Binds one amenity category of a stays details screen to a
 * StaysDetailsAmenitiesCategoryViewModel. Its single view field is a RecyclerView for the
 * category's amenities, fixed in the constructor. New views come from
 * R.layout.streamingsearch_stays_details_amenity_category through inflate, and existing ones are
 * wrapped by bind. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants, which make the
 * ViewDataBinding call.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesCategoryViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class StaysDetailsAmenityCategoryBinding extends ViewDataBinding {
  /**
   * The only view field; any other view in the layout is reached from the root.
   */
  public final RecyclerView iconAmenities;

  /**
   * Named StaysDetailsAmenitiesCategoryViewModel, plural, while the binding class uses the
   * singular form.
   */
  protected StaysDetailsAmenitiesCategoryViewModel mViewModel;

  protected StaysDetailsAmenityCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView iconAmenities) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconAmenities = iconAmenities;
  }

  /**
   * Abstract, so the subclass decides how the model is stored and how the list gets its data.
   */
  public abstract void setViewModel(StaysDetailsAmenitiesCategoryViewModel viewModel);

  public StaysDetailsAmenitiesCategoryViewModel getViewModel() {
    return mViewModel;
  }

  public static StaysDetailsAmenityCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null root and false mean the category view is not attached and takes no parent layout params.
   */
  public static StaysDetailsAmenityCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaysDetailsAmenityCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // All inflate paths end here with the same layout id, so a layout change affects every caller.
    return ViewDataBinding.<StaysDetailsAmenityCategoryBinding>inflateInternal(inflater, R.layout.streamingsearch_stays_details_amenity_category, root, attachToRoot, component);
  }

  @Deprecated
  public static StaysDetailsAmenityCategoryBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<StaysDetailsAmenityCategoryBinding>inflateInternal(inflater, R.layout.streamingsearch_stays_details_amenity_category, null, false, component);
  }

  public static StaysDetailsAmenityCategoryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaysDetailsAmenityCategoryBinding bind(View view,
      Object component) {
    // Casts the binding ViewDataBinding returns for this layout id to this type.
    return (StaysDetailsAmenityCategoryBinding)bind(component, view, R.layout.streamingsearch_stays_details_amenity_category);
  }
}
