/*
 * Pushes one CarResultItem into the two included halves of a car result card, the bottom and top
 * redesign layouts, and keeps their rebinding in step with its own. Setting the model marks this
 * binding dirty. executeBindings then hands the same model to both child bindings and runs their
 * pending bindings right after, so the whole card updates in one pass. Invalidation,
 * pending-binding checks and the lifecycle owner are all forwarded to both children.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.details.common.PreviouslyBookedLayout;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binds a CarResultItem to the redesigned car result card by handing it to the top and bottom
 * halves of the card.
 */
public class CarSearchResultBinding extends CarResultContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Six binding slots: 0 is the root LinearLayout, 1 to 3 are the id views mapped below, and 4
    // and 5 are the included bottom and top layouts, which the private constructor casts back out
    // of those same indexes.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"streamingsearch_cars_results_listitem_searchresult_bottom_redesign", "streamingsearch_cars_results_listitem_searchresult_top_redesign"},
        new int[] {4, 5},
        new int[] {R.layout.streamingsearch_cars_results_listitem_searchresult_bottom_redesign, R.layout.streamingsearch_cars_results_listitem_searchresult_top_redesign});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 1);
    sViewsWithIds.put(R.id.previouslyBooked, 2);
    sViewsWithIds.put(R.id.previouslyBookedDivider, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public CarSearchResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CarSearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 declares no local observable fields, which is why onFieldChange never has anything to
    // report.
    super(bindingComponent,
        root,
        0,
        (CarSearchResultBottomRedesignBinding) bindings[4],
        (CarCardTopBinding) bindings[5],
        (View) bindings[1],
        (PreviouslyBookedLayout) bindings[2],
        (View) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.carCardBottom);
    setContainedBinding(this.carCardTop);
    setRootTag(root);
    // This runs after the field initializer, so it replaces the all-ones start value with the
    // single full-rebind flag 0x2.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means rebind everything and bit 0x1 means the model changed; either one makes
      // executeBindings push the model down.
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
    // The card counts as pending while either child still has work, even when this binding's own
    // flags are clear.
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
    if (BR.model == variableId) {
      // A value that is not a CarResultItem fails this cast with a ClassCastException instead of
      // returning false.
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
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The children get the same owner, so any LiveData they observe follows this card's lifecycle.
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
    com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem model = mModel;
    // For example, after setModel alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so both
    // halves receive the model; a null model is passed on as null.
    if ((dirtyFlags & 0x3L) != 0) {
      this.carCardBottom.setModel(model);
      this.carCardTop.setModel(model);
    }
    // The children are executed even when nothing here was dirty, so their own pending changes are
    // still applied.
    executeBindingsOn(carCardBottom);
    executeBindingsOn(carCardTop);
  }
}
