/*
 * Connects the fragment_price_calendar_wrapper layout to a PriceCalendarWrapperViewModel and
 * exposes the layout's FrameLayout container. Callers get an instance from inflate, which builds
 * the views, or from bind, which attaches to a view inflated elsewhere. In either case the view
 * model is handed over afterwards through setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarWrapperViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentPriceCalendarWrapperBinding extends ViewDataBinding {
    /**
     * Final reference to the FrameLayout passed into the constructor, so code that uses the
     * container always reaches the same view.
     */
    public final FrameLayout priceCalendarFragmentContainer;
    protected PriceCalendarWrapperViewModel mViewModel;

    protected FragmentPriceCalendarWrapperBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout priceCalendarFragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceCalendarFragmentContainer = priceCalendarFragmentContainer;
    }

    /**
     * Abstract, so a concrete subclass decides how the value reaches mViewModel and the views;
     * until it is called, getViewModel returns null.
     */
    public abstract void setViewModel(PriceCalendarWrapperViewModel viewModel);

    public PriceCalendarWrapperViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentPriceCalendarWrapperBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPriceCalendarWrapperBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentPriceCalendarWrapperBinding>inflateInternal(inflater, R.layout.fragment_price_calendar_wrapper, root, attachToRoot, component);
    }

    public static FragmentPriceCalendarWrapperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPriceCalendarWrapperBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<FragmentPriceCalendarWrapperBinding>inflateInternal(inflater, R.layout.fragment_price_calendar_wrapper, null, false, component);
    }

    public static FragmentPriceCalendarWrapperBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPriceCalendarWrapperBinding bind(View view, Object component) {
        // Passing this class's own layout id lets the library match the view to this layout before
        // the result is cast back to this type.
        return (FragmentPriceCalendarWrapperBinding)bind(component, view, R.layout.fragment_price_calendar_wrapper);
    }
}
