/*
 * Keeps the four views of the property type section in step with one HotelPropertyTypeFilter
 * model. setModel and invalidateAll only set a dirty bit and request a rebind. executeBindings
 * later takes and clears the bits under the lock. If the model bit 0x1 or the full-refresh bit 0x2
 * is set, it reads every value from the model once and pushes it to the root, the reset text, the
 * list and the see-more text. Nothing inside the model is observed, so a change there shows only
 * after setModel or invalidateAll is called again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.HotelPropertyTypeFilter;
import com.pelratra.android.swoodoo.R;

/**
 * The filters' property type section: shown while it has groups, their rows (check, title, price) in a list, the reset
 * while a group is active, and "see more", which opens the section's own screen.
 */
public class HotelPropertyTypesBindingImpl extends HotelPropertyTypesBinding {

  /**
   * There are no included layouts and no views looked up by id, so mapBindings finds all four
   * views through their binding tags.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Index 0 of the bindings array is the section's root, 1 the reset text, 2 the group list and 3
   * the see-more text, as executeBindings uses them.
   */
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final RecyclerView mboundView2;
  @NonNull
  private final TextView mboundView3;
  /**
   * Every bit is set until the constructor's invalidateAll replaces them with 0x2, so the binding
   * reports pending work from the start.
   */
  private long mDirtyFlags = -1;

  public HotelPropertyTypesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private HotelPropertyTypesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means the binding registers no observables, which is why onFieldChange
    // always returns false.
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Each tag was only needed by mapBindings to find its view, so it is cleared once the view is
    // held.
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (RecyclerView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, because 0x2 alone already makes executeBindings read the
      // whole model, whatever other bits were set.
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
    if (BR.model == variableId) {
      // A variable of another type fails here with a ClassCastException. Any other id leaves the
      // binding untouched and is reported with false.
      setModel((HotelPropertyTypeFilter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable HotelPropertyTypeFilter model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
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
      // The flags are cleared while the lock is still held. A setModel arriving during this pass
      // then sets fresh bits and requests another pass instead of being lost.
      mDirtyFlags = 0;
    }
    HotelPropertyTypeFilter model = mModel;
    boolean modelIsLayoutVisible = false;
    boolean modelIsClearVisible = false;
    View.OnClickListener modelClearClickListener = null;
    View.OnClickListener modelSeeMoreClickListener = null;
    java.util.List<? extends com.pelratra.android.appbase.ui.binding.ListItem> modelItems = null;
    java.util.List<? extends RecyclerView.ItemDecoration> modelItemDecorations = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null model every value keeps its default. For example, both visibilities get false
      // and both click listeners are set to null, which removes any earlier listener.
      if (model != null) {
        modelIsLayoutVisible = model.isLayoutVisible();
        modelIsClearVisible = model.isClearVisible();
        modelClearClickListener = model.getClearClickListener();
        modelSeeMoreClickListener = model.getSeeMoreClickListener();
        modelItems = model.getItems();
        modelItemDecorations = model.getItemDecorations();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, modelIsLayoutVisible);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView1, modelIsClearVisible);
      this.mboundView1.setOnClickListener(modelClearClickListener);
      com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.mboundView2, modelItems, null);
      com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewDecorations(this.mboundView2, modelItemDecorations);
      this.mboundView3.setOnClickListener(modelSeeMoreClickListener);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
  flag mapping end*/
}
