/*
 * Abstract base for the new_trip_share_dialog layout, which binds a TripShareViewModel. It exposes
 * the included let-someone-view-or-edit section as its own binding. A concrete subclass implements
 * setViewModel and fills mViewModel. The static inflate and bind overloads create that subclass
 * from the layout id, and the short forms use DataBindingUtil's default component.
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

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.ui.TripShareViewModel;

/**
 * Binding base for new_trip_share_dialog. It hosts the let-someone-view-or-edit section and the
 * share-link-by-email section.
 */
public abstract class NewTripShareDialogBinding extends ViewDataBinding {
    /**
     * Binding of the included section. The subclass builds it from the included layout and passes
     * it to this constructor.
     */
    @NonNull
    public final LetSomeoneViewEditBinding letSomeoneViewOrEditViewsContainer;

    /**
     * Null until setViewModel runs. getViewModel returns it unchanged.
     */
    @Bindable
    protected TripShareViewModel mViewModel;

    protected NewTripShareDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LetSomeoneViewEditBinding letSomeoneViewOrEditViewsContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        // The included binding is stored final, so it lives exactly as long as this dialog
        // binding.
        this.letSomeoneViewOrEditViewsContainer = letSomeoneViewOrEditViewsContainer;
    }

    /**
     * Implementations store the model and schedule a rebind of the dialog views.
     */
    public abstract void setViewModel(@Nullable TripShareViewModel viewModel);

    @Nullable
    public TripShareViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NewTripShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewTripShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which generated subclass inflateInternal builds.
        return ViewDataBinding.<NewTripShareDialogBinding>inflateInternal(inflater, R.layout.new_trip_share_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static NewTripShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewTripShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is used, so the caller places the returned root.
        return ViewDataBinding.<NewTripShareDialogBinding>inflateInternal(inflater, R.layout.new_trip_share_dialog, null, false, component);
    }

    public static NewTripShareDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewTripShareDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from new_trip_share_dialog, or the library's layout check fails
        // before this cast.
        return (NewTripShareDialogBinding)bind(component, view, R.layout.new_trip_share_dialog);
    }
}
