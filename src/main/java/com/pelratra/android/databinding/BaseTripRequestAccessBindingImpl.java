/*
 * Connects a trip access-request layout, a root LinearLayout holding an ImageView and a Button, to
 * a TripShareRequestViewModel. Tapping the image calls onCloseButtonClicked and tapping the button
 * calls onRequestAccessButtonClicked. setViewModel and invalidateAll each set a dirty bit and ask
 * for a rebind. The data-binding runtime then runs executeBindings, which copies and clears the
 * bits and installs or removes the two click listeners. Each listener object is created once and
 * kept, and later rebinds only swap the view model it forwards to.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.trips.share.ui.TripShareRequestViewModel;

public class BaseTripRequestAccessBindingImpl extends BaseTripRequestAccessBinding {

  /**
   * There are no included layouts and no id-mapped views, so mapBindings fills its three slots
   * from tagged views alone.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final Button mboundView2;
  @Nullable
  private OnClickListenerImpl mViewModelOnCloseButtonClickedAndroidViewViewOnClickListener;
  @Nullable
  private OnClickListenerImpl1 mViewModelOnRequestAccessButtonClickedAndroidViewViewOnClickListener;
  /**
   * Bit 0x1 marks a new view model and bit 0x2 a full invalidation. Starting at -1 sets every bit,
   * so a bind is pending from construction on.
   */
  private long mDirtyFlags = -1;

  public BaseTripRequestAccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array that mapBindings returns holds slot 0 the root LinearLayout, slot 1 the ImageView
    // and slot 2 the Button, and the private constructor unpacks it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private BaseTripRequestAccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means the view model is only read and never observed, which is why
    // onFieldChange has nothing to handle.
    super(bindingComponent,
        root,
        0);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Each view's binding tag served only to locate it, so it is cleared once the view has been
    // captured.
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (Button) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // This queues the first executeBindings, so the listeners match whatever view model has been
    // set by the time it runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment is enough here, because 0x2 alone passes the 0x3 test in executeBindings.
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
    // Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a value
    // of the wrong type throws ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((TripShareRequestViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TripShareRequestViewModel viewModel) {
    // The view model is stored before the dirty bit is set, so the rebind reads the new value. A
    // null here removes both click listeners on the next bind.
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
    // The bits are copied and cleared under the lock, so a setter that runs during binding sets
    // them again instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TripShareRequestViewModel viewModel = mViewModel;
    View.OnClickListener viewModelOnCloseButtonClickedAndroidViewViewOnClickListener = null;
    View.OnClickListener viewModelOnRequestAccessButtonClickedAndroidViewViewOnClickListener = null;

    // Example: after setViewModel, dirtyFlags is 0x1 and 0x1 & 0x3 = 1, so the listeners are
    // rebuilt. With a null view model both locals stay null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        // The cached listener is created on first use. setValue points it at the current view
        // model and returns it.
        viewModelOnCloseButtonClickedAndroidViewViewOnClickListener = (((mViewModelOnCloseButtonClickedAndroidViewViewOnClickListener == null)
            ? (mViewModelOnCloseButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl())
            : mViewModelOnCloseButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
        viewModelOnRequestAccessButtonClickedAndroidViewViewOnClickListener = (((mViewModelOnRequestAccessButtonClickedAndroidViewViewOnClickListener == null)
            ? (mViewModelOnRequestAccessButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1())
            : mViewModelOnRequestAccessButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
      }
    }
    // Passing null removes the earlier listener, so with no view model a tap does nothing.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView1.setOnClickListener(viewModelOnCloseButtonClickedAndroidViewViewOnClickListener);
      this.mboundView2.setOnClickListener(viewModelOnRequestAccessButtonClickedAndroidViewViewOnClickListener);
    }
  }

  public static class OnClickListenerImpl implements View.OnClickListener {
    private TripShareRequestViewModel value;

    public OnClickListenerImpl setValue(TripShareRequestViewModel value) {
      this.value = value;
      // A null value yields no listener at all rather than one with no target.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // The tap is forwarded to the view model set by the latest rebind.
      this.value.onCloseButtonClicked();
    }
  }

  public static class OnClickListenerImpl1 implements View.OnClickListener {
    private TripShareRequestViewModel value;

    public OnClickListenerImpl1 setValue(TripShareRequestViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onRequestAccessButtonClicked();
    }
  }
}
