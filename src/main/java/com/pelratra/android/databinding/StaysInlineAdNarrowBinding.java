/*
 * Declares the binding type for the narrow inline-ad list item layout: twelve final view
 * references, the InlineAdItem model, and static bind and inflate factories. A concrete subclass
 * supplies setModel and the constructor's views. The three-argument and one-argument factories
 * fill in DataBindingUtil's default component, and the Deprecated overloads that take an explicit
 * component do the actual binding or inflation against the layout resource and cast the result to
 * this type.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem;
import com.pelratra.android.swoodoo.R;

public abstract class StaysInlineAdNarrowBinding extends ViewDataBinding {
    @NonNull
    public final TextView adSite;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final LinearLayout firstPriceLayout;
    @NonNull
    public final TextView firstPriceSubtitle;
    @NonNull
    public final FitTextView price;
    @NonNull
    public final FitTextView priceSubtitle;
    @NonNull
    public final TextView secondPrice;
    @NonNull
    public final LinearLayout secondPriceLayout;
    @NonNull
    public final TextView secondPriceSubtitle;
    @NonNull
    public final TextView siteUrl;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * This is written by the subclass's setModel and read back by getModel; it is null until a
     * model is set.
     */
    protected InlineAdItem mModel;

    /**
     * The view arguments are assigned to the same-named final fields, so their order must match
     * the subclass's call.
     */
    protected StaysInlineAdNarrowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         TextView adSite, ImageView backgroundImage,
                                         LinearLayout firstPriceLayout, TextView firstPriceSubtitle,
                                         FitTextView price, FitTextView priceSubtitle,
                                         TextView secondPrice, LinearLayout secondPriceLayout,
                                         TextView secondPriceSubtitle, TextView siteUrl,
                                         TextView subtitle, TextView title) {
        // _localFieldCount sets how many observer slots the base class allocates for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.adSite = adSite;
        this.backgroundImage = backgroundImage;
        this.firstPriceLayout = firstPriceLayout;
        this.firstPriceSubtitle = firstPriceSubtitle;
        this.price = price;
        this.priceSubtitle = priceSubtitle;
        this.secondPrice = secondPrice;
        this.secondPriceLayout = secondPriceLayout;
        this.secondPriceSubtitle = secondPriceSubtitle;
        this.siteUrl = siteUrl;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * A subclass decides what marking dirty and rebinding mean for the model.
     */
    public abstract void setModel(@Nullable InlineAdItem model);

    @Nullable
    public InlineAdItem getModel() {
        return mModel;
    }

    public static StaysInlineAdNarrowBinding bind(@NonNull View view) {
        // Passes the default component so callers need not supply one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static StaysInlineAdNarrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StaysInlineAdNarrowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysInlineAdNarrowBinding bind(@NonNull View view, @Nullable Object component) {
        // This looks up or creates the binding for an existing view inflated from this layout; the
        // cast relies on that layout belonging to this type.
        return (StaysInlineAdNarrowBinding) bind(component, view, R.layout.search_stays_results_listitem_inline_ad_narrow_content);
    }

    @Deprecated
    public static StaysInlineAdNarrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns its binding.
        return (StaysInlineAdNarrowBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.search_stays_results_listitem_inline_ad_narrow_content,
                        root, attachToRoot, component);
    }

    @Deprecated
    public static StaysInlineAdNarrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and no attaching, the view is returned detached and gets no layout
        // params from a parent.
        return (StaysInlineAdNarrowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_inline_ad_narrow_content, null, false, component);
    }
}
