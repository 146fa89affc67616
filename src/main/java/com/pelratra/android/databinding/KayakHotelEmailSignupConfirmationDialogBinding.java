/*
 * Abstract binding for the email sign-up confirmation dialog layout, exposing a close ImageView, a
 * message TextView and an AppCompatTextView title. It declares no model variable or setter, so it
 * only locates views and never pushes data into them. The static bind and inflate overloads end in
 * ViewDataBinding.bind or inflateInternal with the layout id. Where no component is given, they
 * default it through DataBindingUtil.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelratra.android.swoodoo.R;

public abstract class KayakHotelEmailSignupConfirmationDialogBinding extends ViewDataBinding {
    public final ImageView close;
    public final TextView emailSignUpDialogMessage;
    /**
     * The title is an AppCompatTextView, so emoji text handling applies to it but not to the
     * message TextView.
     */
    public final AppCompatTextView emailSignUpDialogTitle;

    /**
     * The three views are stored once here. No observable state is declared, yet localFieldCount
     * is still forwarded to the base class.
     */
    protected KayakHotelEmailSignupConfirmationDialogBinding(Object obj, View view, int localFieldCount, ImageView close, TextView emailSignUpDialogMessage, AppCompatTextView emailSignUpDialogTitle) {
        super(obj, view, localFieldCount);
        this.close = close;
        this.emailSignUpDialogMessage = emailSignUpDialogMessage;
        this.emailSignUpDialogTitle = emailSignUpDialogTitle;
    }

    public static KayakHotelEmailSignupConfirmationDialogBinding bind(View view) {
        // Wraps an already inflated view using DataBindingUtil.getDefaultComponent(), which is
        // null unless a default has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static KayakHotelEmailSignupConfirmationDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KayakHotelEmailSignupConfirmationDialogBinding bind(View view, Object obj) {
        return (KayakHotelEmailSignupConfirmationDialogBinding) ViewDataBinding.bind(obj, view, R.layout.kayak_hotel_email_signup_confirmation_dialog);
    }

    public static KayakHotelEmailSignupConfirmationDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Forwards to the four-argument form with the default component.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KayakHotelEmailSignupConfirmationDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (KayakHotelEmailSignupConfirmationDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.kayak_hotel_email_signup_confirmation_dialog, viewGroup, attachToParent, obj);
    }

    @Deprecated
    public static KayakHotelEmailSignupConfirmationDialogBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Returns the dialog root detached, since no parent is given and attachToParent is false.
        return (KayakHotelEmailSignupConfirmationDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.kayak_hotel_email_signup_confirmation_dialog, null, false, obj);
    }
}
