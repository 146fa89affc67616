/*
 * Concrete binding for the hotel-chain row: its root TextView shows the name of the view model's
 * hotel chain, and a click on it is forwarded to the view model's onItemClicked. A long of dirty
 * bits tracks what changed, with 0x1 for a new view model and 0x2 for a full invalidation. Setters
 * raise bits and ask for a rebind, and executeBindings takes and clears them before touching the
 * view. No observable fields are tracked, so onFieldChange always returns false.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.profile.hotelchains.AvoidedHotelChainItemViewModel;
import com.pelratra.android.swoodoo.R;

public class AvoidedHotelChainAdapterItemBindingImpl extends AvoidedHotelChainAdapterItemBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final TextView mboundView0;
  @NonNull
  private final View.OnClickListener mCallback1;
  /**
   * All bits are set at first; the constructor's invalidateAll then replaces them with 0x2 only.
   */
  private long mDirtyFlags = -1;

  public AvoidedHotelChainAdapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private AvoidedHotelChainAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Source id 1 is passed back to _internalCallbackOnClick, which ignores it because this row
    // has one clickable view.
    mCallback1 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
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
    // Only the viewModel variable is known; any other id returns false so the caller can tell it
    // was not applied.
    if (BR.viewModel == variableId) {
      setViewModel((AvoidedHotelChainItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AvoidedHotelChainItemViewModel viewModel) {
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
      // Taking and clearing the flags under the lock means a setter that runs during binding
      // raises fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AvoidedHotelChainItemViewModel viewModel = mViewModel;
    String viewModelName = null;
    if ((dirtyFlags & 0x3L) != 0) {
      // Both a null view model and a view model with no hotel chain leave the name null, which
      // blanks the text.
      if (viewModel != null && viewModel.getHotelChain() != null) {
        // read viewModel.hotelchain.name
        viewModelName = viewModel.getHotelChain().getName();
      }
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView0.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, viewModelName);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    AvoidedHotelChainItemViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.onItemClicked();
    }
  }
}
