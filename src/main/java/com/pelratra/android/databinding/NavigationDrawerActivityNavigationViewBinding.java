/*
 * Holds direct references to the views of the navigation_drawer_activity_navigation_view layout.
 * Unlike the bindings with a view model, it declares no data field, setter or getter, so it offers
 * only the views and the inflate and bind factories. The constructor receives every view in one
 * long parameter list and stores each in a final field. Inflate creates the views, while bind
 * wraps a root view that already exists.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.pelratra.android.common.view.NavigationDrawerRow;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.swoodoo.R;

public abstract class NavigationDrawerActivityNavigationViewBinding extends ViewDataBinding {
    /**
     * currencyValue and navigationDrawerEmailText are the two fields typed FitTextView from the
     * core uicomponents package.
     */
    public final FitTextView currencyValue;
    public final TextView navigationDrawerAccountBubbleInitial;
    public final ImageView navigationDrawerAccountBubbleTeaserAvatar;
    public final LinearLayout navigationDrawerAccountRow;
    /**
     * Eight fields are typed NavigationDrawerRow rather than a platform view, and like every field
     * here they stay fixed for the life of the binding.
     */
    public final NavigationDrawerRow navigationDrawerAthome;
    public final LinearLayout navigationDrawerCurrency;
    public final FitTextView navigationDrawerEmailText;
    public final NavigationDrawerRow navigationDrawerExplore;
    /**
     * Typed as androidx.legacy.widget.Space, not android.widget.Space, so code that uses this
     * field must work with the legacy class.
     */
    public final Space navigationDrawerFakeFitsSystemWindows;
    public final NavigationDrawerRow navigationDrawerGuides;
    public final TextView navigationDrawerHeaderText;
    public final NavigationDrawerRow navigationDrawerSearch;
    public final NavigationDrawerRow navigationDrawerSettings;
    public final Button navigationDrawerSignInButton;
    public final LinearLayout navigationDrawerSite;
    public final NavigationDrawerRow navigationDrawerTrips;
    public final NavigationDrawerRow navigationFlightTracker;
    public final NavigationDrawerRow navigationPriceAlert;
    public final TextView regionValue;

    /**
     * Nineteen view parameters come in the fields' alphabetical order. Several share the TextView,
     * LinearLayout or NavigationDrawerRow type, so a reordered argument would still compile while
     * binding the wrong view.
     */
    protected NavigationDrawerActivityNavigationViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FitTextView currencyValue,
            TextView navigationDrawerAccountBubbleInitial,
            ImageView navigationDrawerAccountBubbleTeaserAvatar,
            LinearLayout navigationDrawerAccountRow, NavigationDrawerRow navigationDrawerAthome,
            LinearLayout navigationDrawerCurrency, FitTextView navigationDrawerEmailText,
            NavigationDrawerRow navigationDrawerExplore, Space navigationDrawerFakeFitsSystemWindows,
            NavigationDrawerRow navigationDrawerGuides, TextView navigationDrawerHeaderText,
            NavigationDrawerRow navigationDrawerSearch, NavigationDrawerRow navigationDrawerSettings,
            Button navigationDrawerSignInButton, LinearLayout navigationDrawerSite,
            NavigationDrawerRow navigationDrawerTrips, NavigationDrawerRow navigationFlightTracker,
            NavigationDrawerRow navigationPriceAlert, TextView regionValue) {
        // Must run first, as Java requires; the superclass stores the root view and component
        // before the final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.currencyValue = currencyValue;
        this.navigationDrawerAccountBubbleInitial = navigationDrawerAccountBubbleInitial;
        this.navigationDrawerAccountBubbleTeaserAvatar = navigationDrawerAccountBubbleTeaserAvatar;
        this.navigationDrawerAccountRow = navigationDrawerAccountRow;
        this.navigationDrawerAthome = navigationDrawerAthome;
        this.navigationDrawerCurrency = navigationDrawerCurrency;
        this.navigationDrawerEmailText = navigationDrawerEmailText;
        this.navigationDrawerExplore = navigationDrawerExplore;
        this.navigationDrawerFakeFitsSystemWindows = navigationDrawerFakeFitsSystemWindows;
        this.navigationDrawerGuides = navigationDrawerGuides;
        this.navigationDrawerHeaderText = navigationDrawerHeaderText;
        this.navigationDrawerSearch = navigationDrawerSearch;
        this.navigationDrawerSettings = navigationDrawerSettings;
        this.navigationDrawerSignInButton = navigationDrawerSignInButton;
        this.navigationDrawerSite = navigationDrawerSite;
        this.navigationDrawerTrips = navigationDrawerTrips;
        this.navigationFlightTracker = navigationFlightTracker;
        this.navigationPriceAlert = navigationPriceAlert;
        this.regionValue = regionValue;
    }

    public static NavigationDrawerActivityNavigationViewBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavigationDrawerActivityNavigationViewBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // inflateInternal inflates the layout by id through DataBindingUtil and returns the
        // binding typed as this class. attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.<NavigationDrawerActivityNavigationViewBinding>inflateInternal(inflater, R.layout.navigation_drawer_activity_navigation_view, root, attachToRoot, component);
    }

    public static NavigationDrawerActivityNavigationViewBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavigationDrawerActivityNavigationViewBinding inflate(
            LayoutInflater inflater, Object component) {
        // No parent is given, so the root element's layout params are not applied until the view
        // is added to a container.
        return ViewDataBinding.<NavigationDrawerActivityNavigationViewBinding>inflateInternal(inflater, R.layout.navigation_drawer_activity_navigation_view, null, false, component);
    }

    public static NavigationDrawerActivityNavigationViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavigationDrawerActivityNavigationViewBinding bind(View view,
            Object component) {
        // The layout id tells the library which layout the view belongs to before the result is
        // cast to this class.
        return (NavigationDrawerActivityNavigationViewBinding)bind(component, view, R.layout.navigation_drawer_activity_navigation_view);
    }
}
