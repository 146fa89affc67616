/*
 * Drives a reset-password screen from ResetPasswordViewModel, using three LiveData values for
 * error visibility, the email text and a loading overlay. When the user edits the email field, the
 * inverse listener writes the text back into the emailText LiveData, and a tap on the send button
 * calls onButtonClick. The bits in mDirtyFlags are 0x1 errorVisible, 0x2 emailText, 0x4
 * loadingVisible, 0x8 a new view model and 0x10 full invalidation. executeBindings takes and
 * clears the bits, then re-reads and re-observes only the LiveData whose masks match, and finally
 * updates the matching views. LiveData observers call back through onFieldChange, which sets the
 * bits for the next pass.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

public class MagicLinkPasswordBinding2 extends ResetPasswordFragmentBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Title and explanation are given fixed indices 5 and 6 so the base class gets references
        // to them, although no data is bound to either view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.explanation, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.pelratra.android.appbase.views.LoadingLayout mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback136;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener emailInputprefillTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Both null checks mean an edit is dropped when no view model is set yet, or when
        // getEmailText returns null.
        @Override
        public void onChange() {
            // copies the typed text back into viewModel.emailText
            java.lang.String textString = com.pelratra.android.appbase.view.TextViewBindings.getText(emailInput);
            // viewModel
            com.pelratra.android.login.magiclink.password.ResetPasswordViewModel viewModel = mViewModel;
            // viewModelGetEmailText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetEmailText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelGetEmailText = viewModel.getEmailText();

                boolean viewModelGetEmailTextJavaLangObjectNull = false;



                viewModelGetEmailTextJavaLangObjectNull = (viewModelGetEmailText) != (null);
                if (viewModelGetEmailTextJavaLangObjectNull) {




                    // The new value reaches the observer registered at slot 1, provided one is
                    // active; that observer sets bit 0x2 and schedules a rebind of emailInput.
                    viewModelGetEmailText.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x10.
     */
    private long mDirtyFlags = -1L;
    public MagicLinkPasswordBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6: index 0 is the root FrameLayout, 4 is the loading layout, 5
        // and 6 are the id-mapped views, and the rest are tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MagicLinkPasswordBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the three LiveData slots that executeBindings registers.
        super(bindingComponent, root, 3
            , (com.pelratra.android.appbase.ui.component.KayakTextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
        );
        this.emailInput.setTag(null);
        this.error.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.pelratra.android.appbase.views.LoadingLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.sendButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback136 = new ViewClickListener(this, 1);
        // This runs after mCallback136 is created, so the first pass attaches a listener that is
        // already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x1f, 0x19, 0x1a, 0x1c, 0x10), so
                // one full pass refreshes every view and attaches both listeners.
                mDirtyFlags = 0x10L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.login.magiclink.password.ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.login.magiclink.password.ResetPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of 0x19, 0x1a and 0x1c, so a new view model re-reads all three LiveData;
            // it is not part of 0x10, so the listeners are not attached again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * sourceId is not checked because only one callback (id 1) exists; with no view model set, a
     * click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.pelratra.android.login.magiclink.password.ResetPasswordViewModel viewModel = mViewModel;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);


        if (viewModelJavaLangObjectNull) {

            viewModel.onButtonClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration: 0 error, 1 email,
        // 2 loading; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEmailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoadingVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelErrorVisible, int fieldId) {
        // A LiveData change arrives as BR._all; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        java.lang.Boolean viewModelGetErrorVisibleValue = null;
        java.lang.String viewModelGetEmailTextValue = null;
        java.lang.Boolean viewModelGetLoadingVisibleValue = null;
        // localize variables for thread safety
        // viewModel
        com.pelratra.android.login.magiclink.password.ResetPasswordViewModel viewModel = mViewModel;

        // 0x1f covers all five bits, so a pass with nothing dirty reads nothing.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is invalidate, view model or errorVisible; for example, an email change alone
            // gives 0x2, and 0x2 & 0x19 = 0, so the error LiveData is not read again.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelErrorVisible = null;
                if (viewModel != null) {
                    // read viewModel.getErrorVisible()
                    viewModelErrorVisible = viewModel.getErrorVisible();
                }
                // Re-registering slot 0 moves the observer to the current LiveData; with a null
                // LiveData the old observer is removed.
                updateLiveDataRegistration(0, viewModelErrorVisible);

                // A null LiveData leaves the value null, and that null is passed on to
                // setViewVisible.
                if (viewModelErrorVisible != null) {
                    // read viewModel.getErrorVisible().getValue()
                    viewModelGetErrorVisibleValue = viewModelErrorVisible.getValue();
                }
            }
            // 0x1a is invalidate, view model or emailText.
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelEmailText = null;
                if (viewModel != null) {
                    // read viewModel.getEmailText()
                    viewModelEmailText = viewModel.getEmailText();
                }
                updateLiveDataRegistration(1, viewModelEmailText);

                if (viewModelEmailText != null) {
                    // read viewModel.getEmailText().getValue()
                    viewModelGetEmailTextValue = viewModelEmailText.getValue();
                }
            }
            // 0x1c is invalidate, view model or loadingVisible.
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingVisible = null;
                if (viewModel != null) {
                    // read viewModel.getLoadingVisible()
                    viewModelLoadingVisible = viewModel.getLoadingVisible();
                }
                updateLiveDataRegistration(2, viewModelLoadingVisible);

                if (viewModelLoadingVisible != null) {
                    // read viewModel.getLoadingVisible().getValue()
                    viewModelGetLoadingVisibleValue = viewModelLoadingVisible.getValue();
                }
            }
        }
        // This uses the same mask as the read above, so the value applied is always the one just
        // read in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.pelratra.android.appbase.view.TextViewBindings.setText(this.emailInput, viewModelGetEmailTextValue);
        }
        // Listeners are attached only when bit 0x10 is set, which means after construction or an
        // explicit invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            com.pelratra.android.appbase.view.TextViewBindings.setPrefillTextListener(this.emailInput, emailInputprefillTextAttrChanged);
            this.sendButton.setOnClickListener(mCallback136);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.error, viewModelGetErrorVisibleValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // mboundView4 is the loading layout at index 4, shown or hidden by loadingVisible.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView4, viewModelGetLoadingVisibleValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.errorVisible
        flag 1 (0x2L): viewModel.emailText
        flag 2 (0x4L): viewModel.loadingVisible
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
