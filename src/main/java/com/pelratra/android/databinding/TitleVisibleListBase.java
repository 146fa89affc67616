/*
 * Declares the binding API for the front_door_faq layout, which holds an ExpandableFaqViewModel.
 * It offers a getter, an abstract setter that a concrete subclass implements, and static
 * factories. Overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which inflate or bind with R.layout.front_door_faq.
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

import com.pelratra.android.streamingsearch.params.frontdoorcards.ExpandableFaqViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for front_door_faq, the titled list of expandable questions.
 */
public abstract class TitleVisibleListBase extends ViewDataBinding {
    @Bindable
    protected ExpandableFaqViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass will track.
     */
    protected TitleVisibleListBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable ExpandableFaqViewModel viewModel);

    @Nullable
    public ExpandableFaqViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TitleVisibleListBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout parameters and the caller adds the
        // view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TitleVisibleListBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TitleVisibleListBase>inflateInternal(inflater, R.layout.front_door_faq, root, attachToRoot, component);
    }

    @NonNull
    public static TitleVisibleListBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TitleVisibleListBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root of the returned binding is detached.
        return ViewDataBinding.<TitleVisibleListBase>inflateInternal(inflater, R.layout.front_door_faq, null, false, component);
    }

    public static TitleVisibleListBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TitleVisibleListBase bind(@NonNull View view, @Nullable Object component) {
        // The layout id makes bind create the binding type for front_door_faq; the view must have
        // been inflated from that layout.
        return (TitleVisibleListBase)bind(component, view, R.layout.front_door_faq);
    }
}
