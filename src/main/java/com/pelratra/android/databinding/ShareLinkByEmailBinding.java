/*
 * Declares the views of the layout that shares a trip link by email, along with a
 * TripShareViewModel slot. Its static methods give a binding either by inflating that layout or by
 * wrapping a view already inflated from it. A concrete subclass supplies setViewModel. This class
 * only stores the four views passed to its constructor and returns the view model through
 * getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.ui.TripShareViewModel;

/**
 * Binding base for trip_share_share_link_by_email_layout, the part of the trip share dialog that
 * shares the trip link with an email address.
 */
public abstract class ShareLinkByEmailBinding extends ViewDataBinding {
    @NonNull
    public final TextView autoTripSharingText;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView letSomeoneViewTitle;

    @NonNull
    public final TextInputEditText userEmail;

    /**
     * The subclass's setViewModel writes it, and getViewModel returns it as stored. It stays null
     * until a view model is set.
     */
    @Bindable
    protected TripShareViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks. The
     * four views are stored as given.
     */
    protected ShareLinkByEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView autoTripSharingText,
            ImageView closeButton,
            TextView letSomeoneViewTitle,
            TextInputEditText userEmail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoTripSharingText = autoTripSharingText;
        this.closeButton = closeButton;
        this.letSomeoneViewTitle = letSomeoneViewTitle;
        this.userEmail = userEmail;
    }

    public abstract void setViewModel(@Nullable TripShareViewModel viewModel);

    @Nullable
    public TripShareViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ShareLinkByEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShareLinkByEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the trip share email layout and returns its binding cast to
        // this type.
        return ViewDataBinding.<ShareLinkByEmailBinding>inflateInternal(inflater, R.layout.trip_share_share_link_by_email_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ShareLinkByEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // where it is needed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShareLinkByEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ShareLinkByEmailBinding>inflateInternal(inflater, R.layout.trip_share_share_link_by_email_layout, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static ShareLinkByEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShareLinkByEmailBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed along to select the binding class created for the view. The cast
        // holds only for views from this layout.
        return (ShareLinkByEmailBinding)bind(component, view, R.layout.trip_share_share_link_by_email_layout);
    }
}
