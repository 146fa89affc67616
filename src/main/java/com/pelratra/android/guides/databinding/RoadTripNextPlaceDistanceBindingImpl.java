/*
 * Shows the formatted distance and driving time from a RoadTripNextPlaceItem to the next place,
 * and hides the whole row when the item says there is no next place. setModel stores the item,
 * flags it dirty and requests a rebind. executeBindings then reads the item's three values and
 * writes them to the views. No fields are observed, so changes inside the item appear only after
 * setModel or invalidateAll.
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
 * Binds road_trip_next_place_distance: the distance and driving time from a road trip's place to the next one.
 */
public class RoadTripNextPlaceDistanceBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.distance, 1);
    // Indices 1 and 2 of the mapped views; with the root at index 0, the array has 3 entries.
    sViewsWithIds.put(R.id.duration, 2);
  }

  @NonNull
  private final android.widget.TextView distance;
  @NonNull
  private final android.widget.TextView duration;

  @Nullable
  private com.pelratra.android.guides.ui.details.items.RoadTripNextPlaceItem mModel;

  /**
   * Starts with every bit set until the constructor's invalidateAll replaces the value.
   */
  private long mDirtyFlags = -1;

  public RoadTripNextPlaceDistanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RoadTripNextPlaceDistanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.distance = (android.widget.TextView) bindings[1];
    this.duration = (android.widget.TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full invalidation and 0x1 a new model; executeBindings accepts either one
      // through the mask 0x3.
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
    if (com.pelratra.android.guides.BR.model == variableId) {
      setModel((com.pelratra.android.guides.ui.details.items.RoadTripNextPlaceItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.pelratra.android.guides.ui.details.items.RoadTripNextPlaceItem model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed (the constructor passes a count of 0), so a field change never leads
    // to a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.guides.ui.details.items.RoadTripNextPlaceItem model = mModel;
    // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so a model that
    // has been set is bound. A null model skips all three writes, and the row keeps its old text
    // and visibility.
    if ((dirtyFlags & 0x3L) != 0 && model != null) {
      this.distance.setText(model.getDistanceToNextPlace());
      this.duration.setText(model.getDurationToNextPlaceFormatted());
      // GONE rather than INVISIBLE, so a row with no next place takes up no space.
      getRoot().setVisibility(model.getNextPlaceVisible() ? View.VISIBLE : View.GONE);
    }
  }
}
