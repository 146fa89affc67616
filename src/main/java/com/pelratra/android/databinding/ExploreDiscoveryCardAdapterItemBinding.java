package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.explore.ExploreDiscoveryCardItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for explore_discovery_card_adapter_item. It exposes the card image and the item shown in
 * it.
 */
public abstract class ExploreDiscoveryCardAdapterItemBinding extends ViewDataBinding {
    public final ImageView exploreCardImage;
    protected ExploreDiscoveryCardItem mViewModel;

    protected ExploreDiscoveryCardAdapterItemBinding(Object obj, View view, int i, ImageView exploreCardImage) {
        super(obj, view, i);
        this.exploreCardImage = exploreCardImage;
    }

    /**
     * Uses the app-wide default component. The deprecated overload taking obj lets a caller pass
     * its own.
     */
    public static ExploreDiscoveryCardAdapterItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When z is true, the inflated root is added to viewGroup at once.
     */
    public static ExploreDiscoveryCardAdapterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null until a subclass stores an item through setViewModel.
     */
    public ExploreDiscoveryCardItem getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(ExploreDiscoveryCardItem exploreDiscoveryCardItem);

    @Deprecated
    public static ExploreDiscoveryCardAdapterItemBinding bind(View view, Object obj) {
        return (ExploreDiscoveryCardAdapterItemBinding) ViewDataBinding.bind(obj, view, R.layout.explore_discovery_card_adapter_item);
    }

    @Deprecated
    public static ExploreDiscoveryCardAdapterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ExploreDiscoveryCardAdapterItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.explore_discovery_card_adapter_item, viewGroup, z, obj);
    }

    public static ExploreDiscoveryCardAdapterItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExploreDiscoveryCardAdapterItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Same as the three-argument form with no parent and attachToParent false.
        return (ExploreDiscoveryCardAdapterItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.explore_discovery_card_adapter_item, null, false, obj);
    }
}
