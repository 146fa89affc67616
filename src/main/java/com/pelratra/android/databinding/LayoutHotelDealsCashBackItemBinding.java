/*
 * Exposes the icon, separator and text views of the layout_hotel_deals_cash_back_item layout and
 * holds a CashBackBadge as its model. The static inflate overloads build the layout through
 * ViewDataBinding, and the bind overloads wrap an existing view. Both use DataBindingUtil's
 * default component unless a component is given.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.deals.CashBackBadge;
import com.pelratra.android.swoodoo.R;

public abstract class LayoutHotelDealsCashBackItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView badgeEndIcon;

    @NonNull
    public final ImageView badgeIcon;

    /**
     * badgeSeparator is typed only as View, so only base View methods such as setVisibility apply
     * without a cast.
     */
    @NonNull
    public final View badgeSeparator;

    @NonNull
    public final TextView badgeText;

    @Bindable
    protected CashBackBadge mModel;

    /**
     * badgeEndIcon and badgeIcon share the ImageView type, so type checking cannot catch them
     * being passed in swapped order; the order here is alphabetical by field name.
     */
    protected LayoutHotelDealsCashBackItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView badgeEndIcon, ImageView badgeIcon, View badgeSeparator, TextView badgeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeEndIcon = badgeEndIcon;
        this.badgeIcon = badgeIcon;
        this.badgeSeparator = badgeSeparator;
        this.badgeText = badgeText;
    }

    public abstract void setModel(@Nullable CashBackBadge model);

    @Nullable
    public CashBackBadge getModel() {
        return mModel;
    }

    public static LayoutHotelDealsCashBackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, which is null unless set beforehand.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHotelDealsCashBackItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument form, which inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutHotelDealsCashBackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutHotelDealsCashBackItemBinding>inflateInternal(inflater, R.layout.layout_hotel_deals_cash_back_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutHotelDealsCashBackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutHotelDealsCashBackItemBinding>inflateInternal(inflater, R.layout.layout_hotel_deals_cash_back_item, null, false, component);
    }

    @Deprecated
    public static LayoutHotelDealsCashBackItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from layout_hotel_deals_cash_back_item, since that layout
        // id decides which binding class the cast receives.
        return (LayoutHotelDealsCashBackItemBinding)bind(component, view, R.layout.layout_hotel_deals_cash_back_item);
    }

    public static LayoutHotelDealsCashBackItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
