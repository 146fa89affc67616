/*
 * Binds the layout_hotel_deals_disclaimer layout to a BannerDisclaimerViewModel and keeps its
 * banner TextView. Its data slot is named model rather than viewModel, so callers use setModel and
 * getModel. The static inflate and bind factories supply the default DataBindingComponent when
 * none is given and otherwise delegate straight to ViewDataBinding.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.deals.BannerDisclaimerViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class LayoutHotelDealsDisclaimerBinding extends ViewDataBinding {
    public final TextView bannerText;
    /**
     * Named mModel, not mViewModel, to match setModel and getModel; it is null until assigned.
     */
    protected BannerDisclaimerViewModel mModel;

    /**
     * _localFieldCount goes straight to the superclass, which sizes its tracking of observable
     * fields from it.
     */
    protected LayoutHotelDealsDisclaimerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView bannerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerText = bannerText;
    }

    public abstract void setModel(BannerDisclaimerViewModel model);

    public BannerDisclaimerViewModel getModel() {
        return mModel;
    }

    public static LayoutHotelDealsDisclaimerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHotelDealsDisclaimerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root still supplies layout params for the inflated view, but
        // the view is not added to it.
        return ViewDataBinding.<LayoutHotelDealsDisclaimerBinding>inflateInternal(inflater, R.layout.layout_hotel_deals_disclaimer, root, attachToRoot, component);
    }

    public static LayoutHotelDealsDisclaimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHotelDealsDisclaimerBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<LayoutHotelDealsDisclaimerBinding>inflateInternal(inflater, R.layout.layout_hotel_deals_disclaimer, null, false, component);
    }

    public static LayoutHotelDealsDisclaimerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHotelDealsDisclaimerBinding bind(View view,
            Object component) {
        return (LayoutHotelDealsDisclaimerBinding)bind(component, view, R.layout.layout_hotel_deals_disclaimer);
    }
}
