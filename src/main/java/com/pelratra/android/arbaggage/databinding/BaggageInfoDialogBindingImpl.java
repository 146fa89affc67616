/*
 * Binds an AirlineBaggageViewModel to the dialog. One LiveData feeds the list items to the
 * RecyclerView, and two more decide whether the spinner and the list are shown. Setting the model,
 * or a change in any of the three LiveData, sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings clears the mask under the lock and rewrites all three views from the current
 * values.
 */
package com.pelratra.android.arbaggage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.arbaggage.BR;
import com.pelratra.android.arbaggage.R;

public class BaggageInfoDialogBindingImpl extends BaggageInfoDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 of the bindings array is the root LinearLayout, so the three id'd views take slots 1
    // to 3 and mapBindings is asked for 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.loading, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Bits 0x1, 0x2 and 0x4 mark LiveData slots 0 to 2, and 0x8 marks the view model. invalidateAll
   * sets all four at once as 0xf.
   */
  private long mDirtyFlags = -1;

  public BaggageInfoDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BaggageInfoDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        3,
        (androidx.appcompat.widget.Toolbar) bindings[1],
        (android.widget.ProgressBar) bindings[2],
        (androidx.recyclerview.widget.RecyclerView) bindings[3]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0xfL;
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
    // Any id other than viewModel returns false. A value of another type throws
    // ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.android.kayak.arbaggage.AirlineBaggageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.android.kayak.arbaggage.AirlineBaggageViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the index given to updateLiveDataRegistration: 0 is items, 1 is loading
    // and 2 is content. Returning true asks the base class to rebind.
    switch (localFieldId) {
      case 0:
        return onChangeBaggageItems((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 1:
        return onChangeLoadingVisible((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 2:
        return onChangeContentVisible((androidx.lifecycle.LiveData<?>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeBaggageItems(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLoadingVisible(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeContentVisible(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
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
      // Zeroing the mask inside the lock lets a change during this pass set a bit and schedule
      // another pass.
      mDirtyFlags = 0;
    }
    com.android.kayak.arbaggage.AirlineBaggageViewModel viewModel = mViewModel;
    // A null model makes all three LiveData null. Their observers are dropped, a null list goes to
    // the adapter helper, and both the spinner and the list are hidden.
    androidx.lifecycle.LiveData<?> ld0 = viewModel != null ? viewModel.getBaggageItems() : null;
    updateLiveDataRegistration(0, ld0);
    Object v0 = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<?> ld1 = viewModel != null ? viewModel.getLoadingVisible() : null;
    updateLiveDataRegistration(1, ld1);
    Object v1 = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<?> ld2 = viewModel != null ? viewModel.getContentVisible() : null;
    updateLiveDataRegistration(2, ld2);
    Object v2 = ld2 != null ? ld2.getValue() : null;
    // The value is cast to a List of ListItem, so a non-List value throws ClassCastException. The
    // third argument is always null here.
    com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(recyclerView, (java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>) v0, null);
    // Loading and content visibility come from separate LiveData, so both views can be shown or
    // hidden at once. Null or any non-true value gives GONE.
    loading.setVisibility(Boolean.TRUE.equals(v1) ? View.VISIBLE : View.GONE);
    recyclerView.setVisibility(Boolean.TRUE.equals(v2) ? View.VISIBLE : View.GONE);
  }
}
