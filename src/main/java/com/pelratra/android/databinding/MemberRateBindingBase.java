/*
 * Abstract base for the hotel_details_member_rate layout, which binds one member-rate row to a
 * MemberRateItem. Concrete subclasses implement setViewModel and fill mViewModel, which
 * getViewModel returns. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with this layout id. The shorter overloads supply
 * DataBindingUtil's default component.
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

import com.pelratra.android.streamingsearch.results.details.hotel.MemberRateItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for hotel_details_member_rate, one member-rate row bound to a MemberRateItem.
 */
public abstract class MemberRateBindingBase extends ViewDataBinding {
    /**
     * Set by the subclass's setViewModel. It stays null until a row is bound, so callers of
     * getViewModel must handle null.
     */
    @Bindable
    protected MemberRateItem mViewModel;

    protected MemberRateBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable MemberRateItem viewModel);

    @Nullable
    public MemberRateItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MemberRateBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component so callers need not pass one. It forwards to the
        // deprecated overload that takes the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MemberRateBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id ties this call to hotel_details_member_rate. The generated subclass for
        // that layout is what comes back, and it is returned as this base type.
        return ViewDataBinding.<MemberRateBindingBase>inflateInternal(inflater, R.layout.hotel_details_member_rate, root, attachToRoot, component);
    }

    @NonNull
    public static MemberRateBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MemberRateBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so layout params from a parent are not
        // applied.
        return ViewDataBinding.<MemberRateBindingBase>inflateInternal(inflater, R.layout.hotel_details_member_rate, null, false, component);
    }

    public static MemberRateBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MemberRateBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The cast works only if the view was inflated from hotel_details_member_rate. Otherwise
        // the library's layout check fails before the cast.
        return (MemberRateBindingBase)bind(component, view, R.layout.hotel_details_member_rate);
    }
}
