/*
 * Declares the views of the trip_share_let_someone_view_edit_layout as public fields, together
 * with the bindable TripShareViewModel, and leaves the binding logic to a subclass that implements
 * setViewModel. The static inflate and bind helpers all hand that layout resource to the data
 * binding library, which creates the concrete binding. The overloads without a component argument
 * use the library's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.ui.TripShareViewModel;

/**
 * Binding base for trip_share_let_someone_view_edit_layout: who may view or edit the trip, the
 * sharing suggestions, the people it is shared with and the public link.
 */
public abstract class LetSomeoneViewEditBinding extends ViewDataBinding {
    @NonNull
    public final TextView editModeOption;

    @NonNull
    public final LinearLayout editViewMenu;

    @NonNull
    public final TextView emailView;

    @NonNull
    public final TextView letSomeoneViewTitle;

    @NonNull
    public final SwitchCompat linkSharingSwitch;

    @NonNull
    public final RecyclerView sharedWithList;

    @NonNull
    public final TextView sharedWithText;

    @NonNull
    public final RecyclerView suggestions;

    @NonNull
    public final TextView tripShareLink;

    @NonNull
    public final TextView viewEditText;

    @NonNull
    public final TextView viewModeOption;

    /**
     * Holds the view model stored by the subclass's setViewModel; it stays null until one is set,
     * and getViewModel returns it as is.
     */
    @Bindable
    protected TripShareViewModel mViewModel;

    /**
     * Called by the concrete binding with the views it located; _localFieldCount is the number of
     * observable values that subclass tracks.
     */
    protected LetSomeoneViewEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView editModeOption,
            LinearLayout editViewMenu,
            TextView emailView,
            TextView letSomeoneViewTitle,
            SwitchCompat linkSharingSwitch,
            RecyclerView sharedWithList,
            TextView sharedWithText,
            RecyclerView suggestions,
            TextView tripShareLink,
            TextView viewEditText,
            TextView viewModeOption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editModeOption = editModeOption;
        this.editViewMenu = editViewMenu;
        this.emailView = emailView;
        this.letSomeoneViewTitle = letSomeoneViewTitle;
        this.linkSharingSwitch = linkSharingSwitch;
        this.sharedWithList = sharedWithList;
        this.sharedWithText = sharedWithText;
        this.suggestions = suggestions;
        this.tripShareLink = tripShareLink;
        this.viewEditText = viewEditText;
        this.viewModeOption = viewModeOption;
    }

    public abstract void setViewModel(@Nullable TripShareViewModel viewModel);

    @Nullable
    public TripShareViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LetSomeoneViewEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout under root, attaching it only when attachToRoot is true, with the
        // default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LetSomeoneViewEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is passed through to the library along with the layout resource, so the
        // created binding uses it for its adapters.
        return ViewDataBinding.<LetSomeoneViewEditBinding>inflateInternal(inflater, R.layout.trip_share_let_someone_view_edit_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LetSomeoneViewEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LetSomeoneViewEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and never attaches; with no parent, LayoutInflater does not resolve the
        // root element's layout params against a container.
        return ViewDataBinding.<LetSomeoneViewEditBinding>inflateInternal(inflater, R.layout.trip_share_let_someone_view_edit_layout, null, false, component);
    }

    public static LetSomeoneViewEditBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LetSomeoneViewEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this same layout resource.
        return (LetSomeoneViewEditBinding)bind(component, view, R.layout.trip_share_let_someone_view_edit_layout);
    }
}
