/*
 * Holds the views of a trip-details screen: a ConstraintLayout root with an image header, toolbar
 * and shadow, content frame, progress indicator and notifications tooltip. It accepts a
 * TripDetailsViewModel but writes none of its values to views. executeBindings only clears
 * mDirtyFlags, so invalidateAll and onChangeViewModel lead to a pass that changes no view. A
 * completed pass makes hasPendingBindings return false.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.component.R9Toolbar;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.TripNotificationsTooltipView;
import com.pelratra.android.trips.details.viewmodel.TripDetailsViewModel;

public class TripDetailsBinding extends TripDetailActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks everything pending until invalidateAll in the constructor sets it to 2.
     */
    private long mDirtyFlags = -1;

    static {
        // The eight id-bearing views take slots 1 to 8; slot 0 is the root.
        sViewsWithIds.put(R.id.imageContainer, 1);
        sViewsWithIds.put(R.id.tripImage, 2);
        sViewsWithIds.put(R.id.tripImageMask, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbarShadow, 5);
        sViewsWithIds.put(R.id.tripDetailsFragment, 6);
        sViewsWithIds.put(R.id.progressIndicator, 7);
        sViewsWithIds.put(R.id.tripNotificationsTooltip, 8);
    }

    public TripDetailsBinding(DataBindingComponent component, View view) {
        // 9 slots: the root plus the eight mapped views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    private TripDetailsBinding(DataBindingComponent component, View view, Object[] objects) {
        // 1 is passed as the count of observed fields, and the nine views are passed in the parent
        // constructor's order, with objects[0] as the ConstraintLayout.
        super(component, view, 1, (FrameLayout) objects[1], (View) objects[7], (R9Toolbar) objects[4], (View) objects[5], (FrameLayout) objects[6], (ConstraintLayout) objects[0], (ImageView) objects[2], (View) objects[3], (TripNotificationsTooltipView) objects[8]);
        this.tripDetailsRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeViewModel(TripDetailsViewModel viewModel, int fieldId) {
        // Only fieldId 0 sets bit 1 and returns true; any other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // No view takes a value from the view model, so the pass only clears the flags under the
        // lock.
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            // Assigning 2 replaces pending bits; the next pass clears them.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 0 is the only local field handled; others return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((TripDetailsViewModel) obj, fieldId);
            default:
                return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Other variable ids return false, since this binding declares only viewModel.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((TripDetailsViewModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.TripDetailActivityBinding
    public void setViewModel(TripDetailsViewModel viewModel) {
        // Stored without setting dirty bits, notifying observers or requesting a rebind, so a new
        // view model does not by itself start a binding pass.
        this.mViewModel = viewModel;
    }
}
