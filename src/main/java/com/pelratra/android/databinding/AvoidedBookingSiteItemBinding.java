/*
 * Declares the data binding for the avoided-booking-provider list item layout, which holds no view
 * references of its own and only carries an AvoidedBookingProviderItem view model. Callers get an
 * instance through the static bind and inflate methods. The overloads without a component argument
 * pass DataBindingUtil's default component to the overloads that take one, and those hand the
 * layout id to ViewDataBinding.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.bookingsites.AvoidedBookingProviderItem;
import com.pelratra.android.swoodoo.R;

public abstract class AvoidedBookingSiteItemBinding extends ViewDataBinding {
    /**
     * Starts null and is what getViewModel returns.
     */
    protected AvoidedBookingProviderItem mViewModel;

    public abstract void setViewModel(AvoidedBookingProviderItem avoidedBookingProviderItem);

    protected AvoidedBookingSiteItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static AvoidedBookingSiteItemBinding bind(View view) {
        return AvoidedBookingSiteItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AvoidedBookingSiteItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return AvoidedBookingSiteItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public AvoidedBookingProviderItem getViewModel() {
        return this.mViewModel;
    }

    @Deprecated public static AvoidedBookingSiteItemBinding bind(View view, Object component) {
        // The cast succeeds only if the binding created for this layout id is an
        // AvoidedBookingSiteItemBinding; otherwise it throws ClassCastException.
        return (AvoidedBookingSiteItemBinding)ViewDataBinding.bind(component, view, R.layout.avoided_booking_provider_adapter_item);
    }

    @Deprecated public static AvoidedBookingSiteItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AvoidedBookingSiteItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.avoided_booking_provider_adapter_item, root, attachToRoot, component);
    }

    public static AvoidedBookingSiteItemBinding inflate(LayoutInflater inflater) {
        return AvoidedBookingSiteItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static AvoidedBookingSiteItemBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and attachToRoot false, so the inflated root is not added to any
        // view and gets no layout params from a parent.
        return (AvoidedBookingSiteItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.avoided_booking_provider_adapter_item, null, false, component);
    }
}
