/*
 * Pushes a TimeSelectorViewModel onto a title TextView and an AppCompatSpinner: the selectable
 * times, the item listener, the selected position, the title text and colour, and the activated
 * state. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2, and both request a rebind.
 * executeBindings later takes and clears the bits and, when either is set, reads every getter once
 * and applies all six values. No observable fields are registered, so changes made inside the
 * model reach the views only after another setViewModel or invalidateAll call.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.dateselector.widgets.TimeSelectorViewModel;

public class DateSelectorTimeSpinnerBinding extends DateHourBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is captured by id alone; every mapped view is one that carries an
     * expression.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // runtime
    private long mDirtyFlags = -1L;

    public DateSelectorTimeSpinnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Two slots are mapped, index 0 for the title TextView and index 1 for the spinner,
        // matching the casts handed to the base constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private DateSelectorTimeSpinnerBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, roots[0], 0, (androidx.appcompat.widget.AppCompatSpinner) bindings[1], (android.widget.TextView) bindings[0]);

        // Clears the tags the mapping pass relied on, so the views hold no stale tag once bound.
        this.itemsSpinner.setTag(null);
        this.titleTextView.setTag(null);

        setRootTag(roots);
        // Marks everything dirty at once so the first pass binds the views even before any model
        // is set, giving them the null-model defaults.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever reports a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller can
        // tell it was ignored.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if the value is not a TimeSelectorViewModel.
            setViewModel((TimeSelectorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TimeSelectorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 means the model reference changed; ORing keeps any full-rebind bit that is
            // already pending.
            mDirtyFlags |= 0x1L;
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
            // Assigned rather than ORed because 0x2 already covers every view; for example
            // setViewModel followed by invalidateAll leaves just 0x2, which the 0x3 mask handles
            // like 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a flag set by another thread during binding
            // survives for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field refs
        boolean pViewModelGetActive = false;
        AdapterView.OnItemSelectedListener pViewModelGetItemSelectedListener = null;
        java.lang.Integer pViewModelGetTitleColor = null;
        int pViewModelGetTitleColorUnboxed = 0;
        int pViewModelGetSelectedItemPosition = 0;
        java.util.List<java.time.LocalTime> pViewModelGetSelectableTimes = null;
        java.lang.String pViewModelGetTitle = null;
        TimeSelectorViewModel pViewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            self: {
                // With a null model every local keeps its default, so the spinner gets a null
                // list, position 0 and no listener, the title gets null text, colour 0 and
                // activated false.
                if (pViewModel != null) {
                    // read DateSelectorTimeSpinnerBinding.pViewModel.active
                    pViewModelGetActive = pViewModel.getActive();
                    // read DateSelectorTimeSpinnerBinding.pViewModel.itemSelectedListener
                    pViewModelGetItemSelectedListener = pViewModel.getItemSelectedListener();
                    // read DateSelectorTimeSpinnerBinding.pViewModel.titleColor
                    pViewModelGetTitleColor = pViewModel.getTitleColor();
                    // read DateSelectorTimeSpinnerBinding.pViewModel.titleColor.unboxed
                    pViewModelGetTitleColorUnboxed = ViewDataBinding.safeUnbox(pViewModelGetTitleColor);
                    // read DateSelectorTimeSpinnerBinding.pViewModel.selectedItemPosition
                    pViewModelGetSelectedItemPosition = pViewModel.getSelectedItemPosition();
                    // read DateSelectorTimeSpinnerBinding.pViewModel.selectableTimes
                    pViewModelGetSelectableTimes = pViewModel.getSelectableTimes();
                    // read DateSelectorTimeSpinnerBinding.pViewModel.title
                    pViewModelGetTitle = pViewModel.getTitle();
                }
            }
        }
        // The same 0x3 mask as the read block, so values are applied only when they were just
        // read.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewUtils.setSpinnerTimeItems(this.itemsSpinner, pViewModelGetSelectableTimes);
            ViewUtils.setOnItemSelectedListener(this.itemsSpinner, pViewModelGetItemSelectedListener);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelection(this.itemsSpinner, pViewModelGetSelectedItemPosition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, pViewModelGetTitle);
            // A null model or null titleColor unboxes to 0, which setTextColor takes as fully
            // transparent ARGB.
            this.titleTextView.setTextColor(pViewModelGetTitleColorUnboxed);
            ViewUtils.setActivated(this.titleTextView, pViewModelGetActive);
        }
    }
}
