/*
 * Shows one airline policy group as a title above a RecyclerView of policy items. setViewModel
 * stores an AirlinePolicyGroupViewModel, sets dirty bit 1, notifies property observers and
 * requests a rebind. executeBindings later reads the title and item list and pushes them into the
 * TextView and the list. mDirtyFlags is shared between these paths and is only read or written
 * under synchronized(this). The public constructor maps the three views, and the private one
 * stores them and triggers the first full bind through invalidateAll.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.streamingsearch.results.details.flight.policies.AirlinePolicyGroupViewModel;
import com.pelratra.android.streamingsearch.results.details.flight.policies.AirlinePolicyItemViewModel;

import java.util.List;

public class FlightPoliciesBinding extends AirlinePolicyViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks a new view model and bit 2 marks a full invalidate. Starting at -1 sets every
     * bit, so nothing is missed before the first pass.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;

    public FlightPoliciesBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills an array of 3 views by index: 0 is the root LinearLayout, 1 is the
        // title TextView and 2 is the RecyclerView, as the private constructor reads them.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String title;
        List<AirlinePolicyItemViewModel> items;
        // Reading and clearing the flags in one locked step means a setViewModel after the clear
        // sets bit 1 again and is handled in a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AirlinePolicyGroupViewModel airlinePolicyGroupViewModel = this.mViewModel;
        // For example, after invalidateAll the flags are 2, and 2 & 3 = 2 is non-zero. With a null
        // view model the title and items are then pushed as null instead of being skipped.
        if ((dirtyFlags & 3) == 0 || airlinePolicyGroupViewModel == null) {
            title = null;
            items = null;
        } else {
            title = airlinePolicyGroupViewModel.getTitle();
            items = airlinePolicyGroupViewModel.getItems();
        }
        // When neither bit 1 nor bit 2 is set, the views keep their previous content.
        if ((dirtyFlags & 3) != 0) {
            RecyclerBindings.bindAdapterItems(this.list, items, null);
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is replaced. Bit 2 alone still passes
            // the & 3 checks in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered, so any change report is ignored.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Only variable id 101 is handled. Any other id returns false and leaves the binding
        // untouched, and a non-matching obj type makes the cast throw ClassCastException.
        if (101 != i) {
            return false;
        }
        setViewModel((AirlinePolicyGroupViewModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.AirlinePolicyViewBinding
    public void setViewModel(AirlinePolicyGroupViewModel airlinePolicyGroupViewModel) {
        this.mViewModel = airlinePolicyGroupViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Lets observers of this binding learn that viewModel changed before the views are
        // refreshed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private FlightPoliciesBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes 0 as the local field count and the RecyclerView at index 2 as the parent's list.
        super(bindingComponent, view, 0, (RecyclerView) bindings[2]);
        // Each view's tag is cleared to null once mapBindings has found it.
        this.list.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        TextView textView = (TextView) bindings[1];
        this.mboundView1 = textView;
        textView.setTag(null);
        setRootTag(view);
        // Runs last, after every field is assigned, so that the first executeBindings sees all the
        // views.
        invalidateAll();
    }
}
