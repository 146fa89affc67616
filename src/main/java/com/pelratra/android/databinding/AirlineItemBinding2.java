/*
 * Binds an AvoidAirlineItem to an airline row. executeBindings reads the item's AirlineInfo, loads
 * the logo from its URL and sets the airline name. It also attaches a click listener to the root
 * ConstraintLayout that forwards taps to the item's onItemClicked. Pending work lives in
 * mDirtyFlags: bit 1 means the view model changed and bit 2 means a full rebind. setViewModel,
 * invalidateAll and item notifications set these bits and request a rebind, and executeBindings
 * takes and clears them under the object's lock.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.user.models.AirlineInfo;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.profile.airlines.AvoidAirlineItem;
import com.pelratra.android.swoodoo.R;

public class AirlineItemBinding2 extends AvoidAirlineAdapterItemBinding implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have ids but take no bound values to their slots in the array mapBindings
     * fills: divider1 goes to 3 and plusButton to 4. Slots 0 to 2 hold the root, the logo and the
     * name.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener mCallback170;
    /**
     * Starts at -1, with every bit set, until invalidateAll in the constructor narrows it to 2.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.divider1, 3);
        sViewsWithIds.put(R.id.plusButton, 4);
    }

    public AirlineItemBinding2(DataBindingComponent component, View view) {
        // 5 is the length of the view array, slots 0 to 4.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private AirlineItemBinding2(DataBindingComponent component, View view, Object[] objects) {
        // The 1 given to super is the count of observed fields, matching registration slot 0 used
        // by setViewModel.
        super(component, view, 1, (ImageView) objects[1], (TextView) objects[2], (View) objects[3], (ImageView) objects[4]);
        this.airlineLogo.setTag(null);
        this.airlineName.setTag(null);
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Created once with id 1 and reused on every rebind that sets bit 2; clicks come back
        // through _internalCallbackOnClick.
        this.mCallback170 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks the whole item stale by setting bit 1. Any other id returns false and
     * triggers nothing.
     */
    private boolean onChangeViewModel(AvoidAirlineItem avoidAirlineItem, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int i, View view) {
        // The listener id i and the view are ignored. With no view model set, the click is
        // dropped.
        AvoidAirlineItem avoidAirlineItem = this.mViewModel;
        int callViewModel = 0;
        int viewModelPresent = avoidAirlineItem != null ? 1 : 0;
        if (viewModelPresent != 0) {
            callViewModel = 1;
        }
        if (callViewModel != 0) {
            avoidAirlineItem.onItemClicked();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String logoUrl = null;
        String name;
        synchronized (this) {
            // Taking a snapshot and clearing it under the lock means bits set by another thread
            // during this pass schedule a new pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AvoidAirlineItem avoidAirlineItem = this.mViewModel;
        // Mask 3 covers bit 1 (view model) and bit 2 (full rebind). For example, after
        // invalidateAll the flags are 2, and 2 & 3 = 2, so both views are written. A null item or
        // null AirlineInfo leaves both values null, and those nulls are still written.
        if ((3 & dirtyFlags) != 0) {
            AirlineInfo airlineInfo;
            if (avoidAirlineItem != null) {
                airlineInfo = avoidAirlineItem.getAirline();
            } else {
                airlineInfo = null;
            }
            if (airlineInfo != null) {
                logoUrl = airlineInfo.getAirlineLogo();
                name = airlineInfo.getAirlineName();
            } else {
                name = null;
            }
        } else {
            name = null;
        }
        if ((3 & dirtyFlags) != 0) {
            ImageViewBindings.setImageFromUrl(this.airlineLogo, logoUrl);
            TextViewBindingAdapter.setText(this.airlineName, name);
        }
        // The listener is set only on a full rebind. It reads mViewModel at click time, so a new
        // item needs no new listener.
        if ((dirtyFlags & 2) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback170);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of OR-ing replaces any pending bits; mask 3 still covers bit 1's
            // work.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local field 0 is the item registered in setViewModel; no other slot exists.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((AvoidAirlineItem) obj, fieldId);
            default:
                return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Other variable ids return false so the caller knows the value was not taken.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((AvoidAirlineItem) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.AvoidAirlineAdapterItemBinding
    public void setViewModel(AvoidAirlineItem avoidAirlineItem) {
        // Moves observation in slot 0 from the old item to the new one, so the new item's
        // notifications reach onFieldChange.
        updateRegistration(0, avoidAirlineItem);
        this.mViewModel = avoidAirlineItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
