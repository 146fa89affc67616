/*
 * Abstract data-binding type for the front_door_carousel layout. It holds final references to the
 * layout's RecyclerView, header LinearLayout and four TextViews, plus a CarouselViewModel slot
 * that a concrete subclass fills through setViewModel. Every static bind and inflate overload ends
 * in one of two library entry points: ViewDataBinding.bind wraps an existing view, and
 * inflateInternal creates a new one. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.carousel.CarouselViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorCarouselBinding extends ViewDataBinding {
    public final RecyclerView carouselItems;
    public final TextView description;
    public final LinearLayout header;
    public final TextView label;
    public final TextView link;
    public final TextView title;
    /**
     * Stays null until the concrete subclass's setViewModel stores a model, and getViewModel
     * returns whatever was stored last.
     */
    protected CarouselViewModel mViewModel;

    /**
     * localFieldCount is passed straight to ViewDataBinding, which sizes its observer slots with
     * it. The view arguments are stored as given and cannot be reassigned later.
     */
    protected FrontDoorCarouselBinding(Object obj, View view, int localFieldCount, RecyclerView carouselItems, TextView description, LinearLayout header, TextView label, TextView link, TextView title) {
        super(obj, view, localFieldCount);
        this.carouselItems = carouselItems;
        this.description = description;
        this.header = header;
        this.label = label;
        this.link = link;
        this.title = title;
    }

    public static FrontDoorCarouselBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FrontDoorCarouselBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public CarouselViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(CarouselViewModel carouselViewModel);

    @Deprecated
    public static FrontDoorCarouselBinding bind(View view, Object obj) {
        // The cast to this abstract type relies on the library returning the binding it maps to
        // R.layout.front_door_carousel, so the view passed in is expected to be that layout's
        // root.
        return (FrontDoorCarouselBinding) ViewDataBinding.bind(obj, view, R.layout.front_door_carousel);
    }

    public static FrontDoorCarouselBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorCarouselBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (FrontDoorCarouselBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_carousel, viewGroup, attachToParent, obj);
    }

    @Deprecated
    public static FrontDoorCarouselBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // With a null parent and attachToParent false, the new root comes back detached and the
        // caller must add it to a hierarchy.
        return (FrontDoorCarouselBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_carousel, null, false, obj);
    }
}
