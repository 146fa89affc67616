/*
 * Holds typed references to the views of a saved-hotel price-alert row, together with the
 * SavedHotelPriceAlertItem bound to it. The views include the alerts switch, price and
 * price-change texts, check-in and check-out dates, thumbnail and view-trip button. Static inflate
 * and bind methods create the binding for the saved-hotel layout or attach it to an existing view.
 * The plain overloads pass the default binding component to the deprecated ones, and a subclass
 * decides how setModel maps the item onto these views.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.pricealerts.newpricealerts.items.SavedHotelPriceAlertItem;
import com.pelratra.android.swoodoo.R;

public abstract class PriceAlertSavedHotelItemBinding extends ViewDataBinding {
    public final SwitchCompat alertsSwitch;
    public final View bottomDivider;
    public final FitTextView checkinDate;
    public final FitTextView checkoutDate;
    public final ConstraintLayout frameForeground;
    public final TextView info;
    public final FitTextView location;
    public final TextView name;
    public final TextView price;
    public final TextView priceChange;
    public final FitTextView roomsGuests;
    public final View starsContainer;
    public final ImageView thumbnail;
    public final View topDivider;
    public final Button viewTrip;
    /**
     * Returned by getModel; null until assigned.
     */
    protected SavedHotelPriceAlertItem mModel;

    public abstract void setModel(SavedHotelPriceAlertItem savedHotelPriceAlertItem);

    /**
     * Only stores each view reference in its field; _localFieldCount goes to ViewDataBinding as
     * the number of observed fields.
     */
    protected PriceAlertSavedHotelItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat alertsSwitch, View bottomDivider, FitTextView checkinDate, FitTextView checkoutDate, ConstraintLayout frameForeground, TextView info, FitTextView location, TextView name, TextView price, TextView priceChange, FitTextView roomsGuests, View starsContainer, ImageView thumbnail, View topDivider, Button viewTrip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertsSwitch = alertsSwitch;
        this.bottomDivider = bottomDivider;
        this.checkinDate = checkinDate;
        this.checkoutDate = checkoutDate;
        this.frameForeground = frameForeground;
        this.info = info;
        this.location = location;
        this.name = name;
        this.price = price;
        this.priceChange = priceChange;
        this.roomsGuests = roomsGuests;
        this.starsContainer = starsContainer;
        this.thumbnail = thumbnail;
        this.topDivider = topDivider;
        this.viewTrip = viewTrip;
    }

    public SavedHotelPriceAlertItem getModel() {
        return this.mModel;
    }

    public static PriceAlertSavedHotelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one has been set for the
        // app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PriceAlertSavedHotelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the saved-hotel row layout; the cast holds only because that layout is bound to
        // this binding type.
        return (PriceAlertSavedHotelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pricealert_listitem_savedhotel, root, attachToRoot, component);
    }

    public static PriceAlertSavedHotelItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PriceAlertSavedHotelItemBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attach, so the caller must add the returned root to a view hierarchy.
        return (PriceAlertSavedHotelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pricealert_listitem_savedhotel, null, false, component);
    }

    public static PriceAlertSavedHotelItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PriceAlertSavedHotelItemBinding bind(View view, Object component) {
        // For a view already inflated from the saved-hotel layout; the cast assumes the view came
        // from that layout.
        return (PriceAlertSavedHotelItemBinding) ViewDataBinding.bind(component, view, R.layout.pricealert_listitem_savedhotel);
    }
}
