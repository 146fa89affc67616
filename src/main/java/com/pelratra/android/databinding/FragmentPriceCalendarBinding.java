/*
 * Exposes the views of the fragment_price_calendar layout as final fields fixed at construction.
 * Among them are two PriceCalendarView instances, one for departure and one for return, and the
 * binding also holds a PriceCalendarFragmentViewModel. Callers get an instance only through the
 * static inflate and bind methods. These pass the layout id to ViewDataBinding helpers and use
 * DataBindingUtil's default component unless one is given.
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

import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarFragmentViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentPriceCalendarBinding extends ViewDataBinding {

    /**
     * Every view field is final and set once in the constructor, so it points at the same view for
     * the life of this binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView applyText;

    @NonNull
    public final com.pelratra.android.dateselector.pricecalendar.PriceCalendarView departureGraphView;

    @NonNull
    public final android.widget.CheckBox directFlightCheckbox;

    @NonNull
    public final android.widget.ImageView loadingSpinnerView;

    @NonNull
    public final com.pelratra.android.dateselector.pricecalendar.PriceCalendarView returnGraphView;

    /**
     * Read by getViewModel; the setter is abstract, so storing the value here falls to the
     * subclass, and the field is null until then.
     */
    @Bindable
    protected PriceCalendarFragmentViewModel mViewModel;

    /**
     * The view arguments come in alphabetical order by field name, right after the three that
     * ViewDataBinding needs.
     */
    protected FragmentPriceCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView applyText, com.pelratra.android.dateselector.pricecalendar.PriceCalendarView departureGraphView, android.widget.CheckBox directFlightCheckbox, android.widget.ImageView loadingSpinnerView, com.pelratra.android.dateselector.pricecalendar.PriceCalendarView returnGraphView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyText = applyText;
        this.departureGraphView = departureGraphView;
        this.directFlightCheckbox = directFlightCheckbox;
        this.loadingSpinnerView = loadingSpinnerView;
        this.returnGraphView = returnGraphView;
    }

    public abstract void setViewModel(@Nullable PriceCalendarFragmentViewModel viewModel);

    @Nullable
    public PriceCalendarFragmentViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentPriceCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component, which is
        // null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPriceCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPriceCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPriceCalendarBinding>inflateInternal(inflater, R.layout.fragment_price_calendar, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPriceCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false: the view is returned unattached and gets no layout parameters from
        // a parent.
        return ViewDataBinding.<FragmentPriceCalendarBinding>inflateInternal(inflater, R.layout.fragment_price_calendar, null, false, component);
    }

    @Deprecated
    public static FragmentPriceCalendarBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an existing view by layout id; the view must be the root of a
        // fragment_price_calendar layout for the cast to hold.
        return (FragmentPriceCalendarBinding)bind(component, view, R.layout.fragment_price_calendar);
    }

    public static FragmentPriceCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
