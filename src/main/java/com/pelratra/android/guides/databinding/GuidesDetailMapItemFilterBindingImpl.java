/*
 * Binds one place type chip, a TextView that is the layout's root, to a
 * GuideDetailViewModel.FilterItem. The mask uses 0x1 for the observed selectedState LiveData, 0x2
 * for the model and 0x4 for invalidateAll. A model change or invalidate re-registers the LiveData
 * and rewrites the label and start icon from the item's type, while any pending bit refreshes the
 * selected state.
 */
package com.pelratra.android.guides.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds guides_detail_map_item_filter: a chip of a place type over the guide's map, selected while it filters the
 * places shown; a tap turns it on or off.
 */
public class GuidesDetailMapItemFilterBindingImpl extends ViewDataBinding {

  @NonNull
  private final android.widget.TextView mboundView0;

  @Nullable
  private com.pelratra.android.guides.ui.details.items.GuideDetailMapViewModel.FilterItem mModel;

  private long mDirtyFlags = -1;

  public GuidesDetailMapItemFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot and no id table: the bound view is the root itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private GuidesDetailMapItemFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One LiveData slot, id 0.
    super(bindingComponent, root, 1);
    this.mboundView0 = (android.widget.TextView) bindings[0];
    this.mboundView0.setTag(null);
    // Passes the tapped view to the item and does nothing while no model is set.
    this.mboundView0.setOnClickListener(v -> { if (mModel != null) mModel.onFilterClicked(v); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Both the 0x6 and 0x7 tests include 0x4, so this bit alone runs every block.
      mDirtyFlags = 0x4L;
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
    if (com.pelratra.android.guides.BR.model == variableId) {
      setModel((com.pelratra.android.guides.ui.details.items.GuideDetailMapViewModel.FilterItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.pelratra.android.guides.ui.details.items.GuideDetailMapViewModel.FilterItem model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0) {
      // the model's selectedState (LiveData)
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
    com.pelratra.android.guides.ui.details.items.GuideDetailMapViewModel.FilterItem model = mModel;
    if ((dirtyFlags & 0x6L) != 0) {
      // Done before the null check so that clearing the model also drops the old observer.
      updateLiveDataRegistration(0, model == null ? null : model.getSelectedState());
    }
    // With no model, the chip keeps its last text, icon and selection.
    if (model == null) return;
    if ((dirtyFlags & 0x6L) != 0) {
      this.mboundView0.setText(model.getType().getLabel());
      this.mboundView0.setCompoundDrawablesRelativeWithIntrinsicBounds(model.getType().getIcon(), 0, 0, 0);
    }
    // Example: selectedState emits and onFieldChange(0) sets 0x1. Since 0x1 & 0x6 is 0, only the
    // selection is refreshed.
    if ((dirtyFlags & 0x7L) != 0) {
      Boolean selected = model.getSelectedState().getValue();
      // A null value counts as not selected.
      this.mboundView0.setSelected(selected != null && selected);
    }
  }
}
