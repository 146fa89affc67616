/*
 * Abstract binding for front_door_start_logo that holds one ImageView and a FrontDoorViewModel
 * slot, which a concrete subclass fills via setViewModel. The static factories differ only in
 * whether they inflate a new view or wrap an existing one, and in which binding component they
 * pass. All of them target the same layout id.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.FrontDoorViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorStartLogoBinding extends ViewDataBinding {
    /**
     * Holds the model last passed to the subclass's setViewModel, or null before any call.
     */
    protected FrontDoorViewModel mViewModel;
    public final ImageView startLogo;

    /**
     * The ImageView is kept in a final field, so the reference cannot change after construction.
     */
    protected FrontDoorStartLogoBinding(Object obj, View view, int localFieldCount, ImageView startLogo) {
        super(obj, view, localFieldCount);
        this.startLogo = startLogo;
    }

    public static FrontDoorStartLogoBinding bind(View view) {
        // Uses DataBindingUtil.getDefaultComponent(), which is null unless a default component has
        // been set globally.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FrontDoorStartLogoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public FrontDoorViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(FrontDoorViewModel frontDoorViewModel);

    @Deprecated
    public static FrontDoorStartLogoBinding bind(View view, Object obj) {
        return (FrontDoorStartLogoBinding) ViewDataBinding.bind(obj, view, R.layout.front_door_start_logo);
    }

    public static FrontDoorStartLogoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Performs the same inflation as the four-argument form, with the default component filled
        // in.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorStartLogoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (FrontDoorStartLogoBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_start_logo, viewGroup, attachToParent, obj);
    }

    @Deprecated
    public static FrontDoorStartLogoBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (FrontDoorStartLogoBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_start_logo, null, false, obj);
    }
}
