/*
 * Binds a StaysResultsViewModel onto the stay results screen: a swipe-to-refresh container around
 * a RecyclerView, plus a shimmer placeholder. The model exposes five LiveData values: items, list
 * visibility, shimmer visibility, swipe enabled and refreshing. executeBindings registers an
 * observer on each in slots 0 to 4, and a change to any of them sets its dirty bit through
 * onFieldChange, which triggers another pass. setModel sets bit 0x20 and invalidateAll sets bit
 * 0x40, so seven bits cover every cause of a rebind. LiveData is only observed once a lifecycle
 * owner is set on the binding.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the stay results list fragment to a StaysResultsViewModel: the result items through the
 * model's adapter, the list and shimmer visibilities, and pull to refresh.
 */
public class SearchStaysListFragmentBinding extends StaysListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hotelsAppBar, 1);
        // The app bar and progress indicator have ids but no expressions; their slots in the
        // mapBindings array are 1 and 2.
        sViewsWithIds.put(R.id.progressIndicatorNew, 2);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView3;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView4;

    public SearchStaysListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: root 0, app bar 1, progress indicator 2, swipe container 3, list 4 and shimmer
        // frame 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchStaysListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots this binding keeps, matching the LiveData slots
        // 0 to 4 used in executeBindings.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // mapBindings found the bound views by these tags; clearing them frees each tag for other
        // code.
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.shimmerLoading.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit, so the first pass
        // registers all five LiveData values and writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 alone is enough for the 0x7f mask in executeBindings to rewrite every
                // view.
                mDirtyFlags = 0x40L;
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
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.mapping.StaysResultsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.mapping.StaysResultsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x20 marks a new model, and the next pass re-reads and re-registers all five
            // LiveData values from it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Slots 0 to 4 must stay in
        // step with these cases and with bits 0x1 to 0x10; a slot with no case is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItems((androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>>) object, fieldId);
            case 1 :
                return onChangeListVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeShimmerLoadingVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeSwipeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> ItemsData, int fieldId) {
        // Only a whole-value change notice sets the bit, and LiveData changes arrive in that form.
        // Returning true asks the base class for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ListVisibilityData, int fieldId) {
        // Same pattern as onChangeItems, setting bit 0x2 for the list visibility slot.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShimmerLoadingVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ShimmerLoadingVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwipeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> SwipeEnabledData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> RefreshingData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.mapping.StaysResultsViewModel model = mModel;
        java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> items = null;
        java.lang.Integer listVisibility = null;
        java.lang.Integer shimmerLoadingVisibility = null;
        java.lang.Boolean swipeEnabled = null;
        java.lang.Boolean refreshing = null;

        // Any of the seven bits runs the whole block. Every LiveData is re-read and every view
        // rewritten, even when only one value changed.
        if ((dirtyFlags & 0x7fL) != 0) {
            androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> itemsData = null;
            if (model != null) {
                itemsData = model.getItems();
            }
            // Registering replaces whatever slot 0 observed before. A new model, or a null one,
            // stops this binding from watching the previous items LiveData.
            updateLiveDataRegistration(0, itemsData);
            if (itemsData != null) {
                // getValue returns null until the LiveData is first set, and that null then
                // reaches bindAdapterItems.
                items = itemsData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> listVisibilityData = null;
            if (model != null) {
                listVisibilityData = model.getListVisibility();
            }
            // The same register-then-read step repeats for slots 1 to 4, each replacing the
            // observer held in its slot.
            updateLiveDataRegistration(1, listVisibilityData);
            if (listVisibilityData != null) {
                listVisibility = listVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> shimmerLoadingVisibilityData = null;
            if (model != null) {
                shimmerLoadingVisibilityData = model.getShimmerLoadingVisibility();
            }
            updateLiveDataRegistration(2, shimmerLoadingVisibilityData);
            if (shimmerLoadingVisibilityData != null) {
                shimmerLoadingVisibility = shimmerLoadingVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> swipeEnabledData = null;
            if (model != null) {
                swipeEnabledData = model.getSwipeEnabled();
            }
            updateLiveDataRegistration(3, swipeEnabledData);
            if (swipeEnabledData != null) {
                swipeEnabled = swipeEnabledData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> refreshingData = null;
            if (model != null) {
                refreshingData = model.getRefreshing();
            }
            updateLiveDataRegistration(4, refreshingData);
            if (refreshingData != null) {
                refreshing = refreshingData.getValue();
            }

            // The items go to the model's own adapter through the shared helper; a null model
            // passes a null adapter.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.mboundView4, items, model != null ? model.getAdapter() : null);
            // safeUnbox turns a null Integer into 0, which equals View.VISIBLE. With no model, or
            // with LiveData not yet set, both the list and the shimmer are shown.
            this.mboundView4.setVisibility(safeUnbox(listVisibility));
            this.shimmerLoading.setVisibility(safeUnbox(shimmerLoadingVisibility));
            // A null Boolean unboxes to false, so swipe stays disabled and the refresh spinner
            // hidden until values arrive.
            this.mboundView3.setEnabled(safeUnbox(swipeEnabled));
            this.mboundView3.setRefreshing(safeUnbox(refreshing));
            // A null model removes the refresh listener.
            this.mboundView3.setOnRefreshListener(model != null ? model.getSwipeRefreshListener() : null);
            if (model != null) {
                // Colors are set only for a non-null model; clearing the model keeps the last
                // colors.
                this.mboundView3.setColorSchemeColors(model.getSwipeRefreshColors());
            }
        }
    }

    @NonNull
    public static SearchStaysListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The cast holds only when the parent's inflate builds this class. Any other binding class
        // throws ClassCastException.
        return (SearchStaysListFragmentBinding) StaysListFragmentBinding.inflate(inflater, root, attachToRoot);
    }

    @NonNull
    public static SearchStaysListFragmentBinding bind(@NonNull View view) {
        // Same cast rule as inflate: a view bound to another binding class throws
        // ClassCastException.
        return (SearchStaysListFragmentBinding) StaysListFragmentBinding.bind(view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.getItems()
        flag 1 (0x2L): model.getListVisibility()
        flag 2 (0x4L): model.getShimmerLoadingVisibility()
        flag 3 (0x8L): model.getSwipeEnabled()
        flag 4 (0x10L): model.getRefreshing()
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
