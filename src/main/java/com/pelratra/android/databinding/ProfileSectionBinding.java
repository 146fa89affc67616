/*
 * Gives typed access to the views of the profile_personal_details_section layout and to the
 * ProfilePageViewModel that feeds them. The static inflate and bind methods resolve the layout
 * through ViewDataBinding, which builds the concrete subclass, and that subclass's constructor
 * hands each view to the constructor here. setViewModel is left to the concrete subclass, while
 * getViewModel returns whatever mViewModel holds. Callers inflate or bind first, then set a view
 * model.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for profile_personal_details_section, the account, travelers, payment and places
 * rows of the profile screen.
 */
public abstract class ProfileSectionBinding extends ViewDataBinding {
    /**
     * Each public view field is assigned exactly once, in the constructor. The NonNull marks
     * promise callers that the layout supplies every one of these views.
     */
    @NonNull
    public final View accountRowClickableView;

    @NonNull
    public final TextView accountRowDescription;

    @NonNull
    public final TextView accountRowTitle;

    @NonNull
    public final ImageView arrowAccountSection;

    @NonNull
    public final ImageView arrowPreferencesSection;

    @NonNull
    public final View dividerAccountRow;

    @NonNull
    public final CardView personalDetailsSection;

    @NonNull
    public final View preferencesRowClickableView;

    @NonNull
    public final TextView preferencesRowDescription;

    @NonNull
    public final TextView preferencesRowTitle;

    /**
     * This is the Bindable value that getViewModel returns. It stays null until something assigns
     * it, normally the concrete setViewModel.
     */
    @Bindable
    protected ProfilePageViewModel mViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observed fields the
     * concrete binding tracks. The view arguments are stored in the fields of the same name.
     */
    protected ProfileSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View accountRowClickableView,
            TextView accountRowDescription,
            TextView accountRowTitle,
            ImageView arrowAccountSection,
            ImageView arrowPreferencesSection,
            View dividerAccountRow,
            CardView personalDetailsSection,
            View preferencesRowClickableView,
            TextView preferencesRowDescription,
            TextView preferencesRowTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountRowClickableView = accountRowClickableView;
        this.accountRowDescription = accountRowDescription;
        this.accountRowTitle = accountRowTitle;
        this.arrowAccountSection = arrowAccountSection;
        this.arrowPreferencesSection = arrowPreferencesSection;
        this.dividerAccountRow = dividerAccountRow;
        this.personalDetailsSection = personalDetailsSection;
        this.preferencesRowClickableView = preferencesRowClickableView;
        this.preferencesRowDescription = preferencesRowDescription;
        this.preferencesRowTitle = preferencesRowTitle;
    }

    public abstract void setViewModel(@Nullable ProfilePageViewModel viewModel);

    @Nullable
    public ProfilePageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses DataBindingUtil's default component. When attachToRoot is true, the new hierarchy is
     * added to root. Even when it is not attached, root still supplies layout parameters for the
     * top view.
     */
    @NonNull
    public static ProfileSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates R.layout.profile_personal_details_section with the given component
     * and returns the binding typed as this class.
     */
    @NonNull
    @Deprecated
    public static ProfileSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProfileSectionBinding>inflateInternal(inflater, R.layout.profile_personal_details_section, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent. Nothing is attached, and the top view gets no layout parameters
     * from a parent.
     */
    @NonNull
    public static ProfileSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ProfileSectionBinding>inflateInternal(inflater, R.layout.profile_personal_details_section, null, false, component);
    }

    /**
     * Wraps a view that is already inflated. The view must be the root of a
     * profile_personal_details_section layout, or the binding it yields will not match this type.
     */
    public static ProfileSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileSectionBinding bind(@NonNull View view, @Nullable Object component) {
        return (ProfileSectionBinding)bind(component, view, R.layout.profile_personal_details_section);
    }
}
