/*
 * Binds the sorting row. The LinearLayout root receives the model's change-sorting click listener,
 * and the sortingText child shows the text from the model's sorting LiveData. Bit 0 of mDirtyFlags
 * tracks that LiveData and bit 1 the view model. setViewModel and LiveData changes raise these
 * bits and request a rebind; executeBindings clears them under the lock and updates only what they
 * cover.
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
import androidx.lifecycle.LiveData;
import com.pelratra.android.BR;
import com.pelratra.android.explore.details.CheapestDatesViewModel;
import com.pelratra.android.swoodoo.R;

public class ExploreMapBottomSheetCheapestDatesSortingBindingImpl extends ExploreMapBottomSheetCheapestDatesSortingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the sortingText id to index 1 of the bindings array, so mapBindings finds that child by
    // id and the constructor can cast it from that slot.
    sViewsWithIds.put(R.id.sortingText, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView sortingText;
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetCheapestDatesSortingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two entries: the root at index 0 and sortingText at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetCheapestDatesSortingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, slot 0, reserved for the sorting text LiveData.
    super(bindingComponent,
        root,
        1);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Found through the id map, so unlike the root its tag is left unchanged.
    this.sortingText = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x3 combines the LiveData bit and the view model bit, so both the listener and the text
      // are rebound.
      mDirtyFlags = 0x3L;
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
      setViewModel((CheapestDatesViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CheapestDatesViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots: sortingText
    if (localFieldId >= 0 && localFieldId < 1 && fieldId == BR._all) {
      synchronized(this) {
        // Only slot 0 passes the check, so this always sets 0x1. That bit matches the 0x3 test but
        // not the 0x2 test, so a new sorting text leaves the click listener alone.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  private <T> T observe(int slot, @Nullable LiveData<T> liveData) {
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
    CheapestDatesViewModel viewModel = mViewModel;
    boolean hasViewModel = viewModel != null;
    // When the view model is null, this clears the root's click listener.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView0.setOnClickListener(hasViewModel ? viewModel.getChangeSortingClickListener() : null);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Registers the model's LiveData in slot 0, replacing any previous registration, and shows
      // its current value; the text is null when there is no model.
      this.sortingText.setText(observe(0, hasViewModel ? viewModel.getSortingText() : null));
    }
  }
}
