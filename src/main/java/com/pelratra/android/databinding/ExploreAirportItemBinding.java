/*
 * Abstract binding for the explore_airport_list_item_content layout. It exposes the card's image,
 * scrim, airport name, dates and price views, and stores an ExploreCardContent view model whose
 * setter a subclass supplies. The static inflate overloads call ViewDataBinding.inflateInternal,
 * and the bind overloads call ViewDataBinding.bind, both with that layout id and a cast to this
 * type. The short overloads fill in DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.explore.ExploreCardContent;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreAirportItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final View imageScrim;
    public final FitTextView resultAirport;
    public final TextView resultDates;
    public final TextView resultPrice;
    /**
     * Null until a subclass's setViewModel stores a value; getViewModel returns it unchanged.
     */
    protected ExploreCardContent mViewModel;

    public abstract void setViewModel(ExploreCardContent exploreCardContent);

    /**
     * The view references are final and assigned once here, in the order the parameters give.
     */
    protected ExploreAirportItemBinding(Object obj, View view, int i, ImageView image, View imageScrim, FitTextView resultAirport, TextView resultDates, TextView resultPrice) {
        super(obj, view, i);
        this.image = image;
        this.imageScrim = imageScrim;
        this.resultAirport = resultAirport;
        this.resultDates = resultDates;
        this.resultPrice = resultPrice;
    }

    /**
     * Same as the four-argument form, with the default component.
     */
    public static ExploreAirportItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Like the two-argument deprecated form, but uses the default component.
     */
    public static ExploreAirportItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExploreAirportItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Attaches the inflated card to root only if attachToRoot is true.
        return (ExploreAirportItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.explore_airport_list_item_content, root, attachToRoot, component);
    }

    @Deprecated
    public static ExploreAirportItemBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, so the result is detached and has no container layout params.
        return (ExploreAirportItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.explore_airport_list_item_content, null, false, component);
    }

    public static ExploreAirportItemBinding bind(View view) {
        // Binds an existing view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExploreAirportItemBinding bind(View view, Object component) {
        // Looks up the binding for views inflated from explore_airport_list_item_content and casts
        // it to this type.
        return (ExploreAirportItemBinding) ViewDataBinding.bind(component, view, R.layout.explore_airport_list_item_content);
    }

    public ExploreCardContent getViewModel() {
        return this.mViewModel;
    }
}
