/*
 * Binds a PtcViewModel to one traveler-type row: category and age-scope text, a count, increment
 * and decrement buttons, a bottom separator, and the row's own visibility. Four LiveData values
 * from the model — count, incrementButtonEnabled, visibility and decrementButtonEnabled — are
 * observed in local slots 0–3. A change in one of them reaches onFieldChange and sets its own
 * dirty bit: 0x1, 0x2, 0x4 or 0x8. setViewModel adds 0x10 and invalidateAll sets 0x20.
 * executeBindings then rereads only the groups whose mask intersects the flags and updates only
 * the views in those groups. As usual with data binding, the LiveData values are observed only
 * once a lifecycle owner has been set on the binding.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.occupancy.TravelerPickerViewModel.PtcViewModel;

public class PtcCountBinding extends PtcCountBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView6;
    /**
     * Bits 0x1–0x8 mark the four LiveData slots, 0x10 marks a new view model, and 0x20 marks a
     * full invalidate. The field starts as all bits but is reset to 0x20 by the constructor.
     */
    private long mDirtyFlags = -1L;

    public PtcCountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are: 0 for the root, 1–5 for the views handed to the base class, and 6 for
        // the bottom separator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PtcCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed fields. It matches localFieldId 0–3 in onFieldChange and
        // the slots passed to updateLiveDataRegistration.
        super(bindingComponent, root, 4
                , (TextView) bindings[4]
                , (AppCompatButton) bindings[5]
                , (AppCompatButton) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                );
        this.count.setTag(null);
        this.decrementButton.setTag(null);
        this.incrementButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The separator at slot 6 is not exposed by the base class. It is kept here so its
        // visibility can be set from bottomSeparatorVisibility.
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.ptcAgeScope.setTag(null);
        this.ptcCategory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls inside every group mask below (0x31, 0x30, 0x32, 0x34, 0x38), so a
                // full invalidate rereads and rewrites everything.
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
            setViewModel((PtcViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PtcViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x10 also lies in every group mask. A new model therefore rereads all plain getters
            // and re-registers all four LiveData slots against the new model's instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration. Unknown slots
        // return false, so they cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIncrementButtonEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelVisibility((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDecrementButtonEnabled((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCount(MutableLiveData<String> ViewModelCount, int fieldId) {
        // LiveData value changes arrive with fieldId 0. Returning true marks the count bit and
        // lets the binding schedule a rebind, while any other fieldId is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIncrementButtonEnabled(MutableLiveData<Boolean> ViewModelIncrementButtonEnabled, int fieldId) {
        // This handles the same as the count slot, but sets bit 0x2 for the increment-enabled
        // flag.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(MutableLiveData<Boolean> ViewModelVisibility, int fieldId) {
        // Sets bit 0x4, which later drives the visibility of the whole row.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDecrementButtonEnabled(MutableLiveData<Boolean> ViewModelDecrementButtonEnabled, int fieldId) {
        // Sets bit 0x8, which later drives the decrement button's enabled state.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock. A LiveData change that arrives
            // during this pass sets new bits and is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ptcAgeScopeViewModelGetPtcAgeScope = null;
        android.view.View.OnClickListener viewModelDecrementButtonClick = null;
        boolean viewModelBottomSeparatorVisibility = false;
        PtcViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> localViewModelGetIncrementButtonEnabledViewModel = null;
        java.lang.String viewModelPtcCategory = null;
        boolean viewModelGetIncrementButtonEnabledGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVisibility = null;
        android.view.View.OnClickListener viewModelIncrementButtonClick = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDecrementButtonEnabled = null;
        java.lang.String viewModelCountGetValue2 = null;
        boolean viewModelDecrementButtonEnabledGetValue = false;
        java.lang.Boolean localViewModelGetIncrementButtonEnabledGetValue2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> localViewModelGetValueViewModel = null;
        java.lang.Boolean viewModelVisibilityGetValue2 = null;
        java.lang.Boolean viewModelDecrementButtonEnabledGetValue3 = null;

        // 0x3f is the union of every bit, so this guard only skips a pass that has nothing to do.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 covers the count bit, the view-model bit and the invalidate bit. For example, a
            // count emission gives flags 0x1, which enters here; 0x1 & 0x38 is 0, so the decrement
            // block is skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.count
                        localViewModelGetValueViewModel = viewModel.getCount();
                    }
                    // Re-registering slot 0 moves observation to the current model's count
                    // LiveData. With a null model this passes null, which leaves slot 0
                    // unobserved.
                    updateLiveDataRegistration(0, localViewModelGetValueViewModel);


                if (localViewModelGetValueViewModel != null) {
                    // read viewModel.count.getValue()
                    viewModelCountGetValue2 = localViewModelGetValueViewModel.getValue();
                }
            }
            // These five values are plain getters, not LiveData, so their changes appear only
            // after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x30L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.bottomSeparatorVisibility
                        viewModelBottomSeparatorVisibility = viewModel.getBottomSeparatorVisibility();
                        // read viewModel.ptcAgeScope
                        ptcAgeScopeViewModelGetPtcAgeScope = viewModel.getPtcAgeScope();
                        // read viewModel.ptcCategory
                        viewModelPtcCategory = viewModel.getPtcCategory();
                        // read viewModel.incrementButtonClick
                        viewModelIncrementButtonClick = viewModel.getIncrementButtonClick();
                        // read viewModel.decrementButtonClick
                        viewModelDecrementButtonClick = viewModel.getDecrementButtonClick();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.incrementButtonEnabled
                        localViewModelGetIncrementButtonEnabledViewModel = viewModel.getIncrementButtonEnabled();
                    }
                    // Slot 1 is bound to the increment-enabled LiveData, so its emissions come
                    // back as localFieldId 1 and set bit 0x2.
                    updateLiveDataRegistration(1, localViewModelGetIncrementButtonEnabledViewModel);


                if (localViewModelGetIncrementButtonEnabledViewModel != null) {
                    // read viewModel.incrementButtonEnabled.getValue()
                    localViewModelGetIncrementButtonEnabledGetValue2 = localViewModelGetIncrementButtonEnabledViewModel.getValue();
                }

                    // read safeUnbox(viewModel.incrementButtonEnabled.getValue())
                    viewModelGetIncrementButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(localViewModelGetIncrementButtonEnabledGetValue2);
            }
            if ((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelVisibility = viewModel.getVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelVisibility);


                // Unlike the two button flags, the visibility value stays a Boolean and is passed
                // on as read.
                if (viewModelVisibility != null) {
                    // read viewModel.visibility.getValue()
                    viewModelVisibilityGetValue2 = viewModelVisibility.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.decrementButtonEnabled
                        viewModelDecrementButtonEnabled = viewModel.getDecrementButtonEnabled();
                    }
                    updateLiveDataRegistration(3, viewModelDecrementButtonEnabled);


                if (viewModelDecrementButtonEnabled != null) {
                    // read viewModel.decrementButtonEnabled.getValue()
                    viewModelDecrementButtonEnabledGetValue3 = viewModelDecrementButtonEnabled.getValue();
                }

                    // read safeUnbox(viewModel.decrementButtonEnabled.getValue())
                    viewModelDecrementButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDecrementButtonEnabledGetValue3);
            }
        }
        // Each write block uses the same mask as its read block, so a view is touched only when
        // its inputs may have changed.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.count, viewModelCountGetValue2);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.decrementButton.setEnabled(viewModelDecrementButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Both click listeners are replaced only on a model change or a full invalidate. A
            // null model clears them.
            this.decrementButton.setOnClickListener(viewModelDecrementButtonClick);
            this.incrementButton.setOnClickListener(viewModelIncrementButtonClick);
            ViewUtils.setViewVisible(this.mboundView6, viewModelBottomSeparatorVisibility);
            TextViewBindingAdapter.setText(this.ptcAgeScope, ptcAgeScopeViewModelGetPtcAgeScope);
            TextViewBindingAdapter.setText(this.ptcCategory, viewModelPtcCategory);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Only the increment button's enabled state is written here, so a change to the
            // decrement flag alone leaves this button untouched.
            this.incrementButton.setEnabled(viewModelGetIncrementButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The row's root follows the observed visibility LiveData, so the model can show or
            // hide the whole row without rebinding anything else.
            ViewUtils.setViewVisible(this.mboundView0, viewModelVisibilityGetValue2);
        }
    }
}
