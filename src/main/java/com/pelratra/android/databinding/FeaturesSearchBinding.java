/*
 * Binds a BaseFeaturesViewModel to a search header: cancel-button visibility follows the
 * cancelSearchButtonVisible LiveData, the search field's text follows the searchBoxText LiveData,
 * a text watcher is attached, and a cancel click calls onCancelSearchButtonClicked. Three observed
 * slots map to dirty bits: slot 0 (visibility) to 0x1, slot 1 (text) to 0x2 and slot 2 (the model
 * itself) to 0x4, while 0x8 marks a full rebind. executeBindings takes and clears the bits,
 * re-registers the LiveData observers whose values it must read, and updates only the views whose
 * mask matches. Because the model's bit is in every mask, replacing or changing the model
 * refreshes all three values.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.decoration.SimpleTextWatcher;
import com.pelratra.android.features.base.BaseFeaturesViewModel;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

public class FeaturesSearchBinding extends CancelSearchBindingBase implements ViewClickListener.ViewClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * featuresList carries an id but no expression, so it is mapped to slot 3 and handed to the
     * base as the RecyclerView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.featuresList, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor with source id 1 and attached on a full rebind; clicks then
     * land in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback219;
    // runtime
    private long mDirtyFlags = -1L;

    public FeaturesSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root ConstraintLayout, 1 the search field, 2 the cancel button, 3 the
        // features list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModel(BaseFeaturesViewModel ViewModel, int fieldId) {
        // Only a change reported with field id 0, meaning the whole object, marks anything dirty;
        // other property ids return false and cause no rebind.
        if (fieldId !=
                0) {
            return false;
        }
        synchronized(this) {
            // 0x4 is part of the 0xd, 0xe and 0xc masks, so a change to the model re-reads
            // visibility, text and watcher.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeViewModelCancelSearchButtonVisible(androidx.lifecycle.MediatorLiveData<Boolean> ViewModelCancelSearchButtonVisible, int fieldId) {
        if (fieldId !=
                0) {
            return false;
        }
        synchronized(this) {
            // 0x1 appears only in mask 0xd, so a visibility change re-reads just that LiveData.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelSearchBoxText(MutableLiveData<String> ViewModelSearchBoxText, int fieldId) {
        if (fieldId !=
                0) {
            return false;
        }
        synchronized(this) {
            // 0x2 appears only in mask 0xe, so a new search text touches only the search field.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private FeaturesSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed slots, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[2], (com.google.android.material.textfield.TextInputEditText) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[3]);

        this.btnCancelSearch.setTag(null);
        this.etSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // listeners
        this.mCallback219 = new ViewClickListener(this, 1);
        // Sets the full-rebind bit so the first pass wires the click listener and binds every
        // value.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observed change to the handler for its slot; an unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCancelSearchButtonVisible((androidx.lifecycle.MediatorLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelSearchBoxText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModel((BaseFeaturesViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BaseFeaturesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaseFeaturesViewModel ViewModel) {
        // Moves the slot 2 observer from the old model to the new one before storing it, so only
        // the current model's changes mark 0x4; a null model just drops the observer.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed because 0x8 is in every mask; for example a pass that
            // starts with 0x8 satisfies 0xd, 0xe, 0xc and 0x8, so everything is bound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field refs
        java.lang.Boolean pViewModelCancelSearchButtonVisibleGetValue = null;
        SimpleTextWatcher pViewModelSearchEditTextTextWatcher = null;
        java.lang.String pViewModelSearchBoxTextGetValue = null;
        BaseFeaturesViewModel pViewModel = mViewModel;
        // 0xf covers all four bits, so this block is skipped only when nothing at all is dirty.
        if ((
                dirtyFlags & 0xfL) != 0) {
            self: {
                // 0xd is 0x1 or 0x4 or 0x8: the visibility LiveData itself, the model, or a full
                // rebind.
                if ((dirtyFlags & 0xdL) != 0) {
                    LiveData pViewModelCancelSearchButtonVisible = null;
                    if (pViewModel != null) {
                        // read FeaturesSearchBinding.pViewModel.cancelSearchButtonVisible
                        pViewModelCancelSearchButtonVisible = pViewModel.getCancelSearchButtonVisible();
                    }
                    // Runs even with a null LiveData, so an observer left over from a previous
                    // model is dropped rather than kept.
                    updateLiveDataRegistration(0, pViewModelCancelSearchButtonVisible);
                    if (pViewModelCancelSearchButtonVisible != null) {
                        pViewModelCancelSearchButtonVisibleGetValue = (java.lang.Boolean) pViewModelCancelSearchButtonVisible.getValue();
                    }
                }
                // 0xe is 0x2 or 0x4 or 0x8: the text LiveData, the model, or a full rebind.
                if ((dirtyFlags & 0xeL) != 0) {
                    LiveData pViewModelSearchBoxText = null;
                    if (pViewModel != null) {
                        // read FeaturesSearchBinding.pViewModel.searchBoxText
                        pViewModelSearchBoxText = pViewModel.getSearchBoxText();
                    }
                    updateLiveDataRegistration(1, pViewModelSearchBoxText);
                    if (pViewModelSearchBoxText != null) {
                        pViewModelSearchBoxTextGetValue = (java.lang.String) pViewModelSearchBoxText.getValue();
                    }
                }
                // 0xc covers only the model and full-rebind bits, because the watcher comes from a
                // plain getter with no observer.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (pViewModel != null) {
                        // read FeaturesSearchBinding.pViewModel.searchEditTextTextWatcher
                        pViewModelSearchEditTextTextWatcher = pViewModel.getSearchEditTextTextWatcher();
                    }
                }
            }
        }
        if ((
                dirtyFlags & 0x8L) != 0) {
            // The listener reads mViewModel when a click happens, so setting it once per full
            // rebind keeps following model changes.
            this.btnCancelSearch.setOnClickListener(mCallback219);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The Boolean is null when there is no model, no LiveData, or the LiveData holds no
            // value yet.
            ViewUtils.setViewVisible(this.btnCancelSearch, pViewModelCancelSearchButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The adapter leaves the field alone when the text is unchanged, so echoing the user's
            // own typing back does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, pViewModelSearchBoxTextGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Re-run only under mask 0xc, when the model changed or everything was invalidated.
            TextViewBindings.bindTextWatcher(this.etSearch, pViewModelSearchEditTextTextWatcher);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelratra.android.features.base.BaseFeaturesViewModel pViewModel = mViewModel;
        // pViewModel.onCancelSearchButtonClicked()
        if ((pViewModel != null ? true : false)) {
            // A click that arrives while no model is bound is dropped, and sourceId is not checked
            // because only one callback exists.
            pViewModel.onCancelSearchButtonClicked();
        }
    }
}
