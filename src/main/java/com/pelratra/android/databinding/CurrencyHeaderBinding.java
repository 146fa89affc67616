/*
 * Binds a CurrencyHeaderItem view model to the single currencyHeader TextView, showing the title
 * the item builds from the root view's context. Changes are kept as bits in mDirtyFlags under the
 * instance lock. A new view model or a whole-object notice sets 0x1 and invalidateAll sets 0x2,
 * and each of these requests a rebind. executeBindings takes and clears the bits and writes the
 * title if either bit is set.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.preferences.currency2.CurrencyHeaderItem;

public class CurrencyHeaderBinding extends CurrenciesHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new or changed view model and bit 0x2 a full refresh. The constructor's
     * invalidateAll replaces this all-ones start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public CurrencyHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CurrencyHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[0]
        );
        this.currencyHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than OR-ed, so a pending 0x1 is folded into the full
            // refresh, which covers it anyway.
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CurrencyHeaderItem) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CurrencyHeaderItem ViewModel) {
        // Registers the item as observed slot 0, so its change notices arrive in onFieldChange
        // with local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CurrencyHeaderItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CurrencyHeaderItem ViewModel, int fieldId) {
        // Only a whole-object notice marks the binding dirty. A notice for any single property
        // returns false and leaves the header text as it is.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are cleared while the lock is held. A change that arrives during binding
            // therefore sets fresh bits and leads to another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetTitleViewGetContext = null;
        CurrencyHeaderItem viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no view model the title stays null, and that null clears the header text.
                if (viewModel != null) {
                    // read viewModel.getTitle(viewGetContext())
                    viewModelGetTitleViewGetContext = viewModel.getTitle(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.currencyHeader, viewModelGetTitleViewGetContext);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
