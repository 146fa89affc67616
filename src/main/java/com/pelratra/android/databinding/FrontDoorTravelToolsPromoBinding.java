/*
 * Links the front_door_travel_tools_promo layout to a TravelToolsCarouselViewModel without
 * exposing any of its views as fields. Every inflate and bind overload hands the layout id to
 * ViewDataBinding. When no component is passed, DataBindingUtil's default one is used.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.traveltools.TravelToolsCarouselViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorTravelToolsPromoBinding extends ViewDataBinding {

    @Bindable
    protected TravelToolsCarouselViewModel mViewModel;

    /**
     * No view fields, so only the binding component, root and local field count are forwarded.
     */
    protected FrontDoorTravelToolsPromoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable TravelToolsCarouselViewModel viewModel);

    @Nullable
    public TravelToolsCarouselViewModel getViewModel() {
        return mViewModel;
    }

    public static FrontDoorTravelToolsPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        // When attachToRoot is true the inflated view joins root; otherwise root supplies only
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FrontDoorTravelToolsPromoBinding inflate(@NonNull LayoutInflater inflater) {
        // Reaches inflateInternal through the two-argument form with a null parent and no
        // attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FrontDoorTravelToolsPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FrontDoorTravelToolsPromoBinding>inflateInternal(inflater, R.layout.front_door_travel_tools_promo, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FrontDoorTravelToolsPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FrontDoorTravelToolsPromoBinding>inflateInternal(inflater, R.layout.front_door_travel_tools_promo, null,
                false, component);
    }

    public static FrontDoorTravelToolsPromoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorTravelToolsPromoBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from front_door_travel_tools_promo, since that layout
        // id picks the binding class being cast to.
        return (FrontDoorTravelToolsPromoBinding) bind(component, view, R.layout.front_door_travel_tools_promo);
    }
}
