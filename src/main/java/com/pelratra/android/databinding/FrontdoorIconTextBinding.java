/*
 * Binds one travel tool row to a TravelToolItemViewModel. An icon resource and a text resource go
 * into the row's image and text. A click anywhere on the row calls the view model's onClick. The
 * click listener is a ViewClickListener built once in the constructor with this binding as its
 * callback and source id 1, and it is attached to the root on a full invalidation. Nothing inside
 * the view model is observed, so the icon and text change only when the view model is set or the
 * binding is invalidated.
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
import com.pelratra.android.frontdoor.traveltools.TravelToolItemViewModel;
import com.pelratra.android.swoodoo.R;

public class FrontdoorIconTextBinding extends FrontDoorTravelToolItemViewBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  /**
   * Built once and never replaced. The same instance is attached on every full invalidation.
   */
  @Nullable
  private final View.OnClickListener mCallback1;
  private long mDirtyFlags = -1;

  public FrontdoorIconTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FrontdoorIconTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Created before invalidateAll queues the first pass, so the listener exists when the 0x2
    // branch runs.
    mCallback1 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the only one that attaches the click listener, so it must stay in this value.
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
      setViewModel((TravelToolItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TravelToolItemViewModel viewModel) {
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
      mDirtyFlags = 0;
    }
    TravelToolItemViewModel viewModel = mViewModel;
    // With a null view model neither the icon nor the text is touched, so the row keeps whatever
    // was last bound.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
      this.mboundView1.setImageResource(viewModel.getIconResId());
      com.pelratra.android.appbase.view.ViewUtils.setTextResId(this.mboundView2, viewModel.getTextResId());
    }
    // setViewModel alone (0x1) skips this. The listener reads mViewModel at click time, so it
    // needs no rebinding.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView0.setOnClickListener(mCallback1);
    }
  }

  /**
   * sourceId goes unused because this binding has one callback. A click with no view model does
   * nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    TravelToolItemViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.onClick();
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
