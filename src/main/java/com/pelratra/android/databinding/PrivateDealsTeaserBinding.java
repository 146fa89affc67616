/*
 * Abstract base binding for the private deals teaser list item. It holds the icon view and a
 * PrivateDealsTeaser model and offers static bind and inflate factories. These resolve to
 * ViewDataBinding's bind or inflateInternal with this item's layout resource. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one. The concrete subclass supplies setModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.PrivateDealsTeaser;
import com.pelratra.android.swoodoo.R;

public abstract class PrivateDealsTeaserBinding extends ViewDataBinding {
    public final ImageView icon;
    /**
     * Returned as is by getModel.
     */
    protected PrivateDealsTeaser mModel;

    protected PrivateDealsTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);

        this.icon = icon;
    }

    @Deprecated
    public static PrivateDealsTeaserBinding bind(View view, Object component) {
        // Casts the binding found for this layout resource to this type, so the resource must map
        // to a subclass of it.
        return (PrivateDealsTeaserBinding)bind(component, view, R.layout.search_stays_results_listitem_private_deals_teaser);
    }

    @Deprecated
    public static PrivateDealsTeaserBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        // viewGroup and attachToParent are forwarded unchanged to inflateInternal.
        return (PrivateDealsTeaserBinding)inflateInternal(inflater, R.layout.search_stays_results_listitem_private_deals_teaser, viewGroup, attachToParent, component);
    }

    @Deprecated
    public static PrivateDealsTeaserBinding inflate(LayoutInflater inflater, Object component) {
        // Passes no parent and false, so the inflated view is not attached anywhere.
        return (PrivateDealsTeaserBinding)inflateInternal(inflater, R.layout.search_stays_results_listitem_private_deals_teaser, null, false, component);
    }

    public static PrivateDealsTeaserBinding bind(View view) {
        // Delegates to the two-argument bind with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PrivateDealsTeaserBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public PrivateDealsTeaser getModel() {
        return mModel;
    }

    public static PrivateDealsTeaserBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setModel(PrivateDealsTeaser privateDealsTeaser);
}
