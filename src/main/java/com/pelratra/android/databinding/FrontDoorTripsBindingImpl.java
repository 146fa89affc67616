/*
 * Connects the trips section to a FrontDoorTripsViewModel. The constructor maps the views and
 * wires the show-all click. setViewModel and invalidateAll set dirty bits and request a rebind.
 * executeBindings then observes the view model's visibility and item LiveData, shows or hides the
 * root and fills the list. A LiveData change comes back through onFieldChange and causes another
 * pass. The snap helper, scroll listener and decorations are reattached only when the view model
 * changes or the whole binding is invalidated.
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
import com.pelratra.android.frontdoor.trips.FrontDoorTripsViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Shows the upcoming trips carousel: the list follows the view model's items and the section
 * hides when there are none.
 */
public class FrontDoorTripsBindingImpl extends FrontDoorTripsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots for views that have an id but no expression: 1 is the show-all text and 2 is the trips
    // list. Slot 0 is the root layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.showAll, 1);
    sViewsWithIds.put(R.id.tripsList, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Bits: 0x1 is the view model, 0x2 a full invalidation and 0x4 a LiveData change. Starting with
   * every bit set keeps hasPendingBindings true before the first pass.
   */
  private long mDirtyFlags = -1;

  public FrontDoorTripsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FrontDoorTripsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed fields, matching the LiveData slots 0 and 1 used in
    // executeBindings.
    super(bindingComponent,
        root,
        2,
        (TextView) bindings[1],
        (RecyclerView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The view model is read at click time, so a click with none set does nothing, and a new view
    // model needs no new listener.
    this.showAll.setOnClickListener(view -> {
      FrontDoorTripsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onShowAllClick(view);
      }
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((FrontDoorTripsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FrontDoorTripsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of an observed LiveData rebinds the views.
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under one lock means a bit set during this pass leads to a fresh pass
      // instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FrontDoorTripsViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<Boolean> live0 = viewModel != null ? viewModel.isVisible() : null;
    // Replaces the observer at slot 0. With no view model this passes null and stops observing.
    updateLiveDataRegistration(0, live0);
    Boolean value0 = live0 != null ? live0.getValue() : null;
    // safeUnbox turns null into false, so the section stays GONE until the LiveData holds true.
    this.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value0) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> live1 = viewModel != null ? viewModel.getAdapterItems() : null;
    updateLiveDataRegistration(1, live1);
    java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> value1 = live1 != null ? live1.getValue() : null;
    com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.tripsList, value1, null);
    // Example: after setViewModel the bits are 0x1, and 0x1 & 0x3 is 1, so this block runs. A
    // LiveData-only change leaves 0x4, and 0x4 & 0x3 is 0, so it is skipped.
    if (viewModel != null && (dirtyFlags & 0x3L) != 0) {
      // Clearing first stops repeated binds from adding the view model's listener twice. It also
      // removes any listener added elsewhere.
      this.tripsList.clearOnScrollListeners();
      // Detaching with null first makes the next call attach anew, even if the helper already held
      // this list.
      viewModel.getListSnapHelper().attachToRecyclerView(null);
      viewModel.getListSnapHelper().attachToRecyclerView(this.tripsList);
      this.tripsList.addOnScrollListener(viewModel.getTripsListScrollListener());
      // Removing at index 0 until the count reaches zero clears earlier decorations, so they don't
      // stack across binds.
      while (this.tripsList.getItemDecorationCount() > 0) {
        this.tripsList.removeItemDecorationAt(0);
      }
      for (androidx.recyclerview.widget.RecyclerView.ItemDecoration decoration : viewModel.decorations()) {
        this.tripsList.addItemDecoration(decoration);
      }
    }
  }
}
