/*
 * Binds the content of one flight search result list item to a StreamingFlightResultViewModel. It
 * exposes 27 views as final fields: the airline and price texts, several badges, legs and price
 * containers, an included-bags view, a previously-booked layout, group expand controls and footer,
 * and an unlock-private-deals block. Every bind and inflate overload ends in ViewDataBinding with
 * the streamingsearch_flights_results_listitem_searchresult_content layout. The shorter overloads
 * supply DataBindingUtil's default component. The abstract setViewModel is implemented by a
 * subclass, and getViewModel returns the protected field as is.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.details.common.PreviouslyBookedLayout;
import com.pelratra.android.streamingsearch.results.list.flight.FlightBadgeView;
import com.pelratra.android.streamingsearch.results.list.flight.FlightBagsIncludedView;
import com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightSearchResultContentBinding extends ViewDataBinding {
    /**
     * The fields are declared alphabetically rather than in screen order, so their order says
     * nothing about placement.
     */
    public final TextView airline;
    public final ImageView covidBadge;
    public final FitTextView fareFamilyBadge;
    public final FitTextView flexibleOption;
    /**
     * Two FlightBadgeView instances of the same type; only the field name tells the best badge
     * from the cheapest one.
     */
    public final FlightBadgeView flightBestBadge;
    public final FlightBadgeView flightCheapestBadge;
    /**
     * The expand button, its explanation text and the footer container make up the group controls
     * of the result.
     */
    public final ImageView groupExpandButton;
    public final TextView groupExpandExplanation;
    public final ConstraintLayout groupFooterContainer;
    /**
     * FitTextView badges appear throughout the fields, mixed with the plain TextView and ImageView
     * ones.
     */
    public final FitTextView hackerFareBadge;
    public final FlightBagsIncludedView includedBags;
    /**
     * legsContainer is a LinearLayout held so that rows can be added to it from code.
     */
    public final LinearLayout legsContainer;
    public final LinearLayout mainContainer;
    public final TextView paymentTypePenaltyHint;
    public final PreviouslyBookedLayout previouslyBooked;
    public final FitTextView price;
    public final LinearLayout priceColumnContainer;
    public final FitTextView privateDealBadge;
    public final ImageView savedBadge;
    public final TextView sponsored;
    public final ImageView stackedTicketsView;
    public final FitTextView studentBadge;
    /**
     * Views of the unlock-private-deals block: a divider, an icon, a sign-in button and a text.
     */
    public final View unlockPrivateDealsDivider;
    public final ImageView unlockPrivateDealsIcon;
    public final Button unlockPrivateDealsSignInButton;
    public final TextView unlockPrivateDealsText;
    /**
     * A ConstraintLayout Group applies one visibility setting to every view it references, so the
     * unlock block can be shown or hidden in one step.
     */
    public final Group unlockPrivateDealsViewsGroup;
    /**
     * Null until a subclass stores a view model; getViewModel returns this field without copying.
     */
    protected StreamingFlightResultViewModel mViewModel;

    /**
     * Takes 27 views in the same alphabetical order as the fields and assigns each one once. Many
     * parameters share a type, for example seven FitTextView ones, so a misordered call still
     * compiles but wires the wrong widgets.
     */
    protected FlightSearchResultContentBinding(Object obj, View view, int localFieldCount, TextView airline, ImageView covidBadge, FitTextView fareFamilyBadge, FitTextView flexibleOption, FlightBadgeView flightBestBadge, FlightBadgeView flightCheapestBadge, ImageView groupExpandButton, TextView groupExpandExplanation, ConstraintLayout groupFooterContainer, FitTextView hackerFareBadge, FlightBagsIncludedView includedBags, LinearLayout legsContainer, LinearLayout mainContainer, TextView paymentTypePenaltyHint, PreviouslyBookedLayout previouslyBooked, FitTextView price, LinearLayout priceColumnContainer, FitTextView privateDealBadge, ImageView savedBadge, TextView sponsored, ImageView stackedTicketsView, FitTextView studentBadge, View unlockPrivateDealsDivider, ImageView unlockPrivateDealsIcon, Button unlockPrivateDealsSignInButton, TextView unlockPrivateDealsText, Group unlockPrivateDealsViewsGroup) {
        super(obj, view, localFieldCount);
        this.airline = airline;
        this.covidBadge = covidBadge;
        this.fareFamilyBadge = fareFamilyBadge;
        this.flexibleOption = flexibleOption;
        this.flightBestBadge = flightBestBadge;
        this.flightCheapestBadge = flightCheapestBadge;
        this.groupExpandButton = groupExpandButton;
        this.groupExpandExplanation = groupExpandExplanation;
        this.groupFooterContainer = groupFooterContainer;
        this.hackerFareBadge = hackerFareBadge;
        this.includedBags = includedBags;
        this.legsContainer = legsContainer;
        this.mainContainer = mainContainer;
        this.paymentTypePenaltyHint = paymentTypePenaltyHint;
        this.previouslyBooked = previouslyBooked;
        this.price = price;
        this.priceColumnContainer = priceColumnContainer;
        this.privateDealBadge = privateDealBadge;
        this.savedBadge = savedBadge;
        this.sponsored = sponsored;
        this.stackedTicketsView = stackedTicketsView;
        this.studentBadge = studentBadge;
        this.unlockPrivateDealsDivider = unlockPrivateDealsDivider;
        this.unlockPrivateDealsIcon = unlockPrivateDealsIcon;
        this.unlockPrivateDealsSignInButton = unlockPrivateDealsSignInButton;
        this.unlockPrivateDealsText = unlockPrivateDealsText;
        this.unlockPrivateDealsViewsGroup = unlockPrivateDealsViewsGroup;
    }

    /**
     * Wraps an already inflated list item view using the default component.
     */
    public static FlightSearchResultContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FlightSearchResultContentBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so a list adapter normally calls the overload that takes a
        // ViewGroup instead.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public StreamingFlightResultViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract; a concrete subclass stores the model and triggers the view refresh.
     */
    public abstract void setViewModel(StreamingFlightResultViewModel streamingFlightResultViewModel);

    @Deprecated
    public static FlightSearchResultContentBinding bind(View view, Object obj) {
        // The Object is the binding component passed through to the library, and the result is
        // cast to this type.
        return (FlightSearchResultContentBinding) ViewDataBinding.bind(obj, view, R.layout.streamingsearch_flights_results_listitem_searchresult_content);
    }

    @Deprecated
    public static FlightSearchResultContentBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (FlightSearchResultContentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.streamingsearch_flights_results_listitem_searchresult_content, null, false, obj);
    }

    public static FlightSearchResultContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Lets viewGroup supply layout params. attachToParent true also adds the item to the group
        // at once.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightSearchResultContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (FlightSearchResultContentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.streamingsearch_flights_results_listitem_searchresult_content, viewGroup, attachToParent, obj);
    }
}
