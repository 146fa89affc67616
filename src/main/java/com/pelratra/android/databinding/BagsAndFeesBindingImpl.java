/*
 * Binds a BagRows view model onto a LinearLayout root that includes the same bags-and-fees item
 * layout twice. The carry-on row state goes to one included binding and the checked-bags state to
 * the other. setViewModel sets bit 4 and invalidateAll sets bit 8. executeBindings pushes new row
 * states into the children only when one of those bits is set, but it calls executeBindingsOn on
 * both children on every pass. Lifecycle owner, invalidation and pending-state queries are
 * forwarded to both children.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.list.flight.BagRows;
import com.pelratra.android.streamingsearch.results.list.flight.BagsAndFeesRowState;
import com.pelratra.android.swoodoo.R;

public class BagsAndFeesBindingImpl extends BagsAndFeesBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        (sIncludes = new IncludedLayouts(3)).setIncludes(0, new String[] { "streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item", "streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item" }, new int[] { 1, 2 }, new int[] { R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item, R.layout.streamingsearch_flights_results_listitem_searchresult_bags_and_fees_item });
        sViewsWithIds = null;
    }

    public BagsAndFeesBindingImpl(final DataBindingComponent component, final View view) {
        // Three slots: the root layout plus the two included item bindings.
        this(component, view, mapBindings(component, view, 3, BagsAndFeesBindingImpl.sIncludes, BagsAndFeesBindingImpl.sViewsWithIds));
    }

    /**
     * Handles local field 1, the carry-on child. Only fieldId 0 counts as a change; it sets bit 2
     * so hasPendingBindings reports true.
     */
    private boolean onChangeCarryOnBag(final BagsAndFeesItemBinding bagsAndFeesItemBinding, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
            return true;
        }
    }

    /**
     * Handles local field 0, the checked-bags child, in the same way, setting bit 1.
     */
    private boolean onChangeCheckedBags(final BagsAndFeesItemBinding bagsAndFeesItemBinding, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final BagRows mViewModel = this.mViewModel;
        BagsAndFeesRowState carryOnBag = null;
        BagsAndFeesRowState checkedBags = null;
        // 0xC is bits 4 and 8, so child-change bits 1 and 2 alone do not re-fetch row states; the
        // children refresh themselves through executeBindingsOn below. A null model hands null to
        // both children.
        if ((mDirtyFlags & 0xCL) != 0x0L && mViewModel != null) {
            carryOnBag = mViewModel.getCarryOnBag();
            checkedBags = mViewModel.getCheckedBags();
        }
        if ((mDirtyFlags & 0xCL) != 0x0L) {
            this.carryOnBag.setViewModel(carryOnBag);
            this.checkedBags.setViewModel(checkedBags);
        }
        executeBindingsOn(this.carryOnBag);
        executeBindingsOn(this.checkedBags);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }
        // Pending work in either child counts as pending for this binding, even when its own flags
        // are zero.
        if (this.carryOnBag.hasPendingBindings()) {
            return true;
        }
        if (this.checkedBags.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        // The children are invalidated too, so a full rebind reaches their views and not just the
        // row states handed to them.
        this.carryOnBag.invalidateAll();
        this.checkedBags.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 1 is the carry-on child and 0 the checked-bags child; any other id is
        // ignored.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeCarryOnBag((BagsAndFeesItemBinding)object, fieldId);
            }
            case 0: {
                return this.onChangeCheckedBags((BagsAndFeesItemBinding)object, fieldId);
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.carryOnBag.setLifecycleOwner(lifecycleOwner);
        this.checkedBags.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        boolean variable = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((BagRows)value);
        } else {
            variable = false;
        }
        return variable;
    }

    @Override
    public void setViewModel(final BagRows mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private BagsAndFeesBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The local field count of 2 covers the two child bindings; array slots 1 and 2 become the
        // carry-on and checked-bags bindings in that order.
        super(dataBindingComponent, view, 2, (BagsAndFeesItemBinding)array[1], (BagsAndFeesItemBinding)array[2]);
        // Starts with all bits set; invalidateAll below replaces them with 8, which passes the 0xC
        // mask on the first pass.
        this.mDirtyFlags = -1L;
        // Registers each child as contained by this binding, so that child's work runs inside this
        // binding's passes.
        this.setContainedBinding(this.carryOnBag);
        this.setContainedBinding(this.checkedBags);
        this.mboundView0 = (LinearLayout)array[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
