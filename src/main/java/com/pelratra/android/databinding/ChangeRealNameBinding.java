/*
 * Connects the change_name_fragment views to a ChangeRealNameViewModel. The first and last name
 * inputs show the firstName and lastName LiveData, each input gets a text watcher from the model,
 * and the save view calls onUpdateNamesButtonClicked. Changes only set bits in mDirtyFlags and
 * request a rebind; executeBindings then takes and clears the bits under the lock and refreshes
 * each group whose mask they hit. The bits are 0x1 for firstName, 0x2 for lastName, 0x4 for a new
 * view model and 0x8 for a full invalidation.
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
import com.pelratra.android.profile.account.realname.ChangeRealNameViewModel;
import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.swoodoo.R;

public class ChangeRealNameBinding extends ChangeNameFragmentBinding {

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
  private final KayakTextInputLayout firstNameInput;
  @NonNull
  private final KayakTextInputLayout lastNameInput;
  @NonNull
  private final View save;
  private long mDirtyFlags = -1;

  public ChangeRealNameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four tagged views are collected, at indexes 0 to 3 as read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ChangeRealNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed slots: 0 for firstName, 1 for lastName.
    super(bindingComponent,
        root,
        2);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.firstNameInput = (KayakTextInputLayout) bindings[1];
    this.firstNameInput.setTag(null);
    this.lastNameInput = (KayakTextInputLayout) bindings[2];
    this.lastNameInput.setTag(null);
    this.save = (View) bindings[3];
    this.save.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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
      // Routed through setViewModel so the flag, the notification and the rebind all happen in one
      // place.
      setViewModel((ChangeRealNameViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ChangeRealNameViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slot 0: viewModel.firstName, slot 1: viewModel.lastName
    if ((localFieldId == 0 || localFieldId == 1) && fieldId == BR._all) {
      synchronized(this) {
        // Shifting by the slot maps slot 0 to 0x1 and slot 1 to 0x2. A lastName change sets 0x2,
        // so the next bind refreshes only the last name input.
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
    ChangeRealNameViewModel viewModel = mViewModel;
    // 0xd is 0x1|0x4|0x8: the first name refreshes on its own change, a new model or a full
    // invalidation, but not on a lastName change.
    if ((dirtyFlags & 0xdL) != 0) {
      androidx.lifecycle.MutableLiveData<String> firstName = viewModel != null ? viewModel.getFirstName() : null;
      // Re-points slot 0 at the current LiveData, or unregisters it when that is null.
      updateLiveDataRegistration(0, firstName);
      TextViewBindings.setText(this.firstNameInput, firstName != null ? firstName.getValue() : null);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      androidx.lifecycle.MutableLiveData<String> lastName = viewModel != null ? viewModel.getLastName() : null;
      updateLiveDataRegistration(1, lastName);
      TextViewBindings.setText(this.lastNameInput, lastName != null ? lastName.getValue() : null);
    }
    // 0xc is 0x4|0x8, so the watchers and the click listener are rebound only for a new model or a
    // full invalidation, and only when the model is non-null.
    if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
      // read viewModel.firstNameEditTextTextWatcher, viewModel.lastNameEditTextTextWatcher
      TextViewBindings.bindTextWatcher(this.firstNameInput, viewModel.getFirstNameEditTextTextWatcher());
      TextViewBindings.bindTextWatcher(this.lastNameInput, viewModel.getLastNameEditTextTextWatcher());
      // Copied into a final local for the lambda to capture.
      final ChangeRealNameViewModel vm = viewModel;
      this.save.setOnClickListener(v -> vm.onUpdateNamesButtonClicked());
    }
  }
}
