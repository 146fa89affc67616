/*
 * Drives a flight-results fees row from a navigation view model. Eight LiveData values of the
 * model set the fee count text and visibility, the fees icon and its visibility, the fees label,
 * the fees toggle's visibility and background, and the visibility of a saved-items row and its
 * divider. Each LiveData is registered under a local id 0 to 7; a change arrives in onFieldChange,
 * sets that id's dirty bit, and the next executeBindings refreshes only the views tied to that
 * bit. Bit 0x100 marks a new view model and 0x200 a full refresh, and either one re-reads
 * everything. An included saved-view layout receives the same view model, lifecycle owner and
 * refresh calls, and its pending bindings are run at the end of each pass.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel;
import com.pelratra.android.swoodoo.R;

public class FlightResultsFeesBinding extends FlightFeesBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight slots: the saved-view layout is included inside the view at index 6, and its own
        // binding object is stored at index 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(6, new String[] {"streamingsearch_results_phoenix_savedlayout_savedview"},
                new int[] {7}, new int[] {R.layout.streamingsearch_results_phoenix_savedlayout_savedview});
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final StreamingSearchResultsPhoenixSavedViewBinding mboundView6;
    /**
     * Bits 0x1 to 0x80 follow LiveData ids 0 to 7 (0x1 shifted left by the id), 0x100 marks a new
     * view model and 0x200 a full refresh; -1 keeps every bit set until the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FlightResultsFeesBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FlightResultsFeesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed field ids, matching the eight cases handled in
        // onFieldChange.
        super(bindingComponent, root, 8
                , null
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , null
                , null
                , null
                , null
                , (android.widget.LinearLayout) bindings[6]
                , (android.view.View) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , null
        );
        this.feesCount.setTag(null);
        this.feesIcon.setTag(null);
        this.feesLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (StreamingSearchResultsPhoenixSavedViewBinding) bindings[7];
        // Registers the included binding as a child of this one so it is tied to this binding's
        // lifecycle and rebinds.
        setContainedBinding(this.mboundView6);
        this.savedItem.setTag(null);
        this.savedItemDivider.setTag(null);
        this.toggleFees.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // The included binding is invalidated together with this one, so a full refresh also
        // reaches the saved-view row.
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding also counts, since this binding runs it through
        // executeBindingsOn at the end of its own pass.
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FlightResultsNavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the first argument passed to updateLiveDataRegistration in
        // executeBindings; for example a new value in feesText (id 7) lands in case 7 and sets bit
        // 0x80. Any unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFeesIcon((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelFeesBackground((androidx.lifecycle.MediatorLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelFeesIconVisibility((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelSavedItemsVisible((androidx.lifecycle.LiveData) object, fieldId);
            case 4 :
                return onChangeViewModelFeeCountVisibility((androidx.lifecycle.LiveData) object, fieldId);
            case 5 :
                return onChangeViewModelFeeCountText((androidx.lifecycle.LiveData) object, fieldId);
            case 6 :
                return onChangeViewModelFeesVisibility((androidx.lifecycle.LiveData) object, fieldId);
            case 7 :
                return onChangeViewModelFeesText((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFeesIcon(androidx.lifecycle.LiveData<Integer> ViewModelFeesIcon, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit and returns true; any other field id
        // is ignored and reported as unhandled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as above; bit 0x2 selects only the toggle background update.
     */
    private boolean onChangeViewModelFeesBackground(androidx.lifecycle.MediatorLiveData<Integer> ViewModelFeesBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeesIconVisibility(androidx.lifecycle.LiveData<Integer> ViewModelFeesIconVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives both the saved-item row and its divider, which share one value.
     */
    private boolean onChangeViewModelSavedItemsVisible(androidx.lifecycle.LiveData<Boolean> ViewModelSavedItemsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeeCountVisibility(androidx.lifecycle.LiveData<Integer> ViewModelFeeCountVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeeCountText(androidx.lifecycle.LiveData<String> ViewModelFeeCountText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeesVisibility(androidx.lifecycle.LiveData<Integer> ViewModelFeesVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeesText(androidx.lifecycle.LiveData<Integer> ViewModelFeesText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FlightResultsNavigationViewModel ViewModel) {
        // Only the field is swapped here; the LiveData of the old model stay registered until
        // executeBindings re-registers the ids with the new model's objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData observation needs a lifecycle owner, so the owner is passed on to the included
        // binding as well.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so changes arriving during the pass set fresh bits
            // for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelFeesBackgroundVM = null;
        int viewModelFeesBackgroundVMSafeUnbox = 0;
        java.lang.String viewModelFeeCountTextVM = null;
        android.view.View.OnClickListener viewModelSavedItemsClickListenerVM = null;
        int viewModelFeesIconVisibilityVMIntValue = 0;
        java.lang.Boolean viewModelSavedItemsVisibleVM = null;
        android.view.View.OnClickListener viewModelFeesClickListenerVM = null;
        java.lang.Integer viewModelFeeCountVisibilityVM = null;
        int viewModelFeeCountVisibilityVMIntValue = 0;
        java.lang.Integer viewModelFeesVisibilityVM = null;
        int viewModelFeesVisibilityVMIntValue = 0;
        java.lang.Integer viewModelFeesIconVisibilityVM = null;
        java.lang.Integer viewModelFeesIconVM = null;
        java.lang.Integer viewModelFeesTextVM = null;
        int viewModelFeesTextVMSafeUnbox = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFeesIcon = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Integer> viewModelFeesBackground = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFeesIconVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSavedItemsVisible = null;
        com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFeeCountVisibility = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFeeCountText = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFeesVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFeesText = null;

        // 0x3ff covers every dirty bit. Each inner block tests its own LiveData bit plus 0x300, so
        // a new model or a full refresh re-reads all of them, while for example dirtyFlags 0x20
        // runs only the fee-count-text block.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.feesIcon
                        viewModelFeesIcon = viewModel.getFeesIcon();
                    }
                    // Re-registering under id 0 moves the observer to the current model's
                    // LiveData; with a null model the id is left unobserved and the values below
                    // stay null.
                    updateLiveDataRegistration(0, viewModelFeesIcon);


                    if (viewModelFeesIcon != null) {
                        // read viewModel.feesIcon.getValue()
                        viewModelFeesIconVM = viewModelFeesIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.feesBackground
                        viewModelFeesBackground = viewModel.getFeesBackground();
                    }
                    updateLiveDataRegistration(1, viewModelFeesBackground);


                    if (viewModelFeesBackground != null) {
                        // read viewModel.feesBackground.getValue()
                        viewModelFeesBackgroundVM = viewModelFeesBackground.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.feesBackground.getValue())
                    viewModelFeesBackgroundVMSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFeesBackgroundVM);
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.feesIconVisibility
                        viewModelFeesIconVisibility = viewModel.getFeesIconVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelFeesIconVisibility);


                    // If the LiveData or its value is null, the icon visibility below falls back
                    // to 0, which is View.VISIBLE.
                    if (viewModelFeesIconVisibility != null) {
                        // read viewModel.feesIconVisibility.getValue()
                        viewModelFeesIconVisibilityVM = viewModelFeesIconVisibility.getValue();
                    }


                    // read viewModel.feesIconVisibility.getValue() == null
                    boolean viewModelFeesIconVisibilityVMJavaLangObjectNull = (viewModelFeesIconVisibilityVM) == (null);


                    if((dirtyFlags & 0x304L) != 0) {
                        if(viewModelFeesIconVisibilityVMJavaLangObjectNull) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read viewModel.feesIconVisibility.getValue() == null ? 0 : viewModel.feesIconVisibility.getValue()
                        viewModelFeesIconVisibilityVMIntValue = (viewModelFeesIconVisibilityVMJavaLangObjectNull) ? (0) : (viewModelFeesIconVisibilityVM.intValue());
            }
            // The two click listeners come from plain getters, not LiveData, so only a new view
            // model or a full refresh updates them.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.savedItemsClickListener
                        viewModelSavedItemsClickListenerVM = viewModel.getSavedItemsClickListener();
                        // read viewModel.feesClickListener
                        viewModelFeesClickListenerVM = viewModel.getFeesClickListener();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.savedItemsVisible
                        viewModelSavedItemsVisible = viewModel.getSavedItemsVisible();
                    }
                    updateLiveDataRegistration(3, viewModelSavedItemsVisible);


                    // The Boolean stays boxed; a null value is passed as is to
                    // ViewUtils.setViewVisible for both the row and its divider.
                    if (viewModelSavedItemsVisible != null) {
                        // read viewModel.savedItemsVisible.getValue()
                        viewModelSavedItemsVisibleVM = viewModelSavedItemsVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.feeCountVisibility
                        viewModelFeeCountVisibility = viewModel.getFeeCountVisibility();
                    }
                    updateLiveDataRegistration(4, viewModelFeeCountVisibility);


                    // If the LiveData or its value is null, the count visibility below falls back
                    // to 8, View.GONE, so a missing value hides the count.
                    if (viewModelFeeCountVisibility != null) {
                        // read viewModel.feeCountVisibility.getValue()
                        viewModelFeeCountVisibilityVM = viewModelFeeCountVisibility.getValue();
                    }


                    // read viewModel.feeCountVisibility.getValue() == null
                    boolean viewModelFeeCountVisibilityVMJavaLangObjectNull = (viewModelFeeCountVisibilityVM) == (null);


                    if((dirtyFlags & 0x310L) != 0) {
                        if(viewModelFeeCountVisibilityVMJavaLangObjectNull) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read viewModel.feeCountVisibility.getValue() == null ? 8 : viewModel.feeCountVisibility.getValue()
                        viewModelFeeCountVisibilityVMIntValue = (viewModelFeeCountVisibilityVMJavaLangObjectNull) ? (8) : (viewModelFeeCountVisibilityVM.intValue());
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.feeCountText
                        viewModelFeeCountText = viewModel.getFeeCountText();
                    }
                    updateLiveDataRegistration(5, viewModelFeeCountText);




                    // The String is passed unchanged to the count text view, so a null value
                    // clears the text.
                    if (viewModelFeeCountText != null) {
                        // read viewModel.feeCountText.getValue()
                        viewModelFeeCountTextVM = viewModelFeeCountText.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.feesVisibility
                        viewModelFeesVisibility = viewModel.getFeesVisibility();
                    }
                    updateLiveDataRegistration(6, viewModelFeesVisibility);


                    // As with the fee count, a null LiveData or value falls back to 8, View.GONE,
                    // for the toggle.
                    if (viewModelFeesVisibility != null) {
                        // read viewModel.feesVisibility.getValue()
                        viewModelFeesVisibilityVM = viewModelFeesVisibility.getValue();
                    }


                    // read viewModel.feesVisibility.getValue() == null
                    boolean viewModelFeesVisibilityVMJavaLangObjectNull = (viewModelFeesVisibilityVM) == (null);


                    if((dirtyFlags & 0x340L) != 0) {
                        if(viewModelFeesVisibilityVMJavaLangObjectNull) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read viewModel.feesVisibility.getValue() == null ? 8 : viewModel.feesVisibility.getValue()
                        viewModelFeesVisibilityVMIntValue = (viewModelFeesVisibilityVMJavaLangObjectNull) ? (8) : (viewModelFeesVisibilityVM.intValue());
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.feesText
                        viewModelFeesText = viewModel.getFeesText();
                    }
                    updateLiveDataRegistration(7, viewModelFeesText);


                    if (viewModelFeesText != null) {
                        // read viewModel.feesText.getValue()
                        viewModelFeesTextVM = viewModelFeesText.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.feesText.getValue())
                    viewModelFeesTextVMSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFeesTextVM);
            }
        }
        // View updates run after all reads, each under the same mask as its read block, so a view
        // is touched only when its source bit, the model bit or the refresh bit is set.
        if ((dirtyFlags & 0x320L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feesCount, viewModelFeeCountTextVM);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.feesCount.setVisibility(viewModelFeeCountVisibilityVMIntValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.feesIcon, viewModelFeesIconVM);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.feesIcon.setVisibility(viewModelFeesIconVisibilityVMIntValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setTextResId(this.feesLabel, viewModelFeesTextVMSafeUnbox);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The included layout's root shares the saved-items click listener with savedItem, and
            // the same view model is handed to the included binding.
            this.mboundView6.getRoot().setOnClickListener(viewModelSavedItemsClickListenerVM);
            this.mboundView6.setViewModel(viewModel);
            this.savedItem.setOnClickListener(viewModelSavedItemsClickListenerVM);
            this.toggleFees.setOnClickListener(viewModelFeesClickListenerVM);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.savedItem, viewModelSavedItemsVisibleVM);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.savedItemDivider, viewModelSavedItemsVisibleVM);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.toggleFees.setVisibility(viewModelFeesVisibilityVMIntValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setBackgroundResource(this.toggleFees, viewModelFeesBackgroundVMSafeUnbox);
        }
        // Runs the included binding's pending updates, including the view model just passed to it,
        // inside this same pass.
        executeBindingsOn(mboundView6);
    }
}
