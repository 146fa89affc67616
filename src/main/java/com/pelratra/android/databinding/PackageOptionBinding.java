/*
 * Binds a PackageOptionView to the FlexDateViewModel held by a PackageDateOptionsViewModel, with
 * two levels of observation: the selector view model is local field 0 and the nested view model it
 * returns is local field 1. A change to either, a new selector or a full invalidation sets a bit
 * inside 0x7. The next pass then reads the nested view model again, moves the field-1 observer
 * onto it and hands it to the view. The nested model is fetched on every pass because the selector
 * can report a new one through its packageOptionViewViewModel property.
 */
package com.pelratra.android.databinding;

import android.view.View;
import com.pelratra.android.BR;

public class PackageOptionBinding extends PackageOptionBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    public PackageOptionBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Only one view is mapped: the root, which is itself the PackageOptionView in slot 0.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
com.pelratra.android.dateselector.widgets.FlexDateViewModel viewPackageOptionViewViewModel = null;
com.pelratra.android.dateselector.calendar.PackageDateOptionsViewModel selectorViewModel = mSelectorViewModel;

        // Every source bit falls in 0x7, so any change reruns the whole read; a null selector
        // yields a null nested model.
        if ((dirtyFlags & 0x7L) != 0) {


                if (selectorViewModel != null) {
                    // read selectorViewModel.packageOptionViewViewModel
                    viewPackageOptionViewViewModel = selectorViewModel.getPackageOptionViewViewModel();
                }
            // Runs even when the value is null, which removes the observer from the previous
            // nested model, so the binding stops listening to a model it no longer shows.
            updateRegistration(1, viewPackageOptionViewViewModel);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes the nested model, which may be null, to the custom view.
            this.view.setViewModel(viewPackageOptionViewViewModel);
        }
    }
    // --------------------
    // BEGIN HAS PENDING BINDINGS
    // --------------------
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
                // 0x4 marks a full invalidation and lies inside the 0x7 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.selectorViewModel == variableId) {
            setSelectorViewModel((com.pelratra.android.dateselector.calendar.PackageDateOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelectorViewModel(com.pelratra.android.dateselector.calendar.PackageDateOptionsViewModel SelectorViewModel) {
        // Registers the new selector before storing it so that its property changes reach
        // onChangeSelectorViewModel; passing null unregisters the old one.
        updateRegistration(0, SelectorViewModel);
        this.mSelectorViewModel = SelectorViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectorViewModel);
        super.requestRebind();
    }
    // --------------------
    // BEGIN FIELD CHANGE
    // --------------------

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 1 is the nested view model and 0 the selector, matching the updateRegistration
        // slots.
        switch (localFieldId) {
            case 1: {
                return onChangeSelectorViewModelPackageOptionViewViewModel((com.pelratra.android.dateselector.widgets.FlexDateViewModel) object, fieldId);
            }
            case 0: {
                return onChangeSelectorViewModel((com.pelratra.android.dateselector.calendar.PackageDateOptionsViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeSelectorViewModelPackageOptionViewViewModel(com.pelratra.android.dateselector.widgets.FlexDateViewModel SelectorViewModelPackageOptionViewViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectorViewModel(com.pelratra.android.dateselector.calendar.PackageDateOptionsViewModel SelectorViewModel, int fieldId) {
        // A blanket change (BR._all) marks the selector bit 0x1, while a change to
        // packageOptionViewViewModel alone marks 0x2. Both fall in 0x7, so the next pass does the
        // same work either way; other property ids report no change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.packageOptionViewViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private PackageOptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: the selector and its nested view model.
        super(bindingComponent, root, 2
            , (com.pelratra.android.dateselector.widgets.PackageOptionView) bindings[0]
            );
        this.view.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
