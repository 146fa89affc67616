/*
 * Declares the views of the front door loading list: a ShimmerFrameLayout, two icon views and six
 * text views, plus a LoadingListItem view model slot. Its static methods inflate that layout or
 * bind a view already inflated from it. Only the view references and the view model getter live
 * here. Setting the view model and applying it are left to a subclass.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelratra.android.frontdoor.carousel.LoadingListItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for front_door_loading_list, the shimmering placeholder shown while a section loads.
 */
public abstract class ShimmerPlaceholderBindingBase extends ViewDataBinding {
    /**
     * Placeholders are typed as plain View, so callers can resize or hide them but cannot set
     * content on them without a cast.
     */
    @NonNull
    public final View icon1;

    @NonNull
    public final View icon2;

    /**
     * The shimmer container is exposed so the caller can control its shimmer effect.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLoading;

    @NonNull
    public final View text1;

    @NonNull
    public final View text2;

    @NonNull
    public final View text3;

    @NonNull
    public final View text4;

    @NonNull
    public final View text5;

    @NonNull
    public final View text6;

    /**
     * The subclass's setViewModel sets it, and getViewModel returns it unchanged. It is null until
     * set.
     */
    @Bindable
    protected LoadingListItem mViewModel;

    /**
     * The nine views arrive in this order: the two icons, the shimmer container, then the six
     * texts. Each is stored without any check.
     */
    protected ShimmerPlaceholderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            View icon1,
            View icon2,
            ShimmerFrameLayout shimmerLoading,
            View text1,
            View text2,
            View text3,
            View text4,
            View text5,
            View text6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.shimmerLoading = shimmerLoading;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    public abstract void setViewModel(@Nullable LoadingListItem viewModel);

    @Nullable
    public LoadingListItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ShimmerPlaceholderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShimmerPlaceholderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates front_door_loading_list through the base class and returns its binding cast to
        // this type.
        return ViewDataBinding.<ShimmerPlaceholderBindingBase>inflateInternal(inflater, R.layout.front_door_loading_list, root, attachToRoot, component);
    }

    @NonNull
    public static ShimmerPlaceholderBindingBase inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShimmerPlaceholderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ShimmerPlaceholderBindingBase>inflateInternal(inflater, R.layout.front_door_loading_list, null, false, component);
    }

    /**
     * Wraps a view already inflated from front_door_loading_list, using the default component.
     */
    public static ShimmerPlaceholderBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShimmerPlaceholderBindingBase bind(@NonNull View view, @Nullable Object component) {
        return (ShimmerPlaceholderBindingBase)bind(component, view, R.layout.front_door_loading_list);
    }
}
