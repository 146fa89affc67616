/*
 * Binds an ApprovalSummaryState to a row of views. setViewModel, or a whole-object change of the
 * observed state, sets a dirty bit and requests a rebind, and executeBindings later copies the
 * state's two labels and four visibility flags onto the child views. The dirty bits live in
 * mDirtyFlags and are guarded by this object's lock: bit 0x1 marks a new or changed view model and
 * bit 0x2 a full invalidate. Either bit triggers the same full rebind.
 */
package com.pelratra.android.appbase.businesstrip;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.appbase.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.k4b.ApprovalSummaryState;

/**
 * Shows an ApprovalSummaryState: the approved count, a divider, the declined count, and the
 * pending label, each shown or hidden by the state's flags.
 */
public class BusinessTripStatusBindingImpl extends BusinessTripStatusBinding {

  /**
   * No included layouts and no extra views with ids, so mapBindings collects just the five tagged
   * views.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final View mboundView2;

  @NonNull
  private final TextView mboundView3;

  @NonNull
  private final TextView mboundView4;

  public BusinessTripStatusBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five views are mapped: index 0 is the root, 1 the approved count, 2 the divider, 3 the
    // declined count and 4 the pending label.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private BusinessTripStatusBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observable slot, index 0, used by updateRegistration in setViewModel and matched in
    // onFieldChange.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing each tag removes the marker that mapBindings used to find the view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.view.View) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass runs even before a view model is set, binding null
    // text and false visibility.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, replacing any earlier bits; 0x2 falls inside the 0x3 mask checked
      // in executeBindings.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.pelratra.android.k4b.ApprovalSummaryState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.k4b.ApprovalSummaryState ViewModel) {
    // Moves the slot 0 listener from the old state to the new one before storing it, so changes of
    // the new object reach onChangeViewModel.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ApprovalSummaryState) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(ApprovalSummaryState ViewModel, int fieldId) {
    // Only a whole-object change counts; a notification for a single property returns false and
    // leaves the views as they are.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes the flags and clears them under the lock, so a change made during binding sets fresh
    // bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.k4b.ApprovalSummaryState viewModel = mViewModel;
    java.lang.String viewModelApprovedLabel = null;
    boolean viewModelApprovedVisibility = false;
    boolean viewModelApprovedDividerVisibility = false;
    java.lang.String viewModelRejectedLabel = null;
    boolean viewModelRejectedVisibility = false;
    boolean viewModelPendingVisibility = false;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null view model keeps the defaults: null texts and false for every visibility flag.
        if (viewModel != null) {
          viewModelApprovedLabel = viewModel.getApprovedLabel();
          viewModelApprovedVisibility = viewModel.getApprovedVisibility();
          viewModelApprovedDividerVisibility = viewModel.getApprovedDividerVisibility();
          viewModelRejectedLabel = viewModel.getRejectedLabel();
          viewModelRejectedVisibility = viewModel.getRejectedVisibility();
          viewModelPendingVisibility = viewModel.getPendingVisibility();
        }
    }
    // Same mask as the check above, so either dirty bit rewrites all six view properties at once.
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView1, viewModelApprovedLabel);
      ViewUtils.setViewVisible(this.mboundView1, viewModelApprovedVisibility);
      ViewUtils.setViewVisible(this.mboundView2, viewModelApprovedDividerVisibility);
      TextViewBindingAdapter.setText(this.mboundView3, viewModelRejectedLabel);
      ViewUtils.setViewVisible(this.mboundView3, viewModelRejectedVisibility);
      ViewUtils.setViewVisible(this.mboundView4, viewModelPendingVisibility);
    }
  }
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
