/*
 * Gives typed access to the layout_calendar_options_packages_flex_options layout through one final
 * PackageOptionView field and a bindable selector view model slot. The static inflate methods
 * create the view tree and its binding from that single layout id. The static bind methods attach
 * a binding to a view that already exists. Overloads without a component pass DataBindingUtil's
 * default component on to the deprecated overloads that take one, so every path uses the same
 * layout resource.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.dateselector.calendar.PackageDateOptionsViewModel;
import com.pelratra.android.dateselector.widgets.PackageOptionView;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for layout_calendar_options_packages_flex_options. Its one view is the
 * PackageOptionView that the selector view model drives.
 */
public abstract class PackageOptionBindingBase extends ViewDataBinding {
    @NonNull
    public final PackageOptionView view;

    /**
     * Null until a subclass's setSelectorViewModel stores a value; getSelectorViewModel only reads
     * this field, so an implementation must assign it for the getter to return the model.
     */
    @Bindable
    protected PackageDateOptionsViewModel mSelectorViewModel;

    protected PackageOptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            PackageOptionView view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view = view;
    }

    /**
     * Subclasses own how the model is stored and when views are refreshed; this base class only
     * declares the slot and the getter.
     */
    public abstract void setSelectorViewModel(@Nullable PackageDateOptionsViewModel selectorViewModel);

    @Nullable
    public PackageDateOptionsViewModel getSelectorViewModel() {
        return mSelectorViewModel;
    }

    @NonNull
    public static PackageOptionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Funnels into the four-argument overload so both inflate paths reach inflateInternal with
        // the same layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PackageOptionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PackageOptionBindingBase>inflateInternal(inflater, R.layout.layout_calendar_options_packages_flex_options, root, attachToRoot, component);
    }

    @NonNull
    public static PackageOptionBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PackageOptionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and attachToRoot false create the tree with no parent, so the caller must
        // add the root view to a container itself.
        return ViewDataBinding.<PackageOptionBindingBase>inflateInternal(inflater, R.layout.layout_calendar_options_packages_flex_options, null, false, component);
    }

    public static PackageOptionBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PackageOptionBindingBase bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for an existing view of this layout and casts it to this
        // base type.
        return (PackageOptionBindingBase)bind(component, view, R.layout.layout_calendar_options_packages_flex_options);
    }
}
