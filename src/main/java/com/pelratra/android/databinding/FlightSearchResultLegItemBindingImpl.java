/*
 * Binds one transit leg row to a TransitLegItem view model. The public constructor maps the
 * inflated tree into 11 slots, hands slots 1 to 10 (logos, times, codes, duration, layover view
 * and top row) to the base class and keeps slot 0 as the root LinearLayout. Setting the view model
 * raises a dirty bit and requests a rebind. executeBindings only takes and zeroes those bits.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.common.uicomponents.StackImageView;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.search.views.LayoversView;
import com.pelratra.android.streamingsearch.results.list.flight.resultitem.TransitLegItem;
import com.pelratra.android.swoodoo.R;

public class FlightSearchResultLegItemBindingImpl extends FlightSearchResultLegItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers here must match the bindings indexes cast in the private constructor, e.g.
    // R.id.duration is slot 7, cast to FitTextView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.airlineLegLogo, 1);
    sViewsWithIds.put(R.id.airlineLegLogoStacked, 2);
    sViewsWithIds.put(R.id.arrivalTime, 3);
    sViewsWithIds.put(R.id.departureDate, 4);
    sViewsWithIds.put(R.id.departureTime, 5);
    sViewsWithIds.put(R.id.destinationCode, 6);
    sViewsWithIds.put(R.id.duration, 7);
    sViewsWithIds.put(R.id.layoversCount, 8);
    sViewsWithIds.put(R.id.originCode, 9);
    sViewsWithIds.put(R.id.topRow, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starting with all bits set makes the binding count as pending from creation; invalidateAll
   * narrows this to 0x2.
   */
  private long mDirtyFlags = -1;

  public FlightSearchResultLegItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FlightSearchResultLegItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (StackImageView) bindings[1],
        (StackImageView) bindings[2],
        (FitTextView) bindings[3],
        (FitTextView) bindings[4],
        (FitTextView) bindings[5],
        (FitTextView) bindings[6],
        (FitTextView) bindings[7],
        (LayoversView) bindings[8],
        (FitTextView) bindings[9],
        (LinearLayout) bindings[10]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag is cleared after mapping, and setRootTag then associates this binding with
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only the viewModel id is handled; null passes the cast and is stored as the new view model.
    if (BR.viewModel == variableId) {
      setViewModel((TransitLegItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TransitLegItem viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // OR keeps an invalidation bit that is already set instead of overwriting it.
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
      // Clearing here makes hasPendingBindings return false until the next setViewModel or
      // invalidateAll.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
