/*
 * Binds a flight deals section to a FlightDealsViewModel: the root's visibility, the title and
 * dates text and the carousel items each follow one LiveData of the view model, and the carousel
 * also gets the view model's decorations and scroll listener. setViewModel, invalidateAll and
 * onFieldChange only set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits and updates only the views whose bits are set. LiveData slots 0 to 3 are
 * registered again each time their block runs, so observation moves to the new view model's
 * LiveData when the view model is replaced.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.flightdeals.FlightDealsViewModel;
import com.pelratra.android.swoodoo.R;

public class FrontDoorFlightDealsBindingImpl extends FrontDoorFlightDealsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to indices in the bindings array that mapBindings fills; index 0 is the root
    // and 1 to 3 are the carousel, dates and title views, matching the casts in the private
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flightDealsCarousel, 1);
    sViewsWithIds.put(R.id.flightDealsDates, 2);
    sViewsWithIds.put(R.id.flightDealsTitle, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Bits 0 to 3 mark a changed LiveData slot and bit 4 (0x10) a new view model; the constructor's
   * invalidateAll replaces the initial value with 0x10.
   */
  private long mDirtyFlags = -1;

  public FrontDoorFlightDealsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FrontDoorFlightDealsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        4,
        (RecyclerView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 alone reruns every block, since each mask in executeBindings includes it.
      mDirtyFlags = 0x10L;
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
      setViewModel((FlightDealsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FlightDealsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slots 0 to 3 hold registered LiveData, so other ids are ignored; for example, a change
    // on slot 2 sets bit 0x4, and only the dates text is rebound.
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
      // The flags are taken and cleared under the lock, so a change that arrives while the views
      // are being updated sets a fresh bit for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    FlightDealsViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x11L) != 0) {
      // With no view model the LiveData is null, the registration for slot 0 is dropped, and a
      // null visibility value is passed on to setViewModelVisible.
      androidx.lifecycle.LiveData<Boolean> visible = viewModel != null ? viewModel.isVisible() : null;
      updateLiveDataRegistration(0, visible);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, visible != null ? visible.getValue() : null);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      androidx.lifecycle.LiveData<String> title = viewModel != null ? viewModel.getTitleText() : null;
      updateLiveDataRegistration(1, title);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flightDealsTitle, title != null ? title.getValue() : null);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      androidx.lifecycle.LiveData<String> dates = viewModel != null ? viewModel.getDatesText() : null;
      updateLiveDataRegistration(2, dates);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flightDealsDates, dates != null ? dates.getValue() : null);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> items = viewModel != null ? viewModel.getAdapterItems() : null;
      updateLiveDataRegistration(3, items);
      com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.flightDealsCarousel, items != null ? items.getValue() : null, null);
    }
    // This block runs only for a new view model or a full invalidation, never for a LiveData
    // change. The decorations are copied into a new list, and old scroll listeners are cleared
    // first so that replacing the view model does not stack listeners. With a null view model it
    // is skipped and the previous decorations and listener stay.
    if ((dirtyFlags & 0x10L) != 0 && viewModel != null) {
      com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewDecorations(this.flightDealsCarousel,
          new java.util.ArrayList<androidx.recyclerview.widget.RecyclerView.ItemDecoration>(viewModel.decorations()));
      this.flightDealsCarousel.clearOnScrollListeners();
      this.flightDealsCarousel.addOnScrollListener(viewModel.getFlightDealsListScrollListener());
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewModel.isVisible
      flag 1 (0x2L): viewModel.titleText
      flag 2 (0x4L): viewModel.datesText
      flag 3 (0x8L): viewModel.adapterItems
      flag 4 (0x10L): viewModel
  flag mapping end*/
}
