package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.frontdoor.occupancy.TravelerPickerViewModel;
import com.pelratra.android.swoodoo.R;

public class FrontDoorTravelersBottomSheetBinding2 extends FrontDoorTravelersBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0,
        new String[] {"front_door_ptc_view", "front_door_ptc_view", "front_door_ptc_view", "front_door_ptc_view", "front_door_ptc_view", "front_door_ptc_view", "front_door_ptc_view"},
        new int[] {4, 5, 6, 7, 8, 9, 10},
        new int[] {R.layout.front_door_ptc_view, R.layout.front_door_ptc_view, R.layout.front_door_ptc_view, R.layout.front_door_ptc_view, R.layout.front_door_ptc_view, R.layout.front_door_ptc_view, R.layout.front_door_ptc_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.done, 1);
    sViewsWithIds.put(R.id.studentVerificationMessage, 2);
    sViewsWithIds.put(R.id.title, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public FrontDoorTravelersBottomSheetBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FrontDoorTravelersBottomSheetBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (PtcCountBaseBinding) bindings[4],
        (PtcCountBaseBinding) bindings[5],
        (TextView) bindings[1],
        (PtcCountBaseBinding) bindings[6],
        (PtcCountBaseBinding) bindings[7],
        (PtcCountBaseBinding) bindings[8],
        (TextView) bindings[2],
        (PtcCountBaseBinding) bindings[9],
        (TextView) bindings[3],
        (PtcCountBaseBinding) bindings[10]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.adultsView);
    setContainedBinding(this.childView);
    setContainedBinding(this.lapInfant);
    setContainedBinding(this.seatInfant);
    setContainedBinding(this.seniorsView);
    setContainedBinding(this.studentsView);
    setContainedBinding(this.youthView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    adultsView.invalidateAll();
    childView.invalidateAll();
    lapInfant.invalidateAll();
    seatInfant.invalidateAll();
    seniorsView.invalidateAll();
    studentsView.invalidateAll();
    youthView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (adultsView.hasPendingBindings()) {
      return true;
    }
    if (childView.hasPendingBindings()) {
      return true;
    }
    if (lapInfant.hasPendingBindings()) {
      return true;
    }
    if (seatInfant.hasPendingBindings()) {
      return true;
    }
    if (seniorsView.hasPendingBindings()) {
      return true;
    }
    if (studentsView.hasPendingBindings()) {
      return true;
    }
    if (youthView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (101 == variableId) {
      setViewModel((TravelerPickerViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TravelerPickerViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(101);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    adultsView.setLifecycleOwner(lifecycleOwner);
    childView.setLifecycleOwner(lifecycleOwner);
    lapInfant.setLifecycleOwner(lifecycleOwner);
    seatInfant.setLifecycleOwner(lifecycleOwner);
    seniorsView.setLifecycleOwner(lifecycleOwner);
    studentsView.setLifecycleOwner(lifecycleOwner);
    youthView.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(adultsView);
    executeBindingsOn(childView);
    executeBindingsOn(lapInfant);
    executeBindingsOn(seatInfant);
    executeBindingsOn(seniorsView);
    executeBindingsOn(studentsView);
    executeBindingsOn(youthView);
  }
}
