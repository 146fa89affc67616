/*
 * Holds typed references to the hotel bottom sheet's bed icon, find-more button, hotel list and
 * title, plus the current ExploreCityHotelsViewModel. It offers static bind and inflate helpers
 * for that layout. The short overloads fill in the default binding component and delegate to the
 * deprecated overloads, which pass the layout resource to ViewDataBinding and cast the result.
 * Subclasses provide setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.explore.details.ExploreCityHotelsViewModel;
import com.pelratra.android.explore.details.ExplorePagerRecyclerView;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapBottomSheetHotelsBinding extends ViewDataBinding {
    public final ImageView bed;
    public final TextView findMoreHotelsButton;
    public final ExplorePagerRecyclerView hotelList;
    public final TextView hotelsTitle;

    /**
     * Left for setViewModel implementations to assign. getViewModel returns it as it stands, which
     * is null until a view model is assigned.
     */
    protected ExploreCityHotelsViewModel mViewModel;

    /**
     * localFieldCount is the number of observables the subclass tracks. The views are those
     * already found in the layout.
     */
    protected ExploreMapBottomSheetHotelsBinding(Object obj, View view, int localFieldCount, ImageView imageView, TextView textView, ExplorePagerRecyclerView explorePagerRecyclerView, TextView titleTextView) {
        super(obj, view, localFieldCount);
        this.bed = imageView;
        this.findMoreHotelsButton = textView;
        this.hotelList = explorePagerRecyclerView;
        this.hotelsTitle = titleTextView;
    }

    public static ExploreMapBottomSheetHotelsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ExploreMapBottomSheetHotelsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public ExploreCityHotelsViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(ExploreCityHotelsViewModel exploreCityHotelsViewModel);

    @Deprecated
    public static ExploreMapBottomSheetHotelsBinding bind(View view, Object obj) {
        return (ExploreMapBottomSheetHotelsBinding) ViewDataBinding.bind(obj, view, R.layout.explore_map_bottom_sheet_hotels);
    }

    @Deprecated
    public static ExploreMapBottomSheetHotelsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // With attachToParent true, the new root is added to viewGroup. The binding is returned
        // either way.
        return (ExploreMapBottomSheetHotelsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.explore_map_bottom_sheet_hotels, viewGroup, attachToParent, obj);
    }

    public static ExploreMapBottomSheetHotelsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExploreMapBottomSheetHotelsBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // No parent is given, so the root is inflated without parent layout params and is left
        // unattached.
        return (ExploreMapBottomSheetHotelsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.explore_map_bottom_sheet_hotels, null, false, obj);
    }
}
