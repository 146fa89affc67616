/*
 * Concrete binding for the stops bottom sheet that captures its root LinearLayout and stores a
 * HorizontalFilterStopsViewModel in the inherited mViewModel. setViewModel records the model, sets
 * a dirty bit and requests a rebind. executeBindings then only clears the flags, so nothing on
 * screen follows the model through this binding.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops.HorizontalFilterStopsViewModel;
import com.pelratra.android.swoodoo.R;

public class FlightsHorizontalFilterStopsBottomSheetBinding extends HorizontalFilterStopsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With both tables null, only views that carry binding tags, here just the root, are
    // collected.
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public FlightsHorizontalFilterStopsBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 1 slot, for the root LinearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FlightsHorizontalFilterStopsBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable fields; property changes on the view model are not tracked.
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit and 0x1 is set by setViewModel; hasPendingBindings is true
      // while either is set.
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
    // The cast to HorizontalFilterStopsViewModel happens only for BR.viewModel; other ids are
    // rejected with false.
    if (BR.viewModel == variableId) {
      setViewModel((HorizontalFilterStopsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HorizontalFilterStopsViewModel viewModel) {
    // Stored without observer registration, so changes inside the model do not trigger a rebind.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed slots, so this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared under the lock and nothing else is done.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
