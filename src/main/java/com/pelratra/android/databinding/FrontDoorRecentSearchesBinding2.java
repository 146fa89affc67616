/*
 * Concrete binding for the front door recent searches section, driven by a
 * RecentSearchesViewModel. Three LiveData values are observed in slots 0 to 2, and onFieldChange
 * turns a change in slot N into dirty bit 1 << N. executeBindings tests each group of views
 * against its own mask, so an update rewrites only what depends on it. The list's layout manager
 * and grid decoration follow the view model alone. The see-all callback is created once and reads
 * the current view model when tapped.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.recentsearches.RecentSearchesViewModel;
import com.pelratra.android.swoodoo.R;

public class FrontDoorRecentSearchesBinding2 extends FrontDoorRecentSearchesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids for slots 1 to 3. Slot 0 is the root, and slot 4 is the list RecyclerView, which has no
    // id and is held in mboundView4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recentSearchesRootView, 1);
    sViewsWithIds.put(R.id.seeAll, 2);
    sViewsWithIds.put(R.id.title, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView mboundView4;
  @Nullable
  private final android.view.View.OnClickListener mCallbackSeeAll;
  private long mDirtyFlags = -1;

  public FrontDoorRecentSearchesBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root, the three id'd views and the RecyclerView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FrontDoorRecentSearchesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        3,
        (FrameLayout) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
    this.mboundView4.setTag(null);
    // The listener reads mViewModel at click time, so it keeps working after the view model
    // changes. With none set, the click is ignored.
    mCallbackSeeAll = v -> {
      RecentSearchesViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onSeeAllClicked();
      }
    };
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is in every mask, so a full invalidation rebinds everything, including the see-all
      // listener.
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
      setViewModel((RecentSearchesViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RecentSearchesViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x8 is in every mask except the see-all one. A new view model therefore re-registers all
      // three LiveData and resets the layout manager and decoration.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Example: an update to the item list arrives as localFieldId 2 and sets 0x4, and only the
    // 0x1c mask matches, so only the list rebinds. Events other than BR._all, or slots outside 0
    // to 2, are ignored and reported as false.
    if (fieldId == com.pelratra.android.swoodoo.BR._all && localFieldId >= 0 && localFieldId < 3) {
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
    RecentSearchesViewModel viewModel = mViewModel;
    // The mask 0x19 combines the section visibility LiveData (0x1), the view model (0x8) and a
    // full invalidation (0x10).
    if ((dirtyFlags & 0x19L) != 0) {
      androidx.lifecycle.LiveData<Boolean> viewModelVisibility = viewModel != null ? viewModel.getViewModelVisibility() : null;
      // Replaces the LiveData observed in slot 0. A null, when there is no view model, drops the
      // previous observation.
      updateLiveDataRegistration(0, viewModelVisibility);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, viewModelVisibility != null ? viewModelVisibility.getValue() : null);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      androidx.lifecycle.LiveData<Boolean> seeAllVisibility = viewModel != null ? viewModel.getSeeAllVisibility() : null;
      // Slot 1 follows the see-all visibility, so a change there re-runs only this block (mask
      // 0x1a).
      updateLiveDataRegistration(1, seeAllVisibility);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.seeAll, seeAllVisibility != null ? seeAllVisibility.getValue() : null);
    }
    // Depends on the view model alone. With a null view model, the old layout manager and
    // decorations stay on the list.
    if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
      this.mboundView4.setLayoutManager(viewModel.layoutManager());
      // The grid decorations are copied into a new ArrayList before being handed over.
      com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewDecorations(this.mboundView4,
          new java.util.ArrayList<androidx.recyclerview.widget.RecyclerView.ItemDecoration>(viewModel.gridDecoration()));
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> items = viewModel != null ? viewModel.getCurrentVerticalItems() : null;
      // Slot 2 tracks the item list. With no view model or LiveData, null items are passed to the
      // adapter binding.
      updateLiveDataRegistration(2, items);
      com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.mboundView4, items != null ? items.getValue() : null, null);
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // Only a full invalidation, which the constructor triggers, reattaches the listener, because
      // the callback never changes.
      this.seeAll.setOnClickListener(mCallbackSeeAll);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewModel.viewModelVisibility
      flag 1 (0x2L): viewModel.seeAllVisibility
      flag 2 (0x4L): viewModel.currentVerticalItems
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
  flag mapping end*/
}
