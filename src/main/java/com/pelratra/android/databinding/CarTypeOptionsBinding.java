/*
 * Connects a car-type filter layout to a CarTypeFilterViewModel. Four LiveData properties drive
 * the views: the options list fills a RecyclerView, and three Boolean flags set the enabled state
 * of the all, none and apply buttons. Four click listeners send taps back to the view model.
 * Changes are tracked as bits in mDirtyFlags, which setViewModel, the LiveData change handlers and
 * invalidateAll set under the lock before asking for a rebind. executeBindings then takes and
 * clears the mask, re-registers observers for each dirty LiveData slot and updates only the views
 * whose bits are set.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.frontdoor.occupancy.CarTypeFilterViewModel;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class CarTypeOptionsBinding extends CarTypeOptionsBindingBase implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views that have ids but no bound expression, so mapBindings places typeOfCar in
     * slot 6 and allNoneDivider in slot 7 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.typeOfCar, 6);
        sViewsWithIds.put(R.id.allNoneDivider, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Its clicks arrive as source id 1, which calls onCancelButtonClicked.
     */
    private final android.widget.FrameLayout mboundView1;
    /**
     * Receives the options list through RecyclerBindings.bindAdapterItems.
     */
    private final androidx.recyclerview.widget.RecyclerView mboundView4;
    /**
     * Enabled state comes from applyButtonEnabled, and its clicks arrive as source id 4, which
     * calls onApplyButtonClicked.
     */
    private final android.widget.TextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback158;
    /**
     * Each ViewClickListener carries the source id that _internalCallbackOnClick switches on: 155
     * is id 1, 156 is id 2, 157 is id 3 and 158 is id 4.
     */
    private final android.view.View.OnClickListener mCallback156;
    private final android.view.View.OnClickListener mCallback157;
    private final android.view.View.OnClickListener mCallback155;

    public CarTypeOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: indices 0 to 5 come from tagged views, and 6 and 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CarTypeOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable fields, matching slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the layout tags mapBindings used to find each view, so they do not stay on the
        // views.
        this.allButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.noneButton.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback158 = new com.pelratra.android.listeners.ViewClickListener(this, 4);
        mCallback156 = new com.pelratra.android.listeners.ViewClickListener(this, 2);
        mCallback157 = new com.pelratra.android.listeners.ViewClickListener(this, 3);
        mCallback155 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 replaces any pending bits. Every group mask in executeBindings
                // (0x31, 0x32, 0x34, 0x38) contains 0x20, so this single bit re-reads every
                // property and re-attaches the click listeners.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false, meaning the variable does not belong to
        // this layout.
        if (BR.viewModel == variableId) {
            setViewModel((CarTypeFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CarTypeFilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears in all four group masks, so a new view model re-reads all four
            // LiveData properties and re-registers their observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is options, 1 is apply,
        // 2 is all and 3 is none. Returning true tells the base class to rebind, and unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOptions((androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>>) object, fieldId);
            case 1 :
                return onChangeViewModelApplyButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAllButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelNoneButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelOptions(androidx.lifecycle.LiveData<List<ListItem>> ViewModelOptions, int fieldId) {
        // Only a fieldId of BR._all marks the bit. Any other fieldId returns false and leaves the
        // mask alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelApplyButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelApplyButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAllButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoneButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNoneButtonEnabled, int fieldId) {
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
        // The mask is read and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.frontdoor.occupancy.CarTypeFilterViewModel viewModel = mViewModel;
        java.util.List<ListItem> viewModelOptionsValue = null;
        java.lang.Boolean viewModelApplyButtonEnabledValue = null;
        boolean viewModelApplyButtonEnabledValueIsNull = false;
        java.lang.Boolean viewModelAllButtonEnabledValue = null;
        boolean viewModelAllButtonEnabledValueIsNull = false;
        java.lang.Boolean viewModelNoneButtonEnabledValue = null;
        boolean viewModelNoneButtonEnabledValueIsNull = false;

        // 0x3f covers flags 0 to 5. When none of them is set, no property is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines options (0x1), viewModel (0x10) and full refresh (0x20). For example,
            // setViewModel sets 0x10, 0x10 & 0x31 is nonzero, and the list is read again.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<List<ListItem>> viewModelOptions = null;
                if (viewModel != null) {
                    // read viewModel.options
                    viewModelOptions = viewModel.getOptions();
                }
                // Runs even when the LiveData is null, so slot 0 follows the current LiveData, and
                // later emissions come through onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelOptions);


                if (viewModelOptions != null) {
                    // read viewModel.options.getValue()
                    viewModelOptionsValue = viewModelOptions.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                LiveData<Boolean> viewModelApplyButtonEnabled = null;
                if (viewModel != null) {
                    // read viewModel.applyButtonEnabled
                    viewModelApplyButtonEnabled = viewModel.getApplyButtonEnabled();
                }
                updateLiveDataRegistration(1, viewModelApplyButtonEnabled);


                if (viewModelApplyButtonEnabled != null) {
                    // read viewModel.applyButtonEnabled.getValue()
                    viewModelApplyButtonEnabledValue = viewModelApplyButtonEnabled.getValue();
                }


                // Records whether the value is null, so the enabled computation below can skip
                // unboxing it.
                viewModelApplyButtonEnabledValueIsNull = viewModelApplyButtonEnabledValue == null;
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelApplyButtonEnabledValueIsNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // 0x34 combines allButtonEnabled (0x4), viewModel (0x10) and full refresh (0x20).
            if ((dirtyFlags & 0x34L) != 0) {

                LiveData<Boolean> viewModelAllButtonEnabled = null;
                if (viewModel != null) {
                    // read viewModel.allButtonEnabled
                    viewModelAllButtonEnabled = viewModel.getAllButtonEnabled();
                }
                updateLiveDataRegistration(2, viewModelAllButtonEnabled);


                if (viewModelAllButtonEnabled != null) {
                    // read viewModel.allButtonEnabled.getValue()
                    viewModelAllButtonEnabledValue = viewModelAllButtonEnabled.getValue();
                }


                viewModelAllButtonEnabledValueIsNull = viewModelAllButtonEnabledValue == null;
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelAllButtonEnabledValueIsNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // 0x38 combines noneButtonEnabled (0x8), viewModel (0x10) and full refresh (0x20).
            if ((dirtyFlags & 0x38L) != 0) {

                LiveData<Boolean> viewModelNoneButtonEnabled = null;
                if (viewModel != null) {
                    // read viewModel.noneButtonEnabled
                    viewModelNoneButtonEnabled = viewModel.getNoneButtonEnabled();
                }
                updateLiveDataRegistration(3, viewModelNoneButtonEnabled);


                if (viewModelNoneButtonEnabled != null) {
                    // read viewModel.noneButtonEnabled.getValue()
                    viewModelNoneButtonEnabledValue = viewModelNoneButtonEnabled.getValue();
                }


                viewModelNoneButtonEnabledValueIsNull = viewModelNoneButtonEnabledValue == null;
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelNoneButtonEnabledValueIsNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }

        // a missing LiveData value leaves the button disabled
        boolean applyButtonEnabled = (dirtyFlags & 0x32L) != 0 && !viewModelApplyButtonEnabledValueIsNull ? viewModelApplyButtonEnabledValue.booleanValue() : false;
        // When a group is not dirty, its value falls back to false, but the matching setEnabled
        // below is skipped by the same mask, so the view keeps its state.
        boolean noneButtonEnabled = (dirtyFlags & 0x38L) != 0 && !viewModelNoneButtonEnabledValueIsNull ? viewModelNoneButtonEnabledValue.booleanValue() : false;
        boolean allButtonEnabled = (dirtyFlags & 0x34L) != 0 && !viewModelAllButtonEnabledValueIsNull ? viewModelAllButtonEnabledValue.booleanValue() : false;

        // Each view is guarded by its own mask. An emission from noneButtonEnabled alone (0x8)
        // therefore updates only noneButton.
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView5.setEnabled(applyButtonEnabled);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.noneButton.setEnabled(noneButtonEnabled);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.allButton.setEnabled(allButtonEnabled);
        }
        // The listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {

            this.allButton.setOnClickListener(mCallback156);
            this.mboundView1.setOnClickListener(mCallback155);
            this.mboundView5.setOnClickListener(mCallback158);
            this.noneButton.setOnClickListener(mCallback157);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null view model, null LiveData or null value passes a null list.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.mboundView4, viewModelOptionsValue, null);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelNotNull = false;
        // localize variables for thread safety
        com.pelratra.android.frontdoor.occupancy.CarTypeFilterViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelNotNull = (viewModel) != (null);



        // A null view model makes every tap do nothing, and an unknown sourceId matches no case.
        switch(sourceId) {
            case 2: {
               if (viewModelNotNull) {
                   viewModel.onAllButtonClicked();
               }
               break;
            }
            case 3: {
               if (viewModelNotNull) {
                   viewModel.onNoneButtonClicked();
               }
               break;
            }
            case 4: {
               if (viewModelNotNull) {
                   viewModel.onApplyButtonClicked();
               }
               break;
            }
            case 1: {
               if (viewModelNotNull) {
                   viewModel.onCancelButtonClicked();
               }
               break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.options
        flag 1 (0x2L): viewModel.applyButtonEnabled
        flag 2 (0x4L): viewModel.allButtonEnabled
        flag 3 (0x8L): viewModel.noneButtonEnabled
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.applyButtonEnabled.getValue() != null
        flag 7 (0x80L): viewModel.applyButtonEnabled.getValue() == null
        flag 8 (0x100L): viewModel.noneButtonEnabled.getValue() != null
        flag 9 (0x200L): viewModel.noneButtonEnabled.getValue() == null
        flag 10 (0x400L): viewModel.allButtonEnabled.getValue() != null
        flag 11 (0x800L): viewModel.allButtonEnabled.getValue() == null
    flag mapping end*/
}
