/*
 * Header binding built on BaggageInfoListHeaderNotAllowedBinding that fills its dimensions header
 * from a BaggageInfoHeader model. The constructor maps the root LinearLayout and the title and
 * dimensions text views into slots 0 to 2, hands the two text views to the parent and marks
 * everything dirty. Storing a model through setModel or setVariable sets the dirty bit and
 * requests a rebind. In the following executeBindings, the flags are cleared under the lock and
 * the dimensions text is set from getDimensionsHeaderRes.
 */
package com.pelratra.android.arbaggage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.arbaggage.BR;
import com.pelratra.android.arbaggage.R;

public class DirectoryAirportsViewModel extends BaggageInfoListHeaderNotAllowedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerTitle, 1);
    // Slot 1 goes to the title and slot 2 to the dimensions header, matching the constructor's
    // casts. With the root at 0, that makes the 3 slots asked of mapBindings.
    sViewsWithIds.put(R.id.dimensionsHeader, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Set to -1 so that the first hasPendingBindings call returns true before any binding pass.
   */
  private long mDirtyFlags = -1;

  public DirectoryAirportsViewModel(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DirectoryAirportsViewModel(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    // The model id is the only variable accepted here, and anything passed under it must be a
    // BaggageInfoHeader or the cast throws.
    if (BR.model == variableId) {
      setModel((com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoHeader) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoHeader model) {
    // Writes the parent's mModel field first, then marks it dirty under the lock, so the rebind
    // reads this model.
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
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
    com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoHeader model = mModel;
    // A null model leaves the dimensions header untouched, and the title view is never set here.
    if (model != null) {
      dimensionsHeader.setText(model.getDimensionsHeaderRes());
    }
  }
}
