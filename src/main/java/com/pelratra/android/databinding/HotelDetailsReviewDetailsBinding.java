/*
 * Binds the hotel_details_review_details layout to a HotelReviewsInfo. It declares no view fields,
 * so callers reach its views only through the root view the superclass exposes. The static
 * factories create or attach the binding, and setViewModel supplies the reviews data.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.HotelReviewsInfo;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDetailsReviewDetailsBinding extends ViewDataBinding {
    /**
     * Null until assigned; this is the only state the class adds to the superclass.
     */
    protected HotelReviewsInfo mViewModel;

    /**
     * Takes no view arguments, since there are no view fields to fill; only the superclass
     * receives the component, root and local field count.
     */
    protected HotelDetailsReviewDetailsBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(HotelReviewsInfo viewModel);

    public HotelReviewsInfo getViewModel() {
        return mViewModel;
    }

    public static HotelDetailsReviewDetailsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelDetailsReviewDetailsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<HotelDetailsReviewDetailsBinding>inflateInternal(inflater, R.layout.hotel_details_review_details, root, attachToRoot, component);
    }

    public static HotelDetailsReviewDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelDetailsReviewDetailsBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates without a parent, so the caller must attach the returned root to a container.
        return ViewDataBinding.<HotelDetailsReviewDetailsBinding>inflateInternal(inflater, R.layout.hotel_details_review_details, null, false, component);
    }

    public static HotelDetailsReviewDetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelDetailsReviewDetailsBinding bind(View view,
            Object component) {
        return (HotelDetailsReviewDetailsBinding)bind(component, view, R.layout.hotel_details_review_details);
    }
}
