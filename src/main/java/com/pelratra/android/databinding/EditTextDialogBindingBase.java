/*
 * Abstract data binding for the edit_text_dialog layout that exposes its one EditText and holds
 * the dialog's EditTextDialogModel. A concrete subclass supplies setViewModel. The static inflate
 * and bind methods go through ViewDataBinding, which builds that subclass for the layout and
 * returns it typed as this base. Callers inflate or bind first, then set the view model so the
 * next rebind can read it.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.common.uicomponents.EditTextDialogModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for R.layout.edit_text_dialog: the single text field of the edit-text dialog.
 */
public abstract class EditTextDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @Bindable
  protected EditTextDialogModel mViewModel;

  protected EditTextDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount, EditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
  }

  public abstract void setViewModel(@Nullable EditTextDialogModel viewModel);

  @Nullable
  public EditTextDialogModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EditTextDialogBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextDialogBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<EditTextDialogBindingBase>inflateInternal(inflater, R.layout.edit_text_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static EditTextDialogBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextDialogBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root is inflated unattached and gets no layout parameters from a parent.
    return ViewDataBinding.<EditTextDialogBindingBase>inflateInternal(inflater, R.layout.edit_text_dialog, null, false, component);
  }

  public static EditTextDialogBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditTextDialogBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library bind returns a general ViewDataBinding for the layout
    // id.
    return (EditTextDialogBindingBase)bind(component, view, R.layout.edit_text_dialog);
  }
}
