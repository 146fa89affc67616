/*
 * Binds the traveler picker sheet, which has seven included passenger-type count views, a warning
 * message and a done button. Each included view is bound to one PtcViewModel taken from the picker
 * view model. Setting the view model, a change to its warningVisible or warningMessage LiveData,
 * and invalidateAll each set their own dirty bit, and executeBindings uses bit masks to refresh
 * only the affected views. The included bindings share this binding's invalidation,
 * pending-binding check and lifecycle owner, and they are flushed at the end of every pass. Taps
 * on done travel through a ViewClickListener back into _internalCallbackOnClick, which calls the
 * view model.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.occupancy.TravelerPickerViewModel;
import com.pelratra.android.frontdoor.occupancy.TravelerPickerViewModel.PtcViewModel;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

public class FrontDoorTravelersBottomSheetBinding2 extends FrontDoorTravelersBottomSheetBinding implements ViewClickListener.ViewClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are eleven binding slots. Slot 0 is the root LinearLayout, slots 4 to 10 are the seven
    // front_door_ptc_view includes inside it, and slot 3 is the view with id title. The remaining
    // slots are located through tags.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0,
        new String[] {"front_door_ptc_view", "front_door_ptc_view", "front_door_ptc_view", "front_door_ptc_view", "front_door_ptc_view", "front_door_ptc_view", "front_door_ptc_view"},
        new int[] {4, 5, 6, 7, 8, 9, 10},
        new int[] {R.layout.front_door_ptc_view, R.layout.front_door_ptc_view, R.layout.front_door_ptc_view, R.layout.front_door_ptc_view, R.layout.front_door_ptc_view, R.layout.front_door_ptc_view, R.layout.front_door_ptc_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final View.OnClickListener mCallback1;
  // 0x1 viewModel.warningVisible, 0x2 viewModel.warningMessage, 0x4 viewModel, 0x8 full rebind
  private long mDirtyFlags = -1;

  public FrontDoorTravelersBottomSheetBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FrontDoorTravelersBottomSheetBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are observed: slot 0 is warningVisible and slot 1 is warningMessage,
    // matching the cases in onFieldChange.
    super(bindingComponent,
        root,
        2,
        (PtcCountBaseBinding) bindings[4],
        (PtcCountBaseBinding) bindings[8],
        (TextView) bindings[1],
        (PtcCountBaseBinding) bindings[10],
        (PtcCountBaseBinding) bindings[9],
        (PtcCountBaseBinding) bindings[6],
        (TextView) bindings[2],
        (PtcCountBaseBinding) bindings[5],
        (TextView) bindings[3],
        (PtcCountBaseBinding) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.done.setTag(null);
    this.studentVerificationMessage.setTag(null);
    // Registering the includes as contained bindings routes any rebind they request through this
    // binding.
    setContainedBinding(this.adultsView);
    setContainedBinding(this.childView);
    setContainedBinding(this.lapInfant);
    setContainedBinding(this.seatInfant);
    setContainedBinding(this.seniorsView);
    setContainedBinding(this.studentsView);
    setContainedBinding(this.youthView);
    setRootTag(root);
    // Created after the views are in place and before invalidateAll, so the first pass can attach
    // it to done.
    mCallback1 = new ViewClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is the full-rebind bit, and every mask in executeBindings includes it.
      mDirtyFlags = 0x8L;
    }
    // Each include is invalidated as well, so the whole sheet is redrawn, not only this binding's
    // own views.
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
    // Reports pending work when any include still has some, even if this binding's own flags are
    // clear.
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
    if (BR.viewModel == variableId) {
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
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Each include gets the same owner, so its LiveData observers follow the same lifecycle as
    // this binding's.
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
    switch (localFieldId) {
      case 0:
        return onChangeViewModelWarningVisible((MutableLiveData<Boolean>) object, fieldId);
      case 1:
        return onChangeViewModelWarningMessage((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelWarningVisible(MutableLiveData<Boolean> ViewModelWarningVisible, int fieldId) {
    // Only a whole-value change counts; any other field id leaves the flags unchanged and returns
    // false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelWarningMessage(MutableLiveData<String> ViewModelWarningMessage, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    TravelerPickerViewModel viewModel = mViewModel;
    PtcViewModel viewModelAdultsViewModel = null;
    PtcViewModel viewModelChildViewModel = null;
    PtcViewModel viewModelLapInfantViewModel = null;
    PtcViewModel viewModelSeatInfantViewModel = null;
    PtcViewModel viewModelSeniorsViewModel = null;
    PtcViewModel viewModelStudentsViewModel = null;
    PtcViewModel viewModelYouthViewModel = null;
    MutableLiveData<Boolean> viewModelWarningVisible = null;
    Boolean viewModelWarningVisibleGetValue = null;
    MutableLiveData<String> viewModelWarningMessage = null;
    String viewModelWarningMessageGetValue = null;

    // 0xf is the union of all four bits, so nothing is read when no flag is set.
    if ((dirtyFlags & 0xfL) != 0) {
      // 0xc is the view model bit plus the full-rebind bit, so the seven child models are read
      // again only when the parent model may have changed.
      if ((dirtyFlags & 0xcL) != 0) {
        if (viewModel != null) {
          // read viewModel.adultsViewModel ... viewModel.youthViewModel
          viewModelAdultsViewModel = viewModel.getAdultsViewModel();
          viewModelChildViewModel = viewModel.getChildViewModel();
          viewModelLapInfantViewModel = viewModel.getLapInfantViewModel();
          viewModelSeatInfantViewModel = viewModel.getSeatInfantViewModel();
          viewModelSeniorsViewModel = viewModel.getSeniorsViewModel();
          viewModelStudentsViewModel = viewModel.getStudentsViewModel();
          viewModelYouthViewModel = viewModel.getYouthViewModel();
        }
      }
      // 0xd adds the warningVisible bit. Example: a new warningVisible value sets 0x1, which
      // passes this test but fails the 0xe test below, so only visibility is refreshed.
      if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
          // read viewModel.warningVisible
          viewModelWarningVisible = viewModel.getWarningVisible();
        }
        // Registering null when there is no view model stops observation of the previous model's
        // LiveData.
        updateLiveDataRegistration(0, viewModelWarningVisible);
        if (viewModelWarningVisible != null) {
          viewModelWarningVisibleGetValue = viewModelWarningVisible.getValue();
        }
      }
      // 0xe adds the warningMessage bit, so a new message refreshes only the text.
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
          // read viewModel.warningMessage
          viewModelWarningMessage = viewModel.getWarningMessage();
        }
        updateLiveDataRegistration(1, viewModelWarningMessage);
        if (viewModelWarningMessage != null) {
          viewModelWarningMessageGetValue = viewModelWarningMessage.getValue();
        }
      }
    }
    // With no view model, each include receives null.
    if ((dirtyFlags & 0xcL) != 0) {
      adultsView.setViewModel(viewModelAdultsViewModel);
      childView.setViewModel(viewModelChildViewModel);
      lapInfant.setViewModel(viewModelLapInfantViewModel);
      seatInfant.setViewModel(viewModelSeatInfantViewModel);
      seniorsView.setViewModel(viewModelSeniorsViewModel);
      studentsView.setViewModel(viewModelStudentsViewModel);
      youthView.setViewModel(viewModelYouthViewModel);
    }
    // The listener is attached only on a full rebind. It reads the view model at click time, so
    // swapping the model does not require attaching it again.
    if ((dirtyFlags & 0x8L) != 0) {
      this.done.setOnClickListener(mCallback1);
    }
    // Visibility and text both go to studentVerificationMessage, each under its own mask.
    if ((dirtyFlags & 0xdL) != 0) {
      ViewUtils.setViewVisible(this.studentVerificationMessage, viewModelWarningVisibleGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.studentVerificationMessage, viewModelWarningMessageGetValue);
    }
    // Flushing each include here applies the child view models that were set earlier in this same
    // pass.
    executeBindingsOn(adultsView);
    executeBindingsOn(childView);
    executeBindingsOn(lapInfant);
    executeBindingsOn(seatInfant);
    executeBindingsOn(seniorsView);
    executeBindingsOn(studentsView);
    executeBindingsOn(youthView);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    TravelerPickerViewModel viewModel = mViewModel;
    // With no view model the tap is ignored. sourceId is not checked because done is the only view
    // using this callback.
    if (viewModel != null) {
      viewModel.onDoneButtonClicked();
    }
  }
}
