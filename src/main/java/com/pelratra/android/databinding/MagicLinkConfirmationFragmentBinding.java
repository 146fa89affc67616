/*
 * Exposes the views of the magic_link_confirmation_fragment layout, among them a title, an
 * explanation, an image and a resend message, and holds a MagicLinkConfirmationViewModel.
 * Instances come only from the static inflate and bind methods. Those pass the layout id to
 * ViewDataBinding and add DataBindingUtil's default component when the caller gives none.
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

import com.pelratra.android.login.magiclink.confirmation.MagicLinkConfirmationViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class MagicLinkConfirmationFragmentBinding extends ViewDataBinding {

    /**
     * divider is a plain View, offering only base View methods without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView explanation;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView resendMessage;

    /**
     * explanation, resendMessage and title are all TextView, so a swap among their constructor
     * arguments would compile and put each text in the wrong view.
     */
    @NonNull
    public final TextView title;

    /**
     * getViewModel returns this field; with setViewModel abstract, a subclass does the assigning,
     * and the value is null before that.
     */
    @Bindable
    protected MagicLinkConfirmationViewModel mViewModel;

    /**
     * Arguments follow alphabetical field order after the three ViewDataBinding ones: divider,
     * explanation, image, resendMessage, title.
     */
    protected MagicLinkConfirmationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, TextView explanation, ImageView image, TextView resendMessage, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.explanation = explanation;
        this.image = image;
        this.resendMessage = resendMessage;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable MagicLinkConfirmationViewModel viewModel);

    @Nullable
    public MagicLinkConfirmationViewModel getViewModel() {
        return mViewModel;
    }

    public static MagicLinkConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MagicLinkConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MagicLinkConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MagicLinkConfirmationFragmentBinding>inflateInternal(inflater, R.layout.magic_link_confirmation_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static MagicLinkConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment; the caller places the returned root view.
        return ViewDataBinding.<MagicLinkConfirmationFragmentBinding>inflateInternal(inflater, R.layout.magic_link_confirmation_fragment, null, false, component);
    }

    @Deprecated
    public static MagicLinkConfirmationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a magic_link_confirmation_fragment layout, as that layout
        // id picks the binding class cast to here.
        return (MagicLinkConfirmationFragmentBinding)bind(component, view, R.layout.magic_link_confirmation_fragment);
    }

    public static MagicLinkConfirmationFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
