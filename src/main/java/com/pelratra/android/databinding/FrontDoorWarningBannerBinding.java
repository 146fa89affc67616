/*
 * Binds a layout to an InfoCardItem and keeps its header, text and link TextViews. The layout it
 * inflates and binds is R.layout.front_door_display_warning_banner, whose name differs from the
 * class name. Every factory passes that same id to ViewDataBinding, adding the default
 * DataBindingComponent when none is given.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.params.frontdoorcards.InfoCardItem;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorWarningBannerBinding extends ViewDataBinding {
    /**
     * All three TextView fields are set once. Because they share a type, the constructor's
     * parameter order (header, link, text) is what decides which view lands in which field.
     */
    public final TextView header;
    public final TextView link;
    public final TextView text;
    /**
     * Holds an InfoCardItem; it is null until assigned and is read back unchanged by getViewModel.
     */
    protected InfoCardItem mViewModel;

    protected FrontDoorWarningBannerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView header, TextView link, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.link = link;
        this.text = text;
    }

    public abstract void setViewModel(InfoCardItem viewModel);

    public InfoCardItem getViewModel() {
        return mViewModel;
    }

    public static FrontDoorWarningBannerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorWarningBannerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FrontDoorWarningBannerBinding>inflateInternal(inflater, R.layout.front_door_display_warning_banner, root, attachToRoot, component);
    }

    public static FrontDoorWarningBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorWarningBannerBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<FrontDoorWarningBannerBinding>inflateInternal(inflater, R.layout.front_door_display_warning_banner, null, false, component);
    }

    public static FrontDoorWarningBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorWarningBannerBinding bind(View view, Object component) {
        // Wraps an already-inflated view instead of creating one. The layout id passed here tells
        // the library which layout the view is expected to come from.
        return (FrontDoorWarningBannerBinding)bind(component, view, R.layout.front_door_display_warning_banner);
    }
}
