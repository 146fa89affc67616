/*
 * Binds a PasswordViewModel to a password entry screen. LiveData fields drive the error, loading
 * and show-password views and the password field's text and transformation method, while the
 * explanation text is read straight from the view model. Typing flows back into viewModel.password
 * through an inverse listener, and three click listeners reach _internalCallbackOnClick with
 * source ids 1 to 3. setViewModel and six LiveData observers set bits in mDirtyFlags, and
 * executeBindings takes and clears them under the lock, updating only the marked views. Bits 0x1
 * to 0x20 are LiveData slots 0 to 5, 0x40 a new view model, and 0x80 a full refresh.
 */
package com.pelratra.android.databinding;

import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.login.magiclink.password.PasswordViewModel;
import com.pelratra.android.swoodoo.R;

public class MagicLinkPasswordBinding3 extends EnterPasswordFragmentBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title view carries no binding tag, so mapBindings finds it by id and places it at
        // index 8 of the bindings array.
        sViewsWithIds.put(R.id.title, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.pelratra.android.core.uicomponents.FitTextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final com.pelratra.android.appbase.views.LoadingLayout mboundView7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener passwordInputprefillTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of passwordInput back to viewModel.password
            // localize variables for thread safety
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel
            PasswordViewModel viewModel = mViewModel;
            // text of passwordInput
            java.lang.String pageClientOnInputCallbackArg_0 = TextViewBindings.getText(passwordInput);

            viewModelPasswordJavaLangObjectNull = (viewModel) != (null);
            // Both the view model and its password LiveData must be non-null; otherwise the typed
            // text is dropped.
            if (viewModelPasswordJavaLangObjectNull) {




                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {





                    viewModelPassword.setValue(((java.lang.String) pageClientOnInputCallbackArg_0));
                }
            }
        }
    };
    /**
     * Starts with all bits set; invalidateAll in the constructor replaces them with 0x80 before
     * the first pass.
     */
    private long mDirtyFlags = -1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback115;
    @Nullable
    private final android.view.View.OnClickListener mCallback113;
    @Nullable
    private final android.view.View.OnClickListener mCallback114;

    public MagicLinkPasswordBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 9 slots: the tagged views at their indexes plus the title at index 8
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MagicLinkPasswordBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed up is the number of observable slots, one per LiveData handled in
        // onFieldChange.
        super(bindingComponent, root, 6
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (com.pelratra.android.appbase.ui.component.KayakTextInputLayout) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                );
        this.error.setTag(null);
        this.explanation.setTag(null);
        // Views that the superclass does not expose are kept here so executeBindings and the
        // listeners can reach them.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.pelratra.android.core.uicomponents.FitTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.pelratra.android.appbase.views.LoadingLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.passwordInput.setTag(null);
        this.signInButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback115 = new ViewClickListener(this, 3);
        mCallback113 = new ViewClickListener(this, 1);
        mCallback114 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask that executeBindings tests, so this single bit
                // refreshes all views and attaches the listeners.
                mDirtyFlags = 0x80L;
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
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false and leaves the binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((PasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PasswordViewModel ViewModel) {
        // The view model itself is not registered for change notifications, so values read
        // directly from it, such as explanationText, refresh only when it is set again or
        // everything is invalidated.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case uses the same slot number passed to updateLiveDataRegistration in
        // executeBindings, and slot n maps to dirty bit 1 << n; for example, slot 4
        // (loadingVisible) maps to 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowPasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTransformationMethod((androidx.lifecycle.MutableLiveData<android.text.method.TransformationMethod>) object, fieldId);
            case 2 :
                return onChangeViewModelErrorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelShowPasswordVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelLoadingVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowPasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelShowPasswordText, int fieldId) {
        // Only whole-value notifications (BR._all) mark the field dirty; any other field id
        // returns false and leaves the bits unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransformationMethod(androidx.lifecycle.MutableLiveData<android.text.method.TransformationMethod> ViewModelTransformationMethod, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelErrorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPasswordVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowPasswordVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives while views
        // are being updated, such as one caused by the inverse listener, gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelShowPasswordTextGetValue = null;
        SpannableString viewModelExplanationText = null;
        android.text.method.TransformationMethod viewModelTransformationMethodGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelShowPasswordText = null;
        java.lang.Boolean viewModelErrorVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelErrorVisible = null;
        java.lang.Boolean viewModelShowPasswordVisibleGetValue = null;
        PasswordViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelLoadingVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowPasswordVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingVisible = null;
        androidx.lifecycle.LiveData<android.text.method.TransformationMethod> viewModelTransformationMethod = null;
        java.lang.String viewModelPasswordGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPassword = null;

        // 0xff spans every bit, so this block runs whenever anything is pending.
        if ((dirtyFlags & 0xffL) != 0) {



                // Each mask is the slot's own bit plus 0x40 and 0x80, because a new view model or
                // a full refresh must re-read every field. For example, a change to the password
                // LiveData alone gives 0x20, which shares bits only with 0xe0, so only the
                // password is re-read and re-applied.
                if ((dirtyFlags & 0xc1L) != 0) {

                        // read viewModel.showPasswordText
                        viewModelShowPasswordText = viewModel != null ? viewModel.getShowPasswordText() : null;
                        // Re-registering moves the slot 0 observer onto the current view model's
                        // LiveData, or clears it when the view model is null.
                        updateLiveDataRegistration(0, viewModelShowPasswordText);


                        // read viewModel.showPasswordText.getValue()
                        viewModelShowPasswordTextGetValue = ((viewModelShowPasswordText != null) ? viewModelShowPasswordText.getValue() : null);
                }
                // explanationText is a plain value, not LiveData, so its mask has no slot bit and
                // nothing is registered for it.
                if ((dirtyFlags & 0xc0L) != 0) {

                        // read viewModel.explanationText
                        viewModelExplanationText = viewModel != null ? viewModel.getExplanationText() : null;
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                        // read viewModel.transformationMethod
                        viewModelTransformationMethod = viewModel != null ? viewModel.getTransformationMethod() : null;
                        updateLiveDataRegistration(1, viewModelTransformationMethod);


                        // read viewModel.transformationMethod.getValue()
                        viewModelTransformationMethodGetValue = ((viewModelTransformationMethod != null) ? viewModelTransformationMethod.getValue() : null);
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                        // read viewModel.errorVisible
                        viewModelErrorVisible = viewModel != null ? viewModel.getErrorVisible() : null;
                        updateLiveDataRegistration(2, viewModelErrorVisible);


                        // read viewModel.errorVisible.getValue()
                        viewModelErrorVisibleGetValue = ((viewModelErrorVisible != null) ? viewModelErrorVisible.getValue() : null);
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                        // read viewModel.showPasswordVisible
                        viewModelShowPasswordVisible = viewModel != null ? viewModel.getShowPasswordVisible() : null;
                        updateLiveDataRegistration(3, viewModelShowPasswordVisible);


                        // read viewModel.showPasswordVisible.getValue()
                        viewModelShowPasswordVisibleGetValue = ((viewModelShowPasswordVisible != null) ? viewModelShowPasswordVisible.getValue() : null);
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                        // read viewModel.loadingVisible
                        viewModelLoadingVisible = viewModel != null ? viewModel.getLoadingVisible() : null;
                        updateLiveDataRegistration(4, viewModelLoadingVisible);


                        // read viewModel.loadingVisible.getValue()
                        viewModelLoadingVisibleGetValue = ((viewModelLoadingVisible != null) ? viewModelLoadingVisible.getValue() : null);
                }
            if((dirtyFlags & 0xe0L) != 0) {

                        // read viewModel.password
                        viewModelPassword = (viewModel != null) ? viewModel.getPassword() : null;

                        updateLiveDataRegistration(5, viewModelPassword);


                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = ((viewModelPassword != null) ? viewModelPassword.getValue() : null);
            }
        }

        if ((dirtyFlags & 0xc4L) != 0) {

            // The Boolean is null when the view model or its LiveData is missing or holds no
            // value, and it is passed to ViewUtils.setViewVisible as it is.
            ViewUtils.setViewVisible(this.error, viewModelErrorVisibleGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.explanation, viewModelExplanationText);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Listeners are attached only on a full refresh because they are created once in the
            // constructor and never replaced.
            this.mboundView4.setOnClickListener(mCallback113);
            this.mboundView5.setOnClickListener(mCallback114);
            // Hooks the inverse listener so that edits in passwordInput reach viewModel.password.
            TextViewBindings.setPrefillTextListener(this.passwordInput, passwordInputprefillTextAttrChanged);
            this.signInButton.setOnClickListener(mCallback115);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // mboundView4 acts as the show-password control: it gets its label here, its
            // visibility from showPasswordVisible, and clicks that call onShowPasswordClick.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelShowPasswordTextGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            ViewUtils.setViewVisible(this.mboundView4, viewModelShowPasswordVisibleGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // mboundView7 is the loading overlay, shown or hidden from loadingVisible.
            ViewUtils.setViewVisible(this.mboundView7, viewModelLoadingVisibleGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The password field takes the LiveData value, which after typing is the text the
            // inverse listener just wrote back.
            TextViewBindings.setText(this.passwordInput, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // A change to the transformation method alone (bit 0x2) reaches only this call and
            // leaves the text and listeners untouched.
            TextViewBindings.setTextTransformationMethod(this.passwordInput, viewModelTransformationMethodGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each ViewClickListener in the constructor; an id other than
        // 1, 2 or 3 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                PasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click does nothing.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onShowPasswordClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                PasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from mboundView5, whose listener has id 2.
                    viewModel.onForgotPasswordClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                PasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from signInButton, whose listener has id 3, and called only while a
                    // view model is set.
                    viewModel.onSignInClick();
                }
                break;
            }
        }
    }
}
