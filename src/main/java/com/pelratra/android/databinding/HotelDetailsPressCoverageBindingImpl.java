/*
 * Binds a HotelDetailsPressCoverageViewModel to a press-coverage layout. The LinearLayout root's
 * visibility follows the view model, and a RecyclerView carousel gets the view model's snap helper
 * and article list. Calling setViewModel or invalidateAll sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits and pushes the values it reads from
 * the view model into the views. Nothing inside the view model is observed, so later changes in it
 * reach the views only after setViewModel or invalidateAll is called again.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.details.hotel.preferred.HotelDetailsPressCoverageViewModel;
import com.pelratra.android.swoodoo.R;

public class HotelDetailsPressCoverageBindingImpl extends HotelPressCoverageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the title view is found by its id instead of by a layout tag. mapBindings puts it
        // at index 2, which is why the constructor casts bindings[2] to a TextView and never
        // clears its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pressCoverageTitle, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from the start. The
     * constructor's invalidateAll then narrows the flags to the invalidate-all bit.
     */
    private long mDirtyFlags = -1L;

    public HotelDetailsPressCoverageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are bound: index 0 is the root layout, 1 is the carousel and 2 is the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HotelDetailsPressCoverageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero asks for no local observer slots, because no property of the view model is
        // watched.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pressCoverageCarousel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing. 0x2 alone still passes the 0x3 test in
                // executeBindings, so every bound view is refreshed on the next pass.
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
        // 101 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((HotelDetailsPressCoverageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HotelDetailsPressCoverageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as replaced, and the 0x3 mask in executeBindings covers
            // it.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under the lock. A change that arrives while views
            // are being updated then sets fresh bits for a later pass instead of being wiped out.
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.SnapHelper viewModelListSnapHelper = null;
        java.util.List<com.pelratra.android.streamingsearch.results.details.hotel.preferred.PullQuoteListItemViewModel> viewModelArticles = null;
        com.pelratra.android.streamingsearch.results.details.hotel.preferred.HotelDetailsPressCoverageViewModel viewModel = mViewModel;
        boolean viewModelVisible = false;

        // 0x3 joins the view-model bit and the invalidate-all bit. With a null view model, the
        // defaults false and null are handed to the views unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.listSnapHelper
            if (viewModel != null) {
                viewModelListSnapHelper = viewModel.getListSnapHelper();
                // read viewModel.articles
                viewModelArticles = viewModel.getArticles();
                // read viewModel.visible
                viewModelVisible = viewModel.getVisible();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, viewModelVisible);
            com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewSnapHelper(this.pressCoverageCarousel, viewModelListSnapHelper);
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.pressCoverageCarousel, viewModelArticles, null);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
