/*
 * Holds typed references to the views of the account_activity layout and the
 * AccountSettingsViewModel they display, and offers static factories that build an instance either
 * by inflating that layout or by attaching to a view already inflated from it. Every factory ends
 * in a ViewDataBinding helper given R.layout.account_activity, so the library decides which
 * concrete subclass comes back. The view fields are filled once by the constructor and never
 * change afterwards, while the view model changes only through setViewModel, which concrete
 * subclasses supply.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.profile.account.AccountSettingsViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for account_activity, the account settings rows bound to an
 * AccountSettingsViewModel.
 */
public abstract class ProfileAccountBindingBase extends ViewDataBinding {
    /**
     * Each public view field below is final and marked non-null, so callers read it directly
     * without null checks once the binding exists; the constructor is the only place any of them
     * is assigned.
     */
    @NonNull
    public final ImageView arrowDataSharingRow;

    @NonNull
    public final ImageView arrowDisplayNameSection;

    @NonNull
    public final ImageView arrowEmailSection;

    @NonNull
    public final ImageView arrowHistoryRow;

    @NonNull
    public final ImageView arrowPasswordSection;

    @NonNull
    public final ImageView arrowSocialConnectionsRow;

    @NonNull
    public final ImageView arrowUserNameSection;

    @NonNull
    public final FitTextView dataSharingRow;

    /**
     * Typed only as View, so callers can attach click handling or change visibility but cannot set
     * text on it; the other fields ending in RowClickableView are typed the same way.
     */
    @NonNull
    public final View dislayNameRowClickableView;

    @NonNull
    public final TextView displayNameRowDescription;

    @NonNull
    public final TextView displayNameRowTitle;

    @NonNull
    public final View dividerDisplayNameRow;

    @NonNull
    public final View dividerEmailRow;

    @NonNull
    public final View dividerHistoryRow;

    @NonNull
    public final View dividerPasswordRow;

    @NonNull
    public final View dividerSocialConnectionsRow;

    @NonNull
    public final View dividerUserNameRow;

    @NonNull
    public final View emailRowClickableView;

    @NonNull
    public final TextView emailRowDescription;

    @NonNull
    public final TextView emailRowTitle;

    @NonNull
    public final FitTextView historyRow;

    @NonNull
    public final LinearLayout parent;

    @NonNull
    public final View passwordRowClickableView;

    @NonNull
    public final TextView passwordRowDescription;

    @NonNull
    public final TextView passwordRowTitle;

    @NonNull
    public final ImageView phoneNumberArrow;

    @NonNull
    public final View phoneNumberDivider;

    /**
     * Unlike the other rows, the phone number row is exposed as its own ConstraintLayout
     * container, alongside separate title, value, arrow and divider fields, rather than through a
     * clickable overlay view.
     */
    @NonNull
    public final ConstraintLayout phoneNumberRow;

    @NonNull
    public final TextView phoneNumberTitle;

    @NonNull
    public final TextView phoneNumberValue;

    @NonNull
    public final FitTextView socialConnectionsRow;

    @NonNull
    public final View userNameRowClickableView;

    @NonNull
    public final TextView userNameRowDescription;

    @NonNull
    public final TextView userNameRowTitle;

    /**
     * Bindable registers this property with the data binding library for change notification; it
     * stays null until a value is stored, and getViewModel reads it directly.
     */
    @Bindable
    protected AccountSettingsViewModel mViewModel;

