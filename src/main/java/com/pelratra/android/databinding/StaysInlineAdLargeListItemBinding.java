/*
 * Declares the binding type for the large inline ad list item layout. It gives typed references to
 * that layout's views: title and subtitle text, sponsored and site labels, a FitTextView price,
 * first and second price rows with subtitles, dividers, guidelines and constraint areas. It also
 * holds the bindable InlineAdItem model. The constructor only stores the views it is handed, and
 * setModel is left to a subclass. Static inflate and bind overloads create or attach the binding
 * for that layout; the ones without a component argument forward to the deprecated ones with
 * DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem;
import com.pelratra.android.swoodoo.R;

public abstract class StaysInlineAdLargeListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView adSite;
    @NonNull
    public final LinearLayout firstPriceLayout;
    @NonNull
    public final TextView firstPriceSubtitle;
    /**
     * A Guideline is an invisible ConstraintLayout positioning helper; this reference exposes it
     * for code that reads or moves that position.
     */
    @NonNull
    public final Guideline imageGalleryGuideline;
    @NonNull
    public final ConstraintLayout mainPriceArea;
    /**
     * Typed as FitTextView rather than plain TextView, so callers can use its own methods without
     * a cast.
     */
    @NonNull
    public final FitTextView price;
    @NonNull
    public final Guideline priceGuideline;
    @NonNull
    public final TextView priceSubtitle;
    @NonNull
    public final TextView secondPrice;
    @NonNull
    public final LinearLayout secondPriceLayout;
    @NonNull
    public final TextView secondPriceSubtitle;
    @NonNull
    public final TextView siteUrl;
    @NonNull
    public final View siteUrlDivider;
    @NonNull
    public final View smartPricesDivider;
    @NonNull
    public final TextView sponsoredText;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ConstraintLayout textArea;
    @NonNull
    public final TextView title;

    @Bindable
    protected InlineAdItem mModel;

    /**
     * localFieldCount goes to the base class, which sizes its observer slots from it, before any
     * view is stored.
     */
    protected StaysInlineAdLargeListItemBinding(Object bindingComponent, View view, int localFieldCount, TextView adSite, LinearLayout firstPriceLayout,
           TextView firstPriceSubtitle, Guideline imageGalleryGuideline, ConstraintLayout mainPriceArea, FitTextView price,
           Guideline priceGuideline, TextView priceSubtitle, TextView secondPrice, LinearLayout secondPriceLayout, TextView secondPriceSubtitle,
           TextView siteUrl, View siteUrlDivider, View smartPricesDivider, TextView sponsoredText, TextView subtitle, ConstraintLayout textArea,
           TextView title) {
        super(bindingComponent, view, localFieldCount);
        this.adSite = adSite;
        this.firstPriceLayout = firstPriceLayout;
        this.firstPriceSubtitle = firstPriceSubtitle;
        this.imageGalleryGuideline = imageGalleryGuideline;
        this.mainPriceArea = mainPriceArea;
        this.price = price;
        this.priceGuideline = priceGuideline;
        this.priceSubtitle = priceSubtitle;
        this.secondPrice = secondPrice;
        this.secondPriceLayout = secondPriceLayout;
        this.secondPriceSubtitle = secondPriceSubtitle;
        this.siteUrl = siteUrl;
        this.siteUrlDivider = siteUrlDivider;
        this.smartPricesDivider = smartPricesDivider;
        this.sponsoredText = sponsoredText;
        this.subtitle = subtitle;
        this.textArea = textArea;
        this.title = title;
    }

    public abstract void setModel(@Nullable InlineAdItem inlineAdItem);

    @Nullable
    public InlineAdItem getModel() {
        return this.mModel;
    }

    @NonNull
    public static StaysInlineAdLargeListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StaysInlineAdLargeListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (StaysInlineAdLargeListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.search_stays_results_listitem_inline_ad_large_content, viewGroup, attachToParent, component);
    }

    @NonNull
    public static StaysInlineAdLargeListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StaysInlineAdLargeListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // No parent and no attachment, so the root gets no parent layout parameters.
        return (StaysInlineAdLargeListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.search_stays_results_listitem_inline_ad_large_content, null, false, component);
    }

    public static StaysInlineAdLargeListItemBinding bind(@NonNull View view) {
        // Attaches to a view already inflated from the large inline ad layout instead of inflating
        // a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysInlineAdLargeListItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (StaysInlineAdLargeListItemBinding) ViewDataBinding.bind(component, view, R.layout.search_stays_results_listitem_inline_ad_large_content);
    }
}
