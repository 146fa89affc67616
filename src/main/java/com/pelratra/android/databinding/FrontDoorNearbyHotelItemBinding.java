/*
 * Exposes the views of one front_door_nearby_hotel_item layout as thirteen public final fields,
 * with name, price, review and badge views among them. It also holds a NearbyHotelItem as its
 * bound model. The inflate overloads create the layout under an optional parent, while the bind
 * overloads wrap a view that is already inflated. The short forms of both add DataBindingUtil's
 * default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.carousel.NearbyHotelItem;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorNearbyHotelItemBinding extends ViewDataBinding {

    /**
     * Declared before the view fields but set only by a subclass through the abstract
     * setViewModel; getViewModel returns null until then.
     */
    @Bindable
    protected NearbyHotelItem mViewModel;

    /**
     * badgeBarrier is a ConstraintLayout helper that takes its position from the views it
     * references and draws nothing itself.
     */
    @NonNull
    public final Barrier badgeBarrier;

    @NonNull
    public final TextView hotelIdForDebugging;

    /**
     * Typed as CardView rather than ImageView, so image-view methods are not available on this
     * field.
     */
    @NonNull
    public final CardView image;

    @NonNull
    public final TextView mobileRateBadge;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView neighborhood;

    /**
     * price and strikeThroughPrice are both FitTextView, and name, neighborhood, the two badges
     * and the review views are all TextView. Their constructor arguments must stay in field order,
     * because type checking cannot catch a swap among same-typed views.
     */
    @NonNull
    public final com.pelratra.android.core.uicomponents.FitTextView price;

    @NonNull
    public final TextView privateDealBadge;

    @NonNull
    public final TextView reviewLabel;

    @NonNull
    public final TextView reviewScore;

    /**
     * HotelStarsContainer carries no import, so it resolves from this class's own package.
     */
    @NonNull
    public final HotelStarsContainer starsContainer;

    @NonNull
    public final LinearLayout starsReviewsRow;

    @NonNull
    public final com.pelratra.android.core.uicomponents.FitTextView strikeThroughPrice;

    /**
     * Takes the thirteen views in alphabetical field order, right after the three arguments that
     * ViewDataBinding needs.
     */
    protected FrontDoorNearbyHotelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              Barrier badgeBarrier,
                                              TextView hotelIdForDebugging,
                                              CardView image,
                                              TextView mobileRateBadge,
                                              TextView name,
                                              TextView neighborhood,
                                              com.pelratra.android.core.uicomponents.FitTextView price,
                                              TextView privateDealBadge,
                                              TextView reviewLabel,
                                              TextView reviewScore,
                                              HotelStarsContainer starsContainer,
                                              LinearLayout starsReviewsRow,
                                              com.pelratra.android.core.uicomponents.FitTextView strikeThroughPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeBarrier = badgeBarrier;
        this.hotelIdForDebugging = hotelIdForDebugging;
        this.image = image;
        this.mobileRateBadge = mobileRateBadge;
        this.name = name;
        this.neighborhood = neighborhood;
        this.price = price;
        this.privateDealBadge = privateDealBadge;
        this.reviewLabel = reviewLabel;
        this.reviewScore = reviewScore;
        this.starsContainer = starsContainer;
        this.starsReviewsRow = starsReviewsRow;
        this.strikeThroughPrice = strikeThroughPrice;
    }

    public abstract void setViewModel(@Nullable NearbyHotelItem viewModel);

    @Nullable
    public NearbyHotelItem getViewModel() {
        return mViewModel;
    }

    public static FrontDoorNearbyHotelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        // attachToRoot true also adds the inflated item to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FrontDoorNearbyHotelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FrontDoorNearbyHotelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FrontDoorNearbyHotelItemBinding>inflateInternal(inflater, R.layout.front_door_nearby_hotel_item, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FrontDoorNearbyHotelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the item view comes back detached with no parent layout parameters.
        return ViewDataBinding.<FrontDoorNearbyHotelItemBinding>inflateInternal(inflater, R.layout.front_door_nearby_hotel_item, null,
                false, component);
    }

    public static FrontDoorNearbyHotelItemBinding bind(@NonNull View view) {
        // Reuses an existing view, which must be the root of a front_door_nearby_hotel_item layout
        // so the layout id lookup yields this class.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorNearbyHotelItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (FrontDoorNearbyHotelItemBinding) bind(component, view, R.layout.front_door_nearby_hotel_item);
    }
}
