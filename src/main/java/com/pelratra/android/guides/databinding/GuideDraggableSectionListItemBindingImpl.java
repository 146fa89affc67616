/*
 * Connects a section row's views to a SectionReorderItem. The constructor finds the title, delete
 * button and drag handle, sets a delete click that forwards to the bound item, and schedules a
 * first bind. setVariable swaps in a new item, marks it dirty and requests a rebind.
 * executeBindings then writes the item's title and hands its touch listener to the drag handle.
 * The dirty flags carry the pending work between these calls and are changed only inside
 * synchronized blocks once construction ends.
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
 * Binds guide_draggable_section_list_item: a section of the guide's reorder sections list: its title with its entry count, its delete button and the handle that starts its drag.
 */
public class GuideDraggableSectionListItemBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each view id points to a slot of the mapBindings array. Slot 0 is taken by the root, so 4
    // slots are requested for 3 views.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.deleteButton, 2);
    sViewsWithIds.put(R.id.dragHandle, 3);
  }

  @NonNull
  private final android.widget.TextView title;
  @NonNull
  private final android.widget.ImageView deleteButton;
  @NonNull
  private final android.widget.ImageView dragHandle;
  @Nullable
  private com.pelratra.android.guides.ui.reorder.items.SectionReorderItem mViewModel;

  /**
   * The all-ones start value is overwritten by invalidateAll in the constructor. After that, 0x1
   * means a new item and 0x2 means a full refresh.
   */
  private long mDirtyFlags = -1;

  public GuideDraggableSectionListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private GuideDraggableSectionListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.title = (android.widget.TextView) bindings[1];
    this.deleteButton = (android.widget.ImageView) bindings[2];
    this.dragHandle = (android.widget.ImageView) bindings[3];
    // The item is looked up on each tap rather than captured here, so the row keeps working after
    // it is rebound to another section.
    this.deleteButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onDeleteClick(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (com.pelratra.android.guides.BR.viewModel == variableId) {
      this.mViewModel = (com.pelratra.android.guides.ui.reorder.items.SectionReorderItem) variable;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
      // The rebind is deferred, so several setVariable calls before the next pass are merged into
      // one executeBindings run.
      super.requestRebind();
      return true;
    }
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
    com.pelratra.android.guides.ui.reorder.items.SectionReorderItem viewModel = mViewModel;
    // 0x3 joins both bits, so either cause rewrites both views. A null item gives the title a null
    // text and the drag handle a null touch listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.title.setText(viewModel == null ? null : viewModel.getTitle());
      com.pelratra.android.appbase.view.ViewUtils.setOnTouchListener(this.dragHandle, viewModel == null ? null : viewModel.getOnTouchListener());
    }
  }
}
