/*
 * Declares the abstract binding for a flight search result row. It holds final references to ten
 * views and a bindable FlightResultItem view model, which a concrete subclass applies through
 * setViewModel. Callers get an instance either by inflating the row layout or by binding a view
 * that is already inflated. The short inflate and bind overloads fill in the default component
 * from DataBindingUtil and delegate to the component-taking overloads. Those overloads do the work
 * through ViewDataBinding using one fixed layout id.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.flight.resultitem.FlightResultItem;

public abstract class FlightSearchResultContentBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView airline;

    @NonNull
    public final FitTextView fareFamilyBadge;

    @NonNull
    public final FitTextView hackerFareBadge;

    @NonNull
    public final RecyclerView legsContainer;

    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final TextView paymentTypePenaltyHint;

    @NonNull
    public final FitTextView price;

    @NonNull
    public final LinearLayout priceColumnContainer;

    @NonNull
    public final ImageView savedBadge;

    @NonNull
    public final TextView sponsored;

    @Bindable
    protected FlightResultItem mViewModel;

    /**
     * The views arrive already resolved by a subclass from the inflated layout. _localFieldCount
     * is the number of observed fields that subclass tracks, and it goes straight to
     * ViewDataBinding.
     */
    protected FlightSearchResultContentBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView airline
        , FitTextView fareFamilyBadge
        , FitTextView hackerFareBadge
        , RecyclerView legsContainer
        , LinearLayout mainContainer
        , TextView paymentTypePenaltyHint
        , FitTextView price
        , LinearLayout priceColumnContainer
        , ImageView savedBadge
        , TextView sponsored
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.airline = airline;
        this.fareFamilyBadge = fareFamilyBadge;
        this.hackerFareBadge = hackerFareBadge;
        this.legsContainer = legsContainer;
        this.mainContainer = mainContainer;
        this.paymentTypePenaltyHint = paymentTypePenaltyHint;
        this.price = price;
        this.priceColumnContainer = priceColumnContainer;
        this.savedBadge = savedBadge;
        this.sponsored = sponsored;
    }

    /**
     * A subclass stores the model, marks its dirty flags and requests a rebind. Null is accepted
     * and clears what the row shows from the model.
     */
    public abstract void setViewModel(@Nullable FlightResultItem FlightResultItem);

    @Nullable
    public FlightResultItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FlightSearchResultContentBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root gets no layout params from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FlightSearchResultContentBinding2 bind(@NonNull View view) {
        // Works only on a view inflated from this row's layout, because the layout id passed
        // further down is fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FlightSearchResultContentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static FlightSearchResultContentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout id being mapped to this binding type. With attachToRoot
        // true the row is added to root; a null root with false yields a detached view.
        return (FlightSearchResultContentBinding2)ViewDataBinding.inflateInternal(inflater, com.pelratra.android.swoodoo.R.layout.saved_streamingsearch_flights_results_listitem_searchresult_content, root, attachToRoot, component);
    }

    @Nullable
    @Deprecated
    public static FlightSearchResultContentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the overload above with a null parent and no attaching, so the caller must add
        // the root view somewhere itself.
        return (FlightSearchResultContentBinding2)ViewDataBinding.inflateInternal(inflater, com.pelratra.android.swoodoo.R.layout.saved_streamingsearch_flights_results_listitem_searchresult_content, null, false, component);
    }

    @Nullable
    @Deprecated
    public static FlightSearchResultContentBinding2 bind(@NonNull View view, @Nullable Object component) {
        // Calls the inherited static ViewDataBinding.bind, with the component first; the fixed
        // layout id decides which binding class is created.
        return (FlightSearchResultContentBinding2)bind(component, view, com.pelratra.android.swoodoo.R.layout.saved_streamingsearch_flights_results_listitem_searchresult_content);
    }
}
