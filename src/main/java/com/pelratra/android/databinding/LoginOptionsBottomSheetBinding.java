/*
 * Keeps the login options sheet's views in step with four view models through dirty bits: each
 * setter ORs one bit into mDirtyFlags and requests a rebind, and the two LiveData taken from the
 * sheet view model set their own bits through onFieldChange. executeBindings takes and clears the
 * bits under the lock; if any of the seven is set it re-reads every model, moves both LiveData
 * registrations to the current sheet model and rewrites all views. The four click listeners are
 * built once and look up mBottomSheetViewModel only when clicked, so replacing the sheet model
 * redirects clicks without new listeners.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the login options bottom sheet. Each button forwards its click to the sheet's
 * LoginOptionsViewModel, whose commands the hosting sheet observes. Visibility of the email option
 * and the divider follows the sheet view model's LiveData; the social buttons follow their own
 * view models.
 */
public class LoginOptionsBottomSheetBinding extends LoginOptionsBinding {

    /**
     * Null: this layout includes no other layouts and has no views found by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings fills 6 slots: 0 root, 1 closeButton, 2 emailButton, 3 divider, 4
     * facebookButton, 5 bookingButton, as the casts below show.
     */
    public LoginOptionsBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoginOptionsBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 for the email visibility LiveData and slot 1 for the divider
        // visibility LiveData.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButton.setTag(null);
        this.emailButton.setTag(null);
        this.divider.setTag(null);
        this.facebookButton.setTag(null);
        this.bookingButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // A local copy, so the null check and the call use the same reference even if the
                // field is reassigned in between; with no sheet model the click does nothing.
                com.pelratra.android.login.LoginOptionsViewModel bottomSheetViewModel = mBottomSheetViewModel;
                if (bottomSheetViewModel != null) {
                    bottomSheetViewModel.onCancelButtonClicked();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.login.LoginOptionsViewModel bottomSheetViewModel = mBottomSheetViewModel;
                if (bottomSheetViewModel != null) {
                    bottomSheetViewModel.onEmailButtonClicked();
                }
            }
        };
        mCallback3 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.login.LoginOptionsViewModel bottomSheetViewModel = mBottomSheetViewModel;
                if (bottomSheetViewModel != null) {
                    bottomSheetViewModel.onFacebookButtonClicked();
                }
            }
        };
        mCallback4 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.login.LoginOptionsViewModel bottomSheetViewModel = mBottomSheetViewModel;
                if (bottomSheetViewModel != null) {
                    bottomSheetViewModel.onBookingButtonClicked();
                }
            }
        };
        // Queues the first full pass, which attaches the listeners and sets visibility and enabled
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 6 is set, but 0x40 lies inside the 0x7f mask, so the next pass still
                // rewrites every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id; unknown ids return false and leave the binding unchanged.
        boolean variableSet = true;
        if (BR.bottomSheetViewModel == variableId) {
            setBottomSheetViewModel((com.pelratra.android.login.LoginOptionsViewModel) variable);
        }
        else if (BR.bookingViewModel == variableId) {
            setBookingViewModel((com.pelratra.android.login.SocialLoginButtonViewModel) variable);
        }
        else if (BR.facebookViewModel == variableId) {
            setFacebookViewModel((com.pelratra.android.login.SocialLoginButtonViewModel) variable);
        }
        else if (BR.goToSignUpViewModel == variableId) {
            setGoToSignUpViewModel((com.pelratra.android.login.EmailLoginOptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 2; the next pass reads both LiveData from the new model and moves the observations over
     * to them.
     */
    public void setBottomSheetViewModel(@Nullable com.pelratra.android.login.LoginOptionsViewModel BottomSheetViewModel) {
        this.mBottomSheetViewModel = BottomSheetViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bottomSheetViewModel);
        super.requestRebind();
    }

    /**
     * Flag 3; affects only bookingButton's visibility and enabled state, though the pass rewrites
     * every view.
     */
    public void setBookingViewModel(@Nullable com.pelratra.android.login.SocialLoginButtonViewModel BookingViewModel) {
        this.mBookingViewModel = BookingViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.bookingViewModel);
        super.requestRebind();
    }

    /**
     * Flag 4, for facebookButton.
     */
    public void setFacebookViewModel(@Nullable com.pelratra.android.login.SocialLoginButtonViewModel FacebookViewModel) {
        this.mFacebookViewModel = FacebookViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.facebookViewModel);
        super.requestRebind();
    }

    /**
     * Flag 5, for the email button's title and enabled state.
     */
    public void setGoToSignUpViewModel(@Nullable com.pelratra.android.login.EmailLoginOptionViewModel GoToSignUpViewModel) {
        this.mGoToSignUpViewModel = GoToSignUpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.goToSignUpViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match those given to updateLiveDataRegistration in
        // executeBindings: 0 email visibility, 1 divider visibility.
        switch (localFieldId) {
            case 0 :
                return onChangeEmailSignInVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDividerVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmailSignInVisible(androidx.lifecycle.LiveData<java.lang.Boolean> EmailSignInVisibleData, int fieldId) {
        // Only BR._all counts as a change of the LiveData value; returning true asks the base
        // class for a rebind, while other ids return false and trigger nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDividerVisible(androidx.lifecycle.LiveData<java.lang.Boolean> DividerVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Flag 1, read in executeBindings through the same 0x7f mask as the others.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a bit set during this pass is kept for the
            // next one.
            mDirtyFlags = 0;
        }
        com.pelratra.android.login.LoginOptionsViewModel bottomSheetViewModel = mBottomSheetViewModel;
        com.pelratra.android.login.SocialLoginButtonViewModel bookingViewModel = mBookingViewModel;
        com.pelratra.android.login.SocialLoginButtonViewModel facebookViewModel = mFacebookViewModel;
        com.pelratra.android.login.EmailLoginOptionViewModel goToSignUpViewModel = mGoToSignUpViewModel;
        java.lang.Boolean emailSignInVisible = null;
        java.lang.Boolean dividerVisible = null;

        // Example: the email LiveData changes and sets only 0x1; 0x1 & 0x7f is nonzero, so the
        // whole block runs and every view is rewritten, not just emailButton.
        if ((dirtyFlags & 0x7fL) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> emailSignInVisibleData = null;
            if (bottomSheetViewModel != null) {
                emailSignInVisibleData = bottomSheetViewModel.isEmailSignInVisible();
            }
            // Registers slot 0 with the current LiveData, or with null when there is no sheet
            // model, replacing the previous observation; without this a new model's LiveData would
            // never reach onChangeEmailSignInVisible.
            updateLiveDataRegistration(0, emailSignInVisibleData);
            if (emailSignInVisibleData != null) {
                // getValue is null until the LiveData holds a value; emailSignInVisible then stays
                // null and is passed on as null.
                emailSignInVisible = emailSignInVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> dividerVisibleData = null;
            if (bottomSheetViewModel != null) {
                dividerVisibleData = bottomSheetViewModel.getDividerVisible();
            }
            // Same replacement for slot 1, so the divider follows the current model's LiveData.
            updateLiveDataRegistration(1, dividerVisibleData);
            if (dividerVisibleData != null) {
                dividerVisible = dividerVisibleData.getValue();
            }

            // Receives the boxed Boolean, which can be null when there is no model or no value
            // yet.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.emailButton, emailSignInVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.divider, dividerVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailButton, goToSignUpViewModel != null ? goToSignUpViewModel.getTitle() : null);
            // With no email model the button stays enabled, unlike the social buttons below, which
            // default to disabled.
            this.emailButton.setEnabled(goToSignUpViewModel == null || goToSignUpViewModel.getEnabled());
            // A null model or a false getVisible gives GONE, so the button takes no space in the
            // sheet.
            this.facebookButton.setVisibility(facebookViewModel != null && facebookViewModel.getVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            this.facebookButton.setEnabled(facebookViewModel != null && facebookViewModel.getEnabled());
            this.bookingButton.setVisibility(bookingViewModel != null && bookingViewModel.getVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            this.bookingButton.setEnabled(bookingViewModel != null && bookingViewModel.getEnabled());
            // Set on every pass, always with the same four listener instances built in the
            // constructor.
            this.closeButton.setOnClickListener(mCallback1);
            this.emailButton.setOnClickListener(mCallback2);
            this.facebookButton.setOnClickListener(mCallback3);
            this.bookingButton.setOnClickListener(mCallback4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomSheetViewModel.isEmailSignInVisible()
        flag 1 (0x2L): bottomSheetViewModel.getDividerVisible()
        flag 2 (0x4L): bottomSheetViewModel
        flag 3 (0x8L): bookingViewModel
        flag 4 (0x10L): facebookViewModel
        flag 5 (0x20L): goToSignUpViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
