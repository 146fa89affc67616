/*
 * Supplies the concrete binding for the flight leg container, built from an array of root views
 * rather than a single root. Construction maps seven slots, hands the typed views to the abstract
 * parent, tags the roots and calls invalidateAll. setViewModel and invalidateAll then mark bits in
 * mDirtyFlags and request a rebind, and executeBindings takes and clears those bits under the same
 * lock.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.search.views.LayoversView;
import com.pelratra.android.streamingsearch.results.details.flight.FlightSummaryLeg;
import com.pelratra.android.swoodoo.R;

public class FlightLegContainerRevampViewBinding extends FlightLegContainerRevampBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Keys are view ids and values are slots in the bindings array; slot 0 is the view passed on
    // as airlineNameAndLegDuration, giving seven slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.departureDate, 1);
    sViewsWithIds.put(R.id.departureTime, 2);
    sViewsWithIds.put(R.id.headerLogo, 3);
    sViewsWithIds.put(R.id.legLayover, 4);
    sViewsWithIds.put(R.id.originAirport, 5);
    sViewsWithIds.put(R.id.titleAndDate, 6);
  }

  /**
   * Bit 0x1 marks a new view model and 0x2 a full rebind; starting at -1 keeps every bit set until
   * the constructor's invalidateAll resets it.
   */
  private long mDirtyFlags = -1;

  public FlightLegContainerRevampViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FlightLegContainerRevampViewBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // Zero observed fields are passed, which is why onFieldChange returns false for every change.
    super(bindingComponent,
        root[0],
        0,
        (TextView) bindings[0],
        (TextView) bindings[1],
        (TextView) bindings[2],
        (ImageView) bindings[3],
        (LayoversView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6]);
    // mapBindings has already located this view by its tag, so the tag is cleared.
    this.airlineNameAndLegDuration.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 is replaced by the full-rebind bit.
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
    if (BR.viewModel == variableId) {
      setViewModel((FlightSummaryLeg) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FlightSummaryLeg viewModel) {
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
    // Snapshots and clears the bits under the lock the setters use, so hasPendingBindings turns
    // false after a pass and a bit set during the pass is kept for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
