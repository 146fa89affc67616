/*
 * Binds a scrolling login-options screen to four view models: two social login buttons (naver and
 * google), an email option button and a view-more link. Setters store each model, register the
 * three observable ones for property callbacks, and set bits in a shared dirty mask. onFieldChange
 * turns property changes into more bits. executeBindings snapshots and clears that mask, reads
 * only the properties whose bits are set, and pushes them into the views. Clicks go through four
 * ViewClickListener instances whose ids are dispatched by _internalCallbackOnClick to whichever
 * model is held at click time.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.login.EmailLoginOptionViewModel;
import com.pelratra.android.login.LoginTypeOptionButton;
import com.pelratra.android.login.SocialLoginButtonViewModel;
import com.pelratra.android.login.ViewMoreViewModel;
import com.pelratra.android.swoodoo.R;

public class LoginOptionsBinding2 extends LoginSignupContentBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives the views that carry no binding expressions slots 5 to 10 of the bindings array so
        // mapBindings can locate them; slots 0 to 4 are the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainLoginLayout, 5);
        sViewsWithIds.put(R.id.brandLogo, 6);
        sViewsWithIds.put(R.id.loginImage, 7);
        sViewsWithIds.put(R.id.heading, 8);
        sViewsWithIds.put(R.id.subtitle, 9);
        sViewsWithIds.put(R.id.signupFooterText, 10);
    }
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LoginTypeOptionButton mboundView3;
    /**
     * Bit layout: 0x1 naver model, 0x2 google model, 0x4 email-option model, 0x8 view-more model,
     * 0x10 and 0x20 naver loading and visible, 0x40 and 0x80 google loading and visible, 0x100
     * email-option enabled, 0x200 full rebind; it starts as all ones and the constructor's
     * invalidateAll narrows it to 0x200.
     */
    private long mDirtyFlags = -1L;

    public LoginOptionsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 to 10: the five bound views plus the six from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LoginOptionsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local field ids (0 to 2) that onFieldChange handles;
        // the casts hand the slots to the superclass in its parameter order, so slot 6 comes
        // first.
        super(bindingComponent, root, 3, (ImageView) bindings[6], (LoginTypeOptionButton) bindings[2], (TextView) bindings[8], (ImageView) bindings[7], (LinearLayout) bindings[5], (LoginTypeOptionButton) bindings[1], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[4]);
        // Clearing the tags that marked these views for mapBindings leaves them free for other
        // use.
        this.googleLogin.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LoginTypeOptionButton) bindings[3];
        this.mboundView3.setTag(null);
        this.naverLogin.setTag(null);
        this.viewMore.setTag(null);
        setRootTag(root);
        // listeners
        mCallback258 = new ViewClickListener(this, 4);
        mCallback256 = new ViewClickListener(this, 2);
        mCallback257 = new ViewClickListener(this, 3);
        mCallback255 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x200 is included in every mask that executeBindings tests, so a full
                // invalidation refreshes every view and reattaches the click listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings stay pending while any bit is set; only executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 50 naverViewModel, 102 viewMoreViewModel, 28 googleViewModel, 27 goToSignUpViewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.naverViewModel == variableId) {
            setNaverViewModel((SocialLoginButtonViewModel) variable);
        }
        else if (BR.viewMoreViewModel == variableId) {
            setViewMoreViewModel((ViewMoreViewModel) variable);
        }
        else if (BR.googleViewModel == variableId) {
            setGoogleViewModel((SocialLoginButtonViewModel) variable);
        }
        else if (BR.goToSignUpViewModel == variableId) {
            setGoToSignUpViewModel((EmailLoginOptionViewModel) variable);
        }
        else {
            // Returning false tells the caller this layout does not declare the variable, so the
            // value was ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in the setters; the view-more model
        // is never registered, so it never reaches this switch.
        switch (localFieldId) {
            case 0 :
                return onChangeNaverViewModel((SocialLoginButtonViewModel) object, fieldId);
            case 1 :
                return onChangeGoogleViewModel((SocialLoginButtonViewModel) object, fieldId);
            case 2 :
                return onChangeGoToSignUpViewModel((EmailLoginOptionViewModel) object, fieldId);
        }
        return false;
    }

    // field ids: 0 all properties, 44 loading, 103 visible
    private boolean onChangeNaverViewModel(SocialLoginButtonViewModel ViewModel, int fieldId) {
        // Returning true makes the base class schedule a rebind; false means the change is
        // ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.loading) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.visible) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGoogleViewModel(SocialLoginButtonViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.loading) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.visible) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    // field ids: 0 all properties, 19 altSignInVisible
    private boolean onChangeGoToSignUpViewModel(EmailLoginOptionViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.enabled) {
            // This sets 0x100, which shares mask 0x304 with the email model bit, so an enabled
            // change also re-reads altSignInVisible.
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and clearing it under the lock means changes that arrive during this
        // pass set fresh bits for the next pass and are not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When a model is null its properties keep these false defaults and are pushed to the
        // views as false.
        boolean naverViewModelLoading = false;
        boolean googleViewModelLoading = false;
        SocialLoginButtonViewModel naverViewModel = mNaverViewModel;
        SocialLoginButtonViewModel googleViewModel = mGoogleViewModel;
        boolean googleViewModelVisible = false;
        boolean naverViewModelVisible = false;
        boolean goToSignUpViewModelAltSignInVisible = false;
        boolean goToSignUpViewModelEnabled = false;
        EmailLoginOptionViewModel goToSignUpViewModel = mGoToSignUpViewModel;

        // Example: a naver loading change sets only 0x10; 0x10 & 0x231 enters, 0x10 & 0x211 reads
        // loading, and 0x10 & 0x221 is zero, so visible is neither read nor reapplied.
        if ((dirtyFlags & 0x231L) != 0) {

                if ((dirtyFlags & 0x211L) != 0) {
                    if (naverViewModel != null) {
                        // read naverViewModel.loading
                        naverViewModelLoading = naverViewModel.getLoading();
                    }
                }
                if ((dirtyFlags & 0x221L) != 0) {
                    if (naverViewModel != null) {
                        // read naverViewModel.visible
                        naverViewModelVisible = naverViewModel.getVisible();
                    }
                }
        }
        if ((dirtyFlags & 0x2c2L) != 0) {

                if ((dirtyFlags & 0x242L) != 0) {
                    if (googleViewModel != null) {
                        // read googleViewModel.loading
                        googleViewModelLoading = googleViewModel.getLoading();
                    }
                }
                if ((dirtyFlags & 0x282L) != 0) {
                    if (googleViewModel != null) {
                        // read googleViewModel.visible
                        googleViewModelVisible = googleViewModel.getVisible();
                    }
                }
        }
        // Both email-option properties are read together whenever the model, its enabled flag or a
        // full rebind is dirty.
        if ((dirtyFlags & 0x304L) != 0) {

                if (goToSignUpViewModel != null) {
                    // read goToSignUpViewModel.altSignInVisible
                    goToSignUpViewModelAltSignInVisible = goToSignUpViewModel.getAltSignInVisible();
                }

                if (goToSignUpViewModel != null) {
                    // read goToSignUpViewModel.enabled
                    goToSignUpViewModelEnabled = goToSignUpViewModel.getEnabled();
                }
        }
        // Listeners are attached only on a full invalidation; because they look up the model at
        // click time, replacing a model needs no reattachment.
        if ((dirtyFlags & 0x200L) != 0) {

            this.googleLogin.setOnClickListener(mCallback256);
            this.mboundView3.setOnClickListener(mCallback257);
            this.naverLogin.setOnClickListener(mCallback255);
            this.viewMore.setOnClickListener(mCallback258);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            this.googleLogin.setLoading(googleViewModelLoading);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            ViewUtils.setViewVisible(this.googleLogin, googleViewModelVisible);
        }
        // The same 0x304 mask drives enabled and visibility, so the two are always written as a
        // pair.
        if ((dirtyFlags & 0x304L) != 0) {

            this.mboundView3.setEnabled(goToSignUpViewModelEnabled);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            ViewUtils.setViewVisible(this.mboundView3, goToSignUpViewModelAltSignInVisible);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            this.naverLogin.setLoading(naverViewModelLoading);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            ViewUtils.setViewVisible(this.naverLogin, naverViewModelVisible);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id given to each ViewClickListener in the constructor; any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                SocialLoginButtonViewModel viewModel = mNaverViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A null model makes the click a no-op rather than an exception.
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLoginButtonClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                SocialLoginButtonViewModel viewModel = mGoogleViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLoginButtonClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                EmailLoginOptionViewModel viewModel = mGoToSignUpViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEmailLoginTypeButtonClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                ViewMoreViewModel viewModel = mViewMoreViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onViewMoreButtonClicked();
                }
                break;
            }
        }
    }
    private final android.view.View.OnClickListener mCallback256;
    private final android.view.View.OnClickListener mCallback257;
    private final android.view.View.OnClickListener mCallback255;
    private final android.view.View.OnClickListener mCallback258;
    @Override
    public void setNaverViewModel(@Nullable SocialLoginButtonViewModel NaverViewModel) {
        // updateRegistration moves observation in slot 0 from the previous model to this one, so
        // its loading and visible changes reach onFieldChange.
        updateRegistration(0, NaverViewModel);
        this.mNaverViewModel = NaverViewModel;
        synchronized(this) {
            // 0x1 belongs to every naver mask (0x231, 0x211, 0x221), so both loading and visible
            // are re-read from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.naverViewModel);
        super.requestRebind();
    }
    @Override
    public void setGoogleViewModel(@Nullable SocialLoginButtonViewModel GoogleViewModel) {
        // Slot 1 ties this model to case 1 of onFieldChange.
        updateRegistration(1, GoogleViewModel);
        this.mGoogleViewModel = GoogleViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.googleViewModel);
        super.requestRebind();
    }
    @Override
    public void setGoToSignUpViewModel(@Nullable EmailLoginOptionViewModel GoToSignUpViewModel) {
        // Slot 2 ties this model to case 2 of onFieldChange.
        updateRegistration(2, GoToSignUpViewModel);
        this.mGoToSignUpViewModel = GoToSignUpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.goToSignUpViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewMoreViewModel(@Nullable ViewMoreViewModel ViewMoreViewModel) {
        // This model is not registered for observation and no mask in executeBindings tests 0x8;
        // it is only read when the view-more click fires.
        this.mViewMoreViewModel = ViewMoreViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewMoreViewModel);
        super.requestRebind();
    }
}
