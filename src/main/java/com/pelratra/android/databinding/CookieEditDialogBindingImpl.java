/*
 * Binds a BaseCookieEditViewModel to a LinearLayout-rooted layout with seven mapped views. These
 * are cancel, clear and save TextViews, a dialog title, a cookie-name spinner with its title, and
 * a TextInputLayout for the value. The constructor maps those views and hands them to the
 * superclass. setViewModel and invalidateAll set dirty bits and request a rebind, and
 * executeBindings clears the bits under the object lock.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.BR;
import com.pelratra.android.setting.cookies.v2.management.BaseCookieEditViewModel;
import com.pelratra.android.swoodoo.R;

public class CookieEditDialogBindingImpl extends CookieEditDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The ids map to slots 1 to 7 with the root in slot 0, which is why mapBindings is given a
    // size of 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancelButton, 1);
    sViewsWithIds.put(R.id.clearButton, 2);
    sViewsWithIds.put(R.id.cookieName, 3);
    sViewsWithIds.put(R.id.cookieNameTitle, 4);
    sViewsWithIds.put(R.id.cookieValue, 5);
    sViewsWithIds.put(R.id.dialogTitle, 6);
    sViewsWithIds.put(R.id.saveButton, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Set to all bits at first and to 0x2 by invalidateAll. setViewModel ORs in 0x1, and
   * executeBindings resets the value to 0.
   */
  private long mDirtyFlags = -1;

  public CookieEditDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private CookieEditDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast picks a slot by the ids above. A view of another class under one of those ids
    // would fail here with a ClassCastException.
    super(bindingComponent,
        root,
        0,
        (TextView) bindings[1],
        (TextView) bindings[2],
        (AppCompatSpinner) bindings[3],
        (TextView) bindings[4],
        (TextInputLayout) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
      setViewModel((BaseCookieEditViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BaseCookieEditViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * The local field count passed up is 0, so no observable field ever reports here.
   */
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
  }
}
