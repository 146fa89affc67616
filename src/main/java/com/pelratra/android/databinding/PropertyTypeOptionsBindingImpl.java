/*
 * Keeps the property type options sheet in step with a PropertyTypeFilterViewModel through bits in
 * mDirtyFlags. setViewModel and the four LiveData observers set bits and ask for a rebind.
 * executeBindings then takes and clears the bits under the lock, and if any of the six is set, it
 * re-reads the options list and the apply, all and none enabled states, re-registers each LiveData
 * and pushes the values to the views. Clicks on cancel, all, none and apply reach the model
 * through four listeners built once in the constructor.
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
 * Binds the property type options sheet to its PropertyTypeFilterViewModel: the options list, the
 * all, none and apply buttons, and cancel.
 */
public class PropertyTypeOptionsBindingImpl extends PropertyTypeOptionsBinding {

    /**
     * There are no included layouts and no views found by id alone, so mapBindings fills the array
     * only from the six tagged views.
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
    /**
     * This listener and the two after it, like mCallback1 for cancel, are built once in the
     * constructor. They serve all, none and apply, and each rebind reattaches them unchanged.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks root and collects the 6 tagged views into an array, indexed the way the
     * private constructor below reads it.
     */
    public PropertyTypeOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PropertyTypeOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 4 matches the LiveData slots 0 to 3 used in executeBindings. The
        // indices map bindings[1] to cancel, [2] to all, [3] to none, [4] to options, [5] to
        // apply, and [0] to the root LinearLayout.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags were only needed by mapBindings, so they are cleared. setRootTag then
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        this.cancelButton.setTag(null);
        this.allButton.setTag(null);
        this.noneButton.setTag(null);
        this.options.setTag(null);
        this.applyButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // mViewModel is read when the click happens, not when the listener is built, so a
                // view model set later still receives the click. If none is set, the click does
                // nothing.
                com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onCancelButtonClicked();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onAllButtonClicked();
                }
            }
        };
        mCallback3 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onNoneButtonClicked();
                }
            }
        };
        mCallback4 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onApplyButtonClicked();
                }
            }
        };
        // Construction ends by marking the binding dirty, so the first executeBindings pushes the
        // initial state even before a view model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. It replaces the all-ones starting value with bit
                // 5, which has no source but lies inside the 0x3f mask and so forces a full pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one set by an observer since the last
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a
        // value of another type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel ViewModel) {
        // The field is written before the dirty bit, so the next executeBindings reads the new
        // model. notifyPropertyChanged reports the viewModel change to listeners of this binding
        // before the rebind is requested.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is options, 1 is apply,
        // 2 is all and 3 is none. Any other slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOptionsItems((androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>>) object, fieldId);
            case 1 :
                return onChangeApplyButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeAllButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeNoneButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOptionsItems(androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> OptionsItemsData, int fieldId) {
        // Only a change reported as BR._all sets bit 0x1. Returning true lets the base class
        // schedule a rebind, and any other fieldId leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApplyButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ApplyButtonEnabledData, int fieldId) {
        // The three Boolean handlers follow the same rule, setting bits 0x2, 0x4 and 0x8 in turn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAllButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> AllButtonEnabledData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoneButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> NoneButtonEnabledData, int fieldId) {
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
        // The bits are taken and cleared in one locked step. A change that arrives while views are
        // being updated then sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel viewModel = mViewModel;
        java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> optionsItems = null;
        java.lang.Boolean applyButtonEnabled = null;
        java.lang.Boolean allButtonEnabled = null;
        java.lang.Boolean noneButtonEnabled = null;

        // 0x3f covers all six flags, and everything is bound in this one block. For example, if
        // only apply changes (0x2), the options list is still rebound and every value is re-read.
        if ((dirtyFlags & 0x3fL) != 0) {
            androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> optionsItemsData = null;
            // With no view model every LiveData stays null. Registering null drops any earlier
            // observer in that slot, the list binds as null, and the null Booleans leave all, none
            // and apply disabled.
            if (viewModel != null) {
                optionsItemsData = viewModel.getOptions();
            }
            // Slot 0 ties later changes of this LiveData to onFieldChange case 0. Passing a
            // different LiveData moves the observer to the new one.
            updateLiveDataRegistration(0, optionsItemsData);
            if (optionsItemsData != null) {
                // getValue reads the current value at once. A LiveData that has never been given a
                // value yields null.
                optionsItems = optionsItemsData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> applyButtonEnabledData = null;
            if (viewModel != null) {
                applyButtonEnabledData = viewModel.getApplyButtonEnabled();
            }
            updateLiveDataRegistration(1, applyButtonEnabledData);
            if (applyButtonEnabledData != null) {
                applyButtonEnabled = applyButtonEnabledData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> allButtonEnabledData = null;
            if (viewModel != null) {
                allButtonEnabledData = viewModel.getAllButtonEnabled();
            }
            updateLiveDataRegistration(2, allButtonEnabledData);
            if (allButtonEnabledData != null) {
                allButtonEnabled = allButtonEnabledData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> noneButtonEnabledData = null;
            if (viewModel != null) {
                noneButtonEnabledData = viewModel.getNoneButtonEnabled();
            }
            updateLiveDataRegistration(3, noneButtonEnabledData);
            if (noneButtonEnabledData != null) {
                noneButtonEnabled = noneButtonEnabledData.getValue();
            }

            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.options, optionsItems, null);
            // safeUnbox maps null to false. A Boolean LiveData that has no value yet therefore
            // leaves its button disabled.
            this.applyButton.setEnabled(safeUnbox(applyButtonEnabled));
            this.allButton.setEnabled(safeUnbox(allButtonEnabled));
            this.noneButton.setEnabled(safeUnbox(noneButtonEnabled));
            // The same four listener instances are set on every pass, so repeated rebinds never
            // create new listeners.
            this.cancelButton.setOnClickListener(mCallback1);
            this.allButton.setOnClickListener(mCallback2);
            this.noneButton.setOnClickListener(mCallback3);
            this.applyButton.setOnClickListener(mCallback4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getOptions()
        flag 1 (0x2L): viewModel.getApplyButtonEnabled()
        flag 2 (0x4L): viewModel.getAllButtonEnabled()
        flag 3 (0x8L): viewModel.getNoneButtonEnabled()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
