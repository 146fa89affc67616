/*
 * Shows one PlaceTypeItem as an icon and a label, and forwards taps on the whole row to it. The
 * binding extends ViewDataBinding directly and keeps its own view model field. It updates only on
 * setViewModel or invalidateAll, because onFieldChange observes nothing.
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
 * Binds guide_place_type_list_item: a place type of the place editor's list, its icon and label; a tap picks it.
 */
public class GuidePlaceTypeListItemBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.placeTypeIcon, 1);
    sViewsWithIds.put(R.id.placeTypeLabel, 2);
  }

  @NonNull
  private final android.widget.ImageView placeTypeIcon;
  @NonNull
  private final android.widget.TextView placeTypeLabel;

  @Nullable
  private com.pelratra.android.guides.ui.entries.places.edit.PlaceTypeItem mViewModel;

  private long mDirtyFlags = -1;

  public GuidePlaceTypeListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, and the icon and label at 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private GuidePlaceTypeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.placeTypeIcon = (android.widget.ImageView) bindings[1];
    this.placeTypeLabel = (android.widget.TextView) bindings[2];
    ((View) bindings[0]).setOnClickListener(v -> { if (mViewModel != null) mViewModel.onClick(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-rebind bit and setViewModel uses 0x1; executeBindings accepts either one.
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
      setViewModel((com.pelratra.android.guides.ui.entries.places.edit.PlaceTypeItem) variable);
    } else {
      variableSet = false;
    }
    // Returning false tells the caller this layout has no variable with that id.
    return variableSet;
  }

  public void setViewModel(@Nullable com.pelratra.android.guides.ui.entries.places.edit.PlaceTypeItem viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Lets anything observing this binding's properties see the new view model.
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
    com.pelratra.android.guides.ui.entries.places.edit.PlaceTypeItem viewModel = mViewModel;
    // With no view model neither view is touched, so a cleared row keeps its last label and icon.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
      this.placeTypeLabel.setText(viewModel.getLabel());
      // The icon value from the item is handed unchanged to
      // ImageViewBindings.setAndroidImageSource.
      com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.placeTypeIcon, viewModel.getIcon());
    }
  }
}
