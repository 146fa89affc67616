/*
 * Concrete binding for fragment_delete_account_confirmation. It holds a
 * DeleteAccountConfirmationViewModel and manages the nested DigitsInputBinding of the included
 * digits_input layout. The static block tells mapBindings where the include sits and which slot
 * the explanation view takes. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding and then forward the same call to verificationCodes.
 * Binding the outer layout therefore also runs the nested layout's pending bindings. The outer
 * executeBindings itself only clears its flags.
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
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.profile.account.deleteaccount.DeleteAccountConfirmationViewModel;
import com.pelratra.android.swoodoo.R;

public class FragmentDeleteAccountConfirmationBindingImpl extends FragmentDeleteAccountConfirmationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the binding count of 3 used in the constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The include lives inside the view at slot 0. Its digits_input root is bound at slot 2 using
    // R.layout.digits_input, which makes bindings[2] a DigitsInputBinding.
    sIncludes.setIncludes(0,
        new String[] {"digits_input"},
        new int[] {2},
        new int[] {R.layout.digits_input});
    sViewsWithIds = new SparseIntArray();
    // Puts the explanation TextView at slot 1.
    sViewsWithIds.put(R.id.explanation, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * -1 marks everything pending before the first invalidateAll.
   */
  private long mDirtyFlags = -1;

  public FragmentDeleteAccountConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root LinearLayout at 0, explanation at 1 and the included binding at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentDeleteAccountConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (TextView) bindings[1],
        (DigitsInputBinding) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the nested binding to this one so the parent can drive its rebinds. This must happen
    // before invalidateAll forwards calls to it.
    setContainedBinding(this.verificationCodes);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks full invalidation for this binding alone. The nested binding is invalidated by
      // the next call.
      mDirtyFlags = 0x2L;
    }
    // Cascades so the digits input also rebinds fully on the next pass.
    verificationCodes.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the nested binding counts as pending here, even when this binding's own
    // flags are 0.
    if (verificationCodes.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.viewModel is accepted. Any other id returns false, and nothing is passed on to the
    // nested binding.
    if (BR.viewModel == variableId) {
      setViewModel((DeleteAccountConfirmationViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DeleteAccountConfirmationViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    // Requests a rebind of this binding; the nested binding catches up when executeBindings
    // reaches it.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so LiveData used inside digits_input is observed with the same lifecycle.
    verificationCodes.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Cleared in the same lock as the read, so a concurrent setViewModel stays pending.
      mDirtyFlags = 0;
    }
    // Runs the nested binding's pending work as part of this pass, after the outer flags are
    // cleared.
    executeBindingsOn(verificationCodes);
  }
}
