/*
 * Concrete binding that ties the enter-email fragment's views to a MagicLinkEmailViewModel in both
 * directions. The constructor maps the views, sends continue clicks to onButtonClick, adds a text
 * watcher that pushes edits into the emailText LiveData, and then schedules a first bind.
 * executeBindings registers the three LiveData fields as observed slots 0 to 2. A change to any of
 * them reaches onFieldChange, marks the binding dirty and triggers another executeBindings. Until
 * a view model is set, both listeners do nothing.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.login.magiclink.email.MagicLinkEmailViewModel;
import com.pelratra.android.swoodoo.R;

public class EnterEmailFragmentBindingImpl extends EnterEmailFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.continueButton, 1);
    sViewsWithIds.put(R.id.emailInput, 2);
    sViewsWithIds.put(R.id.error, 3);
    sViewsWithIds.put(R.id.title, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public EnterEmailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private EnterEmailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        3,
        (TextView) bindings[1],
        (KayakTextInputLayout) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    this.continueButton.setOnClickListener(view -> {
      // The field is read once into a local, so the null check and the call use the same view
      // model.
      MagicLinkEmailViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onButtonClick();
      }
    });
    this.emailInput.addTextChangedListener(new android.text.TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(android.text.Editable s) {
        MagicLinkEmailViewModel viewModel = mViewModel;
        // The equality check breaks a loop. Typing "a" sets the LiveData to "a", which rebinds;
        // executeBindings then finds "a" already in the input and skips setText, so the watcher
        // does not fire again.
        if (viewModel != null && !s.toString().equals(viewModel.getEmailText().getValue())) {
          viewModel.getEmailText().setValue(s.toString());
        }
      }
    });
    // Sets the full-invalidation flag so the first pass registers the LiveData observers and fills
    // the views.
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
      setViewModel((MagicLinkEmailViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MagicLinkEmailViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // 0 emailText, 1 errorVisible, 2 loadingVisible: any change rebinds
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true tells the base class that a bound value changed, so it schedules a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MagicLinkEmailViewModel viewModel = mViewModel;
    String emailText = null;
    boolean errorVisible = false;
    boolean loadingVisible = false;
    if (viewModel != null) {
      // Registration runs on each pass with a view model, so each slot follows the LiveData of the
      // current view model.
      updateLiveDataRegistration(0, viewModel.getEmailText());
      updateLiveDataRegistration(1, viewModel.getErrorVisible());
      updateLiveDataRegistration(2, viewModel.getLoadingVisible());
      emailText = viewModel.getEmailText().getValue();
      // Boolean.TRUE.equals maps a null LiveData value to false. An unset flag, like a null view
      // model, hides the error and leaves the button enabled.
      errorVisible = Boolean.TRUE.equals(viewModel.getErrorVisible().getValue());
      loadingVisible = Boolean.TRUE.equals(viewModel.getLoadingVisible().getValue());
    }
    // A null emailText leaves the input untouched rather than clearing it.
    if (emailText != null && !emailText.equals(this.emailInput.getText().toString())) {
      this.emailInput.setText(emailText);
    }
    this.error.setVisibility(errorVisible ? View.VISIBLE : View.GONE);
    // While loadingVisible is true the continue button is disabled, so clicks cannot reach
    // onButtonClick until it turns false.
    this.continueButton.setEnabled(!loadingVisible);
  }
}
