/*
 * Exposes the views of the profile_settings_section layout as typed fields and holds the
 * ProfilePageViewModel bound to them. The static factories inflate that layout, or wrap an
 * existing root view, through ViewDataBinding, which constructs the concrete binding. That binding
 * passes the found views to the constructor here in a fixed order. setViewModel has no body in
 * this class, so any reaction to a new model lives in the concrete binding. getViewModel only
 * reads mViewModel back.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for profile_settings_section: notifications, trips, region, currency and dark mode.
 */
public abstract class ProfileSettingsBindingBase extends ViewDataBinding {
    /**
     * The view fields are final and set once in the constructor. Rows are FitTextViews, the
     * clickable areas and dividers are plain Views, and the dark mode control is a SwitchCompat,
     * so callers can use the switch API on darkModeSwitcher without a cast.
     */
    @NonNull
    public final ImageView arrowNotificationsRow;

    @NonNull
    public final ImageView arrowTripsRow;

    @NonNull
    public final FitTextView currencyRow;

    @NonNull
    public final View currencyRowClickableView;

    @NonNull
    public final FitTextView currencyRowValue;

    @NonNull
    public final FitTextView darkModeRow;

    @NonNull
    public final SwitchCompat darkModeSwitcher;

    @NonNull
    public final View dividerCurrencyRow;

    @NonNull
    public final View dividerNotificationsRow;

    @NonNull
    public final View dividerRegionRow;

    @NonNull
    public final View dividerTripsRow;

    @NonNull
    public final FitTextView notificationsRow;

    @NonNull
    public final FitTextView regionRow;

    @NonNull
    public final View regionRowClickableView;

    @NonNull
    public final FitTextView regionRowValue;

    @NonNull
    public final CardView settingsSection;

    @NonNull
    public final FitTextView tripsRow;

    /**
     * getViewModel returns this field, which is null until a view model is assigned.
     */
    @Bindable
    protected ProfilePageViewModel mViewModel;

    /**
     * The seventeen view arguments must arrive in exactly this order, because each is copied into
     * the field of the same name. _localFieldCount is forwarded to ViewDataBinding unchanged.
     */
    protected ProfileSettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView arrowNotificationsRow,
            ImageView arrowTripsRow,
            FitTextView currencyRow,
            View currencyRowClickableView,
            FitTextView currencyRowValue,
            FitTextView darkModeRow,
            SwitchCompat darkModeSwitcher,
            View dividerCurrencyRow,
            View dividerNotificationsRow,
            View dividerRegionRow,
            View dividerTripsRow,
            FitTextView notificationsRow,
            FitTextView regionRow,
            View regionRowClickableView,
            FitTextView regionRowValue,
            CardView settingsSection,
            FitTextView tripsRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowNotificationsRow = arrowNotificationsRow;
        this.arrowTripsRow = arrowTripsRow;
        this.currencyRow = currencyRow;
        this.currencyRowClickableView = currencyRowClickableView;
        this.currencyRowValue = currencyRowValue;
        this.darkModeRow = darkModeRow;
        this.darkModeSwitcher = darkModeSwitcher;
        this.dividerCurrencyRow = dividerCurrencyRow;
        this.dividerNotificationsRow = dividerNotificationsRow;
        this.dividerRegionRow = dividerRegionRow;
        this.dividerTripsRow = dividerTripsRow;
        this.notificationsRow = notificationsRow;
        this.regionRow = regionRow;
        this.regionRowClickableView = regionRowClickableView;
        this.regionRowValue = regionRowValue;
        this.settingsSection = settingsSection;
        this.tripsRow = tripsRow;
    }

    /**
     * Accepts null according to the annotation. What happens on assignment depends on the concrete
     * binding.
     */
    public abstract void setViewModel(@Nullable ProfilePageViewModel viewModel);

    @Nullable
    public ProfilePageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates to the four-argument form with DataBindingUtil's default component. The
     * attachToRoot argument decides whether the inflated hierarchy is added to root or only
     * measured against root's layout parameters.
     */
    @NonNull
    public static ProfileSettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated. It inflates R.layout.profile_settings_section through inflateInternal
     * with the caller's component.
     */
    @NonNull
    @Deprecated
    public static ProfileSettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProfileSettingsBindingBase>inflateInternal(inflater, R.layout.profile_settings_section, root, attachToRoot, component);
    }

    /**
     * A parentless inflate. The root view is not attached anywhere and receives no parent-derived
     * layout parameters.
     */
    @NonNull
    public static ProfileSettingsBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileSettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ProfileSettingsBindingBase>inflateInternal(inflater, R.layout.profile_settings_section, null, false, component);
    }

    /**
     * Binds an existing view with the default component. That view should be the root of an
     * inflated profile_settings_section.
     */
    public static ProfileSettingsBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated. ViewDataBinding.bind looks up the binding for this layout id, and the
     * result is cast to this class.
     */
    @Deprecated
    public static ProfileSettingsBindingBase bind(@NonNull View view, @Nullable Object component) {
        return (ProfileSettingsBindingBase)bind(component, view, R.layout.profile_settings_section);
    }
}
