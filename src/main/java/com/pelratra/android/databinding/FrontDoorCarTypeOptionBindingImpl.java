/*
 * Fills one option row from a CarTypeOptionItem. executeBindings sets the root's selected state,
 * the three texts, and the visibility of results and price. A click on the root is forwarded to
 * the item along with the clicked view. Nothing is observed (zero local fields), so the row
 * changes only when setModel or invalidateAll schedules a pass; a change inside the same item is
 * not picked up by itself.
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

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.occupancy.CarTypeOptionItem;
import com.pelratra.android.swoodoo.R;

/**
 * Shows one car type option with its title, result count and price, selected when the option
 * is; a tap goes to the option.
 */
public class FrontDoorCarTypeOptionBindingImpl extends FrontDoorCarTypeOptionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 3 hold title, results and price, and slot 0 is the root, giving the 4 slots
    // passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.results, 2);
    sViewsWithIds.put(R.id.price, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public FrontDoorCarTypeOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FrontDoorCarTypeOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (TextView) bindings[3],
        (TextView) bindings[2],
        (TextView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The listener reads mModel at click time, so it serves whichever item is bound at that
    // moment. With no model the click is ignored.
    this.getRoot().setOnClickListener(view -> {
      CarTypeOptionItem model = mModel;
      if (model != null) {
        model.onItemClicked(view);
      }
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 (0x2) is the invalidation bit, and setModel uses bit 0. No block tests either bit,
      // so both cause a full pass.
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
      setModel((CarTypeOptionItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable CarTypeOptionItem model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since no field is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CarTypeOptionItem model = mModel;
    // With no model the row is not selected, the texts are null, and results and price are GONE.
    boolean prop0 = model != null ? model.isSelected() : false;
    this.getRoot().setSelected(prop0);
    CharSequence prop1 = model != null ? model.getTitle() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, prop1);
    CharSequence prop2 = model != null ? model.getResults() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.results, prop2);
    // Visibility comes from the item, independent of whether the matching text is null.
    int prop3 = model != null ? model.getResultsVisibility() : View.GONE;
    this.results.setVisibility(prop3);
    CharSequence prop4 = model != null ? model.getPrice() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, prop4);
    int prop5 = model != null ? model.getPriceVisibility() : View.GONE;
    this.price.setVisibility(prop5);
  }
}
