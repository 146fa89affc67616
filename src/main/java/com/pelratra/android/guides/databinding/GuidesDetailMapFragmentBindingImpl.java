/*
 * Binds the guide map screen to a GuideDetailMapViewModel with a four-bit mask: 0x1 and 0x2 for
 * two observed LiveData, 0x4 for the model and 0x8 set by invalidateAll. A model change or
 * invalidate re-registers the LiveData, gives the card and chip adapters the binding's lifecycle
 * owner and installs them. A LiveData emission only reruns the visibility block it feeds. The
 * filter button's listener is fixed at construction and reads mModel on each tap.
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
 * Binds guides_detail_map_fragment: the guide's map with the place type chips over it, the places' cards under it
 * and the points of interest's filter button.
 */
public class GuidesDetailMapFragmentBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideDetailsMapFilter, 1);
    sViewsWithIds.put(R.id.guideDetailMapList, 2);
    sViewsWithIds.put(R.id.filterButton, 3);
  }

  @NonNull
  private final androidx.recyclerview.widget.RecyclerView guideDetailsMapFilter;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView guideDetailMapList;
  @NonNull
  private final android.view.View filterButton;

  @Nullable
  private com.pelratra.android.guides.ui.details.items.GuideDetailMapViewModel mModel;

  private long mDirtyFlags = -1;

  public GuidesDetailMapFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root, the two lists and the filter button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private GuidesDetailMapFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two LiveData slots, ids 0 and 1.
    super(bindingComponent, root, 2);
    ((View) bindings[0]).setTag(null);
    this.guideDetailsMapFilter = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.guideDetailMapList = (androidx.recyclerview.widget.RecyclerView) bindings[2];
    this.filterButton = (android.view.View) bindings[3];
    // Checks for null because the listener exists before any model is set.
    this.filterButton.setOnClickListener(v -> { if (mModel != null) mModel.onFilterButtonClicked(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Every condition in executeBindings includes 0x8, so this bit alone makes all blocks run.
      mDirtyFlags = 0x8L;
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
      setModel((com.pelratra.android.guides.ui.details.items.GuideDetailMapViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.pelratra.android.guides.ui.details.items.GuideDetailMapViewModel model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId >= 0 && localFieldId <= 1) {
      // the model's filterVisibility (field 0) or filterButtonVisible (field 1)
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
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
    com.pelratra.android.guides.ui.details.items.GuideDetailMapViewModel model = mModel;
    // Entered on a model change (0x4) or an invalidate (0x8), never on a LiveData emission.
    if ((dirtyFlags & 0xcL) != 0) {
      // Done before the null check so that clearing the model also drops the old observers.
      updateLiveDataRegistration(0, model == null ? null : model.getFilterVisibility());
      updateLiveDataRegistration(1, model == null ? null : model.getFilterButtonVisible());
    }
    // With no model, the lists, adapters and visibilities keep their last state.
    if (model == null) return;
    if ((dirtyFlags & 0xcL) != 0) {
      // the cards' and chips' own live data follow the screen's lifecycle
      model.getAdapter().setLifecycleOwner(getLifecycleOwner());
      model.getFilterAdapter().setLifecycleOwner(getLifecycleOwner());
      this.guideDetailMapList.setAdapter(model.getAdapter());
      this.guideDetailsMapFilter.setAdapter(model.getFilterAdapter());
    }
    // Example: the chips' LiveData emits and onFieldChange(0) sets 0x1. Only this block passes its
    // test, since 0x1 & 0xc and 0x1 & 0xe are both 0.
    if ((dirtyFlags & 0xdL) != 0) {
      Integer visibility = model.getFilterVisibility().getValue();
      // A null value hides the chip row; otherwise the Integer is used as a View visibility
      // constant.
      this.guideDetailsMapFilter.setVisibility(visibility == null ? View.GONE : visibility);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      Boolean visible = model.getFilterButtonVisible().getValue();
      // Shown only when the value is true; null or false hides the button.
      this.filterButton.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE);
    }
  }
}
