/*
 * Exposes a bell icon, a message text and a SwitchCompat from the hotel_details_price_alert_toggle
 * layout and holds a PriceAlertToggleViewModel. The variable is named model rather than viewModel,
 * so its accessors are setModel and getModel. Instances come from the static inflate and bind
 * overloads, which pass the layout id to ViewDataBinding.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.PriceAlertToggleViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDetailsPriceAlertToggleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bell;

    @NonNull
    public final TextView priceAlertMessage;

    /**
     * SwitchCompat is a CompoundButton, so its state is read and changed with isChecked and
     * setChecked.
     */
    @NonNull
    public final SwitchCompat toggle;

    @Bindable
    protected PriceAlertToggleViewModel mModel;

    /**
     * Views arrive in alphabetical field order after the ViewDataBinding arguments: bell,
     * priceAlertMessage, toggle.
     */
    protected HotelDetailsPriceAlertToggleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bell, TextView priceAlertMessage, SwitchCompat toggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bell = bell;
        this.priceAlertMessage = priceAlertMessage;
        this.toggle = toggle;
    }

    public abstract void setModel(@Nullable PriceAlertToggleViewModel model);

    @Nullable
    public PriceAlertToggleViewModel getModel() {
        return mModel;
    }

    public static HotelDetailsPriceAlertToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, null unless one was installed, to the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HotelDetailsPriceAlertToggleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HotelDetailsPriceAlertToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HotelDetailsPriceAlertToggleBinding>inflateInternal(inflater, R.layout.hotel_details_price_alert_toggle, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HotelDetailsPriceAlertToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, leaving the caller to attach the
        // returned root.
        return ViewDataBinding.<HotelDetailsPriceAlertToggleBinding>inflateInternal(inflater, R.layout.hotel_details_price_alert_toggle, null, false, component);
    }

    @Deprecated
    public static HotelDetailsPriceAlertToggleBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a hotel_details_price_alert_toggle layout; that layout id
        // selects the binding class being cast to.
        return (HotelDetailsPriceAlertToggleBinding)bind(component, view, R.layout.hotel_details_price_alert_toggle);
    }

    public static HotelDetailsPriceAlertToggleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
