/*
 * Gives typed access to the rows, arrows and dividers of the profile_features_section layout and
 * to the ProfilePageViewModel those rows read from, so this section can be inflated or bound on
 * its own. The inflate and bind factories all reach ViewDataBinding helpers with
 * R.layout.profile_features_section, using the default component unless one is passed. Views are
 * set once in the constructor, and the view model is replaced only through the abstract setter.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for profile_features_section, the price alert, guides and at-home rows of the
 * profile screen.
 */
public abstract class ProfileHomeRowsBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView arrowAtHomeRow;

    @NonNull
    public final ImageView arrowGuidesRow;

    @NonNull
    public final ImageView arrowPriceAlertRow;

    @NonNull
    public final FitTextView atHomeRow;

    @NonNull
    public final View dividerGuides;

    @NonNull
    public final View dividerPriceAlertsRow;

    /**
     * The only CardView the binding exposes; every other field here is a row, an arrow or a
     * divider.
     */
    @NonNull
    public final CardView featuresSection;

    @NonNull
    public final FitTextView guidesRow;

    @NonNull
    public final FitTextView priceAlertsRow;

    /**
     * Bindable ties this property to the data binding library's change notification; it is null
     * until set.
     */
    @Bindable
    protected ProfilePageViewModel mViewModel;

    /**
     * The three ImageViews lead the list and several FitTextViews follow, so arguments of the same
     * type can be swapped without a compile error; keep the order matched to the assignments.
     */
    protected ProfileHomeRowsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView arrowAtHomeRow,
            ImageView arrowGuidesRow,
            ImageView arrowPriceAlertRow,
            FitTextView atHomeRow,
            View dividerGuides,
            View dividerPriceAlertsRow,
            CardView featuresSection,
            FitTextView guidesRow,
            FitTextView priceAlertsRow) {
        // The superclass receives the component, root and local field count before any view field
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowAtHomeRow = arrowAtHomeRow;
        this.arrowGuidesRow = arrowGuidesRow;
        this.arrowPriceAlertRow = arrowPriceAlertRow;
        this.atHomeRow = atHomeRow;
        this.dividerGuides = dividerGuides;
        this.dividerPriceAlertsRow = dividerPriceAlertsRow;
        this.featuresSection = featuresSection;
        this.guidesRow = guidesRow;
        this.priceAlertsRow = priceAlertsRow;
    }

    /**
     * Subclasses implement storing the model and updating the rows; null is allowed.
     */
    public abstract void setViewModel(@Nullable ProfilePageViewModel viewModel);

    /**
     * Returns mViewModel unchanged, which is null until a model is stored.
     */
    @Nullable
    public ProfilePageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Default-component shortcut; with attachToRoot false, root supplies layout parameters only.
     */
    @NonNull
    public static ProfileHomeRowsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileHomeRowsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Performs the actual inflation of R.layout.profile_features_section with the given
        // component.
        return ViewDataBinding.<ProfileHomeRowsBindingBase>inflateInternal(inflater, R.layout.profile_features_section, root, attachToRoot, component);
    }

    /**
     * Inflates detached, leaving the caller to attach the returned root.
     */
    @NonNull
    public static ProfileHomeRowsBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileHomeRowsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ProfileHomeRowsBindingBase>inflateInternal(inflater, R.layout.profile_features_section, null, false, component);
    }

    /**
     * Binds an already inflated profile_features_section view with the default component.
     */
    public static ProfileHomeRowsBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileHomeRowsBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The layout ID selects the mapping, and the cast relies on it producing this class.
        return (ProfileHomeRowsBindingBase)bind(component, view, R.layout.profile_features_section);
    }
}
