/*
 * Exposes the views of the search_stays_results_listitem_hsi_narrow_content layout as final
 * fields, along with the HotelAdItem model that a subclass binds into them. The protected
 * constructor receives the views already located by the subclass and only stores them. The static
 * inflate and bind overloads all resolve through ViewDataBinding.inflateInternal or bind for that
 * layout id. The forms without a component argument use DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem;
import com.pelratra.android.swoodoo.R;

public abstract class HotelResultsHsiNarrowItemBinding extends ViewDataBinding {
    /**
     * Each public view field is set once in the constructor from the view the subclass found in
     * the inflated layout and never reassigned.
     */
    public final TextView adSite;
    public final ImageView backgroundImage;
    /**
     * Price and its subtitle use FitTextView rather than a plain TextView.
     */
    public final FitTextView price;
    public final FitTextView priceSubtitle;
    public final ImageView reviewsIcon;
    public final TextView reviewsText;
    public final TextView subtitle;
    public final TextView title;
    /**
     * Set by the subclass's setModel; getModel returns it and may return null before any model is
     * bound.
     */
    protected HotelAdItem mModel;

    protected HotelResultsHsiNarrowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               TextView adSite, ImageView backgroundImage, FitTextView price,
                                               FitTextView priceSubtitle, ImageView reviewsIcon, TextView reviewsText,
                                               TextView subtitle, TextView title) {
        // _localFieldCount tells the base class how many observable fields the subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.adSite = adSite;
        this.backgroundImage = backgroundImage;
        this.price = price;
        this.priceSubtitle = priceSubtitle;
        this.reviewsIcon = reviewsIcon;
        this.reviewsText = reviewsText;
        this.subtitle = subtitle;
        this.title = title;
    }

    public abstract void setModel(@Nullable HotelAdItem model);

    @Nullable
    public HotelAdItem getModel() {
        return mModel;
    }

    @NonNull
    public static HotelResultsHsiNarrowItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToParent) {
        // Fills in the default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotelResultsHsiNarrowItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToParent,
                                                           @Nullable Object component) {
        // attachToParent decides whether the new root is added to root or only sized against it.
        return ViewDataBinding.<HotelResultsHsiNarrowItemBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_hsi_narrow_content, root, attachToParent, component);
    }

    @NonNull
    public static HotelResultsHsiNarrowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotelResultsHsiNarrowItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        // No parent is given, so the returned root is detached and gets no parent layout
        // parameters.
        return ViewDataBinding.<HotelResultsHsiNarrowItemBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_hsi_narrow_content, null, false, component);
    }

    public static HotelResultsHsiNarrowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelResultsHsiNarrowItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only when the view is the root of this layout; bind looks the binding up by this
        // layout id.
        return (HotelResultsHsiNarrowItemBinding)bind(component, view, R.layout.search_stays_results_listitem_hsi_narrow_content);
    }
}
