/*
 * Holds typed references to the views of one flight-leg row, together with the TransitLegItem
 * bound to it. Static factories either inflate the row layout or bind a view that is already
 * inflated. The plain inflate and bind overloads pass the default binding component to their
 * deprecated counterparts, which do the work through ViewDataBinding. A concrete subclass supplies
 * setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.common.uicomponents.StackImageView;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.search.views.LayoversView;
import com.pelratra.android.streamingsearch.results.list.flight.resultitem.TransitLegItem;
import com.pelratra.android.swoodoo.R;

public abstract class FlightSearchResultLegItemBinding extends ViewDataBinding {
    public final StackImageView airlineLegLogo;
    public final StackImageView airlineLegLogoStacked;
    public final FitTextView arrivalTime;
    public final FitTextView departureDate;
    public final FitTextView departureTime;
    public final FitTextView destinationCode;
    public final FitTextView duration;
    public final LayoversView layoversCount;
    public final FitTextView originCode;
    public final LinearLayout topRow;
    /**
     * Returned by getViewModel; null until assigned.
     */
    protected TransitLegItem mViewModel;

    public abstract void setViewModel(TransitLegItem transitLegItem);

    /**
     * Only stores the view references passed in; _localFieldCount goes to ViewDataBinding as the
     * number of observed fields.
     */
    protected FlightSearchResultLegItemBinding(Object _bindingComponent, View _root, int _localFieldCount, StackImageView airlineLegLogo, StackImageView airlineLegLogoStacked, FitTextView arrivalTime, FitTextView departureDate, FitTextView departureTime, FitTextView destinationCode, FitTextView duration, LayoversView layoversCount, FitTextView originCode, LinearLayout topRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.airlineLegLogo = airlineLegLogo;
        this.airlineLegLogoStacked = airlineLegLogoStacked;
        this.arrivalTime = arrivalTime;
        this.departureDate = departureDate;
        this.departureTime = departureTime;
        this.destinationCode = destinationCode;
        this.duration = duration;
        this.layoversCount = layoversCount;
        this.originCode = originCode;
        this.topRow = topRow;
    }

    public TransitLegItem getViewModel() {
        return this.mViewModel;
    }

    public static FlightSearchResultLegItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one has been set for the
        // app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightSearchResultLegItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on this layout resource being bound to this binding type; attachToRoot
        // has the usual LayoutInflater meaning.
        return (FlightSearchResultLegItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.saved_streamingsearch_flights_results_listitem_searchresult_leg, root, attachToRoot, component);
    }

    public static FlightSearchResultLegItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightSearchResultLegItemBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (FlightSearchResultLegItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.saved_streamingsearch_flights_results_listitem_searchresult_leg, null, false, component);
    }

    public static FlightSearchResultLegItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightSearchResultLegItemBinding bind(View view, Object component) {
        // Binds a view already inflated from the same layout; the cast assumes the view came from
        // that layout.
        return (FlightSearchResultLegItemBinding) ViewDataBinding.bind(component, view, R.layout.saved_streamingsearch_flights_results_listitem_searchresult_leg);
    }
}
