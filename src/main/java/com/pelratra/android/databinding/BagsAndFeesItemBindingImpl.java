/*
 * Concrete binding for one bags-and-fees row that holds a BagsAndFeesRowState. The static
 * sViewsWithIds table tells mapBindings which slot of a five-element array each id-bearing view
 * goes into. The constructor passes slots 1 to 4 up as typed views and keeps slot 0, the top
 * LinearLayout, for itself. setViewModel and setVariable set bit 0x1 of mDirtyFlags and request a
 * rebind, invalidateAll sets bit 0x2, and executeBindings copies and clears the flags under the
 * object's lock.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.list.flight.BagsAndFeesRowState;
import com.pelratra.android.swoodoo.R;

public class BagsAndFeesItemBindingImpl extends BagsAndFeesItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers here must match the casts in the private constructor: currencyBackground is
    // slot 1 as an ImageView, iconsBarrier slot 2 as a Barrier, largeIcon 3 and smallIcon 4 as
    // ImageViews.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.currencyBackground, 1);
    sViewsWithIds.put(R.id.iconsBarrier, 2);
    sViewsWithIds.put(R.id.largeIcon, 3);
    sViewsWithIds.put(R.id.smallIcon, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public BagsAndFeesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: index 0 for the root plus the four ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private BagsAndFeesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (ImageView) bindings[1],
        (Barrier) bindings[2],
        (ImageView) bindings[3],
        (ImageView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag the layout placed on the root once mapBindings has used it; setRootTag then
    // records this binding on the root.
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
    // Ids other than viewModel return false without side effects; a non-BagsAndFeesRowState value
    // fails the cast.
    if (BR.viewModel == variableId) {
      setViewModel((BagsAndFeesRowState) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BagsAndFeesRowState viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // ORs in the bit so that a pending full invalidation survives: after construction 0x2
      // becomes 0x3.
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
      // Taking and zeroing under the same lock as hasPendingBindings keeps the two consistent
      // across threads.
      mDirtyFlags = 0;
    }
  }
}