    /**
     * Arguments arrive by position in the order listed, and many share a type (seven ImageViews in
     * a row, then several Views and TextViews), so swapping two of them still compiles yet wires
     * the wrong widget to a field; keep parameters and assignments in the same order.
     */
    protected ProfileAccountBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView arrowDataSharingRow,
            ImageView arrowDisplayNameSection,
            ImageView arrowEmailSection,
            ImageView arrowHistoryRow,
            ImageView arrowPasswordSection,
            ImageView arrowSocialConnectionsRow,
            ImageView arrowUserNameSection,
            FitTextView dataSharingRow,
            View dislayNameRowClickableView,
            TextView displayNameRowDescription,
            TextView displayNameRowTitle,
            View dividerDisplayNameRow,
            View dividerEmailRow,
            View dividerHistoryRow,
            View dividerPasswordRow,
            View dividerSocialConnectionsRow,
            View dividerUserNameRow,
            View emailRowClickableView,
            TextView emailRowDescription,
            TextView emailRowTitle,
            FitTextView historyRow,
            LinearLayout parent,
            View passwordRowClickableView,
            TextView passwordRowDescription,
            TextView passwordRowTitle,
            ImageView phoneNumberArrow,
            View phoneNumberDivider,
            ConstraintLayout phoneNumberRow,
            TextView phoneNumberTitle,
            TextView phoneNumberValue,
            FitTextView socialConnectionsRow,
            View userNameRowClickableView,
            TextView userNameRowDescription,
            TextView userNameRowTitle) {
        // The superclass must be initialised first; it receives the binding component, the root
        // view and the local field count before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowDataSharingRow = arrowDataSharingRow;
        this.arrowDisplayNameSection = arrowDisplayNameSection;
        this.arrowEmailSection = arrowEmailSection;
        this.arrowHistoryRow = arrowHistoryRow;
        this.arrowPasswordSection = arrowPasswordSection;
        this.arrowSocialConnectionsRow = arrowSocialConnectionsRow;
        this.arrowUserNameSection = arrowUserNameSection;
        this.dataSharingRow = dataSharingRow;
        this.dislayNameRowClickableView = dislayNameRowClickableView;
        this.displayNameRowDescription = displayNameRowDescription;
        this.displayNameRowTitle = displayNameRowTitle;
        this.dividerDisplayNameRow = dividerDisplayNameRow;
        this.dividerEmailRow = dividerEmailRow;
        this.dividerHistoryRow = dividerHistoryRow;
        this.dividerPasswordRow = dividerPasswordRow;
        this.dividerSocialConnectionsRow = dividerSocialConnectionsRow;
        this.dividerUserNameRow = dividerUserNameRow;
        this.emailRowClickableView = emailRowClickableView;
        this.emailRowDescription = emailRowDescription;
        this.emailRowTitle = emailRowTitle;
        this.historyRow = historyRow;
        this.parent = parent;
        this.passwordRowClickableView = passwordRowClickableView;
        this.passwordRowDescription = passwordRowDescription;
        this.passwordRowTitle = passwordRowTitle;
        this.phoneNumberArrow = phoneNumberArrow;
        this.phoneNumberDivider = phoneNumberDivider;
        this.phoneNumberRow = phoneNumberRow;
        this.phoneNumberTitle = phoneNumberTitle;
        this.phoneNumberValue = phoneNumberValue;
        this.socialConnectionsRow = socialConnectionsRow;
        this.userNameRowClickableView = userNameRowClickableView;
        this.userNameRowDescription = userNameRowDescription;
        this.userNameRowTitle = userNameRowTitle;
    }

    /**
     * Subclasses decide how a new view model is stored and pushed into the views; the annotation
     * allows null.
     */
    public abstract void setViewModel(@Nullable AccountSettingsViewModel viewModel);

    /**
     * Returns the field as is, so the result is null until a value has been stored in mViewModel.
     */
    @Nullable
    public AccountSettingsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the library's default binding component, then defers to the four-argument form; when
     * attachToRoot is false, LayoutInflater uses root only for layout parameters and does not add
     * the new views to it.
     */
    @NonNull
    public static ProfileAccountBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component variant; every inflate overload in this class ends here or in the
     * two-argument form below, and both inflate R.layout.account_activity through
     * ViewDataBinding.inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ProfileAccountBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProfileAccountBindingBase>inflateInternal(inflater, R.layout.account_activity, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root view gets no parent-derived layout parameters and the
     * caller must add it to a container itself.
     */
    @NonNull
    public static ProfileAccountBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileAccountBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false is the detached case: nothing is attached, and the
        // result still has to be placed in a container.
        return ViewDataBinding.<ProfileAccountBindingBase>inflateInternal(inflater, R.layout.account_activity, null, false, component);
    }

    /**
     * Attaches to views that already exist, such as a layout inflated elsewhere, using the default
     * component.
     */
    public static ProfileAccountBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileAccountBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The layout ID tells the library which layout the view came from; the cast relies on that
        // layout mapping to this class.
        return (ProfileAccountBindingBase)bind(component, view, R.layout.account_activity);
    }
}
