/*
 * Fills a carousel section's title, see-all label and item list from a FrontDoorCarouselUIModel,
 * and routes taps on the see-all link back to that model. The RecyclerView receives the model's
 * item decorations, snap helper and adapter items on every rebind triggered by a new model or by
 * invalidateAll. Taps go through one ViewClickListener whose callback reads mViewModel at the
 * moment of the tap, so that listener keeps working across model changes.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.carousel.model.FrontDoorCarouselUIModel;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

import java.util.List;

/**
 * Binds a carousel section (title, "see all" link, item list) to a FrontDoorCarouselUIModel. Dirty bit 1
 * marks a new view model and bit 2 a full rebind.
 */
public class FrontDoorSeeAllSectionBinding extends FrontDoorSectionBinding implements ViewClickListener.ViewClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private final RecyclerView mboundView3;
    private long mDirtyFlags;
    /**
     * Single listener instance with callback id 1; created once in the constructor and reattached
     * on every full rebind.
     */
    private final View.OnClickListener mCallback49;

    public FrontDoorSeeAllSectionBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the five views; slot 4 is the title/see-all barrier registered in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }
    private FrontDoorSeeAllSectionBinding(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (Barrier) bindings[4]
        );
        // -1 keeps every bit dirty until invalidateAll below narrows it to 2, making the first
        // binding pass a full one that also attaches the see-all listener.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.seeAll.setTag(null);
        this.title.setTag(null);
        setRootTag(root);

        // Assigned before invalidateAll requests the first rebind, which attaches it to the
        // see-all view.
        this.mCallback49 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleSeeAllBarrier, 4);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        FrontDoorCarouselUIModel viewModel = this.mViewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.onSeeAllClicked();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes never mark
        // this binding dirty; model data reaches the views only through setViewModel or
        // invalidateAll.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        SnapHelper cheddarSnapHelper;
        String allItemsLinkLabel;
        String header;
        boolean allItemsVisible;
        long dirtyFlags;
        List<RecyclerView.ItemDecoration> cheddarDecorations;
        List<ListItem> items = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FrontDoorCarouselUIModel cardCarousel = this.mViewModel;

        // With a null model every value falls back to null or false, so rebinding with null
        // empties the list, clears both texts and passes false for the see-all visibility.
        if ((dirtyFlags & 3) != 0 && cardCarousel != null) {
            cheddarSnapHelper = cardCarousel.cheddarSnapHelper();
            header = cardCarousel.getHeader();
            allItemsLinkLabel = cardCarousel.getAllItemsLinkLabel();
            allItemsVisible = cardCarousel.isAllItemsVisible();
            cheddarDecorations = cardCarousel.getCheddarDecorations();
            items = cardCarousel.getItems();
        } else {
            cheddarSnapHelper = null;
            header = null;
            allItemsLinkLabel = null;
            cheddarDecorations = null;
            allItemsVisible = false;
        }
        if ((dirtyFlags & 3) != 0) {
            ViewUtils.setRecyclerViewDecorations(this.mboundView3, cheddarDecorations);
            ViewUtils.setRecyclerViewSnapHelper(this.mboundView3, cheddarSnapHelper);
            RecyclerBindings.bindAdapterItems(this.mboundView3, items, null);
            TextViewBindingAdapter.setText(this.seeAll, allItemsLinkLabel);
            ViewUtils.setViewVisible(this.seeAll, allItemsVisible);
            TextViewBindingAdapter.setText(this.title, header);
        }
        // Only bit 2 attaches the listener. Example: setViewModel alone leaves the flags at 1, so
        // 1 & 2 is 0 and the listener from the last full rebind stays in place.
        if ((dirtyFlags & 2) != 0) {
            this.seeAll.setOnClickListener(this.mCallback49);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // BR.viewModel is the id setViewModel announces. Any other id returns false so the caller
        // knows this binding lacks that variable.
        if (BR.viewModel == variableId) {
            setViewModel((FrontDoorCarouselUIModel) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(FrontDoorCarouselUIModel carouselUIModel) {
        this.mViewModel = carouselUIModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

}
