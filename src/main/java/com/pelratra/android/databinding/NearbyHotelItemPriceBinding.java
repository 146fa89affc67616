/*
 * Holds the five views of the nearby hotel price layout: two fitting texts for price and savings,
 * plus three label texts. It also holds the price info model bound to them. Static helpers bind an
 * already inflated view of that layout or inflate a new one. The variants without a component
 * supply the default binding component and delegate to deprecated overloads that call
 * ViewDataBinding with the layout id. A concrete subclass implements setViewModel and fills
 * mViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.card.PriceInfo;
import com.pelratra.android.swoodoo.R;

public abstract class NearbyHotelItemPriceBinding extends ViewDataBinding {
    public final TextView hackerStayText;
    public final TextView mobileText;
    public final FitTextView price;
    public final TextView privateText;
    public final FitTextView savings;
    protected PriceInfo mViewModel;

    /**
     * The views are resolved from the layout before this constructor runs. localFieldCount is the
     * number of observable fields the subclass watches.
     */
    protected NearbyHotelItemPriceBinding(Object obj, View view, int localFieldCount, TextView hackerStayText, TextView mobileText, FitTextView price, TextView privateText, FitTextView savings) {
        super(obj, view, localFieldCount);
        this.hackerStayText = hackerStayText;
        this.mobileText = mobileText;
        this.price = price;
        this.privateText = privateText;
        this.savings = savings;
    }

    public static NearbyHotelItemPriceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NearbyHotelItemPriceBinding bind(View view, Object obj) {
        // The result is cast, so the view must have been inflated from nearby_hotel_item_price.
        return (NearbyHotelItemPriceBinding) ViewDataBinding.bind(obj, view, R.layout.nearby_hotel_item_price);
    }

    public static NearbyHotelItemPriceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NearbyHotelItemPriceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // With attachToParent true the root is added to viewGroup; otherwise the parent only
        // supplies its layout params.
        return (NearbyHotelItemPriceBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.nearby_hotel_item_price, viewGroup, attachToParent, obj);
    }

    public static NearbyHotelItemPriceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NearbyHotelItemPriceBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates without a parent, so the caller must attach the returned root.
        return (NearbyHotelItemPriceBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.nearby_hotel_item_price, null, false, obj);
    }

    public abstract void setViewModel(PriceInfo priceInfo);

    /**
     * Returns null until the concrete setViewModel has stored a price info.
     */
    public PriceInfo getViewModel() {
        return this.mViewModel;
    }
}
