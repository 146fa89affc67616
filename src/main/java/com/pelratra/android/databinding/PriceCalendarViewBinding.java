/*
 * Wraps the view_price_calendar layout, whose only referenced view is a RecyclerView, and pairs it
 * with a PriceCalendarViewModel. The factories inflate or bind the layout through ViewDataBinding,
 * and the model goes in through the abstract setViewModel and comes out through getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.dateselector.pricecalendar.PriceCalendarViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class PriceCalendarViewBinding extends ViewDataBinding {

    /**
     * The only view field; the layout's root is reached through getRoot() from ViewDataBinding
     * instead.
     */
    public final RecyclerView recyclerView;

    /**
     * Starts as null because the constructor does not assign it.
     */
    protected PriceCalendarViewModel mViewModel;

    protected PriceCalendarViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        // Base-class setup must come before the single view field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(PriceCalendarViewModel viewModel);

    public PriceCalendarViewModel getViewModel() {
        return mViewModel;
    }

    public static PriceCalendarViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Shortcut using the default component, a null parent and no attaching.
     */
    public static PriceCalendarViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PriceCalendarViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PriceCalendarViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Passes view_price_calendar and the caller's parent, attach flag and component to
        // inflateInternal.
        return ViewDataBinding.<PriceCalendarViewBinding>inflateInternal(inflater, R.layout.view_price_calendar, root, attachToRoot, component);
    }

    @Deprecated
    public static PriceCalendarViewBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<PriceCalendarViewBinding>inflateInternal(inflater, R.layout.view_price_calendar, null, false, component);
    }

    @Deprecated
    public static PriceCalendarViewBinding bind(View view, Object component) {
        // Binds over an existing view rather than inflating, and casts the result to this type.
        return (PriceCalendarViewBinding)bind(component, view, R.layout.view_price_calendar);
    }
}
