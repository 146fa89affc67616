/*
 * Connects a DriverAgeViewModel to the driver age sheet. During executeBindings it registers five
 * LiveData slots: the two checked states, the custom age visibility, the typed age text and the
 * error visibility. onFieldChange marks a slot's flag when that slot changes, setViewModel marks
 * flag 5 and invalidateAll marks flag 6. executeBindings compares the pending flags with a mask
 * per view, so a change updates only its own view, while the three label getters are read only
 * when the model is replaced or everything is invalidated. Clicks go to four fixed listeners that
 * look up the current model, and typed text flows back through an inverse listener.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.occupancy.DriverAgeViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * The car form's driver age sheet: the preset age range and the custom age with their labels and checks, the age typed
 * (two-way), its range error, Cancel and Done.
 */
public class DriverAgeBottomSheetBindingImpl extends DriverAgeBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // title and divider are found by id into slots 8 and 9, and nothing is bound to them here; the
    // other views are found by tag.
    sViewsWithIds.put(R.id.title, 8);
    sViewsWithIds.put(R.id.divider, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Receives mCallback3, which calls onCancelButtonClick.
   */
  @NonNull
  private final TextView mboundView6;
  // listeners
  @NonNull
  private final View.OnClickListener mCallback1;
  @NonNull
  private final View.OnClickListener mCallback2;
  @NonNull
  private final View.OnClickListener mCallback3;
  @NonNull
  private final View.OnClickListener mCallback4;
  // the age typed goes back to viewModel.customAgeText
  private final InverseBindingListener driverAgeandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs when the age field's text changes; getTextString returns the field's current text as
      // a String.
      String callbackArg_0 = TextViewBindingAdapter.getTextString(driverAge);
      DriverAgeViewModel viewModel = mViewModel;
      // With no model or no customAgeText LiveData, the typed value is dropped. Otherwise setValue
      // notifies observers, which can set flag 3 and rebind the field.
      if (viewModel != null) {
        MutableLiveData<String> viewModelCustomAgeText = viewModel.getCustomAgeText();
        if (viewModelCustomAgeText != null) {
          viewModelCustomAgeText.setValue(callbackArg_0);
        }
      }
    }
  };
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x40.
   */
  private long mDirtyFlags = -1;

  public DriverAgeBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: 0 is the root, 1 to 7 are the bound views, and 8 and 9 are the views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DriverAgeBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 local fields match the five LiveData slots that onFieldChange accepts.
    super(bindingComponent,
        root,
        5,
        (RadioButton) bindings[1],
        (TextView) bindings[7],
        (LinearLayout) bindings[3],
        (RadioButton) bindings[2],
        (View) bindings[9],
        (EditText) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[8]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags after mapping; title and divider were found by id, so they are not cleared
    // here.
    this.ageRange.setTag(null);
    this.customAgeButton.setTag(null);
    this.customAge.setTag(null);
    this.driverAge.setTag(null);
    this.error.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.applyButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        // mViewModel is read at click time, so these listeners never need resetting when the model
        // changes. A click made while there is no model does nothing.
        DriverAgeViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.onAgeRangeClick();
        }
      }
    };
    mCallback2 = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        DriverAgeViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.onCustomAgeClick();
        }
      }
    };
    mCallback3 = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        DriverAgeViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.onCancelButtonClick();
        }
      }
    };
    mCallback4 = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        DriverAgeViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.onDoneButtonClick();
        }
      }
    };
    // Called after the four callbacks are assigned, so the first bind pass attaches listeners that
    // are not null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only flag 6, but every mask below includes 0x40, so this rebinds labels, values and
      // listeners.
      mDirtyFlags = 0x40L;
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
      setViewModel((DriverAgeViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DriverAgeViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Flag 5 refreshes labels and values but not the listeners, whose block requires 0x40, which
      // only invalidateAll sets.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots 0-4: the view model's LiveData, each marking its own flag
    if (localFieldId >= 0 && localFieldId <= 4 && fieldId == BR._all) {
      synchronized(this) {
        // For example, typing a new age changes customAgeText in slot 3 and sets 0x8. Only mask
        // 0x68 meets it, so only driverAge's text is set again.
        mDirtyFlags |= 1L << localFieldId;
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
    DriverAgeViewModel viewModel = mViewModel;
    String viewModelAgeRangeLabel = null;
    String viewModelCustomAgeLabel = null;
    String viewModelErrorLabel = null;
    Boolean ageRangeChecked = null;
    Boolean customAgeChecked = null;
    Boolean customAgeVisible = null;
    String customAgeText = null;
    Boolean errorVisible = null;

    // 0x7f covers flags 0 to 6, so any pending change reads all five LiveData and re-registers
    // each slot with the current model's object. With no model, null is registered and the old
    // observers are dropped.
    if ((dirtyFlags & 0x7fL) != 0) {
      // The labels come from plain getters, not LiveData, so a changed label appears only after a
      // new model or invalidateAll.
      if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
        viewModelAgeRangeLabel = viewModel.getAgeRangeLabel();
        viewModelCustomAgeLabel = viewModel.getCustomAgeLabel();
        viewModelErrorLabel = viewModel.getErrorLabel();
      }

      MutableLiveData<Boolean> ageRangeCheckedData = viewModel != null ? viewModel.getAgeRangeChecked() : null;
      updateLiveDataRegistration(0, ageRangeCheckedData);
      if (ageRangeCheckedData != null) {
        // getValue may still return null at this point.
        ageRangeChecked = ageRangeCheckedData.getValue();
      }
      MutableLiveData<Boolean> customAgeCheckedData = viewModel != null ? viewModel.getCustomAgeChecked() : null;
      updateLiveDataRegistration(1, customAgeCheckedData);
      if (customAgeCheckedData != null) {
        customAgeChecked = customAgeCheckedData.getValue();
      }
      MutableLiveData<Boolean> customAgeVisibleData = viewModel != null ? viewModel.getCustomAgeVisible() : null;
      updateLiveDataRegistration(2, customAgeVisibleData);
      if (customAgeVisibleData != null) {
        customAgeVisible = customAgeVisibleData.getValue();
      }
      MutableLiveData<String> customAgeTextData = viewModel != null ? viewModel.getCustomAgeText() : null;
      updateLiveDataRegistration(3, customAgeTextData);
      if (customAgeTextData != null) {
        customAgeText = customAgeTextData.getValue();
      }
      MutableLiveData<Boolean> errorVisibleData = viewModel != null ? viewModel.getErrorVisible() : null;
      updateLiveDataRegistration(4, errorVisibleData);
      if (errorVisibleData != null) {
        errorVisible = errorVisibleData.getValue();
      }
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // With no model, all three labels are set to null.
      TextViewBindingAdapter.setText(this.ageRange, viewModelAgeRangeLabel);
      TextViewBindingAdapter.setText(this.customAgeButton, viewModelCustomAgeLabel);
      TextViewBindingAdapter.setText(this.error, viewModelErrorLabel);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      // 0x61 combines flags 6, 5 and 0. safeUnbox turns a null value into false, so the range
      // button starts unchecked.
      CompoundButtonBindingAdapter.setChecked(this.ageRange, safeUnbox(ageRangeChecked));
    }
    if ((dirtyFlags & 0x62L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.customAgeButton, safeUnbox(customAgeChecked));
    }
    if ((dirtyFlags & 0x64L) != 0) {
      // The nullable Boolean is passed to ViewUtils unchanged.
      ViewUtils.setViewVisible(this.customAge, customAgeVisible);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      // After a slot 3 change, the text the inverse listener just wrote comes back to the field
      // here.
      TextViewBindingAdapter.setText(this.driverAge, customAgeText);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      ViewUtils.setViewVisible(this.error, errorVisible);
    }
    if ((dirtyFlags & 0x40L) != 0) {
      // Runs only after invalidateAll, which the constructor calls, so the listeners are attached
      // on the first pass.
      this.ageRange.setOnClickListener(mCallback1);
      this.customAgeButton.setOnClickListener(mCallback2);
      this.mboundView6.setOnClickListener(mCallback3);
      this.applyButton.setOnClickListener(mCallback4);
      // Only the inverse listener is passed; the three text-change callbacks are null.
      TextViewBindingAdapter.setTextWatcher(this.driverAge, (TextViewBindingAdapter.BeforeTextChanged) null,
          (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, driverAgeandroidTextAttrChanged);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewModel.ageRangeChecked
      flag 1 (0x2L): viewModel.customAgeChecked
      flag 2 (0x4L): viewModel.customAgeVisible
      flag 3 (0x8L): viewModel.customAgeText
      flag 4 (0x10L): viewModel.errorVisible
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
  flag mapping end*/
}
