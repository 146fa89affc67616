/*
 * Binds a HotelDetailsTopAmenitiesViewModel to a LinearLayout holding a title and a RecyclerView
 * carousel. Each pass sets the root's visibility and gives the carousel the view model's scroll
 * listener, snap helper and list of TopAmenityListItemViewModel items. The view model is never
 * registered for observation. Views therefore change only after setViewModel sets bit 1 or
 * invalidateAll sets bit 2 in mDirtyFlags and requests a rebind.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.streamingsearch.results.details.hotel.preferred.HotelDetailsTopAmenitiesViewModel;
import com.pelratra.android.streamingsearch.results.details.hotel.preferred.TopAmenityListItemViewModel;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class HotelTopAmenitiesBinding extends HotelDetailsTopAmenitiesBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit until invalidateAll in the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        // topAmenitiesTitle fills slot 2 of the three-slot array; slot 0 is the root and slot 1
        // the carousel.
        sViewsWithIds.put(R.id.topAmenitiesTitle, 2);
    }

    public HotelTopAmenitiesBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private HotelTopAmenitiesBinding(DataBindingComponent component, View view, Object[] objects) {
        // 0 observed fields, consistent with setViewModel making no registration.
        super(component, view, 0, (RecyclerView) objects[1], (TextView) objects[2]);
        this.mboundView0 = (LinearLayout) objects[0];
        this.mboundView0.setTag(null);
        this.topAmenitiesCarousel.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        boolean visible = false;
        RecyclerView.OnScrollListener onScrollListener;
        List<TopAmenityListItemViewModel> list;
        SnapHelper snapHelper;
        // The flags are read and cleared in one locked step, so bits set during this pass trigger
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HotelDetailsTopAmenitiesViewModel hotelDetailsTopAmenitiesViewModel = this.mViewModel;
        // The four values are read only when bit 1 or 2 is set and a view model exists. Otherwise
        // they stay null, and visible stays false.
        if ((dirtyFlags & 3) != 0 && hotelDetailsTopAmenitiesViewModel != null) {
            onScrollListener = hotelDetailsTopAmenitiesViewModel.getOnScrollListener();
            list = hotelDetailsTopAmenitiesViewModel.getTopAmenitiesItems();
            snapHelper = hotelDetailsTopAmenitiesViewModel.getListSnapHelper();
            visible = hotelDetailsTopAmenitiesViewModel.getVisible();
        } else {
            onScrollListener = null;
            list = null;
            snapHelper = null;
        }
        // With a dirty bit set and a null view model, the root is hidden and nulls go to the
        // scroll listener, snap helper and adapter items.
        if ((dirtyFlags & 3) != 0) {
            ViewUtils.setViewVisible(this.mboundView0, visible);
            ViewUtils.setOnScrollListener(this.topAmenitiesCarousel, onScrollListener);
            ViewUtils.setRecyclerViewSnapHelper(this.topAmenitiesCarousel, snapHelper);
            RecyclerBindings.bindAdapterItems(this.topAmenitiesCarousel, list, null);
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
            // Assigning rather than OR-ing leaves just the full-rebind bit, which mask 3 covers.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so no field change is acted on. Updates inside the view model need
        // a new setViewModel call or invalidateAll.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((HotelDetailsTopAmenitiesViewModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.HotelDetailsTopAmenitiesBinding
    public void setViewModel(HotelDetailsTopAmenitiesViewModel viewModel) {
        // Stored without updateRegistration, so later changes in the model itself are not watched.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
