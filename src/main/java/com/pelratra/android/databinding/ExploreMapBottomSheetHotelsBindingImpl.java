/*
 * Binds an ExploreCityHotelsViewModel to the hotels section: a title, a find-more button, a paged
 * hotel list with a scroll listener, and the visibility of the whole section. setViewModel sets
 * dirty bit 0x4, LiveData changes arriving through onFieldChange set 0x1 for visibility or 0x2 for
 * the hotel items, and invalidateAll sets all three. executeBindings reapplies only the groups
 * whose bits are set. Through observe it re-registers each LiveData slot, so that a later value
 * change schedules another pass.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.explore.details.ExploreCityHotelsViewModel;
import com.pelratra.android.explore.details.ExplorePagerRecyclerView;
import com.pelratra.android.swoodoo.R;
import java.util.List;

public class ExploreMapBottomSheetHotelsBindingImpl extends ExploreMapBottomSheetHotelsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The four id-mapped views land at binding indexes 1 to 4 and are handed to the superclass in
    // that order; index 0 is the root layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bed, 1);
    sViewsWithIds.put(R.id.findMoreHotelsButton, 2);
    sViewsWithIds.put(R.id.hotelList, 3);
    sViewsWithIds.put(R.id.hotelsTitle, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetHotelsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetHotelsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        2,
        (ImageView) bindings[1],
        (TextView) bindings[2],
        (ExplorePagerRecyclerView) bindings[3],
        (TextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x7 = 0x1 | 0x2 | 0x4, so the next pass rebinds the texts, listeners, visibility and
      // items.
      mDirtyFlags = 0x7L;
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
      setViewModel((ExploreCityHotelsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ExploreCityHotelsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots: hotelsVisible, hotelItems
    if (localFieldId >= 0 && localFieldId < 2 && fieldId == BR._all) {
      synchronized(this) {
        // Slot ids double as bit positions: slot 0 sets 0x1 and slot 1 sets 0x2, which
        // executeBindings tests together with the model bit 0x4.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  private <T> T observe(int slot, @Nullable LiveData<T> liveData) {
    // Registers liveData in the slot, replacing whatever that slot observed before; a null
    // liveData yields null without reading anything.
    updateLiveDataRegistration(slot, liveData);
    return liveData != null ? liveData.getValue() : null;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ExploreCityHotelsViewModel viewModel = mViewModel;
    boolean hasViewModel = viewModel != null;
    // Only a new model touches these four; with a null model the texts, click listener and scroll
    // listener are all set to null.
    if ((dirtyFlags & 0x4L) != 0) {
      this.hotelsTitle.setText(hasViewModel ? viewModel.getHotelsTitleText() : null);
      this.findMoreHotelsButton.setText(hasViewModel ? viewModel.getFindMoreButtonText() : null);
      this.findMoreHotelsButton.setOnClickListener(hasViewModel ? viewModel.getFindMoreClickListener() : null);
      com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewOnScrollListeners(this.hotelList, hasViewModel ? viewModel.getScrollListener() : null);
    }
    // 0x5 means visibility changed (0x1) or a new model arrived (0x4); the slot is re-observed in
    // both cases because a new model may hold a different LiveData.
    if ((dirtyFlags & 0x5L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, observe(0, hasViewModel ? viewModel.getHotelsVisible() : null));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // A null model or null LiveData passes null items to the adapter binding.
      List<ListItem> viewModelHotelItems = observe(1, hasViewModel ? viewModel.getHotelItems() : null);
      com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.hotelList, viewModelHotelItems, null);
    }
  }
}
