/*
 * Binds a cashback promo card layout to a CashbackPromoViewModel. The view model's three LiveData
 * values drive the root's visibility and the title and subtitle text, and a click on the root is
 * passed on to the view model. setViewModel, invalidateAll and LiveData change callbacks only set
 * bits in mDirtyFlags under the instance lock and request a rebind. executeBindings later
 * snapshots and clears those bits, reads every LiveData again and registers each one in its slot,
 * so a later change triggers another pass.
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
import com.pelratra.android.frontdoor.carousel.CashbackPromoViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Shows the cashback promo: its visibility, title and subtitle follow the view model, and a
 * tap on the card goes to the view model.
 */
public class FrontDoorCashbackPromoBindingImpl extends FrontDoorCashbackPromoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 and 2 of the bindings array get the title and subtitle views; slot 0 holds the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.subtitle, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with every bit set, so the binding counts as pending; the constructor's invalidateAll
   * then narrows it to 0x2.
   */
  private long mDirtyFlags = -1;

  public FrontDoorCashbackPromoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FrontDoorCashbackPromoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 3 matches the three LiveData registration slots, 0 to 2, used in
    // executeBindings.
    super(bindingComponent,
        root,
        3,
        (TextView) bindings[2],
        (TextView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    this.getRoot().setOnClickListener(view -> {
      // Reads the view model at click time, so a later setViewModel takes effect without a new
      // listener; with no view model the tap is ignored.
      CashbackPromoViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onClick();
      }
    });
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
      setViewModel((CashbackPromoViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CashbackPromoViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of an observed LiveData rebinds the views.
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CashbackPromoViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<Boolean> live0 = viewModel != null ? viewModel.getVisible() : null;
    updateLiveDataRegistration(0, live0);
    Boolean value0 = live0 != null ? live0.getValue() : null;
    // safeUnbox turns a null value into false, so the card is GONE until visible holds true. A
    // null comes from a missing view model or an unset LiveData.
    this.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value0) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<Integer> live1 = viewModel != null ? viewModel.getTitle() : null;
    updateLiveDataRegistration(1, live1);
    Integer value1 = live1 != null ? live1.getValue() : null;
    // The Integer goes to setText(int) as a string resource id; a null leaves the previous text in
    // place.
    if (value1 != null) {
      this.title.setText(value1);
    }
    androidx.lifecycle.LiveData<Integer> live2 = viewModel != null ? viewModel.getSubtitle() : null;
    updateLiveDataRegistration(2, live2);
    Integer value2 = live2 != null ? live2.getValue() : null;
    if (value2 != null) {
      this.subtitle.setText(value2);
    }
  }
}
