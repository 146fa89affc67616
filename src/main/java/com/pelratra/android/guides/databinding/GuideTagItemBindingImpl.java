/*
 * Binds one GuideTagItem into a tag name and a delete icon, and both the icon's visibility and its
 * click listener come from the item. Updates happen only when setViewModel or invalidateAll flag a
 * pass. No LiveData is observed, so a changed editable state shows only after the item is set
 * again.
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
 * Binds guide_tag_item: a tag of a guide, with its remove button for the guide's owner.
 */
public class GuideTagItemBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tagName, 1);
    sViewsWithIds.put(R.id.deleteTag, 2);
  }

  @NonNull
  private final android.widget.TextView tagName;
  @NonNull
  private final android.widget.ImageView deleteTag;

  @Nullable
  private com.pelratra.android.guides.ui.details.items.GuideTagItem mViewModel;

  private long mDirtyFlags = -1;

  public GuideTagItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the name and the delete icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private GuideTagItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.tagName = (android.widget.TextView) bindings[1];
    this.deleteTag = (android.widget.ImageView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 means a full rebind and setViewModel uses 0x1; executeBindings reads both.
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
    if (com.pelratra.android.guides.BR.viewModel == variableId) {
      setViewModel((com.pelratra.android.guides.ui.details.items.GuideTagItem) variable);
    } else {
      variableSet = false;
    }
    // Returning false tells the caller this layout has no variable with that id.
    return variableSet;
  }

  public void setViewModel(@Nullable com.pelratra.android.guides.ui.details.items.GuideTagItem viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Lets observers of this binding's properties see the new item.
    notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.guides.ui.details.items.GuideTagItem viewModel = mViewModel;
    // With no item the views are left as they were, including the last delete listener.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
      this.tagName.setText(viewModel.getTagName());
      // Visibility follows getEditable, and GONE also removes the icon's space.
      this.deleteTag.setVisibility(viewModel.getEditable() ? View.VISIBLE : View.GONE);
      // The item supplies the listener object itself. A null listener clears the icon's click
      // handling.
      this.deleteTag.setOnClickListener(viewModel.getOnTagDeleteButtonClicked());
    }
  }
}
