/*
 * Binds a grouped-amenities view model to a section layout made of a root LinearLayout, a
 * show-more TextView and a RecyclerView of top amenities. Setting the view model or invalidating
 * marks bits in mDirtyFlags and requests a rebind. executeBindings then consumes those bits, reads
 * every value from the view model at once and pushes them to the views. A click on show-more goes
 * through a ViewClickListener back into _internalCallbackOnClick, which forwards it to the current
 * view model. Nothing inside the view model is observed, so its changes show up only after
 * setViewModel or invalidateAll runs again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesGroupedAmenityViewModel;
import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsGroupedAmenitiesViewModel;

public class StaysDetailsGroupedAmenitiesBinding extends StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding implements ViewClickListener.ViewClickCallback {

    /**
     * Both tables are null, so mapBindings fills its array only from the layout's binding tags and
     * not from view ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    /**
     * Built once in the constructor and attached only during a full invalidation; each click reads
     * mViewModel when it happens, so it never needs rebuilding.
     */
    private final android.view.View.OnClickListener showMoreClickListener;
    // flag 0x1: viewModel, flag 0x2: invalidate all
    private long mDirtyFlags = -1;

    public StaysDetailsGroupedAmenitiesBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: index 0 is the root layout, 1 the RecyclerView and 2 the
        // show-more TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StaysDetailsGroupedAmenitiesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 as the count of observed local fields matches onFieldChange, which handles no
        // ids.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tags that mapBindings relied on stops these views from being matched again
        // as unbound tagged views.
        this.rootLayout.setTag(null);
        this.showMore.setTag(null);
        this.topAmenities.setTag(null);
        setRootTag(root);
        // listeners
        showMoreClickListener = new ViewClickListener(this, 1);
        // This replaces the -1 field initializer with 0x2, so the first bind also attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 instead of OR-ing it is enough, because the 0x3 mask in
            // executeBindings already covers a pending 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and any other id returns false; a value of the wrong
        // type fails at the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((StaysDetailsGroupedAmenitiesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable is registered; changes inside the view model never
        // trigger a rebind on their own.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(StaysDetailsGroupedAmenitiesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a flag set while binding is
            // running schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelVisible = false;
        java.lang.String viewModelShowMoreText = null;
        java.util.List<StaysDetailsAmenitiesGroupedAmenityViewModel> viewModelTopAmenities = null;
        boolean viewModelShowMoreVisible = false;
        com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsGroupedAmenitiesViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null view model the defaults are applied: the root and the show-more view are
            // hidden, the text is null and the list is null.
            if (viewModel != null) {
                // read viewModel.getShowMoreText()
                viewModelShowMoreText = viewModel.getShowMoreText();
                // read viewModel.getTopAmenities()
                viewModelTopAmenities = viewModel.getTopAmenities();
                // read viewModel.getShowMoreVisible()
                viewModelShowMoreVisible = viewModel.getShowMoreVisible();
                // read viewModel.visible
                viewModelVisible = viewModel.getVisible();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewUtils.setViewVisible(this.rootLayout, viewModelVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.showMore, viewModelShowMoreText);
            ViewUtils.setViewVisible(this.showMore, viewModelShowMoreVisible);
            RecyclerBindings.bindAdapterItems(this.topAmenities, viewModelTopAmenities, null);
        }
        // Only a full invalidation (0x2) attaches the listener; a setViewModel alone (0x1) leaves
        // the one already set in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.showMore.setOnClickListener(showMoreClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsGroupedAmenitiesViewModel viewModel = mViewModel;


        // mViewModel is read when the click arrives, so after setViewModel(null) a click does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onShowMoreClick();
        }
    }
}
