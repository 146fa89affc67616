/*
 * Connects the phone confirmation screen to a ConfirmationCodeViewModel in both directions. Four
 * LiveData values on the view model are observed in local slots 0 to 3: loading visibility, error
 * text, error visibility and the confirmation code. A change to any of them, a new view model or
 * invalidateAll sets a dirty bit and schedules executeBindings, which re-reads all four and pushes
 * them onto the loading overlay, the error text and the code field. In the other direction, a
 * TextWatcher copies what the user types into the confirmation code LiveData, and the done and
 * resend buttons forward taps to the view model. Both directions compare values before writing, so
 * an edit travels round once and then stops.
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
 * Binds the phone confirmation screen to its ConfirmationCodeViewModel. The code field writes each
 * change back to the view model's confirmationCode.
 */
public class PhoneConfirmationFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // content and title have ids but no bindings, so mapBindings places them in slots 1 and 2
        // by id. The eight slots run from the root frame at 0 to the loading overlay at 7.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.title, 2);
    }
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText codeInput;
    @NonNull
    public final android.widget.LinearLayout content;
    @NonNull
    public final android.widget.Button doneButton;
    @NonNull
    public final android.widget.TextView error;
    @NonNull
    public final android.widget.TextView resendCodeButton;
    @NonNull
    public final android.widget.TextView title;
    @androidx.databinding.Bindable
    protected com.pelratra.android.login.magiclink.phone.ConfirmationCodeViewModel mViewModel;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.pelratra.android.appbase.views.LoadingLayout mboundView7;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public PhoneConfirmationFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PhoneConfirmationFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: one observed LiveData per slot 0 to 3, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 4);
        this.codeInput = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.content = (android.widget.LinearLayout) bindings[1];
        this.doneButton = (android.widget.Button) bindings[5];
        this.error = (android.widget.TextView) bindings[4];
        this.resendCodeButton = (android.widget.TextView) bindings[6];
        this.title = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.codeInput.setTag(null);
        this.error.setTag(null);
        this.doneButton.setTag(null);
        this.resendCodeButton.setTag(null);
        this.mboundView7 = (com.pelratra.android.appbase.views.LoadingLayout) bindings[7];
        this.mboundView7.setTag(null);
        // Registered once: each edit of the code flows back into the view model.
        this.codeInput.addTextChangedListener(mCodeWatcher);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.login.magiclink.phone.ConfirmationCodeViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onDoneClick();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.login.magiclink.phone.ConfirmationCodeViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onResendCodeClick();
                }
            }
        };
        // Replaces the all-ones starting flags with the single 0x20 bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Only viewModel is accepted; any other id returns false, and an object of another type
        // fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.login.magiclink.phone.ConfirmationCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.login.magiclink.phone.ConfirmationCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.login.magiclink.phone.ConfirmationCodeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PhoneConfirmationFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PhoneConfirmationFragmentBinding>inflateInternal(inflater, R.layout.phone_confirmation_fragment, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneConfirmationFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<PhoneConfirmationFragmentBinding>inflateInternal(inflater, R.layout.phone_confirmation_fragment, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneConfirmationFragmentBinding bind(@NonNull View view) {
        return (PhoneConfirmationFragmentBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.phone_confirmation_fragment);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData changes. The slot number picks the handler, and a true
        // result asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeErrorText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeErrorVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeConfirmationCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingVisible(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingVisibleData, int fieldId) {
        // LiveData changes arrive with fieldId BR._all, so only those set the bit. Slots 0, 1, 2
        // and 3 map to bits 0x1, 0x2, 0x4 and 0x8 in the same way.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorText(androidx.lifecycle.LiveData<java.lang.String> ErrorTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ErrorVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmationCode(androidx.lifecycle.LiveData<java.lang.String> ConfirmationCodeData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            mDirtyFlags = 0;
        }
        com.pelratra.android.login.magiclink.phone.ConfirmationCodeViewModel viewModel = mViewModel;
        java.lang.Boolean loadingVisible = null;
        java.lang.String errorText = null;
        java.lang.Boolean errorVisible = null;
        java.lang.String confirmationCode = null;

        // 0x3f covers all six bits, and each of them leads to the same full pass. A change to the
        // error text alone (bit 0x2) still re-reads and re-applies all four values and reattaches
        // both click listeners.
        if ((dirtyFlags & 0x3fL) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> loadingVisibleData = null;
            if (viewModel != null) {
                loadingVisibleData = viewModel.getLoadingVisible();
            }
            // Points slot 0 at the current view model's LiveData and drops any earlier one, so
            // replacing the view model moves observation to the new values. With no view model the
            // slot is cleared and the value stays null. LiveData is only observed while the
            // binding has a lifecycle owner.
            updateLiveDataRegistration(0, loadingVisibleData);
            if (loadingVisibleData != null) {
                loadingVisible = loadingVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> errorTextData = null;
            if (viewModel != null) {
                errorTextData = viewModel.getErrorText();
            }
            updateLiveDataRegistration(1, errorTextData);
            if (errorTextData != null) {
                errorText = errorTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> errorVisibleData = null;
            if (viewModel != null) {
                errorVisibleData = viewModel.getErrorVisible();
            }
            updateLiveDataRegistration(2, errorVisibleData);
            if (errorVisibleData != null) {
                errorVisible = errorVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> confirmationCodeData = null;
            if (viewModel != null) {
                confirmationCodeData = viewModel.getConfirmationCode();
            }
            updateLiveDataRegistration(3, confirmationCodeData);
            if (confirmationCodeData != null) {
                confirmationCode = confirmationCodeData.getValue();
            }

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView7, loadingVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.error, errorText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.error, errorVisible);
            // Writes the code only when it differs from what the field shows, counting a null code
            // as "". This keeps the watcher's own update from resetting the text and cursor:
            // typing "12" stores "12", and the rebind then finds "12" in both places and skips
            // setText.
            if (this.codeInput.getText() == null || !this.codeInput.getText().toString().equals(confirmationCode == null ? "" : confirmationCode)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, confirmationCode);
            }
            this.doneButton.setOnClickListener(mCallback1);
            this.resendCodeButton.setOnClickListener(mCallback2);
        }
    }
    /**
     * Runs after each edit; with no view model bound, the edit is not stored anywhere.
     */
    private final android.text.TextWatcher mCodeWatcher = new android.text.TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(android.text.Editable s) {
            com.pelratra.android.login.magiclink.phone.ConfirmationCodeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                String code = s.toString();
                // Skips the write when the LiveData already holds this text, which is the case
                // when the edit came from executeBindings. This keeps the value from being posted
                // to observers a second time.
                if (!code.equals(viewModel.getConfirmationCode().getValue())) {
                    viewModel.getConfirmationCode().setValue(code);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLoadingVisible()
        flag 1 (0x2L): viewModel.getErrorText()
        flag 2 (0x4L): viewModel.getErrorVisible()
        flag 3 (0x8L): viewModel.getConfirmationCode()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
