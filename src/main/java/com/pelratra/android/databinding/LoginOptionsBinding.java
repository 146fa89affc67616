/*
 * Holds the five views of the login options sheet and four bindable view models: one for the sheet
 * as a whole, one for each social button and one for the email option. The setters are abstract,
 * so the concrete binding stores each model and schedules a rebind, while the getters only return
 * the stored field. The static inflate and bind methods all resolve to login_options_bottom_sheet,
 * the overloads without a component passing DataBindingUtil's default.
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

import com.pelratra.android.login.EmailLoginOptionViewModel;
import com.pelratra.android.login.LoginOptionsViewModel;
import com.pelratra.android.login.SocialLoginButtonViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for login_options_bottom_sheet: the email, Facebook and booking sign-in options
 * shown in a bottom sheet.
 */
public abstract class LoginOptionsBinding extends ViewDataBinding {
    /**
     * Views are assigned once in the constructor and never reassigned; the concrete binding picks
     * them out of its binding array.
     */
    @NonNull
    public final TextView bookingButton;

    @NonNull
    public final ImageView closeButton;

    /**
     * Typed as a plain View because only its visibility is bound.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView emailButton;

    @NonNull
    public final TextView facebookButton;

    /**
     * In the concrete binding this model receives every click and supplies the email and divider
     * visibility LiveData.
     */
    @Bindable
    protected LoginOptionsViewModel mBottomSheetViewModel;

    /**
     * Drives the visibility and enabled state of bookingButton; with null the button is GONE and
     * disabled.
     */
    @Bindable
    protected SocialLoginButtonViewModel mBookingViewModel;

    /**
     * Same rules as mBookingViewModel, applied to facebookButton.
     */
    @Bindable
    protected SocialLoginButtonViewModel mFacebookViewModel;

    /**
     * Supplies the email button's title and enabled flag; with null the title is null but the
     * button stays enabled.
     */
    @Bindable
    protected EmailLoginOptionViewModel mGoToSignUpViewModel;

    /**
     * _localFieldCount is how many observable fields the subclass tracks;
     * LoginOptionsBottomSheetBinding passes 2, one for each LiveData it observes.
     */
    protected LoginOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView bookingButton,
            ImageView closeButton,
            View divider,
            TextView emailButton,
            TextView facebookButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookingButton = bookingButton;
        this.closeButton = closeButton;
        this.divider = divider;
        this.emailButton = emailButton;
        this.facebookButton = facebookButton;
    }

    /**
     * The shown implementation ORs a dirty bit and requests a rebind, so views update on the next
     * pass, not during this call.
     */
    public abstract void setBottomSheetViewModel(@Nullable LoginOptionsViewModel bottomSheetViewModel);

    @Nullable
    public LoginOptionsViewModel getBottomSheetViewModel() {
        return mBottomSheetViewModel;
    }

    public abstract void setBookingViewModel(@Nullable SocialLoginButtonViewModel bookingViewModel);

    @Nullable
    public SocialLoginButtonViewModel getBookingViewModel() {
        return mBookingViewModel;
    }

    public abstract void setFacebookViewModel(@Nullable SocialLoginButtonViewModel facebookViewModel);

    @Nullable
    public SocialLoginButtonViewModel getFacebookViewModel() {
        return mFacebookViewModel;
    }

    public abstract void setGoToSignUpViewModel(@Nullable EmailLoginOptionViewModel goToSignUpViewModel);

    @Nullable
    public EmailLoginOptionViewModel getGoToSignUpViewModel() {
        return mGoToSignUpViewModel;
    }

    /**
     * With attachToRoot false, root only provides layout parameters.
     */
    @NonNull
    public static LoginOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoginOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LoginOptionsBinding>inflateInternal(inflater, R.layout.login_options_bottom_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static LoginOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoginOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and no attach return a detached view.
        return ViewDataBinding.<LoginOptionsBinding>inflateInternal(inflater, R.layout.login_options_bottom_sheet, null, false, component);
    }

    /**
     * view must be the root of login_options_bottom_sheet, since the lookup is by that layout id.
     */
    public static LoginOptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginOptionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (LoginOptionsBinding)bind(component, view, R.layout.login_options_bottom_sheet);
    }
}
