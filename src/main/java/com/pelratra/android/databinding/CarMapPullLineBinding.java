/*
 * Binds a CarMapBottomSheetController to a constraint layout that holds a RecyclerView of pin
 * results and a pull-line bar. Three dirty bits drive each rebind: bit 1 means the observed
 * pull-line elevation LiveData changed, bit 2 means a new view model was set, and bit 4 means a
 * full invalidation. setViewModel and onFieldChange set bits and request a rebind. executeBindings
 * then takes and clears the bits under the lock and applies elevation, scroll listeners and
 * adapter only for the groups whose bits are set.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.list.car.map.redux.CarMapBottomSheetController;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class CarMapPullLineBinding extends CarsMapResultsListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression; the pull line lands in slot 3 of the
     * four-slot bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.pullLine, 3);
    }

    public CarMapPullLineBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Reached through onFieldChange when the registered elevation LiveData emits. Only field id 0
     * sets bit 1, so the next executeBindings re-reads the elevation without touching the adapter.
     */
    private boolean onChangeViewModelPullLineElevation(LiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        List<RecyclerView.OnScrollListener> scrollListeners;
        long dirtyFlags;
        CarMapBottomSheetController.CarMapListAdapter carMapListAdapter;
        int pullLineElevationValue;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CarMapBottomSheetController carMapBottomSheetController = this.mViewModel;
        // Mask 7 covers every bit, so any pending change enters this block and re-reads the
        // elevation.
        long elevationDirtyFlags = 7 & dirtyFlags;
        List<RecyclerView.OnScrollListener> viewModelScrollListeners = null;
        if (elevationDirtyFlags != 0) {
            LiveData<Integer> pullLineElevation = carMapBottomSheetController != null ? carMapBottomSheetController.getPullLineElevation() : null;
            // Moves observation slot 0 to the current LiveData, so a new view model's elevation
            // source replaces the old one; a null source leaves nothing observed.
            updateLiveDataRegistration(0, pullLineElevation);
            // safeUnbox turns a missing LiveData or a null value into 0, so the bar then gets
            // elevation 0.
            pullLineElevationValue = ViewDataBinding.safeUnbox(pullLineElevation != null ? pullLineElevation.getValue() : null);
            // Adapter and scroll listeners change only with bit 2 or 4; an elevation-only change
            // (flags 1) leaves both null here, and they are not applied below.
            if ((dirtyFlags & 6) == 0 || carMapBottomSheetController == null) {
                carMapListAdapter = null;
            } else {
                List<RecyclerView.OnScrollListener> recyclerViewScrollListeners = carMapBottomSheetController.getRecyclerViewScrollListeners();
                CarMapBottomSheetController.CarMapListAdapter recyclerViewAdapter = carMapBottomSheetController.getRecyclerViewAdapter();
                viewModelScrollListeners = recyclerViewScrollListeners;
                carMapListAdapter = recyclerViewAdapter;
            }
            scrollListeners = viewModelScrollListeners;
        } else {
            pullLineElevationValue = 0;
            carMapListAdapter = null;
            scrollListeners = null;
        }
        // Example: after invalidateAll the flags are 4, and 4 & 6 is nonzero, so adapter and
        // listeners are both set; with a null view model both are set to null.
        if ((dirtyFlags & 6) != 0) {
            ViewUtils.setRecyclerViewOnScrollListeners(this.pinResults, scrollListeners);
            ViewUtils.setRecyclerViewAdapter(this.pinResults, carMapListAdapter);
        }
        // View.setElevation exists only from Lollipop on, hence the SDK check.
        if (elevationDirtyFlags != 0 && ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.LOLLIPOP) {
            this.pullLineBar.setElevation((float) pullLineElevationValue);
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
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelPullLineElevation((LiveData) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((CarMapBottomSheetController) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.CarsMapResultsListBinding
    public void setViewModel(CarMapBottomSheetController carMapBottomSheetController) {
        this.mViewModel = carMapBottomSheetController;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private CarMapPullLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, matching the single LiveData in slot 0. Slot 2 is
        // the RecyclerView, slot 1 the FrameLayout, and slot 3 the ImageView found by id.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2], (ImageView) bindings[3], (FrameLayout) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pinResults.setTag(null);
        this.pullLineBar.setTag(null);
        setRootTag(root);

        // Sets the flags to 4 so the first rebind applies every binding.
        invalidateAll();
    }
}
