/*
 * Gives typed access to the single image view of the explore_discovery_card_adapter_item layout
 * and holds the ExploreDiscoveryCardItem bound to it. The bind and inflate overloads all reach
 * ViewDataBinding with that layout id and cast the result back to this type. The default component
 * is used unless a caller chooses a deprecated overload that takes one. Subclasses set the model
 * through setViewModel, and getViewModel reads it back.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.explore.ExploreDiscoveryCardItem;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreDiscoveryCardAdapterItemBinding extends ViewDataBinding {
    public final ImageView exploreCardImage;
    /**
     * Holds the item last given to the binding. It is null until a subclass assigns it in
     * setViewModel.
     */
    protected ExploreDiscoveryCardItem mViewModel;

    /**
     * The image view comes already resolved, after the root view and localFieldCount that go to
     * ViewDataBinding.
     */
    protected ExploreDiscoveryCardAdapterItemBinding(Object bindingComponent, View view, int localFieldCount, ImageView exploreCardImage) {
        super(bindingComponent, view, localFieldCount);
        this.exploreCardImage = exploreCardImage;
    }

    /**
     * Uses the app-wide default component. The deprecated overload taking component lets a caller
     * pass its own.
     */
    public static ExploreDiscoveryCardAdapterItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToParent is true, the inflated root is added to viewGroup at once.
     */
    public static ExploreDiscoveryCardAdapterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the stored item without copying it, so callers share the same instance as the
     * binding.
     */
    public ExploreDiscoveryCardItem getViewModel() {
        return this.mViewModel;
    }

    /**
     * Concrete subclasses decide whether setting the item marks the binding dirty and schedules a
     * rebind.
     */
    public abstract void setViewModel(ExploreDiscoveryCardItem exploreDiscoveryCardItem);

    @Deprecated
    public static ExploreDiscoveryCardAdapterItemBinding bind(View view, Object component) {
        return (ExploreDiscoveryCardAdapterItemBinding) ViewDataBinding.bind(component, view, R.layout.explore_discovery_card_adapter_item);
    }

    @Deprecated
    public static ExploreDiscoveryCardAdapterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        return (ExploreDiscoveryCardAdapterItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.explore_discovery_card_adapter_item, viewGroup, attachToParent, component);
    }

    /**
     * Has no parent, so the root gets no layout params until the caller adds it to a container.
     */
    public static ExploreDiscoveryCardAdapterItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExploreDiscoveryCardAdapterItemBinding inflate(LayoutInflater layoutInflater, Object component) {
        // The layout id here must match the one used by bind, so that both paths produce the same
        // binding type.
        return (ExploreDiscoveryCardAdapterItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.explore_discovery_card_adapter_item, null, false, component);
    }
}
