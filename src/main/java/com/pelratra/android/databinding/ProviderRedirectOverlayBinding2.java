/*
 * Binds a provider-redirect overlay to a ProviderRedirectViewModel. Button text, visibility,
 * description and provider name come from LiveData, the title comes from a plain getter, and the
 * close button calls closeOverlay. Five observer slots exist: slots 0 to 3 are the four LiveData,
 * and slot 4 is the view model itself, registered in setViewModel. Each change sets one bit in
 * mDirtyFlags: 0x1 button text, 0x2 visibility, 0x4 description, 0x8 provider name, 0x10 view
 * model, 0x20 full invalidate. executeBindings tests every property against its own bit combined
 * with 0x30, so replacing or invalidating refreshes all properties while a single LiveData
 * emission refreshes only its view.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

public class ProviderRedirectOverlayBinding2 extends ProviderRedirectOverlayBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These seven views have no binding expressions; mapping their ids puts them in slots 6 to
        // 12 so the superclass constructor receives them.
        sViewsWithIds.put(R.id.providerRedirectDetails, 6);
        sViewsWithIds.put(R.id.providerRedirectDisclaimer, 7);
        sViewsWithIds.put(R.id.providerRedirectProgressDotStart, 8);
        sViewsWithIds.put(R.id.providerRedirectProgressDotEnd, 9);
        sViewsWithIds.put(R.id.brandName, 10);
        sViewsWithIds.put(R.id.arrowRight, 11);
        sViewsWithIds.put(R.id.providerRedirectImage, 12);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback143;

    public ProviderRedirectOverlayBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the bindings array size, slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProviderRedirectOverlayBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 here must match the highest observer slot plus one, because updateRegistration
        // uses slot 4.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[11]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[10]
            , (android.widget.Button) bindings[5]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[4]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ProgressBar) bindings[3]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // The tags read by mapBindings are cleared on every view that was found by tag.
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.providerName.setTag(null);
        this.providerRedirectDescription.setTag(null);
        this.providerRedirectProgressBar.setTag(null);
        this.providerRedirectTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback143 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every mask in executeBindings, so a full invalidate rebinds
                // every view and reruns the one-time setup.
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
            if (BR.viewModel == variableId) {
                setViewModel((com.pelratra.android.web.providerredirect.ProviderRedirectViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.web.providerredirect.ProviderRedirectViewModel ViewModel) {
        // Registering in slot 4 makes notifications from the view model itself arrive as
        // onFieldChange case 4. Calling it before the assignment drops the observer on any
        // previous view model.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number matches the slot passed to updateLiveDataRegistration or
        // updateRegistration for that source.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelProviderName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.pelratra.android.web.providerredirect.ProviderRedirectViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        // Each handler reacts only to BR._all and sets only its own bit, so the next pass touches
        // just the matching view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.pelratra.android.web.providerredirect.ProviderRedirectViewModel ViewModel, int fieldId) {
        // This sets the same bit as setViewModel, so a whole-object notification from the view
        // model rereads all five properties.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so changes arriving mid-pass wait
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> ViewModelButtonText = null;
        java.lang.String ViewModelDescriptionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelIsVisible = null;
        com.pelratra.android.web.providerredirect.ProviderRedirectViewModel ViewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelProviderName = null;
        int ViewModelIsVisibleGetValue = 0;
        java.lang.String ViewModelTitle = null;
        java.lang.String ViewModelProviderNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelDescription = null;
        java.lang.String ViewModelButtonTextGetValue = null;

        // 0x3f is the union of all six bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
                // Example: the button text emits, so the flags are 0x1. Only 0x31 matches, so only
                // the close button's text is reread and set. Masks 0x32, 0x30, 0x34 and 0x38 all
                // give zero.
                if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.buttonText
                    ViewModelButtonText = ViewModel != null ? ViewModel.getButtonText() : null;
                    updateLiveDataRegistration(0, ViewModelButtonText);
                    ViewModelButtonTextGetValue = ViewModelButtonText != null ? ViewModelButtonText.getValue() : null;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.isVisible
                    ViewModelIsVisible = ViewModel != null ? ViewModel.isVisible() : null;
                    updateLiveDataRegistration(1, ViewModelIsVisible);
                    // safeUnbox turns a null LiveData or a null value into 0, which is
                    // View.VISIBLE, so the overlay shows when no visibility is known.
                    ViewModelIsVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsVisible != null ? ViewModelIsVisible.getValue() : null);
                }
                // The title has no observer registration, so it is reread only when the view model
                // is set, notifies, or everything is invalidated.
                if ((dirtyFlags & 0x30L) != 0) {
                    // read viewModel.title
                    ViewModelTitle = ViewModel != null ? ViewModel.getTitle() : null;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.description
                    ViewModelDescription = ViewModel != null ? ViewModel.getDescription() : null;
                    updateLiveDataRegistration(2, ViewModelDescription);
                    ViewModelDescriptionGetValue = ViewModelDescription != null ? ViewModelDescription.getValue() : null;
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel.providerName
                    ViewModelProviderName = ViewModel != null ? ViewModel.getProviderName() : null;
                    updateLiveDataRegistration(3, ViewModelProviderName);
                    ViewModelProviderNameGetValue = ViewModelProviderName != null ? ViewModelProviderName.getValue() : null;
                }
        }
        // This block runs only on a full invalidate, so the listener is attached and the progress
        // animation starts once per invalidateAll rather than on each data change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.closeButton.setOnClickListener(mCallback143);
            com.pelratra.android.web.providerredirect.ProgressBarAnimator.setAnimatedProgress(this.providerRedirectProgressBar, 5);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.closeButton, ViewModelButtonTextGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The boxed Integer from the LiveData is applied directly as the root's visibility
            // value.
            this.mboundView0.setVisibility(ViewModelIsVisibleGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerName, ViewModelProviderNameGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerRedirectDescription, ViewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerRedirectTitle, ViewModelTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelratra.android.web.providerredirect.ProviderRedirectViewModel ViewModel = mViewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;

        // A click with no view model set is ignored.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModel.closeOverlay();
        }
    }
}
