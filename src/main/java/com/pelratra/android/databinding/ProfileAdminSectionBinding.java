/*
 * Holds typed references to the views of the profile admin section (mode and settings rows, card,
 * toggle, arrow and divider) along with the bound ProfilePageViewModel. Subclasses fill in
 * setViewModel. The static inflate and bind methods either inflate the profile_admin_section
 * layout or wrap an already inflated view, using the default binding component unless another one
 * is passed in.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ProfileAdminSectionBinding extends ViewDataBinding {

    /**
     * These view references are filled once by the subclass constructor and are final from then
     * on.
     */
    public final FitTextView adminModeRow;

    public final FitTextView adminSettingsRow;

    public final CardView adminSettingsSection;

    public final SwitchCompat adminToggle;

    public final ImageView arrowAdminSettingsRow;

    public final View dividerAdminModeRowRow;

    /**
     * Set by the subclass's setViewModel and returned as-is by getViewModel, so it may be null.
     */
    protected ProfilePageViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass uses and goes straight to
     * ViewDataBinding.
     */
    protected ProfileAdminSectionBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, FitTextView adminModeRow, FitTextView adminSettingsRow, CardView adminSettingsSection,
                                         SwitchCompat adminToggle, ImageView arrowAdminSettingsRow,
                                         View dividerAdminModeRowRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adminModeRow = adminModeRow;
        this.adminSettingsRow = adminSettingsRow;
        this.adminSettingsSection = adminSettingsSection;
        this.adminToggle = adminToggle;
        this.arrowAdminSettingsRow = arrowAdminSettingsRow;
        this.dividerAdminModeRowRow = dividerAdminModeRowRow;
    }

    public abstract void setViewModel(@Nullable ProfilePageViewModel viewModel);

    @Nullable
    public ProfilePageViewModel getViewModel() {
        return mViewModel;
    }

    public static ProfileAdminSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so custom binding adapters apply only if a default
        // component was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileAdminSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ProfileAdminSectionBinding bind(@NonNull View view) {
        // The view must be the root of a profile_admin_section layout, since the result is cast to
        // this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ProfileAdminSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root, and the binding is still
        // returned.
        return ViewDataBinding.inflateInternal(inflater, R.layout.profile_admin_section, root, attachToRoot, component);
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static ProfileAdminSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false means layout parameters are not taken from any parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.profile_admin_section, null, false, component);
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ProfileAdminSectionBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library choose the matching subclass; the cast fails if the view
        // came from a different layout.
        return (ProfileAdminSectionBinding) ViewDataBinding.bind(component, view, R.layout.profile_admin_section);
    }
}
