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

/**
 * Abstract binding for the large inline ad list item layout. Each final field holds one view from
 * that layout, so callers reach views directly instead of looking them up.
 */
public abstract class StaysInlineAdLargeListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView adSite;
    @NonNull
    public final LinearLayout firstPriceLayout;
    @NonNull
    public final TextView firstPriceSubtitle;
    @NonNull
    public final Guideline imageGalleryGuideline;
    @NonNull
    public final ConstraintLayout mainPriceArea;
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

    /**
     * Only subclasses assign this through setModel, so getModel returns null until a model has
     * been set.
     */
    @Bindable
    protected InlineAdItem mModel;

    /**
     * Views are assigned by position. Several arguments share a type (nine TextViews), so swapping
     * two of them still compiles but wires the wrong view to the wrong field.
     */
    protected StaysInlineAdLargeListItemBinding(Object obj, View view, int i, TextView textView, LinearLayout linearLayout,
           TextView textView2, Guideline guideline, ConstraintLayout constraintLayout, FitTextView fitTextView,
           Guideline guideline2, TextView textView3, TextView textView4, LinearLayout linearLayout2, TextView textView5,
           TextView textView6, View view2, View view3, TextView textView7, TextView textView8, ConstraintLayout constraintLayout2,
           TextView textView9) {
        super(obj, view, i);
        this.adSite = textView;
        this.firstPriceLayout = linearLayout;
        this.firstPriceSubtitle = textView2;
        this.imageGalleryGuideline = guideline;
        this.mainPriceArea = constraintLayout;
        this.price = fitTextView;
        this.priceGuideline = guideline2;
        this.priceSubtitle = textView3;
        this.secondPrice = textView4;
        this.secondPriceLayout = linearLayout2;
        this.secondPriceSubtitle = textView5;
        this.siteUrl = textView6;
        this.siteUrlDivider = view2;
        this.smartPricesDivider = view3;
        this.sponsoredText = textView7;
        this.subtitle = textView8;
        this.textArea = constraintLayout2;
        this.title = textView9;
    }

    /**
     * Subclasses store the model and schedule a rebind; null is accepted.
     */
    public abstract void setModel(@Nullable InlineAdItem inlineAdItem);

    @Nullable
    public InlineAdItem getModel() {
        return this.mModel;
    }

    @NonNull
    public static StaysInlineAdLargeListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Uses the app-wide default binding component.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StaysInlineAdLargeListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The cast holds only while this layout id maps to this binding type; pointing it at
        // another layout fails at runtime with ClassCastException.
        return (StaysInlineAdLargeListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.search_stays_results_listitem_inline_ad_large_content, viewGroup, z, obj);
    }

    @NonNull
    public static StaysInlineAdLargeListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StaysInlineAdLargeListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With no parent, the root's layout params are not resolved against a container, and the
        // view is never attached.
        return (StaysInlineAdLargeListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.search_stays_results_listitem_inline_ad_large_content, null, false, obj);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static StaysInlineAdLargeListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysInlineAdLargeListItemBinding bind(@NonNull View view, @Nullable Object obj) {
        return (StaysInlineAdLargeListItemBinding) ViewDataBinding.bind(obj, view, R.layout.search_stays_results_listitem_inline_ad_large_content);
    }
}
