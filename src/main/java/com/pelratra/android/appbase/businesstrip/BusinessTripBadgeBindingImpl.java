/*
 * Pushes a TripApprovalViewState onto the badge views and sends clicks on the approval button back
 * to it. Setting the view model, or a whole-object change notification, sets bit 0x1 in
 * mDirtyFlags; invalidateAll sets bit 0x2; each path asks for a rebind. executeBindings takes and
 * clears the flags under the lock and, if either bit is set, reads every property and applies it
 * to the gap, the root background, the policy text and the button. The click listener is built
 * once and attached only on passes that carry the invalidate-all bit.
 */
package com.pelratra.android.appbase.businesstrip;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.k4b.TripApprovalViewState;

public class BusinessTripBadgeBindingImpl extends BusinessTripBadgeBinding implements ViewClickListener.ViewClickCallback {

  /**
   * With no included layouts and no ID-only views, mapBindings fills the views array only from the
   * layout's tagged views.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * One listener instance, built in the constructor with this binding and id 1; it is reused
   * across rebinds rather than recreated.
   */
  @NonNull
  private final android.view.View.OnClickListener mCallback7;

  public BusinessTripBadgeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Collects the layout's four bound views into an array by binding position: 0 root, 1 policy,
    // 2 gap, 3 approval button, as the private constructor's casts show.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private BusinessTripBadgeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed fields; slot 0 is the view model, matching
    // updateRegistration(0, ...) and the case 0 in onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.Space) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // Each bound view's tag is cleared once the view has been found; the root then receives this
    // binding's tag from setRootTag.
    this.gap.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.policy.setTag(null);
    this.requestApprovalButton.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback7 = new ViewClickListener(this, 1);
    // mDirtyFlags starts with every bit set; this call narrows it to 0x2, so the first pass
    // applies every property and attaches the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because bit 0x2 alone already makes executeBindings reread
      // everything, so a pending 0x1 adds nothing.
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
    // Returns false for any variable id other than viewModel, telling the caller the variable is
    // not part of this layout.
    if (BR.viewModel == variableId) {
      setViewModel((TripApprovalViewState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TripApprovalViewState ViewModel) {
    // Moves the change listener in slot 0 from the old view model to the new one; passing null
    // only unregisters.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding hear that viewModel changed before the rebind is scheduled.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((TripApprovalViewState) object, fieldId);
    }
    return false;
  }
  /**
   * Only a whole-object notification (BR._all) marks the view model dirty; a notification for a
   * single property id returns false and leaves the flags unchanged, so that change is not
   * redrawn.
   */
  private boolean onChangeViewModel(TripApprovalViewState ViewModel, int fieldId) {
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
    com.pelratra.android.k4b.TripApprovalViewState viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // A click while no view model is set does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      viewModel.onClick();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and reset under the lock, so a bit set by another thread during this
      // pass schedules a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.k4b.TripApprovalViewState viewModel = mViewModel;
    java.lang.Integer viewModelBackground = null;
    java.lang.Integer viewModelActionButtonColor = null;
    java.lang.Integer viewModelStatusTextColor = null;
    java.lang.String viewModelPolicyText = null;
    boolean viewModelPolicyVisible = false;
    boolean viewModelApprovalButtonVisible = false;
    int viewModelBackgroundGetColorMboundView0 = 0;
    int viewModelActionButtonColorGetColorRequestApprovaButton = 0;
    int viewModelPolicyTextGetColorMpolicy = 0;
    java.lang.Integer viewModelPolicyIcon = null;
    java.lang.String viewModelApprovalButtonText = null;
    boolean viewModelGapVisible = false;
    boolean viewModelApprovalButtonBold = false;
    boolean viewModelApprovaButtonEnabled = false;

    // Either bit (0x1 view model replaced or notified, 0x2 invalidate all) triggers a full reread.
    // With a null view model, strings stay null, booleans stay false and colors become 0.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          // read view model properties
          viewModelBackground = viewModel.getBackground();
          viewModelActionButtonColor = viewModel.getApprovalButtonColor();
          viewModelStatusTextColor = viewModel.getPolicyColor();
          viewModelPolicyText = viewModel.getPolicyText();
          viewModelPolicyVisible = viewModel.getPolicyVisible();
          viewModelApprovalButtonVisible = viewModel.getApprovalButtonVisible();
          viewModelPolicyIcon = viewModel.getPolicyIcon();
          viewModelApprovalButtonText = viewModel.getApprovalButtonText();
          viewModelGapVisible = viewModel.getGapVisible();
          viewModelApprovalButtonBold = viewModel.getApprovalButtonBold();
          viewModelApprovaButtonEnabled = viewModel.getApprovalButtonEnabled();
        }

        // safeUnbox turns a null Integer into 0; for example, a null background reaches
        // setBackgroundResource as resource id 0.
        viewModelBackgroundGetColorMboundView0 = ViewDataBinding.safeUnbox(viewModelBackground);
        viewModelActionButtonColorGetColorRequestApprovaButton = ViewDataBinding.safeUnbox(viewModelActionButtonColor);
        viewModelPolicyTextGetColorMpolicy = ViewDataBinding.safeUnbox(viewModelStatusTextColor);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.gap, viewModelGapVisible);
      com.pelratra.android.appbase.view.ViewUtils.setBackgroundResource(this.mboundView0, viewModelBackgroundGetColorMboundView0);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.policy, viewModelPolicyText);
      com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.policy, viewModelPolicyTextGetColorMpolicy);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.policy, viewModelPolicyVisible);
      com.pelratra.android.appbase.view.ViewUtils.setSvgDrawableIntoTextView(this.policy, viewModelPolicyIcon, null, null, null);
      this.requestApprovalButton.setEnabled(viewModelApprovaButtonEnabled);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requestApprovalButton, viewModelApprovalButtonText);
      com.pelratra.android.appbase.view.ViewUtils.setTextBold(this.requestApprovalButton, viewModelApprovalButtonBold);
      com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.requestApprovalButton, viewModelActionButtonColorGetColorRequestApprovaButton);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.requestApprovalButton, viewModelApprovalButtonVisible);
    }
    // The listener object never changes, so it is set only on invalidate-all passes, such as the
    // first one after construction, and not on every view-model update.
    if ((dirtyFlags & 0x2L) != 0) {

      this.requestApprovalButton.setOnClickListener(mCallback7);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
