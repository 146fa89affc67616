/*
 * Views come from mapBindings by slot: the root in slot 0, the image in slot 1 and the description
 * in slot 2. setViewModel stores the model, flags it and schedules a rebind. executeBindings takes
 * and clears the flags under the lock, then pushes the image resource and description into the
 * views. The constructor's invalidateAll ensures the first pass runs even if no model is ever set.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.cashback.CashbackOnboardingCardViewModel;

/**
 * Binds an onboarding card's image and description. Dirty bits: 0x1 view model, 0x2 full refresh.
 */
public class CashbackOnboardingCardBindingImpl extends CashbackOnboardingCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Neither includes nor extra ids are used, so each bound view is located by its binding tag.
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final TextView mboundView2;
  private long mDirtyFlags = -1;

  public CashbackOnboardingCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the image and text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CashbackOnboardingCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flags are replaced rather than ORed; 0x2 on its own satisfies the 0x3 check, so a
      // pending 0x1 need not be kept.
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
    // Any id other than BR.viewModel is rejected with false; a value of another type fails the
    // cast.
    if (BR.viewModel == variableId) {
      setViewModel((CashbackOnboardingCardViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CashbackOnboardingCardViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot is taken and cleared under the lock, so a model set during this pass raises a
      // new bit and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CashbackOnboardingCardViewModel viewModel = mViewModel;
    // A null model leaves these defaults, so the image view gets resource id 0 and the text view
    // gets null.
    int viewModelImageResId = 0;
    CharSequence viewModelDescription = null;

    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        // read viewModel.imageResId, viewModel.description
        viewModelImageResId = viewModel.getImageResId();
        viewModelDescription = viewModel.getDescription();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView1.setImageResource(viewModelImageResId);
      TextViewBindingAdapter.setText(this.mboundView2, viewModelDescription);
    }
  }
}
