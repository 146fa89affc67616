/*
 * Binds the explore list layout to a view model by handing the model's adapter to the
 * RecyclerView. setVariable stores the model for id 115, sets the dirty bit and requests a rebind.
 * executeBindings later takes and clears the flags under the lock and swaps the adapter in. No
 * LiveData is observed, so a rebind happens only after a new model or invalidateAll.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public class ExploreListViewFragmentBindingImpl extends ExploreListViewFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps the list's view id to slot 1 of the array that mapBindings fills, so the constructor
    // can read the list as bindings[1].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.exploreDestinationsList, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView exploreDestinationsList;
  @Nullable
  private com.pelratra.android.explore.destinations.ExploreViewModel mViewModel;
  private long mDirtyFlags = -1;

  public ExploreListViewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ExploreListViewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.exploreDestinationsList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    if (115 == variableId) {
      this.mViewModel = (com.pelratra.android.explore.destinations.ExploreViewModel) variable;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(115);
      super.requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared in one synchronized block. A change marked during this pass
    // therefore sets a fresh bit and schedules another rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.explore.destinations.ExploreViewModel viewModel = mViewModel;
    // The adapter is set only when a model is present and its adapter differs from the list's
    // current one. A null model leaves the existing adapter in place, and an unchanged adapter is
    // not assigned again.
    if (viewModel != null && (dirtyFlags & 0x3L) != 0 && this.exploreDestinationsList.getAdapter() != viewModel.getAdapter()) {
      this.exploreDestinationsList.setAdapter(viewModel.getAdapter());
    }
  }
}
