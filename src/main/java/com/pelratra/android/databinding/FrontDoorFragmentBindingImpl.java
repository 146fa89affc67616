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
import com.pelratra.android.swoodoo.R;

public class FrontDoorFragmentBindingImpl extends FrontDoorFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(0,
        new String[] {"front_door_hero_image", "front_door_start_logo"},
        new int[] {16, 17},
        new int[] {R.layout.front_door_hero_image, R.layout.front_door_start_logo});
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
  private long mDirtyFlags = -1;

  public FrontDoorFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private FrontDoorFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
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
    setContainedBinding(this.heroImageWrapper);
    setContainedBinding(this.startLogo);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    if (101 == variableId) {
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(101);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    heroImageWrapper.setLifecycleOwner(lifecycleOwner);
    startLogo.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(heroImageWrapper);
    executeBindingsOn(startLogo);
  }
}
