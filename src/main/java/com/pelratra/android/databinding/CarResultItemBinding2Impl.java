package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.streamingsearch.results.details.common.PreviouslyBookedLayout;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

public class CarResultItemBinding2Impl extends CarResultItemBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"streamingsearch_cars_results_listitem_searchresult_bottom", "streamingsearch_cars_results_listitem_searchresult_top"},
        new int[] {4, 5},
        new int[] {R.layout.streamingsearch_cars_results_listitem_searchresult_bottom, R.layout.streamingsearch_cars_results_listitem_searchresult_top});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 1);
    sViewsWithIds.put(R.id.previouslyBooked, 2);
    sViewsWithIds.put(R.id.previouslyBookedDivider, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public CarResultItemBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CarResultItemBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (CarSearchResultBottomBinding) bindings[4],
        (CarSearchResultTopBinding) bindings[5],
        (View) bindings[1],
        (PreviouslyBookedLayout) bindings[2],
        (View) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.carCardBottom);
    setContainedBinding(this.carCardTop);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    carCardBottom.invalidateAll();
    carCardTop.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (carCardBottom.hasPendingBindings()) {
      return true;
    }
    if (carCardTop.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (49 == variableId) {
      setModel((CarResultItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable CarResultItem model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(49);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    carCardBottom.setLifecycleOwner(lifecycleOwner);
    carCardTop.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(carCardBottom);
    executeBindingsOn(carCardTop);
  }
}
