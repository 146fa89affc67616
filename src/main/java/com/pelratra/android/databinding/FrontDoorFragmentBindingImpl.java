/*
 * Binds the front door screen to a FrontDoorViewModel and drives two included layouts, the hero
 * image and the start logo. Six LiveData slots from the view model (list items, tabs, search hint,
 * login button visibility, profile picture visibility and profile picture model) each own one bit
 * of mDirtyFlags. Bit 6 marks a new view model and bit 7 a full invalidation. executeBindings
 * first reads each dirty LiveData, then applies the stored values to the views, then runs the
 * included bindings. Clicks on the search field, menu, login button and profile picture go through
 * four ViewClickListener objects into _internalCallbackOnClick, which forwards them to the current
 * view model.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pelratra.android.appbase.views.ShimmerLoadingView;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.frontdoor.FrontDoorViewModel;
import com.pelratra.android.frontdoor.view.FrontDoorTabsView;
import com.pelratra.android.frontdoor.view.ProfilePictureView;
import com.pelratra.android.frontdoor.view.ProfilePictureViewModel;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.BR;
import com.pelratra.android.swoodoo.R;

public class FrontDoorFragmentBindingImpl extends FrontDoorFragmentBinding implements ViewClickListener.ViewClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The view at index 1 (the app bar) holds the hero image include at binding index 16, and the
    // view at index 12 (the toolbar stub) holds the start logo at index 17; 19 is the size of the
    // whole bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    sIncludes.setIncludes(1,
        new String[] {"front_door_hero_image"},
        new int[] {16},
        new int[] {R.layout.front_door_hero_image});
    sIncludes.setIncludes(12,
        new String[] {"front_door_start_logo"},
        new int[] {17},
        new int[] {R.layout.front_door_start_logo});
    // Indices 1 to 15 go to the views with ids, in the order the superclass constructor casts
    // them; index 18 is the bound TextView that receives the search hint.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBar, 1);
    sViewsWithIds.put(R.id.barrier, 2);
    sViewsWithIds.put(R.id.endLogo, 3);
    sViewsWithIds.put(R.id.gap, 4);
    sViewsWithIds.put(R.id.list, 5);
    sViewsWithIds.put(R.id.loginButton, 6);
    sViewsWithIds.put(R.id.loginContainer, 7);
    sViewsWithIds.put(R.id.menu, 8);
    sViewsWithIds.put(R.id.profilePicture, 9);
    sViewsWithIds.put(R.id.searchField, 10);
    sViewsWithIds.put(R.id.shimmerLoading, 11);
    sViewsWithIds.put(R.id.stubToolbar, 12);
    sViewsWithIds.put(R.id.subtitle, 13);
    sViewsWithIds.put(R.id.tabs, 14);
    sViewsWithIds.put(R.id.title, 15);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView18;
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback4;
  /**
   * Bits 0 to 5 follow the LiveData slots, 0x40 is set by setViewModel and 0x80 by invalidateAll;
   * the constructor's invalidateAll replaces the initial value with 0x80.
   */
  private long mDirtyFlags = -1;

  public FrontDoorFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private FrontDoorFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        6,
        (AppBarLayout) bindings[1],
        (Barrier) bindings[2],
        (View) bindings[3],
        (View) bindings[4],
        (FrontDoorHeroImageWrapper) bindings[16],
        (RecyclerView) bindings[5],
        (FitTextView) bindings[6],
        (FrameLayout) bindings[7],
        (ImageView) bindings[8],
        (ProfilePictureView) bindings[9],
        (LinearLayout) bindings[10],
        (ShimmerLoadingView) bindings[11],
        (FrontDoorStartLogoBinding) bindings[17],
        (Toolbar) bindings[12],
        (TextView) bindings[13],
        (FrontDoorTabsView) bindings[14],
        (FitTextView) bindings[15]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.appBar.setTag(null);
    this.stubToolbar.setTag(null);
    this.mboundView18 = (TextView) bindings[18];
    this.mboundView18.setTag(null);
    setContainedBinding(this.heroImageWrapper);
    setContainedBinding(this.startLogo);
    setRootTag(root);
    // Each listener carries an id from 1 to 4 that matches a case in _internalCallbackOnClick;
    // they are created once and attached only on a full invalidation.
    mCallback1 = new ViewClickListener(this, 1);
    mCallback2 = new ViewClickListener(this, 2);
    mCallback3 = new ViewClickListener(this, 3);
    mCallback4 = new ViewClickListener(this, 4);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x80 is in every mask of executeBindings, so a full invalidation reapplies all values
      // and also reattaches the click listeners; the included bindings are invalidated as well.
      mDirtyFlags = 0x80L;
    }
    heroImageWrapper.invalidateAll();
    startLogo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either included binding also counts as pending here, since executeBindings
    // runs both of them.
    if (heroImageWrapper.hasPendingBindings()) {
      return true;
    }
    if (startLogo.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((FrontDoorViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FrontDoorViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x40 reruns every block except the click listener block; that is enough because the
      // listeners read mViewModel only when a click arrives.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passing the owner on lets the included layouts observe their own LiveData under the same
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    heroImageWrapper.setLifecycleOwner(lifecycleOwner);
    startLogo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots 0 to 5 observe the view model's LiveData: items, tabsViewModel, searchHint, showLoginButton,
    // showProfilePicture and profilePictureViewModel; each marks its own bit
    if (localFieldId < 0 || localFieldId > 5 || fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 1L << localFieldId;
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
    FrontDoorViewModel viewModel = mViewModel;
    // These locals start as null or false, and each apply block below uses the same mask as its
    // read block, so a value is only applied after it was read in this pass.
    java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> viewModelItemsGetValue = null;
    com.pelratra.android.frontdoor.view.FrontDoorTabsViewModel viewModelTabsViewModelGetValue = null;
    Integer viewModelSearchHintGetValue = null;
    boolean showLoginButton = false;
    boolean showProfilePicture = false;
    Object viewModelProfilePictureViewModelGetValue = null;
    boolean showMenuButton = false;

    // Example: a change of the items LiveData sets 0x1, so only this read and the matching
    // bindAdapterItems call run, and the other slots are left alone.
    if ((dirtyFlags & 0xc1L) != 0) {
      androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> viewModelItems = viewModel != null ? viewModel.getItems() : null;
      updateLiveDataRegistration(0, viewModelItems);
      viewModelItemsGetValue = viewModelItems != null ? viewModelItems.getValue() : null;
    }
    if ((dirtyFlags & 0xc2L) != 0) {
      androidx.lifecycle.LiveData<com.pelratra.android.frontdoor.view.FrontDoorTabsViewModel> viewModelTabsViewModel = viewModel != null ? viewModel.getTabsViewModel() : null;
      updateLiveDataRegistration(1, viewModelTabsViewModel);
      viewModelTabsViewModelGetValue = viewModelTabsViewModel != null ? viewModelTabsViewModel.getValue() : null;
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      androidx.lifecycle.LiveData<Integer> viewModelSearchHint = viewModel != null ? viewModel.getSearchHint() : null;
      updateLiveDataRegistration(2, viewModelSearchHint);
      viewModelSearchHintGetValue = viewModelSearchHint != null ? viewModelSearchHint.getValue() : null;
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      androidx.lifecycle.LiveData<Boolean> viewModelShowLoginButton = viewModel != null ? viewModel.getShowLoginButton() : null;
      updateLiveDataRegistration(3, viewModelShowLoginButton);
      // safeUnbox turns a null Boolean into false, so a missing view model or an unset value hides
      // the login button.
      showLoginButton = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoginButton != null ? viewModelShowLoginButton.getValue() : null);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      androidx.lifecycle.LiveData<Boolean> viewModelShowProfilePicture = viewModel != null ? viewModel.getShowProfilePicture() : null;
      updateLiveDataRegistration(4, viewModelShowProfilePicture);
      showProfilePicture = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowProfilePicture != null ? viewModelShowProfilePicture.getValue() : null);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
      androidx.lifecycle.LiveData<Object> viewModelProfilePictureViewModel = viewModel != null ? viewModel.getProfilePictureViewModel() : null;
      updateLiveDataRegistration(5, viewModelProfilePictureViewModel);
      viewModelProfilePictureViewModelGetValue = viewModelProfilePictureViewModel != null ? viewModelProfilePictureViewModel.getValue() : null;
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      // The menu visibility and the tabs' vertical listener do not come from LiveData, so they are
      // refreshed only when the view model is set or everything is invalidated (mask 0xc0).
      showMenuButton = viewModel != null && viewModel.getShowMenuButton();
      this.tabs.setVerticalSelectedListener(viewModel != null ? viewModel.getVerticalSelectedListener() : null);
      this.menu.setVisibility(showMenuButton ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x80L) != 0) {
      this.searchField.setOnClickListener(mCallback1);
      this.menu.setOnClickListener(mCallback2);
      this.loginButton.setOnClickListener(mCallback3);
      this.profilePicture.setOnClickListener(mCallback4);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
      com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.list, viewModelItemsGetValue, null);
    }
    // A null tabs value leaves the tabs bound to whatever they last received.
    if ((dirtyFlags & 0xc2L) != 0 && viewModelTabsViewModelGetValue != null) {
      this.tabs.bind(viewModelTabsViewModelGetValue);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      com.pelratra.android.appbase.view.TextViewBindings.setHintResId(this.mboundView18, viewModelSearchHintGetValue);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      this.loginButton.setVisibility(showLoginButton ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      this.profilePicture.setVisibility(showProfilePicture ? View.VISIBLE : View.GONE);
    }
    // The LiveData is typed as Object, so only a ProfilePictureViewModel value is bound; null or
    // any other type leaves the picture as it was.
    if ((dirtyFlags & 0xe0L) != 0 && viewModelProfilePictureViewModelGetValue instanceof ProfilePictureViewModel) {
      this.profilePicture.bind((ProfilePictureViewModel) viewModelProfilePictureViewModelGetValue);
    }
    // The included layouts run on every pass, after this binding's own views have been updated.
    executeBindingsOn(heroImageWrapper);
    executeBindingsOn(startLogo);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // The view model is read at click time, so clicks that arrive before a view model is set are
    // dropped.
    FrontDoorViewModel viewModel = mViewModel;
    if (viewModel == null) {
      return;
    }
    // sourceId is the id given to each ViewClickListener in the constructor: 1 search field, 2
    // menu, 3 login button, 4 profile picture.
    switch (sourceId) {
      case 1: viewModel.onSearchFieldClicked(); break;
      case 2: viewModel.onMenuClicked(); break;
      case 3: viewModel.onLoginClicked(); break;
      case 4: viewModel.onProfilePictureClicked(); break;
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewModel.items
      flag 1 (0x2L): viewModel.tabsViewModel
      flag 2 (0x4L): viewModel.searchHint
      flag 3 (0x8L): viewModel.showLoginButton
      flag 4 (0x10L): viewModel.showProfilePicture
      flag 5 (0x20L): viewModel.profilePictureViewModel
      flag 6 (0x40L): viewModel
      flag 7 (0x80L): null
  flag mapping end*/
}
