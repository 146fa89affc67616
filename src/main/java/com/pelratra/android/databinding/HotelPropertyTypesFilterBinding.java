/*
 * Holds the layout binding for search_stays_filters_fragment_property_types together with its
 * HotelPropertyTypeFilterViewModel. A subclass implements setModel and fills mModel. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with that one layout
 * id. The overloads without a component argument pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.HotelPropertyTypeFilterViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelPropertyTypesFilterBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setModel and returned as is by getModel; null until a model is
     * set.
     */
    protected HotelPropertyTypeFilterViewModel mModel;

    protected HotelPropertyTypesFilterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable HotelPropertyTypeFilterViewModel model);

    @Nullable
    public HotelPropertyTypeFilterViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static HotelPropertyTypesFilterBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToParent) {
        // Delegates to the four-argument form, adding the default component.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotelPropertyTypesFilterBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToParent,
                                                          @Nullable Object component) {
        // When attachToParent is true the inflated root is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<HotelPropertyTypesFilterBinding>inflateInternal(inflater, R.layout.search_stays_filters_fragment_property_types, root, attachToParent, component);
    }

    @NonNull
    public static HotelPropertyTypesFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotelPropertyTypesFilterBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // Inflates with no parent, so the caller must add the root view to a hierarchy and parent
        // layout parameters are not applied.
        return ViewDataBinding.<HotelPropertyTypesFilterBinding>inflateInternal(inflater, R.layout.search_stays_filters_fragment_property_types, null, false, component);
    }

    public static HotelPropertyTypesFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelPropertyTypesFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated instance of this layout for the cast to hold.
        return (HotelPropertyTypesFilterBinding)bind(component, view, R.layout.search_stays_filters_fragment_property_types);
    }
}
