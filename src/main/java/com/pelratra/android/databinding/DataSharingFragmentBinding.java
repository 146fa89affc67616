/*
 * Drives three data-sharing consent switches and a loading indicator from the seven LiveData
 * values of a DataSharingViewModel. setViewModel and invalidateAll mark dirty bits, and
 * onFieldChange marks the bit for whichever LiveData slot reported a change. executeBindings then
 * reads and clears the bits under the lock and refreshes only the affected views. Checked-state
 * and visibility writes share one loop indexed by slot. The switch listeners are replaced only
 * when the view model itself changes or everything is rebound.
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
import com.pelratra.android.account.privacy.DataSharingViewModel;
import com.pelratra.android.swoodoo.R;

public class DataSharingFragmentBinding extends FragmentDataSharingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 5 is located by this id, but it is not kept in a field.
    sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.explanationViewOne, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final android.view.View mboundView1;
  @NonNull
  private final android.widget.CompoundButton groupCompaniesSwitcher;
  @NonNull
  private final android.widget.CompoundButton travelPartnersSwitcher;
  @NonNull
  private final android.widget.CompoundButton businessPartnersSwitcher;
  /**
   * Bits 0 to 6 belong to the LiveData slots, 0x80 to a new view model and 0x100 to a full rebind;
   * the starting value of -1 sets all of them.
   */
  private long mDirtyFlags = -1;

  public DataSharingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DataSharingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        7);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.view.View) bindings[1];
    this.mboundView1.setTag(null);
    this.groupCompaniesSwitcher = (android.widget.CompoundButton) bindings[2];
    this.groupCompaniesSwitcher.setTag(null);
    this.travelPartnersSwitcher = (android.widget.CompoundButton) bindings[3];
    this.travelPartnersSwitcher.setTag(null);
    this.businessPartnersSwitcher = (android.widget.CompoundButton) bindings[4];
    this.businessPartnersSwitcher.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting 0x100 alone is enough, because executeBindings treats that bit as touching every
      // slot and the listeners.
      mDirtyFlags = 0x100L;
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
      setViewModel((DataSharingViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DataSharingViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots 0-6: the view model's LiveData (consents, switch visibilities, loading), each its own dirty bit
    if (localFieldId >= 0 && localFieldId < 7 && fieldId == BR._all) {
      synchronized(this) {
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
    DataSharingViewModel viewModel = mViewModel;
    androidx.lifecycle.MutableLiveData<?>[] fields = new androidx.lifecycle.MutableLiveData<?>[7];
    if (viewModel != null) {
      fields[0] = viewModel.getGivenContestForSharingWithGroupCompanies();
      fields[1] = viewModel.getGivenContestForSharingWithTravelPartners();
      fields[2] = viewModel.getGivenContestForSharingWithBusinessPartners();
      fields[3] = viewModel.getGroupCompaniesSwitcherVisibility();
      fields[4] = viewModel.getTravelPartnersSwitcherVisibility();
      fields[5] = viewModel.getBusinessPartnersSwitcherVisibility();
      fields[6] = viewModel.getLoadingViewVisibility();
    }
    android.widget.CompoundButton[] switches = {groupCompaniesSwitcher, travelPartnersSwitcher, businessPartnersSwitcher};
    for (int i = 0; i < 7; i++) {
      // A slot is refreshed when its own bit, the view model bit or the full-rebind bit is set.
      // For example, a change on slot 4 sets 0x10, so only the travel partners switch's visibility
      // is rewritten.
      if ((dirtyFlags & ((1L << i) | 0x180L)) == 0) continue;
      // Points this slot's observer at the current LiveData, or drops the observer when the view
      // model is null.
      updateLiveDataRegistration(i, fields[i]);
      Object value = fields[i] != null ? fields[i].getValue() : null;
      if (i < 3) {
        boolean checked = androidx.databinding.ViewDataBinding.safeUnbox((Boolean) value);
        // setChecked is called only when the state differs. A null value unboxes to false, which
        // unchecks the switch.
        if (switches[i].isChecked() != checked) switches[i].setChecked(checked);
      } else {
        // Slots 3 to 5 map to switches 0 to 2, and slot 6 maps to mboundView1. A null value
        // unboxes to 0, which is View.VISIBLE.
        int visibility = androidx.databinding.ViewDataBinding.safeUnbox((Integer) value);
        (i == 6 ? mboundView1 : switches[i - 3]).setVisibility(visibility);
      }
    }
    // Each listener captures the current view model in a lambda, and a null view model clears
    // every switch's listener. On the first bind this block runs after the switches are set, so
    // the initial values never reach these callbacks.
    if ((dirtyFlags & 0x180L) != 0) {
      final DataSharingViewModel vm = viewModel;
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(groupCompaniesSwitcher,
          vm == null ? null : (button, checked) -> vm.onShareWithGroupCompaniesSwitcherCheckedChanged(checked), null);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(travelPartnersSwitcher,
          vm == null ? null : (button, checked) -> vm.onShareWithTravelPartnersSwitcherCheckedChanged(checked), null);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(businessPartnersSwitcher,
          vm == null ? null : (button, checked) -> vm.onShareWithBusinessPartnersSwitcherCheckedChanged(checked), null);
    }
  }
}
