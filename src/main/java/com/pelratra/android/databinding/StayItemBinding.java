/*
 * Declares the view fields and factory methods for bindings of the large stay result card. A
 * concrete subclass supplies setModel and the binding logic, while this class only stores the
 * views it is given and the current StayResultItem. Callers get an instance through inflate, which
 * builds the view tree from the layout, or through bind, which attaches to a view already inflated
 * from it. Either way, the binding the library returns for that layout comes back typed as this
 * class. The model is read back through getModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for search_stays_results_listitem_stay_large_content, the large stay result card.
 */
public abstract class StayItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView bestProviderText;

    @NonNull
    public final TextView dealAnnotation2Text;

    @NonNull
    public final ImageView dealAnnotationIcon;

    @NonNull
    public final TextView dealAnnotationText;

    @NonNull
    public final RecyclerView featuredAmenitiesList;

    @NonNull
    public final RecyclerView freebiesList;

    @NonNull
    public final HotelImageGalleryViewPager imageGallery;

    /**
     * A Guideline only positions other views inside its ConstraintLayout and draws nothing itself.
     */
    @NonNull
    public final Guideline imageGalleryGuideline;

    /**
     * Holds the binding of an included layout rather than a view, so that layout's own views and
     * variables are reached through this object.
     */
    @NonNull
    public final ActionTextBinding k4bActionArea;

    @NonNull
    public final TextView localName;

    @NonNull
    public final ImageView locationIcon;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final ConstraintLayout mainPriceArea;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView nameAnnotation;

    @NonNull
    public final TextView noReviewsMessage;

    @NonNull
    public final FrameLayout priceAlertToggle;

    @NonNull
    public final View priceAreaSpacer;

    /**
     * Another positioning guideline; moving it shifts the views constrained to it.
     */
    @NonNull
    public final Guideline priceGuideline;

    @NonNull
    public final View priceStrikeLine;

    @NonNull
    public final FitTextView priceText;

    @NonNull
    public final FitTextView priceTreatment;

    @NonNull
    public final View priceUnderStrikeLine;

    @NonNull
    public final TextView priceUnderText;

    @NonNull
    public final TextView promotedBadge;

    @NonNull
    public final ImageView reviewsIcon;

    @NonNull
    public final View reviewsLocationDivider;

    @NonNull
    public final TextView reviewsText;

    @NonNull
    public final ImageView sleepsIcon;

    @NonNull
    public final TextView sleepsText;

    @NonNull
    public final ConstraintLayout stayDescriptionArea;

    @NonNull
    public final TextView stayIdText;

    @NonNull
    public final ConstraintLayout stayNameArea;

    @NonNull
    public final TextView topAmenitiesText;

    @NonNull
    public final TextView tvUnavailableForSelectedDates;

    @Bindable
    protected StayResultItem mModel;

    /**
     * Receives views that the subclass has already located in the inflated layout, and
     * _localFieldCount sizes the slots the subclass can use for observed objects.
     */
    protected StayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView bestProviderText,
            TextView dealAnnotation2Text,
            ImageView dealAnnotationIcon,
            TextView dealAnnotationText,
            RecyclerView featuredAmenitiesList,
            RecyclerView freebiesList,
            HotelImageGalleryViewPager imageGallery,
            Guideline imageGalleryGuideline,
            ActionTextBinding k4bActionArea,
            TextView localName,
            ImageView locationIcon,
            TextView locationText,
            ConstraintLayout mainPriceArea,
            TextView name,
            TextView nameAnnotation,
            TextView noReviewsMessage,
            FrameLayout priceAlertToggle,
            View priceAreaSpacer,
            Guideline priceGuideline,
            View priceStrikeLine,
            FitTextView priceText,
            FitTextView priceTreatment,
            View priceUnderStrikeLine,
            TextView priceUnderText,
            TextView promotedBadge,
            ImageView reviewsIcon,
            View reviewsLocationDivider,
            TextView reviewsText,
            ImageView sleepsIcon,
            TextView sleepsText,
            ConstraintLayout stayDescriptionArea,
            TextView stayIdText,
            ConstraintLayout stayNameArea,
            TextView topAmenitiesText,
            TextView tvUnavailableForSelectedDates) {
        // The base constructor must run before anything else. Each final view field is then
        // assigned exactly once, as received, with no checks for null.
        super(_bindingComponent, _root, _localFieldCount);
        this.bestProviderText = bestProviderText;
        this.dealAnnotation2Text = dealAnnotation2Text;
        this.dealAnnotationIcon = dealAnnotationIcon;
        this.dealAnnotationText = dealAnnotationText;
        this.featuredAmenitiesList = featuredAmenitiesList;
        this.freebiesList = freebiesList;
        this.imageGallery = imageGallery;
        this.imageGalleryGuideline = imageGalleryGuideline;
        this.k4bActionArea = k4bActionArea;
        this.localName = localName;
        this.locationIcon = locationIcon;
        this.locationText = locationText;
        this.mainPriceArea = mainPriceArea;
        this.name = name;
        this.nameAnnotation = nameAnnotation;
        this.noReviewsMessage = noReviewsMessage;
        this.priceAlertToggle = priceAlertToggle;
        this.priceAreaSpacer = priceAreaSpacer;
        this.priceGuideline = priceGuideline;
        this.priceStrikeLine = priceStrikeLine;
        this.priceText = priceText;
        this.priceTreatment = priceTreatment;
        this.priceUnderStrikeLine = priceUnderStrikeLine;
        this.priceUnderText = priceUnderText;
        this.promotedBadge = promotedBadge;
        this.reviewsIcon = reviewsIcon;
        this.reviewsLocationDivider = reviewsLocationDivider;
        this.reviewsText = reviewsText;
        this.sleepsIcon = sleepsIcon;
        this.sleepsText = sleepsText;
        this.stayDescriptionArea = stayDescriptionArea;
        this.stayIdText = stayIdText;
        this.stayNameArea = stayNameArea;
        this.topAmenitiesText = topAmenitiesText;
        this.tvUnavailableForSelectedDates = tvUnavailableForSelectedDates;
    }

    /**
     * Abstract, so the concrete binding decides how a model reaches the views. getModel reads
     * mModel, so the two agree only if the implementation stores its argument there.
     */
    public abstract void setModel(@Nullable StayResultItem model);

    @Nullable
    public StayResultItem getModel() {
        // Returns whatever mModel holds, which is null until something is stored there.
        return mModel;
    }

    @NonNull
    public static StayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot true the card is added to root, and with
        // false root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is typed Object but is handed on as the binding component, and the layout
        // id tells the library which binding to build.
        return ViewDataBinding.<StayItemBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_large_content, root, attachToRoot, component);
    }

    @NonNull
    public static StayItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root gets no layout parameters from a container and
        // the caller must add it to one itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<StayItemBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_large_content, null, false, component);
    }

    public static StayItemBinding bind(@NonNull View view) {
        // The view must be the root of a tree inflated from the large stay card layout for a
        // binding of this type to be produced.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StayItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class to create for the view, and the result is cast
        // to this type.
        return (StayItemBinding)bind(component, view, R.layout.search_stays_results_listitem_stay_large_content);
    }
}
