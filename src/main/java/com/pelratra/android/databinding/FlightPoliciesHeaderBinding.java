/*
 * Supplies the concrete binding for the airline policies header. It maps a root LinearLayout and
 * five id'd views into the AirlinePoliciesViewBinding parent. An AirlinePoliciesViewModel set
 * through setViewModel or setVariable marks a dirty bit and requests a rebind, and executeBindings
 * takes and clears the pending bits.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.details.flight.policies.AirlinePoliciesViewModel;
import com.pelratra.android.swoodoo.R;

public class FlightPoliciesHeaderBinding extends AirlinePoliciesViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 5 must match the bindings indexes cast in the private constructor; slot 0 is the
    // root, giving six slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chevron, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.list, 3);
    sViewsWithIds.put(R.id.subtitle, 4);
    sViewsWithIds.put(R.id.title, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public FlightPoliciesHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FlightPoliciesHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Worked example: R.id.list was put at slot 3, so bindings[3] is cast to RecyclerView;
    // changing one side without the other casts the wrong view or throws ClassCastException.
    super(bindingComponent,
        root,
        0,
        (ImageView) bindings[1],
        (ConstraintLayout) bindings[2],
        (RecyclerView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // mapBindings has already found the root by its tag, so that tag is cleared before setRootTag
    // records this binding.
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
    if (BR.viewModel == variableId) {
      setViewModel((AirlinePoliciesViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets 0x1 alongside any pending bits under the lock, announces BR.viewModel, and only schedules
   * the rebind.
   */
  @Override
  public void setViewModel(@Nullable AirlinePoliciesViewModel viewModel) {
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
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock means a bit set during this pass survives for the next one, and
      // hasPendingBindings reads false afterwards.
      mDirtyFlags = 0;
    }
  }
}
