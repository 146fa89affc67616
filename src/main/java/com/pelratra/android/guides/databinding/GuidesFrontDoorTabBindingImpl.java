/*
 * Keeps one tab's views in step with its FrontDoorTabViewModel. setTabItem registers the item as
 * local field 0 and sets bit 0x2, a property change on the item sets bit 0x1 through
 * onFieldChange, and invalidateAll sets 0x7. executeBindings clears the flags and, when bit 0x1 or
 * 0x2 is set and an item is present, rewrites every view from the item's getters in one block.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class GuidesFrontDoorTabBindingImpl extends GuidesFrontDoorTabBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Six views plus the root at slot 0 make the seven slots asked of mapBindings.
    sViewsWithIds.put(R.id.guidesList, 1);
    sViewsWithIds.put(R.id.onboarding, 2);
    sViewsWithIds.put(R.id.onboardingMessage, 3);
    sViewsWithIds.put(R.id.onboardingDescription, 4);
    sViewsWithIds.put(R.id.onboardingImage, 5);
    sViewsWithIds.put(R.id.createGuideButton, 6);
  }

  private long mDirtyFlags = -1;

  public GuidesFrontDoorTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private GuidesFrontDoorTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is reserved: field 0, for the tab item that setTabItem registers.
    super(bindingComponent, root, 1,
        (androidx.recyclerview.widget.RecyclerView) bindings[1],
        (android.view.View) bindings[2],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[4],
        (android.widget.ImageView) bindings[5],
        (android.widget.Button) bindings[6]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L | 0x3L;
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
    if (com.pelratra.android.guides.BR.tabItem == variableId) {
      setTabItem((com.pelratra.android.guides.ui.frontdoor.FrontDoorTabViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTabItem(@Nullable com.pelratra.android.guides.ui.frontdoor.FrontDoorTabViewModel tabItem) {
    updateRegistration(0, tabItem);
    this.mTabItem = tabItem;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.tabItem);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any other field id is not handled and returns false, so it triggers no rebind.
    if (localFieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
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
    com.pelratra.android.guides.ui.frontdoor.FrontDoorTabViewModel tabItem = mTabItem;
    // A null tab item skips the block after the flags are already cleared, so the views keep what
    // the previous item set.
    if ((dirtyFlags & 0x3L) != 0 && tabItem != null) {
      // The adapter is set only while the list has none, so a later tab item's adapter is not
      // installed.
      if (this.guidesList.getAdapter() == null) {
        this.guidesList.setAdapter(tabItem.getGuidesAdapter());
      }
      this.guidesList.setVisibility(tabItem.getListIsVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
      this.onboarding.setVisibility(tabItem.getOnboardingIsVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
      this.onboardingMessage.setText(tabItem.getMessage());
      this.onboardingMessage.setVisibility(tabItem.getMessageIsVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
      this.onboardingDescription.setText(tabItem.getDescription());
      this.onboardingImage.setVisibility(tabItem.getImageIsVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
      // Id 0 is skipped, so the image view keeps whatever it showed before, even when this pass
      // makes it visible.
      if (tabItem.getImageResId() != 0) {
        this.onboardingImage.setImageResource(tabItem.getImageResId());
      }
      this.createGuideButton.setVisibility(tabItem.getShowCreateGuideButton() ? android.view.View.VISIBLE : android.view.View.GONE);
      // The listener captures this pass's item and is replaced on every pass, so a click goes to
      // the item bound last.
      final com.pelratra.android.guides.ui.frontdoor.FrontDoorTabViewModel clickTarget = tabItem;
      this.createGuideButton.setOnClickListener(v -> clickTarget.onCreateGuideClick());
    }
  }
}
