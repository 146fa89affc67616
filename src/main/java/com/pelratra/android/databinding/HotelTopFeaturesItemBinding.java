/*
 * Declares the data binding for one item of the hotel details top-features carousel: it exposes a
 * CardView and two TextViews of that layout and carries a TopAmenityListItemViewModel. Instances
 * come from the static bind and inflate methods, which look up the layout by id through
 * ViewDataBinding. Those methods use DataBindingUtil's default component when none is passed.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.preferred.TopAmenityListItemViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelTopFeaturesItemBinding extends ViewDataBinding {
    /**
     * Typed as a CardView, so code using it gets the card container rather than an ImageView.
     */
    public final CardView image;
    /**
     * Starts null and is what getViewModel returns.
     */
    protected TopAmenityListItemViewModel mViewModel;
    public final TextView topAmenityDescription;
    public final TextView topAmenityTitle;

    public abstract void setViewModel(TopAmenityListItemViewModel topAmenityListItemViewModel);

    protected HotelTopFeaturesItemBinding(Object bindingComponent, View root, int localFieldCount, CardView image, TextView topAmenityDescription, TextView topAmenityTitle) {
        // The two text views are passed description before title; both are TextView, so swapping
        // them compiles but shows each text in the other's place.
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.topAmenityDescription = topAmenityDescription;
        this.topAmenityTitle = topAmenityTitle;
    }

    public static HotelTopFeaturesItemBinding bind(View view) {
        return HotelTopFeaturesItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotelTopFeaturesItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return HotelTopFeaturesItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public TopAmenityListItemViewModel getViewModel() {
        return this.mViewModel;
    }

    @Deprecated public static HotelTopFeaturesItemBinding bind(View view, Object component) {
        // Throws ClassCastException if the binding created for this layout id is of another type.
        return (HotelTopFeaturesItemBinding)ViewDataBinding.bind(component, view, R.layout.streamingsearch_hotels_details_top_features_carousel_item);
    }

    @Deprecated public static HotelTopFeaturesItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (HotelTopFeaturesItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_hotels_details_top_features_carousel_item, root, attachToRoot, component);
    }

    public static HotelTopFeaturesItemBinding inflate(LayoutInflater inflater) {
        return HotelTopFeaturesItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static HotelTopFeaturesItemBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attaching: the view comes back detached, without layout params from a
        // parent.
        return (HotelTopFeaturesItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_hotels_details_top_features_carousel_item, null, false, component);
    }
}
