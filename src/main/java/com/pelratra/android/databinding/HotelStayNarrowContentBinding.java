/*
 * Base binding for the narrow stay result list item layout. It exposes the layout's views as
 * public final fields, so callers reach them without lookups, and holds the StayResultItem that a
 * concrete subclass assigns in setModel. The static inflate and bind factories go through
 * ViewDataBinding with R.layout.search_stays_results_listitem_stay_narrow_content_main. The
 * overloads without a component argument fill in DataBindingUtil's default component. The
 * protected constructor only stores views the subclass has already located; it finds nothing
 * itself.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem;
import com.pelratra.android.swoodoo.R;

public abstract class HotelStayNarrowContentBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor and is final, so a reference read from a
     * binding always points at the same view object.
     */
    public final TextView bestProvider;
    public final RecyclerView featuredAmenitiesList;
    public final RecyclerView freebiesList;
    public final HotelImageGalleryViewPager imageGallery;
    public final View k4bDivider;
    public final TextView localName;
    public final ImageView locationIcon;
    public final TextView locationText;
    public final TextView name;
    public final TextView noReviewsMessage;
    public final TextView price;
    public final FrameLayout priceAlertToggle;
    public final ConstraintLayout priceAndDealArea;
    public final TextView priceAnnotation2Text;
    public final TextView priceAnnotationText;
    public final LinearLayout priceAnnotations;
    public final ImageView priceLockIcon;
    public final View priceStrikeThrough;
    public final FitTextView priceTreatment;
    public final TextView promotedBadge;
    public final ImageView reviewsIcon;
    public final TextView reviewsText;
    public final ImageView sleepsIcon;
    public final TextView sleepsText;
    public final TextView stayId;
    public final ConstraintLayout textContent;
    public final TextView tvUnavailableForSelectedDates;
    public final LinearLayout viewDealArea;
    /**
     * Null until setModel runs; getModel returns it without any check.
     */
    protected StayResultItem mModel;

    /**
     * Arguments are positional and many share a type (TextView, ImageView, RecyclerView,
     * ConstraintLayout, LinearLayout, plain View). A subclass passing them out of order would
     * still compile but tie fields to the wrong views; for example, swapping name and price would
     * leave each field pointing at the other's view. _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected HotelStayNarrowContentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bestProvider, RecyclerView featuredAmenitiesList, RecyclerView freebiesList, HotelImageGalleryViewPager imageGallery, View k4bDivider, TextView localName, ImageView locationIcon, TextView locationText, TextView name, TextView noReviewsMessage, TextView price, FrameLayout priceAlertToggle, ConstraintLayout priceAndDealArea, TextView priceAnnotation2Text, TextView priceAnnotationText, LinearLayout priceAnnotations, ImageView priceLockIcon, View priceStrikeThrough, FitTextView priceTreatment, TextView promotedBadge, ImageView reviewsIcon, TextView reviewsText, ImageView sleepsIcon, TextView sleepsText, TextView stayId, ConstraintLayout textContent, TextView tvUnavailableForSelectedDates, LinearLayout viewDealArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bestProvider = bestProvider;
        this.featuredAmenitiesList = featuredAmenitiesList;
        this.freebiesList = freebiesList;
        this.imageGallery = imageGallery;
        this.k4bDivider = k4bDivider;
        this.localName = localName;
        this.locationIcon = locationIcon;
        this.locationText = locationText;
        this.name = name;
        this.noReviewsMessage = noReviewsMessage;
        this.price = price;
        this.priceAlertToggle = priceAlertToggle;
        this.priceAndDealArea = priceAndDealArea;
        this.priceAnnotation2Text = priceAnnotation2Text;
        this.priceAnnotationText = priceAnnotationText;
        this.priceAnnotations = priceAnnotations;
        this.priceLockIcon = priceLockIcon;
        this.priceStrikeThrough = priceStrikeThrough;
        this.priceTreatment = priceTreatment;
        this.promotedBadge = promotedBadge;
        this.reviewsIcon = reviewsIcon;
        this.reviewsText = reviewsText;
        this.sleepsIcon = sleepsIcon;
        this.sleepsText = sleepsText;
        this.stayId = stayId;
        this.textContent = textContent;
        this.tvUnavailableForSelectedDates = tvUnavailableForSelectedDates;
        this.viewDealArea = viewDealArea;
    }

    /**
     * The concrete binding decides how the item reaches the views; this class only reads mModel
     * back in getModel.
     */
    public abstract void setModel(StayResultItem stayResultItem);

    public StayResultItem getModel() {
        return this.mModel;
    }

    /**
     * Delegates to the four-argument overload with the default component.
     */
    public static HotelStayNarrowContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HotelStayNarrowContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelStayNarrowContentBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and false leave the inflated view unattached, so the caller must add it to
        // a hierarchy.
        return (HotelStayNarrowContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_narrow_content_main, null, false, component);
    }

    @Deprecated
    public static HotelStayNarrowContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (HotelStayNarrowContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_narrow_content_main, root, attachToRoot, component);
    }

    /**
     * Wraps a view that is already inflated; the cast depends on that view coming from
     * search_stays_results_listitem_stay_narrow_content_main.
     */
    public static HotelStayNarrowContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelStayNarrowContentBinding bind(View view, Object component) {
        return (HotelStayNarrowContentBinding) ViewDataBinding.bind(component, view, R.layout.search_stays_results_listitem_stay_narrow_content_main);
    }
}
