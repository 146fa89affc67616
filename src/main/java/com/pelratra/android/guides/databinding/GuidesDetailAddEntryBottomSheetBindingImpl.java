/*
 * Wires the add sheet's two buttons to the GuideDetailViewModel set as the model variable. The
 * click listeners are installed once in the constructor and read mModel on each tap, so a model
 * swap needs no rebind and a tap with no model does nothing. No view shows model data, so a rebind
 * changes nothing on screen and only resets the mask that hasPendingBindings reports.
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
 * Binds guides_detail_add_entry_bottom_sheet: the guide details' add sheet, whose buttons add a place or a note.
 */
public class GuidesDetailAddEntryBottomSheetBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addPlaceButton, 1);
    sViewsWithIds.put(R.id.addNoteButton, 2);
  }

  @NonNull
  private final android.widget.Button addPlaceButton;
  @NonNull
  private final android.widget.Button addNoteButton;
  @Nullable
  private com.pelratra.android.guides.ui.details.items.GuideDetailViewModel mModel;

  /**
   * Bit 0x1 marks a new model and 0x2 a full invalidate; executeBindings clears both together.
   */
  private long mDirtyFlags = -1;

  public GuidesDetailAddEntryBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root and the two buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private GuidesDetailAddEntryBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.addPlaceButton = (android.widget.Button) bindings[1];
    this.addNoteButton = (android.widget.Button) bindings[2];
    // Checks for null because the listener exists from construction, before any model is set.
    this.addPlaceButton.setOnClickListener(v -> { if (mModel != null) mModel.onAddPlaceButtonClicked(); });
    this.addNoteButton.setOnClickListener(v -> { if (mModel != null) mModel.onAddNoteButtonClicked(); });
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
      // True from construction until the first pass, since mDirtyFlags starts at -1.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (com.pelratra.android.guides.BR.model == variableId) {
      // Stored directly, with no setter method; any other id returns false.
      this.mModel = (com.pelratra.android.guides.ui.details.items.GuideDetailViewModel) variable;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(com.pelratra.android.guides.BR.model);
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
