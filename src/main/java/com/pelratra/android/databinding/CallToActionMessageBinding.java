/*
 * Connects the call-to-action message layout, with its header, icon, message and two button texts,
 * to a CallToActionViewModel. Every bind and inflate overload resolves to ViewDataBinding with the
 * view_call_to_action_message layout. The overloads without a component argument pass
 * DataBindingUtil's default component. View references are fixed at construction, and the view
 * model is set through an abstract setViewModel and read back through getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.common.widgets.CallToActionViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CallToActionMessageBinding extends ViewDataBinding {
    public final AppCompatTextView firstButtonTextView;
    public final AppCompatTextView headerTextView;
    public final ImageView iconImageView;
    public final AppCompatTextView messageTextView;
    public final AppCompatTextView secondButtonTextView;
    /**
     * Stays null until a subclass stores a view model here.
     */
    protected CallToActionViewModel mViewModel;

    /**
     * Arguments land in the matching final fields in order. Swapping two of the same-typed text
     * views would still compile but would wire the wrong widgets.
     */
    protected CallToActionMessageBinding(Object obj, View view, int localFieldCount, AppCompatTextView firstButtonTextView, AppCompatTextView headerTextView, ImageView iconImageView, AppCompatTextView messageTextView, AppCompatTextView secondButtonTextView) {
        super(obj, view, localFieldCount);
        this.firstButtonTextView = firstButtonTextView;
        this.headerTextView = headerTextView;
        this.iconImageView = iconImageView;
        this.messageTextView = messageTextView;
        this.secondButtonTextView = secondButtonTextView;
    }

    /**
     * Attaches to an existing view tree rather than inflating one.
     */
    public static CallToActionMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CallToActionMessageBinding inflate(LayoutInflater layoutInflater) {
        // With no parent given, the root is inflated detached and without container layout params.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public CallToActionViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * A subclass supplies the storing of the view model and the refresh of the bound views.
     */
    public abstract void setViewModel(CallToActionViewModel callToActionViewModel);

    @Deprecated
    public static CallToActionMessageBinding bind(View view, Object obj) {
        // Delegates with an explicit binding component and narrows the returned binding to this
        // class.
        return (CallToActionMessageBinding) ViewDataBinding.bind(obj, view, R.layout.view_call_to_action_message);
    }

    @Deprecated
    public static CallToActionMessageBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (CallToActionMessageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_call_to_action_message, null, false, obj);
    }

    public static CallToActionMessageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Default-component variant. When attachToParent is true, the inflated root is also added
        // to viewGroup.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallToActionMessageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (CallToActionMessageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_call_to_action_message, viewGroup, attachToParent, obj);
    }
}
