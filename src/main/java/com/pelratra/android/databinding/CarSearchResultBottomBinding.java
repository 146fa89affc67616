/*
 * Binds the streamingsearch_cars_results_listitem_searchresult_bottom layout to a CarResultItem
 * and keeps typed references to its parts. Besides plain Android widgets, it holds three
 * FitTextView fields, a FlexboxLayout and three nested bindings for included layouts: two
 * CarSearchResultLocationBinding instances and one CarSpecialRateBinding. The factories inflate or
 * bind the layout through ViewDataBinding, and the constructor stores every reference. The item is
 * passed in through the abstract setModel and read back with getModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

public abstract class CarSearchResultBottomBinding extends ViewDataBinding {

    public final LinearLayout addressInfoContainer;

    public final ImageView agency;

    public final TextView agencyScore;

    /**
     * A ConstraintLayout Barrier that positions other views against the edge of the views it
     * references, without drawing anything.
     */
    public final Barrier agencySpecialRateBarrier;

    public final FlexboxLayout badgesContainer;

    public final TextView carFuelPolicy;

    public final TextView distance;

    /**
     * A binding for an included layout rather than a view, so its views are reached through its
     * own fields and its root through getRoot(); pickupContainer uses the same binding class.
     */
    public final CarSearchResultLocationBinding dropoffContainer;

    public final TextView freeCancellationBadge;

    public final TextView goodOfferBadgeEU;

    public final TextView goodOfferTextBadgeEU;

    public final CarSearchResultLocationBinding pickupContainer;

    public final FitTextView price;

    public final FitTextView priceSubtitle;

    public final Space spacing;

    /**
     * Another nested binding, of a different class from the two location containers.
     */
    public final CarSpecialRateBinding specialRate;

    public final FitTextView strikethroughPrice;

    /**
     * Named mModel, not mViewModel, to match setModel and getModel; it stays null until assigned,
     * because the constructor leaves it unset.
     */
    protected CarResultItem mModel;

    protected CarSearchResultBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout addressInfoContainer, ImageView agency, TextView agencyScore, Barrier agencySpecialRateBarrier, FlexboxLayout badgesContainer, TextView carFuelPolicy, TextView distance, CarSearchResultLocationBinding dropoffContainer, TextView freeCancellationBadge, TextView goodOfferBadgeEU, TextView goodOfferTextBadgeEU, CarSearchResultLocationBinding pickupContainer, FitTextView price, FitTextView priceSubtitle, Space spacing, CarSpecialRateBinding specialRate, FitTextView strikethroughPrice) {
        // Seventeen references follow the three base-class arguments; the assignments mirror the
        // parameter order, so any change to the parameter list must be matched here.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressInfoContainer = addressInfoContainer;
        this.agency = agency;
        this.agencyScore = agencyScore;
        this.agencySpecialRateBarrier = agencySpecialRateBarrier;
        this.badgesContainer = badgesContainer;
        this.carFuelPolicy = carFuelPolicy;
        this.distance = distance;
        this.dropoffContainer = dropoffContainer;
        this.freeCancellationBadge = freeCancellationBadge;
        this.goodOfferBadgeEU = goodOfferBadgeEU;
        this.goodOfferTextBadgeEU = goodOfferTextBadgeEU;
        this.pickupContainer = pickupContainer;
        this.price = price;
        this.priceSubtitle = priceSubtitle;
        this.spacing = spacing;
        this.specialRate = specialRate;
        this.strikethroughPrice = strikethroughPrice;
    }

    /**
     * No body here; how the item reaches the views is decided by the concrete subclass.
     */
    public abstract void setModel(CarResultItem model);

    public CarResultItem getModel() {
        return mModel;
    }

    /**
     * With attachToRoot false, the parent only supplies layout parameters and the caller adds the
     * root later, which is what RecyclerView adapters require.
     */
    public static CarSearchResultBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CarSearchResultBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CarSearchResultBottomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarSearchResultBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Resolves the item layout id and calls inflateInternal with the caller's component.
        return ViewDataBinding.<CarSearchResultBottomBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_bottom, root, attachToRoot, component);
    }

    @Deprecated
    public static CarSearchResultBottomBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<CarSearchResultBottomBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_bottom, null, false, component);
    }

    @Deprecated
    public static CarSearchResultBottomBinding bind(View view, Object component) {
        // Builds the binding over an existing root view instead of inflating one.
        return (CarSearchResultBottomBinding)bind(component, view, R.layout.streamingsearch_cars_results_listitem_searchresult_bottom);
    }
}
