/*
 * Renders a CashbackOnboardingDialogViewModel into the onboarding sheet's seven views and routes
 * two clicks back to the model. Views are taken from the mapBindings array by slot index. Two
 * ViewClickListener instances, tagged 1 and 2, report to _internalCallbackOnClick, which chooses
 * the handler by tag. executeBindings snapshots and clears the flags under the lock and reads each
 * of the five model properties once. It then writes the texts, pager items and dot visibility.
 * Click listeners do not depend on the model, so they are attached only on a full refresh.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.cashback.CashbackOnboardingBottomSheet;
import com.pelratra.android.cashback.CashbackOnboardingCardViewModel;
import com.pelratra.android.cashback.CashbackOnboardingDialogViewModel;
import com.pelratra.android.listeners.ViewClickListener;

import java.util.List;

/**
 * Binds the sheet's title, subtitle, cards (with their page dots) and button text from the view model; the close
 * icon and the button call onCloseClicked and onContinueClicked. Dirty bits: 0x1 view model, 0x2 full refresh.
 */
public class CashbackOnboardingBottomSheetBindingImpl extends CashbackOnboardingBottomSheetBinding implements ViewClickListener.ViewClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Both are null, so no included layouts or extra id lookups are involved; slots 0 to 6 are
    // filled by binding tags alone.
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final ViewPager2 mboundView4;
  @NonNull
  private final TabLayout mboundView5;
  @NonNull
  private final Button mboundView6;
  /**
   * Source id 1 is wired to the close icon in mboundView1, and mCallback2 with id 2 to the button
   * in mboundView6.
   */
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  private long mDirtyFlags = -1;

  public CashbackOnboardingBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root LinearLayout plus six bound views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CashbackOnboardingBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (ViewPager2) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TabLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (Button) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    // The listeners are created after the view lookup and before invalidateAll. This way the first
    // pass, with 0x2 set, has them ready to attach.
    mCallback1 = new ViewClickListener(this, 1);
    mCallback2 = new ViewClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending 0x1, which is safe because 0x2 also satisfies the 0x3 mask, and 0x2
      // alone attaches the listeners.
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
    // Only BR.viewModel is accepted; other ids return false and leave the binding untouched.
    if (BR.viewModel == variableId) {
      setViewModel((CashbackOnboardingDialogViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CashbackOnboardingDialogViewModel viewModel) {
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
  @SuppressWarnings("unchecked")
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CashbackOnboardingDialogViewModel viewModel = mViewModel;
    String viewModelTitle = null;
    String viewModelSubtitle = null;
    String viewModelButtonText = null;
    // Declared with the card view-model element type, but later handed on as List<ListItem>
    // through an unchecked cast via List<?>. That cast is why the method suppresses unchecked
    // warnings.
    List<CashbackOnboardingCardViewModel> viewModelItems = null;
    boolean viewModelDotsVisible = false;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null model, the titles and button text are set to null, the items stay null, and
      // the dots flag stays false.
      if (viewModel != null) {
        // read viewModel.title, subtitle, buttonText, items, dotsVisible
        viewModelTitle = viewModel.getTitle();
        viewModelSubtitle = viewModel.getSubtitle();
        viewModelButtonText = viewModel.getButtonText();
        viewModelItems = viewModel.getItems();
        viewModelDotsVisible = viewModel.getDotsVisible();
      }
    }
    // Only bit 0x2 passes here. Setting a new view model (0x1) does not reattach the listeners,
    // since they were attached on the constructor's refresh.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView1.setOnClickListener(mCallback1);
      this.mboundView6.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
      TextViewBindingAdapter.setText(this.mboundView3, viewModelSubtitle);
      // The pager and the tab layout are passed together, so the page dots and the pages come from
      // the same items list.
      CashbackOnboardingBottomSheet.bindAdapterItems(this.mboundView4, this.mboundView5, (List<ListItem>) (List<?>) viewModelItems);
      ViewUtils.setViewVisible(this.mboundView5, viewModelDotsVisible);
      TextViewBindingAdapter.setText(this.mboundView6, viewModelButtonText);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    // The model is read at click time, so a click reaches whichever model was set most recently,
    // even before a rebind. Clicks do nothing while the model is null.
    CashbackOnboardingDialogViewModel viewModel = mViewModel;
    if (viewModel == null) {
      return;
    }
    // Ids other than 1 and 2 fall through without effect.
    switch (sourceId) {
      case 1:
        viewModel.onCloseClicked();
        break;
      case 2:
        viewModel.onContinueClicked();
        break;
    }
  }
}
