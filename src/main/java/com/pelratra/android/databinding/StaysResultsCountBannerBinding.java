/*
 * Base binding for the result count banner list item layout. It exposes a single FitTextView and
 * holds a NumberOfResultsBanner model that a concrete subclass sets through setModel. Every static
 * inflate and bind overload funnels into ViewDataBinding with
 * R.layout.search_stays_results_listitem_number_of_results_banner. The variants without a
 * component argument pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.NumberOfResultsBanner;
import com.pelratra.android.swoodoo.R;

public abstract class StaysResultsCountBannerBinding extends ViewDataBinding {
    public final FitTextView searchSummaryText;
    /**
     * Null until setModel runs; getModel hands it back without a check.
     */
    protected NumberOfResultsBanner mModel;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, which sizes its observable field
     * slots from it.
     */
    protected StaysResultsCountBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, FitTextView searchSummaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchSummaryText = searchSummaryText;
    }

    public abstract void setModel(NumberOfResultsBanner numberOfResultsBanner);

    public NumberOfResultsBanner getModel() {
        return this.mModel;
    }

    /**
     * Delegates to the four-argument overload with the default component.
     */
    public static StaysResultsCountBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StaysResultsCountBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysResultsCountBannerBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToRoot false, the banner view is returned on its own,
        // outside any hierarchy.
        return (StaysResultsCountBannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_number_of_results_banner, null, false, component);
    }

    @Deprecated
    public static StaysResultsCountBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (StaysResultsCountBannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_number_of_results_banner, root, attachToRoot, component);
    }

    /**
     * Delegates with the default component; the view must come from the banner layout for the cast
     * to succeed.
     */
    public static StaysResultsCountBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysResultsCountBannerBinding bind(View view, Object component) {
        return (StaysResultsCountBannerBinding) ViewDataBinding.bind(component, view, R.layout.search_stays_results_listitem_number_of_results_banner);
    }
}
