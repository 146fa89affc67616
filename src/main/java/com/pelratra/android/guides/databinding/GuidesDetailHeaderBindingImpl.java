/*
 * Concrete guide header binding: it finds the three TextViews by id. On each pass where the model
 * bit is set, it copies the GuideHeaderItem's subtitle, owner and bio into them and makes a tap on
 * the bio call onBioClicked. Nothing is observed, so later changes inside the model reach the
 * views only through setModel or invalidateAll.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class GuidesDetailHeaderBindingImpl extends GuidesDetailHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root; these ids fill slots 1 to 3.
    sViewsWithIds.put(R.id.guideSubtitle, 1);
    sViewsWithIds.put(R.id.guideOwner, 2);
    sViewsWithIds.put(R.id.guideOwnerBio, 3);
  }

  /**
   * Starts at -1, so a pass is pending from construction; bit 0x1 stands for the model.
   */
  private long mDirtyFlags = -1;

  public GuidesDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private GuidesDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first pass, which only clears the mask while no model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L | 0x1L;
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
      setModel((com.pelratra.android.guides.ui.details.items.GuideHeaderItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable com.pelratra.android.guides.ui.details.items.GuideHeaderItem model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.model);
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
    com.pelratra.android.guides.ui.details.items.GuideHeaderItem model = mModel;
    // Example: invalidateAll leaves 0x3, whose 0x1 bit lets this block run. A null model leaves
    // the texts and the bio listener as they were.
    if ((dirtyFlags & 0x1L) != 0 && model != null) {
      this.guideSubtitle.setText(model.getGuideSubtitle());
      this.guideOwner.setText(model.getGuideOwner());
      this.guideOwnerBio.setText(model.getGuideOwnerBio());
      // Captured so the listener keeps calling the model of this pass even after mModel changes.
      final com.pelratra.android.guides.ui.details.items.GuideHeaderItem clickTarget = model;
      this.guideOwnerBio.setOnClickListener(v -> clickTarget.onBioClicked());
    }
  }
}
