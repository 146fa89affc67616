package com.pelratra.android.guides.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding shared by the guides layouts that have no binding class of their own: it holds the
 * variables it is given and binds no expressions.
 */
public class GuidesLayoutBindingImpl extends ViewDataBinding {

  private final SparseArray<Object> variables = new SparseArray<>();

  public GuidesLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    root.setTag(null);
    setRootTag(root);
  }

  @Nullable
  public Object getVariable(int variableId) {
    return variables.get(variableId);
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    variables.put(variableId, variable);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
