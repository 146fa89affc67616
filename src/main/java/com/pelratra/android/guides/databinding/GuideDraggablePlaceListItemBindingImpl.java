/*
 * Connects a place row's views to a PlaceReorderItem. The constructor looks up the photo, title,
 * description, delete button and drag handle, wires the delete click and schedules a first bind.
 * setVariable stores the item, flags it and requests a rebind. executeBindings later pushes the
 * item's image, title with icon, description and touch listener onto the views. It snapshots and
 * clears the dirty flags under the instance lock, so a change that arrives while binding runs sets
 * its bit again and requests its own pass.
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
 * Binds guide_draggable_place_list_item: a place of the guide's reorder list: its photo, its name with the icon of its
 * type, its description, its delete button and the handle that starts its drag.
 */
public class GuideDraggablePlaceListItemBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These are slots 1 to 5 of the array filled by mapBindings. Slot 0 is the root, so the
    // constructor requests 6 slots.
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.description, 3);
    sViewsWithIds.put(R.id.deleteButton, 4);
    sViewsWithIds.put(R.id.dragHandle, 5);
  }

  @NonNull
  private final android.widget.ImageView image;
  @NonNull
  private final android.widget.TextView title;
  @NonNull
  private final android.widget.TextView description;
  @NonNull
  private final android.widget.ImageView deleteButton;
  @NonNull
  private final android.widget.ImageView dragHandle;
  @Nullable
  private com.pelratra.android.guides.ui.reorder.items.PlaceReorderItem mViewModel;

  /**
   * 0x1 marks a new item and 0x2 marks a full refresh requested by invalidateAll. executeBindings
   * clears both bits together.
   */
  private long mDirtyFlags = -1;

  public GuideDraggablePlaceListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private GuideDraggablePlaceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.image = (android.widget.ImageView) bindings[1];
    this.title = (android.widget.TextView) bindings[2];
    this.description = (android.widget.TextView) bindings[3];
    this.deleteButton = (android.widget.ImageView) bindings[4];
    this.dragHandle = (android.widget.ImageView) bindings[5];
    // Reads mViewModel only when tapped, so the row acts on the item bound at that moment. A tap
    // is ignored while no item is bound.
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
      this.mViewModel = (com.pelratra.android.guides.ui.reorder.items.PlaceReorderItem) variable;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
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
    com.pelratra.android.guides.ui.reorder.items.PlaceReorderItem viewModel = mViewModel;
    // Any set bit triggers the update, but only while an item is bound. With a null item nothing
    // is reapplied, and the views keep what the last bound item set.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
      // Loads the item's image URL into the photo. It passes the item's placeholder resource id in
      // two argument slots and null for the remaining options.
      com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.image, viewModel.getImageUrl(), null,
          viewModel.getImagePlaceholderResId(), null, viewModel.getImagePlaceholderResId(), null, null, null, null, null);
      this.title.setText(viewModel.getTitle());
      // getIcon serves as the drawable resource id for the start side. The three zeros leave top,
      // end and bottom without a drawable. The relative form places the icon on the right in
      // right-to-left layouts.
      this.title.setCompoundDrawablesRelativeWithIntrinsicBounds(viewModel.getIcon(), 0, 0, 0);
      this.description.setText(viewModel.getDescription());
      // Hands the item's touch listener to the drag handle through ViewUtils.
      com.pelratra.android.appbase.view.ViewUtils.setOnTouchListener(this.dragHandle, viewModel.getOnTouchListener());
    }
  }
}
