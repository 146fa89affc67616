/*
 * Binds the front_door_generic_loading_view layout to a GenericLoadingItem and holds its
 * ShimmerFrameLayout. The inflate overloads produce fresh views, and the bind overloads adopt an
 * existing root view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() through, so the deprecated variants carry the actual work.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelratra.android.frontdoor.carousel.GenericLoadingItem;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorGenericLoadingViewBinding extends ViewDataBinding {
    /**
     * A ShimmerFrameLayout from the Shimmer library; this class only keeps the reference and never
     * starts or stops the effect itself.
     */
    public final ShimmerFrameLayout shimmerLoading;
    /**
     * Typed as GenericLoadingItem rather than a view model class, and null until assigned.
     */
    protected GenericLoadingItem mViewModel;

    protected FrontDoorGenericLoadingViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ShimmerFrameLayout shimmerLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerLoading = shimmerLoading;
    }

    public abstract void setViewModel(GenericLoadingItem viewModel);

    public GenericLoadingItem getViewModel() {
        return mViewModel;
    }

    public static FrontDoorGenericLoadingViewBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorGenericLoadingViewBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true, the inflated view is added to root right away. With false, root
        // only supplies layout params, and the caller adds the view later.
        return ViewDataBinding.<FrontDoorGenericLoadingViewBinding>inflateInternal(inflater, R.layout.front_door_generic_loading_view, root, attachToRoot, component);
    }

    public static FrontDoorGenericLoadingViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorGenericLoadingViewBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<FrontDoorGenericLoadingViewBinding>inflateInternal(inflater, R.layout.front_door_generic_loading_view, null, false, component);
    }

    public static FrontDoorGenericLoadingViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorGenericLoadingViewBinding bind(View view,
            Object component) {
        return (FrontDoorGenericLoadingViewBinding)bind(component, view, R.layout.front_door_generic_loading_view);
    }
}
