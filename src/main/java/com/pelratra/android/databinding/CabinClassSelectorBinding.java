/*
 * Binds a cabin-class bottom sheet's radio group and two buttons to a CabinClassDialogViewModel,
 * in both directions. Two LiveData values are observed in slots 0 (radioButtonsDirection) and 1
 * (checkedCabinClass); their changes, a new view model, or a full invalidation each set one bit of
 * mDirtyFlags. executeBindings then takes a snapshot of those bits and updates only the views
 * whose masks match. User taps flow back through one radio-group listener, which writes the
 * checked id into checkedCabinClass and calls the view model's onCheckedChanged.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.occupancy.CabinClassDialogViewModel;
import com.pelratra.android.listeners.RadioGroupCheckedListener;
import com.pelratra.android.swoodoo.R;

public class CabinClassSelectorBinding extends FrontDoorCabinClassBottomSheetBinding implements RadioGroupCheckedListener.RadioGroupCheckedCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views found by id to binding slots 4 to 8; slots 0 to 3 are found
     * through layout tags, and together they fill the nine-slot array the public constructor asks
     * mapBindings for.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.economy, 5);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.premiumEconomy, 6);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.business, 7);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.first, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    // writes the checked radio button id back into viewModel.checkedCabinClass
    private InverseBindingListener cabinClassesandroidCheckedButtonAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {

            // Reads the id straight from the group, so the value written is whatever button is
            // checked right now.
            int cabinClassesCheckedButton = cabinClasses.getCheckedRadioButtonId();

            CabinClassDialogViewModel androidViewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (androidViewModel) != (null);
            // With no view model, or with checkedCabinClass null, the selection is silently
            // dropped and nothing is written.
            if (viewModelJavaLangObjectNull) {

                MutableLiveData<Integer> androidCheckedCabinClassGetValue = androidViewModel.getCheckedCabinClass();

                boolean androidViewModelCheckedCabinClassJavaLangObjectNull = false;
                androidViewModelCheckedCabinClassJavaLangObjectNull = (androidCheckedCabinClassGetValue) != (null);
                if (androidViewModelCheckedCabinClassJavaLangObjectNull) {
                    // This write fires the observer in slot 1, which sets bit 0x2 and pushes the
                    // same id back through setCheckedButton; that adapter only checks a button
                    // whose id differs from the current one, so the round trip ends there.
                    androidCheckedCabinClassGetValue.setValue(((cabinClassesCheckedButton)));

                }
            }
        }
    };
    /**
     * Routes checked-change events to _internalCallbackOnCheckedChanged with source id 1.
     */
    private final android.widget.RadioGroup.OnCheckedChangeListener mCallback11;

    public CabinClassSelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CabinClassSelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 2 is the number of LiveData observer slots this binding uses, and it matches the two
        // cases handled in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioGroup) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RadioButton) bindings[5]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.RadioButton) bindings[6]
                , (android.widget.TextView) bindings[4]
        );
        // Clearing the tags that mapBindings used to locate these views leaves them free for other
        // use.
        this.cabinClasses.setTag(null);
        this.cancelButton.setTag(null);
        this.done.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new RadioGroupCheckedListener(this, 1);
        // Runs last, so the first pass sees bit 0x8 and attaches the radio-group listeners as well
        // as binding every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already falls inside every mask tested in
            // executeBindings (0xd, 0xe, 0xc and 0x8).
            mDirtyFlags = 0x8L;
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
            setViewModel((CabinClassDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CabinClassDialogViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 matches masks 0xd, 0xe and 0xc but not 0x8, so swapping the view model
            // rereads both LiveData values and both click listeners while the radio-group
            // listeners already attached stay in place.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; an unknown slot
        // returns false and schedules no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRadioButtonsDirection((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeViewModelCheckedCabinClass((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelRadioButtonsDirection(MutableLiveData<Integer> ViewModelRadioButtonsDirection, int fieldId) {
        // LiveData changes arrive with fieldId 0, so only that case marks the binding dirty.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCheckedCabinClass(MutableLiveData<Integer> ViewModelCheckedCabinClass, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer androidCheckedCabinClassGetValue = null;
        java.lang.Integer androidRadioButtonsDirectionGetValue = null;
        CabinClassDialogViewModel viewModel = mViewModel;
        android.view.View.OnClickListener androidViewModelOnCancelButtonClickedCancelButtonAndroidViewViewOnClickListener = null;
        LiveData<java.lang.Integer> androidRadioButtonsDirection = null;
        LiveData<java.lang.Integer> androidCheckedCabinClass = null;
        int androidRadioButtonsDirectionJavaLangObjectNullInt0 = 0;
        int androidCheckedCabinClassJavaLangObjectNullInt3 = 0;
        android.view.View.OnClickListener androidViewModelOnDoneButtonClickedDoneAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x1, 0x4 and 0x8: the direction is reread when its LiveData changed, the
            // view model was replaced, or everything was invalidated, but not when only
            // checkedCabinClass changed (0x2).
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.radioButtonsDirection
                    androidRadioButtonsDirection = viewModel != null ? viewModel.getRadioButtonsDirection() : null;
                    // Attaches this binding's observer to the current LiveData in slot 0; passing
                    // another object or null moves or clears that slot.
                    updateLiveDataRegistration(0, androidRadioButtonsDirection);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.radioButtonsDirection.getValue())
                    androidRadioButtonsDirectionGetValue = androidRadioButtonsDirection != null ? androidRadioButtonsDirection.getValue() : null;
                    // A null LiveData or null value unboxes to 0, so the layout direction falls
                    // back to 0.
                    androidRadioButtonsDirectionJavaLangObjectNullInt0 = androidx.databinding.ViewDataBinding.safeUnbox(androidRadioButtonsDirectionGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.checkedCabinClass
                    androidCheckedCabinClass = viewModel != null ? viewModel.getCheckedCabinClass() : null;
                    updateLiveDataRegistration(1, androidCheckedCabinClass);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checkedCabinClass.getValue())
                    androidCheckedCabinClassGetValue = androidCheckedCabinClass != null ? androidCheckedCabinClass.getValue() : null;
                    androidCheckedCabinClassJavaLangObjectNullInt3 = androidx.databinding.ViewDataBinding.safeUnbox(androidCheckedCabinClassGetValue);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.onCancelButtonClicked
                    androidViewModelOnCancelButtonClickedCancelButtonAndroidViewViewOnClickListener = viewModel.getOnCancelButtonClicked();
                    // read viewModel.onDoneButtonClicked
                    androidViewModelOnDoneButtonClickedDoneAndroidViewViewOnClickListener = viewModel.getOnDoneButtonClicked();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // setLayoutDirection exists only from API 17, so older devices keep their default
            // direction.
            if (getBuildSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cabinClasses.setLayoutDirection(androidRadioButtonsDirectionJavaLangObjectNullInt0);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A missing checked value also unboxes to 0 and is passed on as id 0.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.cabinClasses, androidCheckedCabinClassJavaLangObjectNullInt3);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on full invalidation, so they survive view-model swaps
            // without being recreated.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.cabinClasses, mCallback11, cabinClassesandroidCheckedButtonAttrChanged);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no view model both listeners are null, which removes any click handling set
            // earlier.
            this.cancelButton.setOnClickListener(androidViewModelOnCancelButtonClickedCancelButtonAndroidViewViewOnClickListener);
            this.done.setOnClickListener(androidViewModelOnDoneButtonClickedDoneAndroidViewViewOnClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
        CabinClassDialogViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The checked id itself is not passed here; it reaches checkedCabinClass through the
            // inverse listener above.
            viewModel.onCheckedChanged();
        }
    }
    // dirty flag. Bits are per variable per binding.
    private long mDirtyFlags = -1L;
}
