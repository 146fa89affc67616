/*
 * Binds the front_door_nearby_hotels_promo layout to a FrontDoorDataSource and keeps final
 * references to the views of that layout, among them a carousel RecyclerView inside a
 * ConstraintLayout. The constructor takes those views in a fixed order and stores each in its
 * field. The static inflate and bind factories are how an instance is obtained, after which
 * setViewModel supplies the data source.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.carousel.FrontDoorDataSource;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorNearbyHotelsPromoBinding extends ViewDataBinding {
    public final TextView dates;
    public final ConstraintLayout nearbyHotels;
    public final RecyclerView nearbyHotelsCarousel;
    public final TextView seeAll;
    public final TextView title;
    /**
     * Holds a FrontDoorDataSource; it is null until assigned, and getViewModel returns it
     * unchanged.
     */
    protected FrontDoorDataSource mViewModel;

    /**
     * Argument order must match the assignments below. Three of the view parameters are TextViews,
     * so swapping dates, seeAll and title would still compile but wire the wrong views.
     */
    protected FrontDoorNearbyHotelsPromoBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView dates, ConstraintLayout nearbyHotels,
            RecyclerView nearbyHotelsCarousel, TextView seeAll, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dates = dates;
        this.nearbyHotels = nearbyHotels;
        this.nearbyHotelsCarousel = nearbyHotelsCarousel;
        this.seeAll = seeAll;
        this.title = title;
    }

    public abstract void setViewModel(FrontDoorDataSource viewModel);

    public FrontDoorDataSource getViewModel() {
        return mViewModel;
    }

    public static FrontDoorNearbyHotelsPromoBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorNearbyHotelsPromoBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FrontDoorNearbyHotelsPromoBinding>inflateInternal(inflater, R.layout.front_door_nearby_hotels_promo, root, attachToRoot, component);
    }

    public static FrontDoorNearbyHotelsPromoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorNearbyHotelsPromoBinding inflate(LayoutInflater inflater,
            Object component) {
        // Builds the views with no parent, so the caller must add the returned binding's root to a
        // container before it is shown.
        return ViewDataBinding.<FrontDoorNearbyHotelsPromoBinding>inflateInternal(inflater, R.layout.front_door_nearby_hotels_promo, null, false, component);
    }

    public static FrontDoorNearbyHotelsPromoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorNearbyHotelsPromoBinding bind(View view,
            Object component) {
        return (FrontDoorNearbyHotelsPromoBinding)bind(component, view, R.layout.front_door_nearby_hotels_promo);
    }
}
