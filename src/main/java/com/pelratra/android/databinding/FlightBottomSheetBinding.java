/*
 * Binds a flight bottom-sheet layout built from several root views to the view fields declared by
 * its parent binding. It has no variables, so a rebind does nothing except clear its dirty flag.
 * The constructor maps the roots into a seven-slot array and passes those slots to the parent. It
 * then clears the tags on the two views located by tag and calls invalidateAll, which schedules
 * one pass of executeBindings.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.flight.FlightProviderLayout;
import com.pelratra.android.swoodoo.R;

public class FlightBottomSheetBinding extends ProvidersBottomSheetAnchorBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views located by id fill slots 2 to 6. Slots 0 and 1 are not in this table; they are
        // located through their tags, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomSheetPeekLabel, 2);
        sViewsWithIds.put(R.id.bottomSheetPeekPrice, 3);
        sViewsWithIds.put(R.id.bottomSheetButton, 4);
        sViewsWithIds.put(R.id.seatsRemainingDivider, 5);
        sViewsWithIds.put(R.id.seatsRemainingLabel, 6);
    }

    private long mDirtyFlags = -1L;

    public FlightBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 7 is the slot count: indices 0 and 1 for the two tagged views plus the five id
        // entries above.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }

    private FlightBottomSheetBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 0 is the number of observed local fields; there are none, so onFieldChange never has
        // a case to handle.
        super(bindingComponent, roots[0], 0
            , (ConstraintLayout) bindings[0]
            , (FlightProviderLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[5]
            , (TextView) bindings[6]
            );
        this.bottomSheetAnchorContinue.setTag(null);
        this.bottomSheetAnchorSingleProvider.setTag(null);
        setRootTag(roots);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a full rebind as pending, and requestRebind then schedules
            // executeBindings, which resets the flags to 0.
            mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id is accepted without anything being stored, and
        // true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flags are cleared here, because no view in this layout takes a value from data.
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }
}
