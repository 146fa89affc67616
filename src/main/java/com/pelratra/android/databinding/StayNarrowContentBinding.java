/*
 * Provides the typed entry points for the narrow stay result card, whose layout wraps an included
 * card body exposed as stayNarrowContentMain. The concrete binding implements setModel and holds
 * the StayResultItem in mModel. The static inflate and bind methods create or attach a binding for
 * that layout, using either the default component or one passed in.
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

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for search_stays_results_listitem_stay_narrow_content, the narrow stay result card
 * that hosts the main card content.
 */
public abstract class StayNarrowContentBinding extends ViewDataBinding {
    /**
     * A nested binding for the included body. Its views and variables are reached through it, not
     * through fields of this class.
     */
    @NonNull
    public final HotelStayNarrowContentBinding stayNarrowContentMain;

    @Bindable
    protected StayResultItem mModel;

    /**
     * The included binding arrives already resolved from the inflated layout, and _localFieldCount
     * sizes the slots for observed objects.
     */
    protected StayNarrowContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HotelStayNarrowContentBinding stayNarrowContentMain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stayNarrowContentMain = stayNarrowContentMain;
    }

    /**
     * Abstract, so the concrete binding decides whether and how the model is passed on to the
     * included body.
     */
    public abstract void setModel(@Nullable StayResultItem model);

    @Nullable
    public StayResultItem getModel() {
        return mModel;
    }

    @NonNull
    public static StayNarrowContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, and attachToRoot decides whether root becomes the
        // card's parent or only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StayNarrowContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StayNarrowContentBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_narrow_content, root, attachToRoot, component);
    }

    @NonNull
    public static StayNarrowContentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller has to attach the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StayNarrowContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StayNarrowContentBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_narrow_content, null, false, component);
    }

    public static StayNarrowContentBinding bind(@NonNull View view) {
        // The view must come from the narrow stay card layout for this binding type to result.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StayNarrowContentBinding bind(@NonNull View view, @Nullable Object component) {
        return (StayNarrowContentBinding)bind(component, view, R.layout.search_stays_results_listitem_stay_narrow_content);
    }
}
