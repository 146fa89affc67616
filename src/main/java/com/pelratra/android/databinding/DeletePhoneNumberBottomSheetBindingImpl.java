/*
 * Maps the sheet's six views by position (root LinearLayout, three TextViews, two Buttons) with no
 * id table, and creates one ViewClickListener per button in the constructor. executeBindings
 * copies the view model's label texts and visibility flags into the views whenever either dirty
 * bit is set. With no model set, it uses null text and false visibility instead. It attaches the
 * click listeners only on a full refresh. A click goes through _internalCallbackOnClick, which
 * reads mViewModel at that moment, so swapping the model takes effect without rebinding the
 * listeners.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.login.magiclink.phone.deletephonenumber.DeletePhoneNumberViewModel;

/**
 * Binds the sheet's three labels (the second and third only while the view model shows them); the buttons call
 * onConfirmClicked and onDeclineClicked. Dirty bits: 0x1 view model, 0x2 full refresh.
 */
public class DeletePhoneNumberBottomSheetBindingImpl extends DeletePhoneNumberBottomSheetBinding implements ViewClickListener.ViewClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Without an id table, mapBindings finds the six views by their binding tags, which supply the
    // slot numbers used in the constructor.
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final Button mboundView4;
  @NonNull
  private final Button mboundView5;
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  /**
   * -1 marks every bit pending until invalidateAll sets 0x2 at the end of the constructor.
   */
  private long mDirtyFlags = -1;

  public DeletePhoneNumberBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: index 0 is the root, 1 to 3 are the labels, and 4 and 5 are the buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DeletePhoneNumberBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (Button) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (Button) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // The ids 1 and 2 passed here are the sourceId values _internalCallbackOnClick switches on: 1
    // is the button in slot 4, 2 the one in slot 5.
    mCallback1 = new ViewClickListener(this, 1);
    mCallback2 = new ViewClickListener(this, 2);
    // Runs last, so the first pass already has both listeners created and every view tag cleared.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x2, clearing a pending 0x1; the labels are still re-read because the label blocks
      // test mask 0x3.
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
      setViewModel((DeletePhoneNumberViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DeletePhoneNumberViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // The OR keeps a pending 0x2, so a full refresh is not lost when the model is set before the
      // first pass.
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
    DeletePhoneNumberViewModel viewModel = mViewModel;
    String viewModelLabel1Text = null;
    CharSequence viewModelLabel2Text = null;
    CharSequence viewModelLabel3Text = null;
    boolean viewModelLabel2Visible = false;
    boolean viewModelLabel3Visible = false;

    // Mask 0x3 covers both bits: flags of 0x1 after setViewModel or 0x2 after invalidateAll both
    // re-read the model.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null model, every label gets null text and both visibility flags stay false.
      if (viewModel != null) {
        // read viewModel.label1Text, label2Text, label3Text, label2Visible, label3Visible
        viewModelLabel1Text = viewModel.getLabel1Text();
        viewModelLabel2Text = viewModel.getLabel2Text();
        viewModelLabel3Text = viewModel.getLabel3Text();
        viewModelLabel2Visible = viewModel.getLabel2Visible();
        viewModelLabel3Visible = viewModel.getLabel3Visible();
      }
    }
    // The listeners never change, so they are set only on a full refresh (bit 0x2), which the
    // constructor's invalidateAll guarantees for the first pass; a plain setViewModel (0x1) skips
    // this.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView4.setOnClickListener(mCallback1);
      this.mboundView5.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, viewModelLabel1Text);
      TextViewBindingAdapter.setText(this.mboundView2, viewModelLabel2Text);
      // Only labels 2 and 3 have their visibility driven by the model; label 1's visibility is
      // never set here.
      ViewUtils.setViewVisible(this.mboundView2, viewModelLabel2Visible);
      TextViewBindingAdapter.setText(this.mboundView3, viewModelLabel3Text);
      ViewUtils.setViewVisible(this.mboundView3, viewModelLabel3Visible);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    DeletePhoneNumberViewModel viewModel = mViewModel;
    // A click before any model is set, or after null is set, is ignored.
    if (viewModel == null) {
      return;
    }
    // sourceId matches the id given to ViewClickListener in the constructor; any other value does
    // nothing.
    switch (sourceId) {
      case 1:
        viewModel.onConfirmClicked();
        break;
      case 2:
        viewModel.onDeclineClicked();
        break;
    }
  }
}
