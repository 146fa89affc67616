/*
 * Drives a price alert opt-in dialog made of four panels: content, error, loading and success.
 * Each panel is shown or hidden by one of four LiveData Boolean values on a StrongOptinViewModel.
 * The close, dismiss, error and resend views forward their clicks to that view model. Dirty bits
 * are 0x1 error, 0x2 content, 0x4 success and 0x8 loading, one per LiveData, plus 0x10 for the
 * view model itself and 0x20 for a full invalidate. A LiveData change arrives through
 * onFieldChange and sets its bit. executeBindings then re-reads only the values that changed,
 * re-registers the observed LiveData and updates the matching panel.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

public class PriceAlertStatusBinding extends PriceAlertsStrongOptinDialogBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no bindings go in slots 8 to 11. Slots 0 to 7 hold the views
        // located by tag.
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(com.google.ar.sceneform.R.id.message, 9);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.successTitle, 10);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.successMessage, 11);
    }

    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    private final TextView dismissView;

    @Nullable
    private final View.OnClickListener mDismissCallback;

    @Nullable
    private final View.OnClickListener mResendCallback;

    @Nullable
    private final View.OnClickListener mErrorCallback;

    @Nullable
    private final View.OnClickListener mCloseCallback;

    private long mDirtyFlags = -1L;

    public PriceAlertStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 to 7 for tagged views plus the four id entries above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PriceAlertStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one per LiveData, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (EmptyExplanationLayout) bindings[5]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            );
        this.close.setTag(null);
        this.content.setTag(null);
        this.error.setTag(null);
        this.loading.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // The dismiss view is kept here because this binding attaches its own listener to it.
        this.dismissView = (TextView) bindings[7];
        this.dismissView.setTag(null);
        this.resend.setTag(null);
        this.success.setTag(null);
        setRootTag(root);

        // Source ids are 1 close, 2 resend, 3 error and 4 dismiss; _internalCallbackOnClick
        // switches on these numbers.
        this.mDismissCallback = new ViewClickListener(this, 4);
        this.mResendCallback = new ViewClickListener(this, 2);
        this.mErrorCallback = new ViewClickListener(this, 3);
        this.mCloseCallback = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, the invalidate bit. Every read mask (0x31 to 0x38) contains it, so it
            // forces all four values to be read and all listeners to be attached.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A value of any other type would throw ClassCastException here.
            setViewModel((com.pelratra.android.pricealerts.strongoptin.StrongOptinViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.pricealerts.strongoptin.StrongOptinViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x10 marks a new view model. Each LiveData mask (0x31, 0x32, 0x34, 0x38) includes
            // it, so all four values are read again from the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, so
        // these cases must keep the same indices.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorVisible((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelContentVisible((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSuccessVisible((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLoadingVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisible(MutableLiveData<Boolean> viewModelErrorVisible, int fieldId) {
        // Only a whole-object change (BR._all) counts, which is how a LiveData value change is
        // reported. Returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentVisible(MutableLiveData<Boolean> viewModelContentVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSuccessVisible(MutableLiveData<Boolean> viewModelSuccessVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisible(MutableLiveData<Boolean> viewModelLoadingVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a LiveData bit set during this
            // pass leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        Boolean viewModelErrorVisibleGet = null;
        MutableLiveData<Boolean> viewModelErrorVisible = null;
        Boolean viewModelContentVisibleGet = null;
        MutableLiveData<Boolean> viewModelContentVisible = null;
        Boolean viewModelSuccessVisibleGet = null;
        MutableLiveData<Boolean> viewModelSuccessVisible = null;
        Boolean viewModelLoadingVisibleGet = null;
        MutableLiveData<Boolean> viewModelLoadingVisible = null;
        com.pelratra.android.pricealerts.strongoptin.StrongOptinViewModel viewModel = mViewModel;

        // 0x3f covers every bit; if none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is the error bit 0x1, the view model bit 0x10 and the invalidate bit 0x20. For
            // example, a change to successVisible alone gives flags of 0x4, so this block is
            // skipped and errorVisible is not read again.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.errorVisible
                    viewModelErrorVisible = viewModel.getErrorVisible();
                }
                // Re-registers slot 0 even when the LiveData is null. If the view model has been
                // replaced or cleared, the previous LiveData stops being observed in this slot.
                updateLiveDataRegistration(0, viewModelErrorVisible);

                // A LiveData with no value yet yields null, which is passed on as a null Boolean.
                if (viewModelErrorVisible != null) {
                    // read viewModel.errorVisible.getValue()
                    viewModelErrorVisibleGet = viewModelErrorVisible.getValue();
                }
            }
            // Same pattern for contentVisible, with its bit 0x2 and slot 1.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.contentVisible
                    viewModelContentVisible = viewModel.getContentVisible();
                }
                updateLiveDataRegistration(1, viewModelContentVisible);

                if (viewModelContentVisible != null) {
                    // read viewModel.contentVisible.getValue()
                    viewModelContentVisibleGet = viewModelContentVisible.getValue();
                }
            }
            // Same pattern for successVisible, with its bit 0x4 and slot 2.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.successVisible
                    viewModelSuccessVisible = viewModel.getSuccessVisible();
                }
                updateLiveDataRegistration(2, viewModelSuccessVisible);

                if (viewModelSuccessVisible != null) {
                    // read viewModel.successVisible.getValue()
                    viewModelSuccessVisibleGet = viewModelSuccessVisible.getValue();
                }
            }
            // Same pattern for loadingVisible, with its bit 0x8 and slot 3.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loadingVisible
                    viewModelLoadingVisible = viewModel.getLoadingVisible();
                }
                updateLiveDataRegistration(3, viewModelLoadingVisible);

                if (viewModelLoadingVisible != null) {
                    // read viewModel.loadingVisible.getValue()
                    viewModelLoadingVisibleGet = viewModelLoadingVisible.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // The callbacks never change, so they are attached only when the invalidate bit 0x20
            // is set.
            this.close.setOnClickListener(mCloseCallback);
            this.error.setOnClickListener(mErrorCallback);
            this.dismissView.setOnClickListener(mDismissCallback);
            this.resend.setOnClickListener(mResendCallback);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Uses the same mask as the read above, so the value is always fresh here. It is null
            // when the view model or the LiveData is absent, and ViewUtils.setViewVisible receives
            // that null.
            ViewUtils.setViewVisible(this.content, viewModelContentVisibleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            ViewUtils.setViewVisible(this.error, viewModelErrorVisibleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            ViewUtils.setViewVisible(this.loading, viewModelLoadingVisibleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            ViewUtils.setViewVisible(this.success, viewModelSuccessVisibleGet);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {

        // The view model is read when the click happens; with none bound, every click is ignored.
        com.pelratra.android.pricealerts.strongoptin.StrongOptinViewModel viewModel = mViewModel;
        boolean viewModelNotNull = viewModel != null;
        switch(sourceId) {
            // Close (1) and dismiss (4) both call onCloseClick.
            case 1: {
                if (viewModelNotNull) {
                    viewModel.onCloseClick();
                }
                break;
            }
            case 4: {
                if (viewModelNotNull) {
                    viewModel.onCloseClick();
                }
                break;
            }
            // Resend (2) and error (3) both call onResendClick.
            case 2: {
                if (viewModelNotNull) {
                    viewModel.onResendClick();
                }
                break;
            }
            case 3: {
                if (viewModelNotNull) {
                    viewModel.onResendClick();
                }
                break;
            }
        }
    }
}
