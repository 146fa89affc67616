/*
 * Implements the stops bottom sheet binding. The constructor maps the layout's four views, adds a
 * checked-change listener on the radio group that writes into the view model, and schedules a
 * first rebind. Setting a view model, or any change to its observed LiveData, marks the binding
 * dirty and requests a rebind. executeBindings then re-reads checkedStop and radioButtonsDirection
 * and registers each LiveData, so that later changes return through onFieldChange. It also passes
 * the view model's click listeners to the two buttons.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.occupancy.FlightStopsFilterViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the stops sheet: the checked radio button follows the view model's checkedStop both ways,
 * and the cancel and done buttons use the view model's listeners.
 */
public class FrontDoorStopsBottomSheetBindingImpl extends FrontDoorStopsBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to binding slots: slot 1 is the radio group and slots 2 and 3 are the buttons.
    // Slot 0 is the root LinearLayout, which is why mapBindings is given four slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.stops, 1);
    sViewsWithIds.put(R.id.cancelButton, 2);
    sViewsWithIds.put(R.id.doneButton, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts at -1 so every bit is set until invalidateAll runs; any non-zero value means a rebind
   * is pending.
   */
  private long mDirtyFlags = -1;

  public FrontDoorStopsBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FrontDoorStopsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are observed: slot 0 holds checkedStop and slot 1 holds
    // radioButtonsDirection.
    super(bindingComponent,
        root,
        2,
        (Button) bindings[2],
        (Button) bindings[3],
        (RadioGroup) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    this.stops.setOnCheckedChangeListener((group, checkedId) -> {
      com.pelratra.android.frontdoor.occupancy.FlightStopsFilterViewModel viewModel = mViewModel;
      // The group reports NO_ID when its check is cleared; skipping that case keeps the last
      // chosen stop in the view model.
      if (viewModel != null && checkedId != android.view.View.NO_ID) {
        viewModel.getCheckedStop().setValue(checkedId);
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
      setViewModel((FlightStopsFilterViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FlightStopsFilterViewModel viewModel) {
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
      mDirtyFlags |= 0x4L;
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
    // The flags are read and cleared, but every view below is rebound whichever bits were set.
    FlightStopsFilterViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<Integer> live0 = viewModel != null ? viewModel.getCheckedStop() : null;
    // Registering null when there is no view model stops observation of the previous model's
    // LiveData.
    updateLiveDataRegistration(0, live0);
    Integer value0 = live0 != null ? live0.getValue() : null;
    // check is called only when the id differs. Otherwise it would fire the listener, write the
    // same value back and request yet another rebind.
    if (value0 != null && this.stops.getCheckedRadioButtonId() != value0) {
      this.stops.check(value0);
    }
    androidx.lifecycle.LiveData<Integer> live1 = viewModel != null ? viewModel.getRadioButtonsDirection() : null;
    updateLiveDataRegistration(1, live1);
    Integer value1 = live1 != null ? live1.getValue() : null;
    if (value1 != null) {
      // Example: a direction value of 0 lays the buttons out right to left, while 1 or any other
      // value lays them out left to right.
      this.stops.setLayoutDirection(value1 == 0 ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }
    View.OnClickListener prop0 = viewModel != null ? viewModel.getOnCancelButtonClicked() : null;
    this.cancelButton.setOnClickListener(prop0);
    View.OnClickListener prop1 = viewModel != null ? viewModel.getOnDoneButtonClicked() : null;
    this.doneButton.setOnClickListener(prop1);
  }
}
