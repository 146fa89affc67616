/*
 * Binds one cheapest date row to a CheapestDateItem: the date text, the price text and a click
 * listener on the whole row. The item is a plain value read once per pass, with no LiveData. A
 * rebind therefore happens only when setViewModel or invalidateAll sets dirty bit 0x1.
 * executeBindings takes and clears the flags under the lock, then writes all three views together.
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
import androidx.lifecycle.LiveData;
import com.pelratra.android.BR;
import com.pelratra.android.explore.details.CheapestDateItem;
import com.pelratra.android.swoodoo.R;

public class ExploreMapBottomSheetCheapestDatesItemBindingImpl extends ExploreMapBottomSheetCheapestDatesItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.date, 1);
    sViewsWithIds.put(R.id.price, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView date;
  @NonNull
  private final TextView price;
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetCheapestDatesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, then the date and price views at 1 and 2 from the id map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetCheapestDatesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.date = (TextView) bindings[1];
    this.price = (TextView) bindings[2];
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
    if (BR.viewModel == variableId) {
      setViewModel((CheapestDateItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CheapestDateItem viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Uses the same single bit as invalidateAll, because every view in the row depends only on
      // the model.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The row observes no fields, so every change notification is ignored.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CheapestDateItem viewModel = mViewModel;
    boolean hasViewModel = viewModel != null;
    if ((dirtyFlags & 0x1L) != 0) {
      // With no model, both texts are set to null and the listener is removed. A row cleared of
      // its item then shows no stale date, price or click action.
      this.date.setText(hasViewModel ? viewModel.getDate() : null);
      this.price.setText(hasViewModel ? viewModel.getPrice() : null);
      this.mboundView0.setOnClickListener(hasViewModel ? viewModel.getClickListener() : null);
    }
  }
}
