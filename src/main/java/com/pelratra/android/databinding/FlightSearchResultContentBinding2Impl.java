/*
 * Binds the flight search result content layout to a FlightResultItem view model. The public
 * constructor maps the inflated tree into an 11-slot array, passes slots 1 to 10 to the base class
 * and keeps slot 0 as the root. setVariable and setViewModel mark a dirty bit and schedule a
 * rebind. executeBindings consumes and clears the bits without writing any view.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.flight.resultitem.FlightResultItem;
import com.pelratra.android.swoodoo.R;

public class FlightSearchResultContentBinding2Impl extends FlightSearchResultContentBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, so the ids fill slots 1 to 10, which is why mapBindings is given an
    // array size of 11.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.airline, 1);
    sViewsWithIds.put(R.id.fareFamilyBadge, 2);
    sViewsWithIds.put(R.id.hackerFareBadge, 3);
    sViewsWithIds.put(R.id.legsContainer, 4);
    sViewsWithIds.put(R.id.mainContainer, 5);
    sViewsWithIds.put(R.id.paymentTypePenaltyHint, 6);
    sViewsWithIds.put(R.id.price, 7);
    sViewsWithIds.put(R.id.priceColumnContainer, 8);
    sViewsWithIds.put(R.id.savedBadge, 9);
    sViewsWithIds.put(R.id.sponsored, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Bit 0x1 marks a view-model change and bit 0x2 a full invalidation; the starting value -1 is
   * replaced by 0x2 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1;

  public FlightSearchResultContentBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FlightSearchResultContentBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells the base class there are no observable local fields, which matches onFieldChange
    // always returning false.
    super(bindingComponent,
        root,
        0,
        (TextView) bindings[1],
        (FitTextView) bindings[2],
        (FitTextView) bindings[3],
        (RecyclerView) bindings[4],
        (LinearLayout) bindings[5],
        (TextView) bindings[6],
        (FitTextView) bindings[7],
        (LinearLayout) bindings[8],
        (ImageView) bindings[9],
        (TextView) bindings[10]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so only the invalidation bit stays set until executeBindings
      // clears it.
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
    // Any other id returns false; a non-null value of the wrong type throws ClassCastException at
    // the cast.
    if (BR.viewModel == variableId) {
      setViewModel((FlightResultItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FlightResultItem viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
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
      // Reading and resetting happen in one locked step, so a bit set by another thread cannot be
      // lost between them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
