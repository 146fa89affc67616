/*
 * Shows a StatusLabelState as a single TextView whose text and icon both come from resource ids.
 * setViewModel or a whole-object notification sets bit 0x1; invalidateAll sets 0x2.
 * executeBindings clears the flags and, when either bit is set, rereads both ids and applies them.
 * There is no click handling.
 */
package com.pelratra.android.appbase.businesstrip;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.BR;
import com.pelratra.android.k4b.StatusLabelState;

public class BusinessTripLabelBindingImpl extends BusinessTripLabelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final TextView mboundView0;

  public BusinessTripLabelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The layout's root is its only bound view, so the array has a single slot, index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private BusinessTripLabelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        );
    // The root TextView is both the bound view and the view given to setRootTag.
    this.mboundView0 = (android.widget.TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 forces a full pass; assigning instead of ORing drops a pending 0x1 that the pass
      // covers anyway. The field's all-ones start value is replaced here when the constructor
      // calls this.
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
      setViewModel((com.pelratra.android.k4b.StatusLabelState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.k4b.StatusLabelState ViewModel) {
    // Switches the slot 0 change listener to the new state; null only unregisters.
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
        return onChangeViewModel((StatusLabelState) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(StatusLabelState ViewModel, int fieldId) {
    // Only BR._all marks the state dirty; per-property notifications return false and cause no
    // update.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.k4b.StatusLabelState viewModel = mViewModel;
    int viewModelTextResId = 0;
    int viewModelIconResId = 0;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null view model leaves both ids at 0, and that 0 is what setTextResId and
        // setSvgDrawableIntoTextView receive.
        if (viewModel != null) {
          // read view model properties
          viewModelTextResId = viewModel.getTextResId();
          viewModelIconResId = viewModel.getIconResId();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      com.pelratra.android.appbase.view.ViewUtils.setTextResId(this.mboundView0, viewModelTextResId);
      com.pelratra.android.appbase.view.ViewUtils.setSvgDrawableIntoTextView(this.mboundView0, viewModelIconResId, null, null, null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
