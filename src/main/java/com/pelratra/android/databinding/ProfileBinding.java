/*
 * Exposes typed references to the views of the profile_activity layout together with the
 * ProfilePageViewModel it shows, and creates instances by inflating that layout or by binding to a
 * view already inflated from it. All factories funnel into ViewDataBinding helpers given
 * R.layout.profile_activity, using the default binding component unless a deprecated overload
 * receives one. The views are fixed at construction, and only the view model changes, through the
 * setter that subclasses implement.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for profile_activity, the profile screen with its header and included sections.
 */
public abstract class ProfileBinding extends ViewDataBinding {
    /**
     * Every view field is final and non-null and is assigned only in the constructor, so callers
     * may read these fields directly once the binding exists.
     */
    @NonNull
    public final TextView btnProfilePhotoEdit;

    /**
     * A Barrier is a ConstraintLayout helper that draws nothing and positions other views against
     * the furthest edge of the views it references, so it is exposed for layout adjustments rather
     * than for content.
     */
    @NonNull
    public final Barrier headerViewBarrier;

    @NonNull
    public final ImageView ivProfilePhoto;

    @NonNull
    public final ProgressBar loadingSign;

    @NonNull
    public final ImageView loginSignUpIcon;

    @NonNull
    public final FitTextView membersDealsText;

    @NonNull
    public final ConstraintLayout profilePhotoLayout;

    /**
     * Typed as NestedScrollView, so callers can scroll the screen or read its scroll position
     * through that class without a cast.
     */
    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final R9ToolbarFrameLayout toolbarFrameLayout;

    @NonNull
    public final FitTextView tvEmailHeader;

    @NonNull
    public final TextView tvFeaturesSectionTitle;

    @NonNull
    public final FitTextView tvHomeAirport;

    @NonNull
    public final TextView tvLoyaltyProgramsTitle;

    @NonNull
    public final TextView tvPersonalDetailsSectionTitle;

    @NonNull
    public final TextView tvSetHomeAirport;

    @NonNull
    public final TextView tvSettingsSectionTitle;

    @NonNull
    public final TextView tvSignIn;

    @NonNull
    public final TextView tvUserInitial;

    @NonNull
    public final FitTextView tvUserName;

    @NonNull
    public final FitTextView tvWelcomeText;

    /**
     * Bindable registers this property with the data binding library for change notification; it
     * is null until a value is stored.
     */
    @Bindable
    protected ProfilePageViewModel mViewModel;

    /**
     * Twenty views arrive by position, and neighbours often share a type (for example
     * tvEmailHeader and tvHomeAirport are both FitTextView), so a swapped argument compiles but
     * binds the wrong widget; keep this order matched to the assignments.
     */
    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnProfilePhotoEdit,
            Barrier headerViewBarrier,
            ImageView ivProfilePhoto,
            ProgressBar loadingSign,
            ImageView loginSignUpIcon,
            FitTextView membersDealsText,
            ConstraintLayout profilePhotoLayout,
            NestedScrollView scroll,
            R9ToolbarFrameLayout toolbarFrameLayout,
            FitTextView tvEmailHeader,
            TextView tvFeaturesSectionTitle,
            FitTextView tvHomeAirport,
            TextView tvLoyaltyProgramsTitle,
            TextView tvPersonalDetailsSectionTitle,
            TextView tvSetHomeAirport,
            TextView tvSettingsSectionTitle,
            TextView tvSignIn,
            TextView tvUserInitial,
            FitTextView tvUserName,
            FitTextView tvWelcomeText) {
        // Superclass setup comes first so the component, root view and local field count are in
        // place before the view fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnProfilePhotoEdit = btnProfilePhotoEdit;
        this.headerViewBarrier = headerViewBarrier;
        this.ivProfilePhoto = ivProfilePhoto;
        this.loadingSign = loadingSign;
        this.loginSignUpIcon = loginSignUpIcon;
        this.membersDealsText = membersDealsText;
        this.profilePhotoLayout = profilePhotoLayout;
        this.scroll = scroll;
        this.toolbarFrameLayout = toolbarFrameLayout;
        this.tvEmailHeader = tvEmailHeader;
        this.tvFeaturesSectionTitle = tvFeaturesSectionTitle;
        this.tvHomeAirport = tvHomeAirport;
        this.tvLoyaltyProgramsTitle = tvLoyaltyProgramsTitle;
        this.tvPersonalDetailsSectionTitle = tvPersonalDetailsSectionTitle;
        this.tvSetHomeAirport = tvSetHomeAirport;
        this.tvSettingsSectionTitle = tvSettingsSectionTitle;
        this.tvSignIn = tvSignIn;
        this.tvUserInitial = tvUserInitial;
        this.tvUserName = tvUserName;
        this.tvWelcomeText = tvWelcomeText;
    }

    /**
     * Implemented by subclasses, which store the model and refresh the bound views; null is
     * permitted.
     */
    public abstract void setViewModel(@Nullable ProfilePageViewModel viewModel);

    /**
     * Reads the field directly, so null is returned until a view model has been stored.
     */
    @Nullable
    public ProfilePageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Supplies the default component and delegates; with attachToRoot false, root only provides
     * layout parameters.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component form that performs the real inflation of R.layout.profile_activity.
     */
    @NonNull
    @Deprecated
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.profile_activity, root, attachToRoot, component);
    }

    /**
     * Detached inflation: no parent, so the caller must add the returned root to a container.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false attach flag mean the inflated tree is returned unattached.
        return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.profile_activity, null, false, component);
    }

    /**
     * Binds to an existing view inflated from profile_activity, using the default component.
     */
    public static ProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID identifies which layout to bind, and the cast relies on that layout
        // mapping to this class.
        return (ProfileBinding)bind(component, view, R.layout.profile_activity);
    }
}
