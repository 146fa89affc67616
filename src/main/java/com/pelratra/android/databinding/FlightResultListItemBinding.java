/*
 * Binds a flight result view model to a list item card whose body is an included sub-layout with
 * its own binding. The item keeps none of its own views in sync. Instead, executeBindings hands
 * the view model to the included FlightSearchResultContentBinding and then makes that child run
 * its own pending bindings. Invalidation, pending-binding checks and the lifecycle owner are all
 * forwarded to the child, so parent and child stay in step. Bit 0x1 of mDirtyFlags marks a new
 * view model and bit 0x2 a full invalidation.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel;
import com.pelratra.android.swoodoo.R;

public class FlightResultListItemBinding extends FlightResultListItemBindingBase {

    private static final IncludedLayouts sIncludes;

    private long mDirtyFlags = -1L;

    private final FlightSearchResultContentBinding flightSearchResultContent;

    static {
        // Four binding slots in all; the view in slot 1, the card, includes the content layout,
        // and that layout's binding is placed in slot 2.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(1,
                new String[]{"streamingsearch_flights_results_listitem_searchresult_content"}, new int[]{2},
                new int[]{R.layout.streamingsearch_flights_results_listitem_searchresult_content});

    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The business trip badge has an id but no expressions, so it gets fixed slot 3 and the
        // base class can still hold it.
        sViewsWithIds.put(R.id.businessTripBadge, 3);
    }

    public FlightResultListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StreamingFlightResultViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(StreamingFlightResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so a change arriving mid-pass sets new bits
        // rather than being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StreamingFlightResultViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // Only the child's variable is set here; the child marks itself dirty, and its
                // views change during the executeBindingsOn call below.
                flightSearchResultContent.setViewModel(viewModel);
        }
        // This runs outside the dirty check, so work pending in the child is flushed even when
        // this binding has no dirty bits of its own.
        ViewDataBinding.executeBindingsOn(flightSearchResultContent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, since this binding's executeBindings
        // is what flushes it.
        if (flightSearchResultContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child too forces all of its views to rebind, not only those that depend
        // on the view model.
        flightSearchResultContent.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData used in the child's expressions is observed under the same
        // lifecycle as this item.
        flightSearchResultContent.setLifecycleOwner(lifecycleOwner);
    }

    private FlightResultListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelratra.android.k4b.BusinessTripBadge) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.cardView.setTag(null);
        this.flightResultListItem.setTag(null);
        this.flightSearchResultContent = (com.pelratra.android.databinding.FlightSearchResultContentBinding) bindings[2];
        // Marks the child as contained in this binding, so the child's rebind requests are routed
        // through this parent.
        setContainedBinding(this.flightSearchResultContent);
        setRootTag(root);
        invalidateAll();
    }

}
