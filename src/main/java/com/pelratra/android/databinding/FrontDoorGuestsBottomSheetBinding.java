/*
 * Rebinds the whole sheet on every pass: executeBindings ignores which dirty bit was set and reads
 * every value from the view model again. setViewModel, invalidateAll and any LiveData change only
 * set a bit and request a rebind. The pass then hands view models to the three included stepper
 * bindings and updates the visibilities, the child age list and the button listeners. It ends by
 * executing the steppers. The steppers share this binding's invalidation, pending check and
 * lifecycle owner.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.occupancy.RoomsGuestsViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the rooms and guests sheet: the three steppers get their view models, the child age list
 * and the error follow the LiveData of a RoomsGuestsViewModel, and the buttons use its listeners.
 */
public class FrontDoorGuestsBottomSheetBinding extends GuestsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root at index 0 holds three includes of the same stepper layout at binding indices 6, 7
    // and 8; the argument order of the superclass constructor decides which stepper field gets
    // which index.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0,
        new String[] {"search_option_stepper_view", "search_option_stepper_view", "search_option_stepper_view"},
        new int[] {6, 7, 8},
        new int[] {R.layout.search_option_stepper_view, R.layout.search_option_stepper_view, R.layout.search_option_stepper_view});
    // Indices 1 to 5 are the views with ids, cast in the private constructor in the order the
    // superclass expects.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.childAgesTitle, 1);
    sViewsWithIds.put(R.id.childrenAgesList, 2);
    sViewsWithIds.put(R.id.limitError, 3);
    sViewsWithIds.put(R.id.cancelButton, 4);
    sViewsWithIds.put(R.id.doneButton, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Only whether it is non-zero matters: 0x1 comes from setViewModel, 0x2 from invalidateAll and
   * 0x4 from a LiveData change.
   */
  private long mDirtyFlags = -1;

  public FrontDoorGuestsBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FrontDoorGuestsBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        4,
        (SearchOptionStepperBinding) bindings[7],
        (Button) bindings[4],
        (TextView) bindings[1],
        (RecyclerView) bindings[2],
        (SearchOptionStepperBinding) bindings[8],
        (Button) bindings[5],
        (TextView) bindings[3],
        (SearchOptionStepperBinding) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.roomsStepper);
    setContainedBinding(this.adultsStepper);
    setContainedBinding(this.childrenStepper);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // The steppers are invalidated as well, so a full refresh also reaches their views.
    roomsStepper.invalidateAll();
    adultsStepper.invalidateAll();
    childrenStepper.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in any stepper counts as pending here, because executeBindings runs all three.
    if (roomsStepper.hasPendingBindings()) {
      return true;
    }
    if (adultsStepper.hasPendingBindings()) {
      return true;
    }
    if (childrenStepper.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((RoomsGuestsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RoomsGuestsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    roomsStepper.setLifecycleOwner(lifecycleOwner);
    adultsStepper.setLifecycleOwner(lifecycleOwner);
    childrenStepper.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of an observed LiveData rebinds the views.
    synchronized(this) {
      // localFieldId and fieldId are not checked, so a change on any of slots 0 to 3 sets this
      // same bit.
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
    RoomsGuestsViewModel viewModel = mViewModel;
    com.pelratra.android.frontdoor.occupancy.SearchOptionStepperViewModel prop0 = viewModel != null ? viewModel.getRoomsViewModel() : null;
    // A null view model hands null to all three steppers.
    this.roomsStepper.setViewModel(prop0);
    com.pelratra.android.frontdoor.occupancy.SearchOptionStepperViewModel prop1 = viewModel != null ? viewModel.getAdultsViewModel() : null;
    this.adultsStepper.setViewModel(prop1);
    com.pelratra.android.frontdoor.occupancy.SearchOptionStepperViewModel prop2 = viewModel != null ? viewModel.getChildrenViewModel() : null;
    this.childrenStepper.setViewModel(prop2);
    androidx.lifecycle.LiveData<Boolean> live0 = viewModel != null ? viewModel.getChildAgesTitleVisible() : null;
    // Registering slot 0 again on each pass moves observation to the current view model's
    // LiveData, and drops it when the view model is null.
    updateLiveDataRegistration(0, live0);
    Boolean value0 = live0 != null ? live0.getValue() : null;
    // safeUnbox maps a null value to false, so the title stays hidden until the LiveData holds
    // true.
    this.childAgesTitle.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value0) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<Boolean> live1 = viewModel != null ? viewModel.getChildrenAgesListVisible() : null;
    updateLiveDataRegistration(1, live1);
    Boolean value1 = live1 != null ? live1.getValue() : null;
    this.childrenAgesList.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value1) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<Boolean> live2 = viewModel != null ? viewModel.getLimitErrorVisible() : null;
    updateLiveDataRegistration(2, live2);
    Boolean value2 = live2 != null ? live2.getValue() : null;
    this.limitError.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value2) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.frontdoor.occupancy.ChildAgeViewModel>> live3 = viewModel != null ? viewModel.getChildrenAgesAdapterItems() : null;
    updateLiveDataRegistration(3, live3);
    java.util.List<com.pelratra.android.frontdoor.occupancy.ChildAgeViewModel> value3 = live3 != null ? live3.getValue() : null;
    java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> childAgeItems = null;
    // Null entries are dropped while copying into a ListItem list; for example [a, null, b]
    // becomes [a, b]. A null list stays null and reaches bindAdapterItems as null.
    if (value3 != null) {
      childAgeItems = new java.util.ArrayList<>();
      for (com.pelratra.android.frontdoor.occupancy.ChildAgeViewModel item : value3) {
        if (item != null) {
          childAgeItems.add(item);
        }
      }
    }
    com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.childrenAgesList, childAgeItems, null);
    // Both listeners are replaced on each pass, and a null view model clears them.
    View.OnClickListener prop3 = viewModel != null ? viewModel.getOnCancelButtonClicked() : null;
    this.cancelButton.setOnClickListener(prop3);
    View.OnClickListener prop4 = viewModel != null ? viewModel.getOnDoneButtonClicked() : null;
    this.doneButton.setOnClickListener(prop4);
    // The steppers run last, after their view models were set above.
    executeBindingsOn(roomsStepper);
    executeBindingsOn(adultsStepper);
    executeBindingsOn(childrenStepper);
  }
}
