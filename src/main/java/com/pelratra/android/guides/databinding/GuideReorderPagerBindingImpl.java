/*
 * Drives the reorder screen's loading message, loading and error views and done button from four
 * LiveData values of a ReorderGuideViewModel, and forwards retry and done taps to it. Each
 * executeBindings pass re-registers the four LiveData slots, then updates only the views whose
 * bits are set. onFieldChange marks the one slot that changed. The 0x10 bit set by setViewModel is
 * in every mask, so a new view model refreshes all views.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class GuideReorderPagerBindingImpl extends GuideReorderPagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pager, 1);
    sViewsWithIds.put(R.id.loadingView, 2);
    sViewsWithIds.put(R.id.loadingMessage, 3);
    sViewsWithIds.put(R.id.errorView, 4);
    sViewsWithIds.put(R.id.retryButton, 5);
    sViewsWithIds.put(R.id.doneButton, 6);
  }

  @NonNull
  private final android.view.View loadingView;
  @NonNull
  private final android.widget.TextView loadingMessage;
  @NonNull
  private final android.view.View errorView;
  @NonNull
  private final android.view.View retryButton;
  @NonNull
  private final android.view.View doneButton;

  /**
   * Bits 0x1 to 0x8 stand for LiveData slots 0 to 3, 0x10 for a new view model and 0x20 for a full
   * rebind.
   */
  private long mDirtyFlags = -1;

  public GuideReorderPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root and six views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private GuideReorderPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4,
        (androidx.viewpager.widget.ViewPager) bindings[1]);
    ((View) bindings[0]).setTag(null);
    this.loadingView = (android.view.View) bindings[2];
    this.loadingMessage = (android.widget.TextView) bindings[3];
    this.errorView = (android.view.View) bindings[4];
    this.retryButton = (android.view.View) bindings[5];
    this.doneButton = (android.view.View) bindings[6];
    // Both listeners read mViewModel at tap time and do nothing while it is null.
    this.retryButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onRetryClick(); });
    this.doneButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onDoneClick(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 alone matches no mask in executeBindings. The 0x1f part is what makes every view
      // update.
      mDirtyFlags = 0x20L | 0x1fL;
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
    if (com.pelratra.android.guides.BR.viewModel == variableId) {
      setViewModel((com.pelratra.android.guides.ui.reorder.ReorderGuideViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.guides.ui.reorder.ReorderGuideViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId >= 0 && localFieldId <= 3) {
      synchronized(this) {
        // Example: slot 2 sets 0x4, and only the errorView mask 0x14 matches that bit.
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
    com.pelratra.android.guides.ui.reorder.ReorderGuideViewModel viewModel = mViewModel;
    // Returns before any registration, so with no view model nothing new is observed and the views
    // keep their last state.
    if (viewModel == null) return;
    // Done on every pass, not only when 0x10 is set, so slot 0 follows whichever LiveData the view
    // model returns now.
    updateLiveDataRegistration(0, viewModel.getLoadingIndicatorMessage());
    if ((dirtyFlags & 0x11L) != 0) {
      Integer message = viewModel.getLoadingIndicatorMessage().getValue();
      // message is unboxed into setText(int), so it is a string resource id. A null value leaves
      // the text as it was.
      if (message != null) this.loadingMessage.setText(message);
    }
    updateLiveDataRegistration(1, viewModel.getLoadingViewVisibility());
    if ((dirtyFlags & 0x12L) != 0) {
      Integer visibility = viewModel.getLoadingViewVisibility().getValue();
      // A null value hides the view. Any other value must be a View visibility constant.
      this.loadingView.setVisibility(visibility == null ? View.GONE : visibility);
    }
    updateLiveDataRegistration(2, viewModel.getErrorViewVisibility());
    if ((dirtyFlags & 0x14L) != 0) {
      Integer visibility = viewModel.getErrorViewVisibility().getValue();
      this.errorView.setVisibility(visibility == null ? View.GONE : visibility);
    }
    updateLiveDataRegistration(3, viewModel.getDoneButtonVisibility());
    if ((dirtyFlags & 0x18L) != 0) {
      Integer visibility = viewModel.getDoneButtonVisibility().getValue();
      this.doneButton.setVisibility(visibility == null ? View.GONE : visibility);
    }
  }
}
