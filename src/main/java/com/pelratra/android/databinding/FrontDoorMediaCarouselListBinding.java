/*
 * Abstract binding for front_door_media_carousel_list that exposes no named views, only a
 * MediaCarouselViewModel slot set through the abstract setViewModel. Its static bind and inflate
 * overloads resolve to ViewDataBinding.bind or inflateInternal for that layout, and the shorter
 * ones supply DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.carousel2.MediaCarouselViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorMediaCarouselListBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setViewModel stores a model; getViewModel returns it unchanged.
     */
    protected MediaCarouselViewModel mViewModel;

    /**
     * Takes no view arguments, so the only view reachable through this type is the root handed to
     * the base class.
     */
    protected FrontDoorMediaCarouselListBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }

    public static FrontDoorMediaCarouselListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FrontDoorMediaCarouselListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public MediaCarouselViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(MediaCarouselViewModel mediaCarouselViewModel);

    @Deprecated
    public static FrontDoorMediaCarouselListBinding bind(View view, Object obj) {
        // The Object argument is the binding component, passed through as the first argument to
        // ViewDataBinding.bind.
        return (FrontDoorMediaCarouselListBinding) ViewDataBinding.bind(obj, view, R.layout.front_door_media_carousel_list);
    }

    public static FrontDoorMediaCarouselListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorMediaCarouselListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (FrontDoorMediaCarouselListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_media_carousel_list, viewGroup, attachToParent, obj);
    }

    @Deprecated
    public static FrontDoorMediaCarouselListBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // The root is created with no parent and is not attached, so its layout attributes are not
        // resolved against any container at inflation time.
        return (FrontDoorMediaCarouselListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_media_carousel_list, null, false, obj);
    }
}
