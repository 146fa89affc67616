/*
 * Concrete binding for the nearby hotels promo section, driven by a FrontDoorDataSource. Four
 * LiveData values from the view model are observed in slots 0 to 3, and onFieldChange turns a
 * change in slot N into dirty bit 1 << N. executeBindings tests each group of views against its
 * own mask, so an update to one LiveData rewrites only the views it feeds. The see-all click
 * callback is built once and reads the current view model when tapped.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.carousel.FrontDoorDataSource;
import com.pelratra.android.swoodoo.R;

public class FrontDoorNearbyHotelsPromoBindingImpl extends FrontDoorNearbyHotelsPromoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dates, 1);
    sViewsWithIds.put(R.id.nearbyHotels, 2);
    sViewsWithIds.put(R.id.nearbyHotelsCarousel, 3);
    sViewsWithIds.put(R.id.seeAll, 4);
    sViewsWithIds.put(R.id.title, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private android.view.View.OnClickListener mCallbackSeeAll;
  private long mDirtyFlags = -1;

  public FrontDoorNearbyHotelsPromoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FrontDoorNearbyHotelsPromoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of LiveData slots, matching flags 0 to 3 in the mapping below.
    super(bindingComponent,
        root,
        4,
        (TextView) bindings[1],
        (ConstraintLayout) bindings[2],
        (RecyclerView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The listener reads mViewModel at click time instead of capturing it, so it keeps working
    // after view model swaps. With no view model, a click does nothing.
    mCallbackSeeAll = v -> {
      com.pelratra.android.frontdoor.carousel.FrontDoorDataSource viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onFindMoreHotelsPressed();
      }
    };
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is in every mask of executeBindings, so a full invalidation rewrites everything,
      // including the see-all listener.
      mDirtyFlags = 0x20L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((FrontDoorDataSource) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FrontDoorDataSource viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x10 is in every mask except the see-all one. A new view model therefore re-reads all four
      // LiveData and the decorations, but leaves the click listener alone.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object change events (BR._all) for slots 0 to 3 are acted on. For example, a
    // title update arrives as localFieldId 1 and sets 0x2, which only the 0x32 mask below matches.
    if (fieldId == com.pelratra.android.swoodoo.BR._all && localFieldId >= 0 && localFieldId < 4) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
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
    FrontDoorDataSource viewModel = mViewModel;
    // The mask 0x31 combines the visibility LiveData (0x1), the view model (0x10) and a full
    // invalidation (0x20).
    if ((dirtyFlags & 0x31L) != 0) {
      androidx.lifecycle.LiveData<Boolean> visible = viewModel != null ? viewModel.isSectionVisible() : null;
      // Swaps the LiveData observed in slot 0. Passing null when there is no view model drops the
      // earlier observation.
      updateLiveDataRegistration(0, visible);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, visible != null ? visible.getValue() : null);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      androidx.lifecycle.LiveData<String> title = viewModel != null ? viewModel.getTitle() : null;
      // Same pattern for slot 1, so later title updates come back through onFieldChange as bit
      // 0x2.
      updateLiveDataRegistration(1, title);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title != null ? title.getValue() : null);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      androidx.lifecycle.LiveData<String> dates = viewModel != null ? viewModel.getFormattedDates() : null;
      updateLiveDataRegistration(2, dates);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dates, dates != null ? dates.getValue() : null);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> items = viewModel != null ? viewModel.getNearbyHotelCarouselItems() : null;
      // Slot 3 tracks the carousel list, so a new item list rebinds only the adapter items.
      updateLiveDataRegistration(3, items);
      com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.nearbyHotelsCarousel, items != null ? items.getValue() : null, null);
    }
    // Decorations and the scroll listener depend only on the view model itself, so LiveData
    // updates skip this block. With a null view model, the previous decorations and listener are
    // left in place.
    if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
      // The decorations are copied into a new ArrayList before being handed over.
      com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewDecorations(this.nearbyHotelsCarousel,
          new java.util.ArrayList<androidx.recyclerview.widget.RecyclerView.ItemDecoration>(viewModel.decorations()));
      // Clearing first keeps repeated rebinds from stacking scroll listeners on the carousel.
      this.nearbyHotelsCarousel.clearOnScrollListeners();
      this.nearbyHotelsCarousel.addOnScrollListener(viewModel.getNearbyHotelsScrollListener());
    }
    if ((dirtyFlags & 0x20L) != 0) {
      // This runs only on a full invalidation, which the constructor triggers, because the
      // callback object never changes.
      this.seeAll.setOnClickListener(mCallbackSeeAll);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewModel.isSectionVisible
      flag 1 (0x2L): viewModel.title
      flag 2 (0x4L): viewModel.formattedDates
      flag 3 (0x8L): viewModel.nearbyHotelCarouselItems
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
  flag mapping end*/
}
