/*
 * Binds a DoNotSellMyInformationViewModel to the fragment's switch and its delete text view.
 * During executeBindings the binding registers three LiveData slots: the switch state, the
 * switch's hint text and the delete view's visibility. Each change reported to onFieldChange sets
 * that slot's flag, setViewModel sets 0x8 and invalidateAll sets 0x10. executeBindings then
 * updates only the views whose masks meet the pending flags, and it resets the click listeners
 * when the model changes. LiveData updates reach onFieldChange only while the binding has a
 * lifecycle owner.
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
import com.pelratra.android.profile.ccpa.DoNotSellMyInformationViewModel;
import com.pelratra.android.swoodoo.R;

public class DoNotSellMyInformationFragmentBindingImpl extends DoNotSellMyInformationFragmentBinding {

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
  private final android.widget.CompoundButton doNotShareMyPersonalInfoSwitch;
  @NonNull
  private final android.widget.TextView mboundView2;
  private long mDirtyFlags = -1;

  public DoNotSellMyInformationFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the switch at 1 and the text view at 2. All are found by tag, because
    // sViewsWithIds is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DoNotSellMyInformationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields, one for each LiveData slot that onFieldChange accepts.
    super(bindingComponent,
        root,
        3);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.doNotShareMyPersonalInfoSwitch = (android.widget.CompoundButton) bindings[1];
    this.doNotShareMyPersonalInfoSwitch.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets 0x10 alone; every mask in executeBindings includes it, so a full pass rebinds all
      // three views and both listeners.
      mDirtyFlags = 0x10L;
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
      setViewModel((DoNotSellMyInformationViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DoNotSellMyInformationViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x8 also appears in every mask, so a new model refreshes all three values and replaces the
      // listeners.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slot 0: viewModel.doNotSellMyInfo, 1: viewModel.switchHint, 2: viewModel.deleteMyInformationButtonVisibility
    if (localFieldId >= 0 && localFieldId < 3 && fieldId == BR._all) {
      synchronized(this) {
        // For example, a change in slot 2 sets 0x4, which meets only mask 0x1c, so only the delete
        // view's visibility is refreshed.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DoNotSellMyInformationViewModel viewModel = mViewModel;
    // 0x19 combines 0x10, 0x8 and slot 0's flag 0x1.
    if ((dirtyFlags & 0x19L) != 0) {
      androidx.lifecycle.MutableLiveData<Boolean> checked = viewModel != null ? viewModel.getDoNotSellMyInfo() : null;
      // When there is no model, this registers null and drops the observer held in slot 0.
      updateLiveDataRegistration(0, checked);
      // A null model or a null value unboxes to false, which leaves the switch off.
      boolean value = safeUnbox(checked != null ? checked.getValue() : null);
      // Setting the state here does not go through the click listener, so binding the value never
      // calls onSwitcherClicked.
      if (this.doNotShareMyPersonalInfoSwitch.isChecked() != value) this.doNotShareMyPersonalInfoSwitch.setChecked(value);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      androidx.lifecycle.MutableLiveData<String> hint = viewModel != null ? viewModel.getSwitchHint() : null;
      updateLiveDataRegistration(1, hint);
      // The hint is set as the switch's own text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doNotShareMyPersonalInfoSwitch, hint != null ? hint.getValue() : null);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      androidx.lifecycle.MutableLiveData<Boolean> visible = viewModel != null ? viewModel.getDeleteMyInformationButtonVisibility() : null;
      updateLiveDataRegistration(2, visible);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView2, visible != null ? visible.getValue() : null);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // The model is captured once per pass; a later model raises 0x8 and both listeners are
      // replaced. With no model, both listeners are removed.
      final DoNotSellMyInformationViewModel vm = viewModel;
      // a tap on the switch hands its new state to the view model, which decides (and may ask first)
      this.doNotShareMyPersonalInfoSwitch.setOnClickListener(vm == null ? null : v -> vm.onSwitcherClicked(((android.widget.CompoundButton) v).isChecked()));
      this.mboundView2.setOnClickListener(vm == null ? null : v -> vm.deleteMyInformationClick());
    }
  }
}
