/*
 * Connects one SubscriptionViewModel to the views of compound_subscription_view_layout in both
 * directions. The constructor maps six views, wires the toggle's checked-change listener to the
 * view model and marks everything dirty. setViewModel adds a dirty bit and requests a rebind.
 * executeBindings then copies the title, description, visibilities, checked state and adapter from
 * the view model into the views. The dirty flags, guarded by the object lock, are the state shared
 * between the setters and executeBindings.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.subscriptions.viewmodel.SubscriptionViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Shows one subscription with its title, description, toggle and its child subscriptions;
 * toggle changes go to the view model.
 */
public class CompoundSubscriptionViewLayoutBindingImpl extends CompoundSubscriptionViewLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so five ids plus
    // the root give the size of 6 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.separator, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.description, 3);
    sViewsWithIds.put(R.id.toggle, 4);
    sViewsWithIds.put(R.id.childSubscriptions, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public CompoundSubscriptionViewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CompoundSubscriptionViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast picks its slot from the ids above, in the base constructor's order: list 5,
    // description 3, separator 1, title 2, toggle 4.
    super(bindingComponent,
        root,
        0,
        (RecyclerView) bindings[5],
        (TextView) bindings[3],
        (View) bindings[1],
        (TextView) bindings[2],
        (SwitchCompat) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The listener reads mViewModel each time it fires, so a view model set after construction
    // still receives changes. While none is set, the change is ignored.
    this.toggle.setOnCheckedChangeListener((button, isChecked) -> {
      com.pelratra.android.subscriptions.viewmodel.SubscriptionViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onToggleChanged(isChecked);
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
      setViewModel((SubscriptionViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SubscriptionViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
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
    // Every property is rebound on each pass, whichever bits were dirty. With no view model, the
    // texts are cleared, the separator, toggle and list are set to GONE, the toggle is unchecked
    // and the adapter is removed.
    SubscriptionViewModel viewModel = mViewModel;
    String prop0 = viewModel != null ? viewModel.getTitle() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, prop0);
    String prop1 = viewModel != null ? viewModel.getDescription() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, prop1);
    int prop2 = viewModel != null ? viewModel.getSeparatorVisibility() : View.GONE;
    this.separator.setVisibility(prop2);
    int prop3 = viewModel != null ? viewModel.getToggleVisibility() : View.GONE;
    this.toggle.setVisibility(prop3);
    boolean prop4 = viewModel != null ? viewModel.getToggled() : false;
    // setChecked fires the listener above when the state changes. Binding a view model whose
    // getToggled differs from the switch therefore also calls its onToggleChanged with that value.
    this.toggle.setChecked(prop4);
    int prop5 = viewModel != null ? viewModel.getChildListVisibility() : View.GONE;
    this.childSubscriptions.setVisibility(prop5);
    androidx.recyclerview.widget.RecyclerView.Adapter prop6 = viewModel != null ? viewModel.getChildAdapter() : null;
    // setAdapter resets the list even when given the same adapter, so it is called only when the
    // instance differs.
    if (this.childSubscriptions.getAdapter() != prop6) {
      this.childSubscriptions.setAdapter(prop6);
    }
  }
}
