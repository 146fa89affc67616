/*
 * Exposes the eight views of the hotel deals discount promo layout as public fields: badge texts,
 * an icon, a flexbox info row and two price texts. It also holds the price view model shown in
 * them. Static bind and inflate overloads either wrap an existing view of that layout or inflate a
 * new one. The overloads without a component fill in the default binding component and forward to
 * deprecated variants that call ViewDataBinding with the layout id. A concrete subclass implements
 * setModel, which fills mModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.HotelPriceViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDealsDiscountPromoItemBinding extends ViewDataBinding {
    public final TextView badgeDealDiscount;
    public final ImageView badgeDealIcon;
    public final FlexboxLayout badgeDealInfo;
    public final TextView badgeDealText;
    public final TextView badgeInfoButton;
    public final TextView badgeInfoText;
    protected HotelPriceViewModel mModel;
    public final TextView priceWithDiscount;
    public final TextView priceWithDiscountLabel;

    /**
     * Each view is passed in already found in the inflated layout. localFieldCount is how many
     * observable fields the subclass registers.
     */
    protected HotelDealsDiscountPromoItemBinding(Object obj, View view, int localFieldCount, TextView badgeDealDiscount, ImageView badgeDealIcon, FlexboxLayout badgeDealInfo, TextView badgeDealText, TextView badgeInfoButton, TextView badgeInfoText, TextView priceWithDiscount, TextView priceWithDiscountLabel) {
        super(obj, view, localFieldCount);
        this.badgeDealDiscount = badgeDealDiscount;
        this.badgeDealIcon = badgeDealIcon;
        this.badgeDealInfo = badgeDealInfo;
        this.badgeDealText = badgeDealText;
        this.badgeInfoButton = badgeInfoButton;
        this.badgeInfoText = badgeInfoText;
        this.priceWithDiscount = priceWithDiscount;
        this.priceWithDiscountLabel = priceWithDiscountLabel;
    }

    public static HotelDealsDiscountPromoItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelDealsDiscountPromoItemBinding bind(View view, Object obj) {
        // The component is typed as Object. The result is cast, so the view must come from
        // layout_hotel_deals_discount_promo_item.
        return (HotelDealsDiscountPromoItemBinding) ViewDataBinding.bind(obj, view, R.layout.layout_hotel_deals_discount_promo_item);
    }

    public static HotelDealsDiscountPromoItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelDealsDiscountPromoItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // When attachToParent is true the new root is added to viewGroup; otherwise viewGroup only
        // supplies its layout params.
        return (HotelDealsDiscountPromoItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_hotel_deals_discount_promo_item, viewGroup, attachToParent, obj);
    }

    public static HotelDealsDiscountPromoItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelDealsDiscountPromoItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // A null parent with attachToParent false leaves the root detached and without layout
        // params from a container.
        return (HotelDealsDiscountPromoItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_hotel_deals_discount_promo_item, null, false, obj);
    }

    /**
     * The concrete binding stores the model in mModel and schedules the rebind that updates the
     * views.
     */
    public abstract void setModel(HotelPriceViewModel hotelPriceViewModel);

    /**
     * Returns null until setModel has been called.
     */
    public HotelPriceViewModel getModel() {
        return this.mModel;
    }
}
