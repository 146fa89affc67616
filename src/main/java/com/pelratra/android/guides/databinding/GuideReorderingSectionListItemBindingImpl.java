/*
 * Shows a SectionTitleItem's title in the reorder list. setVariable stores the item and schedules
 * a pass directly, without a separate setter, and executeBindings writes the title whenever either
 * dirty bit is set. Nothing is observed, so a title change inside the item shows only after the
 * item is set again or invalidateAll runs.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

/**
 * Binds guide_reordering_section_list_item: the title of a section over its entries in the guide's reorder list.
 */
public class GuideReorderingSectionListItemBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sectionTitle, 1);
  }

  @NonNull
  private final android.widget.TextView sectionTitle;
  @Nullable
  private com.pelratra.android.guides.ui.reorder.items.SectionTitleItem mViewModel;

  private long mDirtyFlags = -1;

  public GuideReorderingSectionListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private GuideReorderingSectionListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.sectionTitle = (android.widget.TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 means a full rebind; setVariable uses 0x1.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The lock makes this read see bits written under it by other threads.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (com.pelratra.android.guides.BR.viewModel == variableId) {
      // A value of another type throws ClassCastException here, before any flag is set.
      this.mViewModel = (com.pelratra.android.guides.ui.reorder.items.SectionTitleItem) variable;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
      super.requestRebind();
      return true;
    }
    // Other ids are refused so the caller knows this layout does not have them.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // A null view model clears the title, since TextView shows null as empty text.
      this.sectionTitle.setText(mViewModel == null ? null : mViewModel.getTitle());
    }
  }
}
