package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.list.car.map.redux.CarMapBottomSheetController;
import com.pelratra.android.swoodoo.R;

import java.util.List;

/**
 * Binds a CarMapBottomSheetController to the pull line bar and the result list. Bit 1 marks a
 * change in the pull-line elevation LiveData, bit 2 a new controller and bit 4 a full refresh.
 */
public class CarMapPullLineBinding extends CarsMapResultsListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The pull line image has no bound expression, so it is looked up by id and placed at
        // index 3.
        sparseIntArray.put(R.id.pullLine, 3);
    }

    public CarMapPullLineBinding(DataBindingComponent component, View root) {
        // Four views are mapped: index 0 is the root, 1 the pull line bar, 2 the result list and 3
        // the pull line image.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModelPullLineElevation(LiveData<Integer> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        List<RecyclerView.OnScrollListener> list;
        long j;
        CarMapBottomSheetController.CarMapListAdapter carMapListAdapter;
        int i;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CarMapBottomSheetController carMapBottomSheetController = this.mViewModel;
        // A mask of 7 covers all three bits, so the elevation LiveData is re-read and
        // re-registered whenever anything is dirty.
        long j2 = 7 & j;
        List<RecyclerView.OnScrollListener> list2 = null;
        if (j2 != 0) {
            LiveData<Integer> pullLineElevation = carMapBottomSheetController != null ? carMapBottomSheetController.getPullLineElevation() : null;
            // Registering the LiveData makes its updates arrive through onFieldChange with field
            // id 0. When there is no controller, null is registered instead.
            updateLiveDataRegistration(0, pullLineElevation);
            // A null LiveData or a null value unboxes to 0, which gives the bar an elevation of 0.
            i = ViewDataBinding.safeUnbox(pullLineElevation != null ? pullLineElevation.getValue() : null);
            // The scroll listeners and the adapter depend only on the controller. A change in
            // elevation alone (bit 1) skips them.
            if ((j & 6) == 0 || carMapBottomSheetController == null) {
                carMapListAdapter = null;
            } else {
                List<RecyclerView.OnScrollListener> recyclerViewScrollListeners = carMapBottomSheetController.getRecyclerViewScrollListeners();
                CarMapBottomSheetController.CarMapListAdapter recyclerViewAdapter = carMapBottomSheetController.getRecyclerViewAdapter();
                list2 = recyclerViewScrollListeners;
                carMapListAdapter = recyclerViewAdapter;
            }
            list = list2;
        } else {
            i = 0;
            carMapListAdapter = null;
            list = null;
        }
        if ((j & 6) != 0) {
            ViewUtils.setRecyclerViewOnScrollListeners(this.pinResults, list);
            ViewUtils.setRecyclerViewAdapter(this.pinResults, carMapListAdapter);
        }
        // setElevation is available only from API 21.
        if (j2 != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.pullLineBar.setElevation((float) i);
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
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeViewModelPullLineElevation((LiveData) obj, i2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        if (101 != i) {
            return false;
        }
        setViewModel((CarMapBottomSheetController) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.CarsMapResultsListBinding
    public void setViewModel(CarMapBottomSheetController carMapBottomSheetController) {
        // The controller itself is not observed here. Only its elevation LiveData is observed, and
        // that registration happens inside executeBindings.
        this.mViewModel = carMapBottomSheetController;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    private CarMapPullLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[2], (ImageView) bindings[3], (FrameLayout) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pinResults.setTag(null);
        this.pullLineBar.setTag(null);
        setRootTag(root);

        invalidateAll();
    }
}
