/*
 * Wraps the profile_logout_section layout, exposing its container and two text views together with
 * the ProfilePageViewModel they display. Instances come from the inflate or bind factories, which
 * all reach ViewDataBinding helpers with R.layout.profile_logout_section. The three views are
 * fixed at construction, and only the view model changes, through the abstract setter.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for profile_logout_section, the sign-out row of the profile screen.
 */
public abstract class ProfileLogoutBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout logoutSection;

    @NonNull
    public final FitTextView tvEmailBottom;

    @NonNull
    public final FitTextView tvSignOut;

    /**
     * Bindable hooks this property into the data binding library's change notification; it is null
     * until set.
     */
    @Bindable
    protected ProfilePageViewModel mViewModel;

    /**
     * tvEmailBottom and tvSignOut share the FitTextView type, so swapping them still compiles but
     * exchanges the two fields; keep the order in step with the assignments.
     */
    protected ProfileLogoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout logoutSection,
            FitTextView tvEmailBottom,
            FitTextView tvSignOut) {
        // Superclass setup must run before the view fields are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.logoutSection = logoutSection;
        this.tvEmailBottom = tvEmailBottom;
        this.tvSignOut = tvSignOut;
    }

    /**
     * Subclasses implement storing the model and updating this section; null is allowed.
     */
    public abstract void setViewModel(@Nullable ProfilePageViewModel viewModel);

    /**
     * Returns the stored model directly, which is null until one is set.
     */
    @Nullable
    public ProfilePageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Adds the default component and delegates; with attachToRoot false, root provides layout
     * parameters only.
     */
    @NonNull
    public static ProfileLogoutBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileLogoutBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProfileLogoutBindingBase>inflateInternal(inflater, R.layout.profile_logout_section, root, attachToRoot, component);
    }

    /**
     * Detached inflation, so the caller attaches the returned root itself.
     */
    @NonNull
    public static ProfileLogoutBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileLogoutBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ProfileLogoutBindingBase>inflateInternal(inflater, R.layout.profile_logout_section, null, false, component);
    }

    /**
     * Binds an existing profile_logout_section view with the default component.
     */
    public static ProfileLogoutBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileLogoutBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library mapping this layout ID to this class.
        return (ProfileLogoutBindingBase)bind(component, view, R.layout.profile_logout_section);
    }
}
