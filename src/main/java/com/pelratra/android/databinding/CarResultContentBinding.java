/*
 * Gives typed access to the views of the car result content layout and to the CarResultItem it
 * shows. Callers get an instance through the static inflate or bind methods, and all of them
 * resolve to ViewDataBinding with the same layout resource. The shorter overloads supply
 * DataBindingUtil's default component. The model is kept in a bindable field whose setter is
 * abstract, so the concrete subclass decides how a new model reaches the views.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.common.PreviouslyBookedLayout;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

public abstract class CarResultContentBinding extends ViewDataBinding {

    /**
     * The top and bottom parts of the card are nested bindings, so their own views and models are
     * reached through these fields rather than directly.
     */
    @NonNull
    public final CarSearchResultBottomRedesignBinding carCardBottom;
    @NonNull
    public final CarCardTopBinding carCardTop;
    @NonNull
    public final View divider;
    @NonNull
    public final PreviouslyBookedLayout previouslyBooked;
    @NonNull
    public final View previouslyBookedDivider;

    @Bindable
    protected CarResultItem mModel;

    /**
     * Receives the views already located by the concrete subclass and stores them once; the
     * superclass keeps the binding component, the root and the count of observed local fields.
     */
    protected CarResultContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CarSearchResultBottomRedesignBinding carCardBottom, CarCardTopBinding carCardTop, View divider,
            PreviouslyBookedLayout previouslyBooked, View previouslyBookedDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carCardBottom = carCardBottom;
        this.carCardTop = carCardTop;
        this.divider = divider;
        this.previouslyBooked = previouslyBooked;
        this.previouslyBookedDivider = previouslyBookedDivider;
    }

    @NonNull
    public static CarResultContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CarResultContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CarResultContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CarResultContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        return ViewDataBinding.<CarResultContentBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_content_redesign, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static CarResultContentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent and attachToRoot false, the inflated root comes back unattached, and the
        // caller must add it to a hierarchy itself.
        return ViewDataBinding.<CarResultContentBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_content_redesign, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static CarResultContentBinding bind(View view, Object bindingComponent) {
        return (CarResultContentBinding)bind(bindingComponent, view, R.layout.streamingsearch_cars_results_listitem_searchresult_content_redesign);
    }

    public abstract void setModel(@Nullable CarResultItem model);

    /**
     * Returns whatever is held in mModel, which stays null until a model has been stored.
     */
    @Nullable
    public CarResultItem getModel() {
        return mModel;
    }
}
