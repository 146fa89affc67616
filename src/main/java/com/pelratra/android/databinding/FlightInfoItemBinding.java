/*
 * Binds a layout with two root views, an ImageView and a TextView, and holds a
 * FlightDetailsVisibilityViewModel. No observable fields are registered, setViewModel stores the
 * view model without marking anything dirty, and executeBindings only clears the dirty flags, so
 * no view content is written in this class.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.pelratra.android.BR;

public class FlightInfoItemBinding extends SelfTransferWarningViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ImageView mboundView0;
    @NonNull
    private final TextView mboundView1;

    public FlightInfoItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings walks every root and collects tagged views into a 2-slot array; with no id
        // map, only tagged views are found.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private FlightInfoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root becomes the base root, and 0 local fields means nothing is observed,
        // which is why onFieldChange always returns false.
        super(bindingComponent, roots[0], 0
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Every root in the array is tagged with this binding, not just the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set, and the constructor sets it through this call.
                mDirtyFlags = 0x2L;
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
            // Only the viewModel variable is accepted; other ids return false.
            if (BR.viewModel == variableId) {
                setViewModel((com.pelratra.android.streamingsearch.results.details.flight.FlightDetailsVisibilityViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.details.flight.FlightDetailsVisibilityViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, so setting the view model does not
        // schedule a binding pass.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, which makes hasPendingBindings false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
