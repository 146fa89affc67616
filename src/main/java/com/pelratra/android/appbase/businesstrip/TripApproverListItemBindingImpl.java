/*
 * Fills an approver row from a TripApproverItem and sends taps on the whole row back to it.
 * setViewModel and whole-object notifications set dirty bit 0x1; invalidateAll sets 0x2.
 * executeBindings clears the flags and, on either bit, reads the item's name, email, initial,
 * picture URL, picture transformation and visibility flags and applies them to the row's views.
 * The row click listener is built once and attached only on passes with the invalidate-all bit.
 */
package com.pelratra.android.appbase.businesstrip;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.AppResources;
import com.pelratra.android.appbase.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.k4b.TripApproverItem;

public class TripApproverListItemBindingImpl extends TripApproverListItemBinding implements ViewClickListener.ViewClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The arrow has an ID but no binding expression, so it is found by ID and placed in slot 5,
   * after the tagged views in slots 0 to 4.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.IdResources.arrow, 5);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final ImageView mboundView2;

  /**
   * One listener for the row root, built in the constructor with this binding and id 1.
   */
  @NonNull
  private final android.view.View.OnClickListener mCallback3;

  public TripApproverListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: 0 root, 1 initial, 2 picture image, 3 name, 4 email, 5 arrow, matching the casts
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private TripApproverListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // The arrow's tag is not cleared here, since it was found by ID rather than by binding tag.
    this.email.setTag(null);
    this.initial.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.name.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback3 = new ViewClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 forces a full pass and replaces any pending 0x1, as well as the all-ones start
      // value on the constructor's call.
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
      setViewModel((com.pelratra.android.k4b.TripApproverItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.k4b.TripApproverItem ViewModel) {
    // Moves the slot 0 change listener to the new item; null only unregisters.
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
        return onChangeViewModel((TripApproverItem) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(TripApproverItem ViewModel, int fieldId) {
    // Only BR._all marks the row dirty; a single-property notification returns false and the row
    // is not rebound for it.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.pelratra.android.k4b.TripApproverItem viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // A tap with no item set is ignored.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      viewModel.onClick();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.k4b.TripApproverItem viewModel = mViewModel;
    com.pelratra.android.core.util.ProfilePictureTransformation viewModelProfilePictureTransformation = null;
    boolean viewModelProfilePictureVisible = false;
    java.lang.String viewModelEmail = null;
    java.lang.String viewModelProfilePictureUrl = null;
    boolean viewModelNameVisible = false;
    java.lang.String viewModelName = null;
    java.lang.String viewModelInitial = null;

    // On either bit, the row is reread; a null item leaves every string null and passes false to
    // both setViewVisible calls.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          // read view model properties
          viewModelProfilePictureTransformation = viewModel.getProfilePictureTransformation();
          viewModelProfilePictureVisible = viewModel.getProfilePictureVisible();
          viewModelEmail = viewModel.getEmail();
          viewModelProfilePictureUrl = viewModel.getProfilePictureUrl();
          viewModelNameVisible = viewModel.getNameVisible();
          viewModelName = viewModel.getName();
          viewModelInitial = viewModel.getInitial();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelEmail);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initial, viewModelInitial);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView2, viewModelProfilePictureVisible);
      com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView2, viewModelProfilePictureUrl, null, null, null, null, viewModelProfilePictureTransformation, null, null, null, null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.name, viewModelNameVisible);
    }
    // The listener goes on the row root, not the arrow, and only on invalidate-all passes, because
    // it never changes.
    if ((dirtyFlags & 0x2L) != 0) {

      this.mboundView0.setOnClickListener(mCallback3);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
