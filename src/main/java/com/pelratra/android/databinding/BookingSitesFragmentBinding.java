/*
 * Exposes the views of booking_sites_fragment as final fields and carries the
 * BookingSitesViewModel that the layout is bound to. The static factories either inflate the
 * layout or wrap an existing root view, and both routes go through ViewDataBinding, which builds
 * the binding and runs the constructor. The model is set through the abstract setViewModel and
 * read back through getViewModel, which returns the protected mViewModel field.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.profile.bookingsites.BookingSitesViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class BookingSitesFragmentBinding extends ViewDataBinding {

    public final TextView avoidSectionExplanation;

    public final TextView avoidTitle;

    public final View divider;

    public final TextView preferredSectionExplanation;

    public final TextView preferredTitle;

    /**
     * Two separate RecyclerViews, and each takes its own adapter; nothing in this class attaches
     * one.
     */
    public final RecyclerView rvAvoidedBookingProviders;

    public final RecyclerView rvPreferredBookingProviders;

    /**
     * This field and searchPreferredBookingProviders are AutoCompleteTextViews, not plain
     * TextViews, so suggestion adapters and thresholds can be set on these two inputs.
     */
    public final AutoCompleteTextView searchAvoidedBookingProviders;

    public final AutoCompleteTextView searchPreferredBookingProviders;

    public final TextView tvPageDescription;

    /**
     * Left null by the constructor, so getViewModel returns null until something assigns it.
     */
    protected BookingSitesViewModel mViewModel;

    protected BookingSitesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView avoidSectionExplanation, TextView avoidTitle, View divider, TextView preferredSectionExplanation, TextView preferredTitle, RecyclerView rvAvoidedBookingProviders, RecyclerView rvPreferredBookingProviders, AutoCompleteTextView searchAvoidedBookingProviders, AutoCompleteTextView searchPreferredBookingProviders, TextView tvPageDescription) {
        // Sets up the ViewDataBinding part first, then stores the ten views in the same order as
        // the parameter list.
        super(_bindingComponent, _root, _localFieldCount);
        this.avoidSectionExplanation = avoidSectionExplanation;
        this.avoidTitle = avoidTitle;
        this.divider = divider;
        this.preferredSectionExplanation = preferredSectionExplanation;
        this.preferredTitle = preferredTitle;
        this.rvAvoidedBookingProviders = rvAvoidedBookingProviders;
        this.rvPreferredBookingProviders = rvPreferredBookingProviders;
        this.searchAvoidedBookingProviders = searchAvoidedBookingProviders;
        this.searchPreferredBookingProviders = searchPreferredBookingProviders;
        this.tvPageDescription = tvPageDescription;
    }

    /**
     * Has no body here, so the effect of setting the model depends entirely on the concrete
     * subclass.
     */
    public abstract void setViewModel(BookingSitesViewModel viewModel);

    public BookingSitesViewModel getViewModel() {
        return mViewModel;
    }

    public static BookingSitesFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BookingSitesFragmentBinding inflate(LayoutInflater inflater) {
        // The parent is null and nothing is attached, so the layout's root gets no parent to
        // resolve its layout parameters against.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BookingSitesFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookingSitesFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The inflate paths end here or in the overload below, and both pass
        // booking_sites_fragment to inflateInternal.
        return ViewDataBinding.<BookingSitesFragmentBinding>inflateInternal(inflater, R.layout.booking_sites_fragment, root, attachToRoot, component);
    }

    @Deprecated
    public static BookingSitesFragmentBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<BookingSitesFragmentBinding>inflateInternal(inflater, R.layout.booking_sites_fragment, null, false, component);
    }

    @Deprecated
    public static BookingSitesFragmentBinding bind(View view, Object component) {
        // Wraps a view that already holds this layout; the ViewDataBinding returned by the base
        // bind is cast to this class.
        return (BookingSitesFragmentBinding)bind(component, view, R.layout.booking_sites_fragment);
    }
}
