/*
 * Binds a PriceCalendarItem to a price-bar column. It sets the bar's enabled state and height
 * through PriceCalendarItem's static helpers, and the header and sub-header on two TextViews. The
 * item is observed in slot 0. onChangeViewModel maps each notification to its own bit in
 * mDirtyFlags: 1 for the whole object, 2 for enabled, 4 for field id 31, and 8 for a full rebind.
 * A pass then rewrites only the views whose inputs are marked, and each mask includes bits 1 and
 * 8, since either makes every value stale.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.dateselector.pricecalendar.PriceCalendarItem;
import com.pelratra.android.swoodoo.R;

public class PriceGraphBinding extends ViewPriceCalendarItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets all bits until invalidateAll in the constructor replaces them with 8.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        // dateInfoLayout takes slot 4 of five. Slot 0 is the root, and slots 1 to 3 hold the price
        // bar and the two date texts.
        sViewsWithIds.put(R.id.dateInfoLayout, 4);
    }

    public PriceGraphBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * BR._all sets bit 1, BR.enabled sets bit 2, and field id 31 sets bit 4. Any other id returns
     * false and leaves the flags alone.
     */
    private boolean onChangeViewModel(PriceCalendarItem viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.enabled) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 31) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String subHeader = null;
        String header;
        int height;
        boolean enabled = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PriceCalendarItem priceCalendarItem = this.mViewModel;
        // 15 is all four bits; if none is set, nothing is read or written.
        if ((15 & dirtyFlags) != 0) {
            // Mask 9 = 1 | 8, so the texts are refreshed only for whole-object or full rebinds,
            // not for enabled or field-31 changes.
            if ((dirtyFlags & 9) != 0 && priceCalendarItem != null) {
                subHeader = priceCalendarItem.getSubHeader();
                header = priceCalendarItem.getHeader();
            } else {
                header = null;
            }
            // Mask 13 = 1 | 4 | 8. For example, flags 4 give 4 & 13 = 4, so height is re-read
            // while enabled and the texts are skipped. A null item gives 0.
            height = (dirtyFlags & 13) != 0 && priceCalendarItem != null ? priceCalendarItem.getHeight() : 0;
            // Mask 11 = 1 | 2 | 8, so an enabled notification (flags 2) re-reads only this value.
            // A null item leaves it false.
            if ((dirtyFlags & 11) != 0 && priceCalendarItem != null) {
                enabled = priceCalendarItem.getEnabled();
            }
        } else {
            header = null;
            height = 0;
        }
        // Each view is written under the same mask its value was read with, so a default left by a
        // skipped read never reaches a view.
        if ((11 & dirtyFlags) != 0) {
            PriceCalendarItem.setItemEnabled(this.priceBar, enabled);
        }
        if ((13 & dirtyFlags) != 0) {
            PriceCalendarItem.setCalendarBarHeight(this.priceBar, height);
        }
        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(this.priceGraphMonthDay, subHeader);
            TextViewBindingAdapter.setText(this.priceGraphWeekDay, header);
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
            // 8 is used for the full rebind because bits 1, 2 and 4 belong to item notifications.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((PriceCalendarItem) obj, fieldId);
            default:
                return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((PriceCalendarItem) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.ViewPriceCalendarItemBinding
    public void setViewModel(PriceCalendarItem viewModel) {
        // Registering slot 0 with the new item routes its property notifications to
        // onChangeViewModel; the old item stops being watched.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private PriceGraphBinding(DataBindingComponent component, View view, Object[] objects) {
        // The 1 is the single observed field, slot 0. objects[4] is the untagged dateInfoLayout,
        // while slots 1 to 3 are tagged as bound just below.
        super(component, view, 1, (ConstraintLayout) objects[4], (View) objects[1], (TextView) objects[3], (TextView) objects[2]);
        this.mboundView0 = (LinearLayout) objects[0];
        this.mboundView0.setTag(null);
        this.priceBar.setTag(null);
        this.priceGraphMonthDay.setTag(null);
        this.priceGraphWeekDay.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
