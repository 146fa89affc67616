/*
 * Abstract base binding for the top destination list item. It exposes the click area, destination
 * image, destination name, most-popular tag and selected mask as public final views and keeps the
 * current TopDestinationItem. Static bind and inflate factories for its layout resource are
 * provided. The factories without a component delegate to the deprecated overloads with
 * DataBindingUtil.getDefaultComponent(). Those call ViewDataBinding's bind or inflateInternal and
 * cast the result. setModel is left to the concrete subclass.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.TopDestinationItem;
import com.pelratra.android.swoodoo.R;

public abstract class TopDestinationBinding extends ViewDataBinding {
    public final FrameLayout clickArea;
    public final ImageView destinationImage;
    public final FitTextView destinationName;
    public final TextView mostPopularTag;
    public final ImageView selectedMask;
    /**
     * Returned as is by getModel.
     */
    protected TopDestinationItem mModel;

    /**
     * The subclass passes in the five views; _localFieldCount goes straight to ViewDataBinding,
     * and the final fields are set once here.
     */
    protected TopDestinationBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout clickArea, ImageView destinationImage, FitTextView destinationName, TextView mostPopularTag, ImageView selectedMask) {
        super(_bindingComponent, _root, _localFieldCount);

        this.clickArea = clickArea;
        this.destinationImage = destinationImage;
        this.destinationName = destinationName;
        this.mostPopularTag = mostPopularTag;
        this.selectedMask = selectedMask;
    }

    @Deprecated
    public static TopDestinationBinding bind(View view, Object component) {
        // Casts the binding found for this layout resource, so the resource must map to a subclass
        // of this type.
        return (TopDestinationBinding)bind(component, view, R.layout.search_stays_results_listitem_top_destination);
    }

    @Deprecated
    public static TopDestinationBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        // viewGroup and attachToParent are forwarded unchanged to inflateInternal.
        return (TopDestinationBinding)inflateInternal(inflater, R.layout.search_stays_results_listitem_top_destination, viewGroup, attachToParent, component);
    }

    @Deprecated
    public static TopDestinationBinding inflate(LayoutInflater inflater, Object component) {
        // Passes no parent and false, so the inflated view stays detached.
        return (TopDestinationBinding)inflateInternal(inflater, R.layout.search_stays_results_listitem_top_destination, null, false, component);
    }

    public static TopDestinationBinding bind(View view) {
        // Delegates to the two-argument bind with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TopDestinationBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public TopDestinationItem getModel() {
        return mModel;
    }

    public static TopDestinationBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setModel(TopDestinationItem topDestinationItem);
}
