/*
 * Base binding for the car result header layout. It holds fourteen view references that the
 * concrete binding resolves, plus a bindable CarResultItem model. The static inflate and bind
 * factories build or attach the binding for
 * streamingsearch_cars_results_listitem_searchresult_top. Overloads without a component argument
 * delegate to the ones that take one, passing the default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

public abstract class CarSearchResultTopBinding extends ViewDataBinding {
    @NonNull
    public final TextView bags;
    @NonNull
    public final ImageView bagsIcon;
    @NonNull
    public final ImageView carCardDisclaimer;
    @NonNull
    public final Space carCardSpace;
    @NonNull
    public final TextView carHybrid;
    @NonNull
    public final TextView carItemSubtitle;
    @NonNull
    public final FitTextView carItemTitle;
    @NonNull
    public final TextView doors;
    @NonNull
    public final ImageView doorsIcon;
    @NonNull
    public final TextView passengers;
    @NonNull
    public final ImageView passengersIcon;
    @NonNull
    public final ImageView savedBadge;
    @NonNull
    public final Space space;
    @NonNull
    public final ImageView thumbnail;
    /**
     * Holds the last model given to the concrete setModel; getModel returns it unchanged, and it
     * is null by default.
     */
    @Bindable
    protected CarResultItem mModel;
    /**
     * The fourteen views are stored in this fixed parameter order. _localFieldCount goes straight
     * to ViewDataBinding as the number of observable slots.
     */
    protected CarSearchResultTopBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bags, ImageView bagsIcon, ImageView carCardDisclaimer, Space carCardSpace, TextView carHybrid, TextView carItemSubtitle, FitTextView carItemTitle, TextView doors, ImageView doorsIcon, TextView passengers, ImageView passengersIcon, ImageView savedBadge, Space space, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bags = bags;
        this.bagsIcon = bagsIcon;
        this.carCardDisclaimer = carCardDisclaimer;
        this.carCardSpace = carCardSpace;
        this.carHybrid = carHybrid;
        this.carItemSubtitle = carItemSubtitle;
        this.carItemTitle = carItemTitle;
        this.doors = doors;
        this.doorsIcon = doorsIcon;
        this.passengers = passengers;
        this.passengersIcon = passengersIcon;
        this.savedBadge = savedBadge;
        this.space = space;
        this.thumbnail = thumbnail;
    }
    /**
     * The concrete binding implements this; declaring it here lets callers set the model through
     * the base type.
     */
    public abstract void setModel(@Nullable CarResultItem model);
    @Nullable
    public CarResultItem getModel() {
        return mModel;
    }
    /**
     * Inflates detached, with no parent and attachToParent false, using the default component.
     */
    @NonNull
    public static CarSearchResultTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the previous overload but with an explicit component. The result is cast to this
     * type, so the layout must produce a binding of this class.
     */
    @NonNull
    @Deprecated
    public static CarSearchResultTopBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (CarSearchResultTopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_top, null, false, component);
    }
    @NonNull
    public static CarSearchResultTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CarSearchResultTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, Object component) {
        // Every inflate path ends here or in the detached overload, with the same layout id.
        return (CarSearchResultTopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_top, parent, attachToParent, component);
    }
    @NonNull
    public static CarSearchResultTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CarSearchResultTopBinding bind(@NonNull View view, Object component) {
        // The layout id ties the existing view to this binding type, and the returned binding is
        // cast like the inflate results.
        return (CarSearchResultTopBinding)bind(component, view, R.layout.streamingsearch_cars_results_listitem_searchresult_top);
    }
}
