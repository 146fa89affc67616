/*
 * Ties the front_door_display_message_list layout to a FrontDoorSection and exposes no view fields
 * of its own. The inflate and bind overloads pass the layout id to ViewDataBinding helpers. The
 * short forms add DataBindingUtil's default component.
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

import com.pelratra.android.frontdoor.content.FrontDoorSection;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorDisplayMessageListBinding extends ViewDataBinding {

    @Bindable
    protected FrontDoorSection mViewModel;

    /**
     * No views are stored, so the constructor only forwards to ViewDataBinding.
     */
    protected FrontDoorDisplayMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable FrontDoorSection viewModel);

    @Nullable
    public FrontDoorSection getViewModel() {
        return mViewModel;
    }

    /**
     * attachToRoot true adds the inflated view to root; false uses root just for layout
     * parameters.
     */
    public static FrontDoorDisplayMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                             boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FrontDoorDisplayMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the two-argument form, which inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FrontDoorDisplayMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                             boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FrontDoorDisplayMessageListBinding>inflateInternal(inflater, R.layout.front_door_display_message_list,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FrontDoorDisplayMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FrontDoorDisplayMessageListBinding>inflateInternal(inflater, R.layout.front_door_display_message_list,
                null, false, component);
    }

    /**
     * Unlike inflate, this reuses a view that already exists; it must have been inflated from
     * front_door_display_message_list.
     */
    public static FrontDoorDisplayMessageListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorDisplayMessageListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FrontDoorDisplayMessageListBinding) bind(component, view, R.layout.front_door_display_message_list);
    }
}
