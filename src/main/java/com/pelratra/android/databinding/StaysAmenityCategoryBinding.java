/*
 * Binds a StaysDetailsAmenitiesCategoryViewModel to a LinearLayout with a title TextView and a
 * RecyclerView of grouped amenities. Each pass takes the title and the list of
 * StaysDetailsAmenitiesGroupedAmenityViewModel items from the view model and writes them to those
 * two views. The view model is not observed. A pass does work only after setViewModel sets bit 1
 * or invalidateAll sets bit 2 in mDirtyFlags, each followed by a rebind request.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesCategoryViewModel;
import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesGroupedAmenityViewModel;

import java.util.List;

public class StaysAmenityCategoryBinding extends StaysDetailsAmenityCategoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view in this layout that the binding reaches is bound.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    /**
     * The title view is kept here because the parent constructor takes only the amenity
     * RecyclerView.
     */
    private final TextView mboundView1;

    public StaysAmenityCategoryBinding(DataBindingComponent component, View view) {
        // 3 slots: the root, the title text and the amenity list.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private StaysAmenityCategoryBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (RecyclerView) objects[2]);
        this.iconAmenities.setTag(null);
        this.mboundView0 = (LinearLayout) objects[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) objects[1];
        this.mboundView1.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String content;
        List<StaysDetailsAmenitiesGroupedAmenityViewModel> list;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing in one locked block keeps bits set by other threads for the
            // next pass.
            this.mDirtyFlags = 0;
        }
        StaysDetailsAmenitiesCategoryViewModel viewModel = this.mViewModel;
        // Mask 3 = bit 1 | bit 2. A null view model leaves the title and list null.
        if ((3 & dirtyFlags) != 0) {
            if (viewModel != null) {
                content = viewModel.getTitle();
                list = viewModel.getGroupedAmenities();
            } else {
                list = null;
                content = null;
            }
        } else {
            list = null;
            content = null;
        }
        // The nulls from a missing view model are still written, so the title is set to null and a
        // null list goes to bindAdapterItems.
        if ((3 & dirtyFlags) != 0) {
            RecyclerBindings.bindAdapterItems(this.iconAmenities, list, null);
            TextViewBindingAdapter.setText(this.mboundView1, content);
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
            // Assigning 2 drops pending bit 1; mask 3 still covers its work.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No model is registered, so every change notification is ignored.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((StaysDetailsAmenitiesCategoryViewModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.StaysDetailsAmenityCategoryBinding
    public void setViewModel(StaysDetailsAmenitiesCategoryViewModel viewModel) {
        // Stored without updateRegistration; changes inside the model need another setViewModel
        // call or invalidateAll to show.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
