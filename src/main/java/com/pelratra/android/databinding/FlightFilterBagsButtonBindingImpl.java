/*
 * Drives a bags filter button, a LinearLayout holding two text views, from a BagsFilterViewModel
 * whose fields are mostly LiveData. setViewModel stores the model and sets bit 0x40.
 * executeBindings then re-reads each LiveData whose own bit, the model bit or the invalidate bit
 * 0x80 is set, re-registers it under a local field id from 0 to 5, and writes only the views tied
 * to that field. When a registered LiveData changes, onFieldChange sets that field's single bit,
 * so the next pass touches only its views.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pelratra.android.BR;

public class FlightFilterBagsButtonBindingImpl extends FlightBagsFilterButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FlightFilterBagsButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the root LinearLayout, 1 the filter label and 2 the fee
        // count. With no includes and no id-only views, both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FlightFilterBagsButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local field ids, one for each LiveData field read from the view
        // model.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.feesCount.setTag(null);
        this.horizontalFilterBagsButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * invalidateAll sets only bit 0x80. Every field mask in executeBindings contains 0xc0, so this
     * bit alone makes every field be re-read, re-registered and written.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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

    /**
     * Any id other than BR.viewModel returns false and leaves the stored model unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.bagsandfees.BagsFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the model marks 0x40, which, like 0x80, makes every block run, so all six LiveData
     * registrations move to the new instance's fields. Null is accepted, and every read then stays
     * null.
     */
    @Override
    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.bagsandfees.BagsFilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Each case number is an id passed to updateLiveDataRegistration in executeBindings. Each
     * handler reacts only to BR._all, setting that field's bit (0x1 to 0x20); any other field id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFeeCountText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsActivated((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelFeeCountVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelFilterText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFeeCountText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFeeCountText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsActivated(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsActivated, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeeCountVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFeeCountVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilterText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFilterText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are read and zeroed under one lock, so a LiveData change that arrives mid-pass
        // is kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelFeeCountVisibleGetValue = null;
        com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.bagsandfees.BagsFilterViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFeeCountVisible = null;
        java.lang.String viewModelFilterTextGetValue = null;
        android.view.View.OnClickListener viewModelOnFilterClicked = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSelected = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsVisible = null;
        java.lang.Boolean viewModelIsActivatedGetValue = null;
        java.lang.String viewModelFeeCountTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFilterText = null;
        java.lang.Boolean viewModelIsVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFeeCountText = null;
        java.lang.Boolean viewModelIsSelectedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsActivated = null;

        // 0xff covers all eight bits. Each block below tests its own field bit together with 0xc0
        // (model and invalidate).
        if ((dirtyFlags & 0xffL) != 0) {


            // For example, if only feeCountText posts a value, dirtyFlags is 0x1. 0x1 & 0xc1 is
            // nonzero, so this block runs, while 0x1 against every other mask gives 0, so only the
            // feesCount text is written below.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.feeCountText
                    viewModelFeeCountText = viewModel.getFeeCountText();
                }
                // This call runs even when the LiveData is null, so the id-0 registration always
                // follows the current view model instead of keeping a stale one.
                updateLiveDataRegistration(0, viewModelFeeCountText);


                // A null LiveData and a LiveData with no value yet both leave the text null.
                if (viewModelFeeCountText != null) {
                    // read viewModel.feeCountText.getValue()
                    viewModelFeeCountTextGetValue = viewModelFeeCountText.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isActivated
                    viewModelIsActivated = viewModel.isActivated();
                }
                updateLiveDataRegistration(1, viewModelIsActivated);


                if (viewModelIsActivated != null) {
                    // read viewModel.isActivated.getValue()
                    viewModelIsActivatedGetValue = viewModelIsActivated.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isVisible
                    viewModelIsVisible = viewModel.isVisible();
                }
                updateLiveDataRegistration(2, viewModelIsVisible);


                if (viewModelIsVisible != null) {
                    // read viewModel.isVisible.getValue()
                    viewModelIsVisibleGetValue = viewModelIsVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSelected
                    viewModelIsSelected = viewModel.isSelected();
                }
                updateLiveDataRegistration(3, viewModelIsSelected);


                if (viewModelIsSelected != null) {
                    // read viewModel.isSelected.getValue()
                    viewModelIsSelectedGetValue = viewModelIsSelected.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.feeCountVisible
                    viewModelFeeCountVisible = viewModel.getFeeCountVisible();
                }
                updateLiveDataRegistration(4, viewModelFeeCountVisible);


                if (viewModelFeeCountVisible != null) {
                    // read viewModel.feeCountVisible.getValue()
                    viewModelFeeCountVisibleGetValue = viewModelFeeCountVisible.getValue();
                }
            }
            // The click listener is a plain field, not LiveData, so it has no bit of its own and
            // is refreshed only when the model changes or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onFilterClicked
                    viewModelOnFilterClicked = viewModel.getOnFilterClicked();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.filterText
                    viewModelFilterText = viewModel.getFilterText();
                }
                updateLiveDataRegistration(5, viewModelFilterText);


                if (viewModelFilterText != null) {
                    // read viewModel.filterText.getValue()
                    viewModelFilterTextGetValue = viewModelFilterText.getValue();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is set only in a pass that just
        // read its value.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feesCount, viewModelFeeCountTextGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The fee count's visibility is passed as a boxed Boolean that may be null.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.feesCount, viewModelFeeCountVisibleGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.horizontalFilterBagsButton, viewModelFilterTextGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // The listener becomes null when there is no view model or when the model's listener
            // is null.
            this.mboundView0.setOnClickListener(viewModelOnFilterClicked);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // safeUnbox turns a null isActivated value into false before ViewUtils.setActivated
            // sees it. isSelected and isVisible below are passed as boxed Booleans that may be
            // null.
            com.pelratra.android.appbase.view.ViewUtils.setActivated(this.mboundView0, androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsActivatedGetValue));
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setSelected(this.mboundView0, viewModelIsSelectedGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, viewModelIsVisibleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.feeCountText
        flag 1 (0x2L): viewModel.isActivated
        flag 2 (0x4L): viewModel.isVisible
        flag 3 (0x8L): viewModel.isSelected
        flag 4 (0x10L): viewModel.feeCountVisible
        flag 5 (0x20L): viewModel.filterText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
