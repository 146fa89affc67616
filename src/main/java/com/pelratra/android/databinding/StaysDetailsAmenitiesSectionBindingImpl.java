/*
 * Binds a StaysDetailsAmenitiesSectionViewModel to an amenities section. The section has a
 * RecyclerView of icon amenities, a show-all text view with its own text and visibility, and a
 * root layout whose visibility follows the view model. Values are pushed only when setViewModel or
 * invalidateAll sets bits in mDirtyFlags, since the view model is not observed. A click listener
 * made once in the constructor calls back into _internalCallbackOnClick when the show-all view is
 * tapped. That method reads the view model current at tap time and forwards the tap to it.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesSectionViewModel;

public class StaysDetailsAmenitiesSectionBindingImpl extends StaysAmenitiesSectionBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback106;

    private long mDirtyFlags = -1L;

    public StaysDetailsAmenitiesSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so all three views are located by their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StaysDetailsAmenitiesSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // After the views are mapped, the tags used to find them are cleared. bindings[1] is the
        // amenities list and bindings[2] the show-all text view, in the order passed to the
        // superclass.
        this.iconAmenities.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.showAll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback106 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed. 0x2 passes both the 0x3 test and the 0x2 test, so a full
                // invalidate refreshes every view and attaches the listener.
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
            setViewModel((StaysDetailsAmenitiesSectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StaysDetailsAmenitiesSectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is the view-model bit. It refreshes text, visibility and list, but not the
            // click listener, which is tied to bit 0x2.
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
            mDirtyFlags = 0;
        }
        boolean viewModelShowAllVisible = false;
        java.lang.String viewModelShowAllText = null;
        java.util.List<com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesSectionIconAmenityViewModel> viewModelIconAmenities = null;
        com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesSectionViewModel viewModel = mViewModel;
        boolean viewModelVisible = false;

        // 0x3 joins the view-model and invalidate-all bits. A null view model leaves false and
        // null as the values that are bound.
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.showAllVisible
            if (viewModel != null) {
                viewModelShowAllVisible = viewModel.getShowAllVisible();
                // read viewModel.showAllText
                viewModelShowAllText = viewModel.getShowAllText();
                // read viewModel.iconAmenities
                viewModelIconAmenities = viewModel.getIconAmenities();
                // read viewModel.visible
                viewModelVisible = viewModel.getVisible();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.iconAmenities, viewModelIconAmenities, null);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, viewModelVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.showAll, viewModelShowAllText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.showAll, viewModelShowAllVisible);
        }
        // Only the invalidate-all bit attaches the listener, so it is set on the first pass and
        // after each invalidateAll, not on view-model changes. The listener does not hold the view
        // model, so replacing the view model needs no new listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.showAll.setOnClickListener(mCallback106);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesSectionViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked, as this binding has a single click source. mViewModel is read
        // at tap time, so a tap before any view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onShowAllClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
