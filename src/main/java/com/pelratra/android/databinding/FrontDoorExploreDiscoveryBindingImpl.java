/*
 * Binds the explore discovery layout to an ExploreCardsViewModel. A LiveData flag toggles the
 * root's visibility, and a LiveData list feeds the card RecyclerView. The view model's scroll
 * listener and item decorations are installed on that list. Changes arrive as dirty bits: 0x1 from
 * setViewModel, 0x2 from invalidateAll and 0x4 from any observed LiveData change. executeBindings
 * reads both LiveData values on every pass, but it reinstalls the listener and decorations only
 * when bit 0x1 or 0x2 is set.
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
import com.pelratra.android.frontdoor.explore.ExploreCardsViewModel;
import com.pelratra.android.swoodoo.R;

public class FrontDoorExploreDiscoveryBindingImpl extends FrontDoorExploreDiscoveryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.exploreCardsList, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView exploreCardsList;
  private long mDirtyFlags = -1;

  public FrontDoorExploreDiscoveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FrontDoorExploreDiscoveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2: slot 0 watches the visibility LiveData and slot 1 the adapter items.
    super(bindingComponent,
        root,
        2);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.exploreCardsList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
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
      setViewModel((ExploreCardsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ExploreCardsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of an observed LiveData rebinds the views.
    synchronized(this) {
      // Using a separate bit keeps LiveData updates from passing the 0x3 test in executeBindings.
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
    ExploreCardsViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<Boolean> live0 = viewModel != null ? viewModel.isVisible() : null;
    updateLiveDataRegistration(0, live0);
    Boolean value0 = live0 != null ? live0.getValue() : null;
    this.mboundView0.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value0) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> live1 = viewModel != null ? viewModel.getAdapterItems() : null;
    updateLiveDataRegistration(1, live1);
    java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> value1 = live1 != null ? live1.getValue() : null;
    // bindAdapterItems gets whatever the LiveData holds, including null before a view model is
    // set.
    com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.exploreCardsList, value1, null);
    // Worked case: a LiveData change alone leaves 0x4, and 0x4 & 0x3 is 0, so the listener and
    // decorations stay as they are. After setViewModel the flags hold 0x1 and both are rebuilt.
    // Right after construction the flags are 0x2, but the view model is still null, so nothing is
    // installed.
    if (viewModel != null && (dirtyFlags & 0x3L) != 0) {
      // Removes every scroll listener on the list, including any added outside this binding,
      // before adding the view model's listener, so rebinds do not stack listeners.
      this.exploreCardsList.clearOnScrollListeners();
      this.exploreCardsList.addOnScrollListener(viewModel.getScrollListener());
      // Removing index 0 until none remain drops every decoration, so a rebind replaces the
      // decorations instead of adding to them.
      while (this.exploreCardsList.getItemDecorationCount() > 0) {
        this.exploreCardsList.removeItemDecorationAt(0);
      }
      for (androidx.recyclerview.widget.RecyclerView.ItemDecoration decoration : viewModel.decorations()) {
        this.exploreCardsList.addItemDecoration(decoration);
      }
    }
  }
}
