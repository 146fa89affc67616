/*
 * Binds the guide editor form in both directions. executeBindings copies nine LiveData values from
 * GuideEditViewModel into the name, location, terms, save button, user name and road-trip views.
 * Listeners added in the constructor send typing, ticks and clicks back to the view model. Each
 * LiveData is registered under a local field id from 0 to 8, so a change to it reaches
 * onFieldChange, which sets that id's bit. setViewModel sets bit 0x200 and invalidateAll sets bit
 * 0x400. executeBindings snapshots and clears the flags under the lock, then updates only the
 * views whose mask shares a bit with the snapshot.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class GuideEditFragmentBindingImpl extends GuideEditFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These are slots 1 to 6 of the mapBindings array, with the root in slot 0, hence the size of
    // 7.
    sViewsWithIds.put(R.id.guideName, 1);
    sViewsWithIds.put(R.id.guideLocation, 2);
    sViewsWithIds.put(R.id.termsOfUse, 3);
    sViewsWithIds.put(R.id.saveButton, 4);
    sViewsWithIds.put(R.id.userName, 5);
    sViewsWithIds.put(R.id.roadTripSwitch, 6);
  }

  @NonNull
  private final android.widget.EditText guideName;
  @NonNull
  private final android.widget.TextView guideLocation;
  @NonNull
  private final android.widget.CheckBox termsOfUse;
  @NonNull
  private final android.widget.Button saveButton;
  @NonNull
  private final android.widget.EditText userName;
  @NonNull
  private final androidx.appcompat.widget.SwitchCompat roadTripSwitch;

  /**
   * Bits 0 to 8 follow the LiveData local field ids. Bit 9 (0x200) marks a new view model and bit
   * 10 (0x400) a full refresh.
   */
  private long mDirtyFlags = -1;

  public GuideEditFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private GuideEditFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The nine local fields match the registrations 0 to 8 made in executeBindings.
    super(bindingComponent, root, 9);
    ((View) bindings[0]).setTag(null);
    this.guideName = (android.widget.EditText) bindings[1];
    this.guideLocation = (android.widget.TextView) bindings[2];
    this.termsOfUse = (android.widget.CheckBox) bindings[3];
    this.saveButton = (android.widget.Button) bindings[4];
    this.userName = (android.widget.EditText) bindings[5];
    this.roadTripSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[6];
    // what the user types and ticks goes back to the view model (two-way bindings)
    this.guideName.addTextChangedListener(new android.text.TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
      @Override public void afterTextChanged(android.text.Editable s) {
        com.pelratra.android.guides.ui.edit.GuideEditViewModel viewModel = mViewModel;
        // The equality check stops an echo. When executeBindings writes the view model's name into
        // the field, this watcher fires again, and without the check it would set the same value
        // and schedule a needless rebind.
        if (viewModel != null && !s.toString().equals(viewModel.getGuideName().getValue())) viewModel.getGuideName().setValue(s.toString());
      }
    });
    this.userName.addTextChangedListener(new android.text.TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
      @Override public void afterTextChanged(android.text.Editable s) {
        com.pelratra.android.guides.ui.edit.GuideEditViewModel viewModel = mViewModel;
        // The same echo guard applies to the user name, whose LiveData is local field 4.
        if (viewModel != null && !s.toString().equals(viewModel.getUserName().getValue())) viewModel.getUserName().setValue(s.toString());
      }
    });
    this.termsOfUse.setOnCheckedChangeListener((button, checked) -> {
      com.pelratra.android.guides.ui.edit.GuideEditViewModel viewModel = mViewModel;
      // No equality check is needed here because CompoundButton calls this listener only when the
      // checked state really changes. setChecked with the current value in executeBindings
      // therefore does not call back.
      if (viewModel != null) viewModel.getTermsOfUseChecked().setValue(checked);
    });
    this.roadTripSwitch.setOnCheckedChangeListener((button, checked) -> {
      com.pelratra.android.guides.ui.edit.GuideEditViewModel viewModel = mViewModel;
      // Besides user taps, this also runs when executeBindings calls setChecked because
      // roadTripChecked differs from the switch's state.
      if (viewModel != null) viewModel.onRoadTripSwitchChanged(checked);
    });
    this.guideLocation.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onLocationClick(); });
    this.saveButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onSaveClick(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only bit 0x400. Every mask in executeBindings includes that bit, so all views are
      // refreshed.
      mDirtyFlags = 0x400L;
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
    if (com.pelratra.android.guides.BR.viewModel == variableId) {
      setViewModel((com.pelratra.android.guides.ui.edit.GuideEditViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.guides.ui.edit.GuideEditViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x200 is also in every mask, so a new view model reapplies all views and its LiveData
      // are registered in place of the old ones.
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false and leaves the flags alone for any field id other than BR._all. Otherwise it
    // sets the bit of the local field. For example, field 5 (save button text) sets 0x20, which
    // only the mask 0x620 picks up.
    if (fieldId != com.pelratra.android.guides.BR._all) return false;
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
    com.pelratra.android.guides.ui.edit.GuideEditViewModel viewModel = mViewModel;
    String name = null;
    String location = null;
    Boolean terms = null;
    Boolean saveAccessible = null;
    String user = null;
    boolean userVisible = false;
    Integer saveText = null;
    Boolean switchVisible = null;
    Boolean roadTrip = null;
    Integer locationHint = null;
    // With no view model nothing is registered and every value stays null or false. The location
    // text is then cleared, terms and switch are unchecked, save is disabled, and the user name
    // and switch are hidden. Name, user name text, button text and hint keep their last values
    // because their blocks skip nulls.
    if (viewModel != null) {
      // Points local field 0 at this view model's guideName LiveData, replacing any earlier
      // registration under that id, so its changes set bit 0x1.
      updateLiveDataRegistration(0, viewModel.getGuideName());
      updateLiveDataRegistration(1, viewModel.getLocation());
      updateLiveDataRegistration(2, viewModel.getTermsOfUseChecked());
      updateLiveDataRegistration(3, viewModel.getSaveButtonAccessibility());
      name = viewModel.getGuideName().getValue();
      location = viewModel.getLocation().getValue();
      terms = viewModel.getTermsOfUseChecked().getValue();
      updateLiveDataRegistration(4, viewModel.getUserName());
      saveAccessible = viewModel.getSaveButtonAccessibility().getValue();
      user = viewModel.getUserName().getValue();
      userVisible = viewModel.getUserNameSectionVisible();
      updateLiveDataRegistration(5, viewModel.getSaveButtonText());
      saveText = viewModel.getSaveButtonText().getValue();
      updateLiveDataRegistration(6, viewModel.getRoadTripSwitchVisible());
      switchVisible = viewModel.getRoadTripSwitchVisible().getValue();
      updateLiveDataRegistration(7, viewModel.getRoadTripChecked());
      roadTrip = viewModel.getRoadTripChecked().getValue();
      updateLiveDataRegistration(8, viewModel.getLocationHintText());
      locationHint = viewModel.getLocationHintText().getValue();
    }
    // The mask 0x601 is the field's own bit 0x1 plus 0x200 and 0x400. Each keystroke returns here
    // through the LiveData, so writing only when the text differs avoids a setText that would move
    // the cursor while the user types.
    if ((dirtyFlags & 0x601L) != 0 && name != null && !name.equals(this.guideName.getText().toString())) {
      this.guideName.setText(name);
    }
    if ((dirtyFlags & 0x602L) != 0) {
      this.guideLocation.setText(location);
    }
    if ((dirtyFlags & 0x604L) != 0) {
      // Boolean.TRUE.equals treats a null LiveData value as unchecked, and the same applies to the
      // save button's enabled state below.
      this.termsOfUse.setChecked(Boolean.TRUE.equals(terms));
    }
    if ((dirtyFlags & 0x608L) != 0) {
      this.saveButton.setEnabled(Boolean.TRUE.equals(saveAccessible));
    }
    if ((dirtyFlags & 0x610L) != 0 && user != null && !user.equals(this.userName.getText().toString())) {
      this.userName.setText(user);
    }
    // getUserNameSectionVisible is a plain value rather than LiveData, so its mask 0x600 refreshes
    // it only on a new view model or invalidateAll.
    if ((dirtyFlags & 0x600L) != 0) {
      this.userName.setVisibility(userVisible ? View.VISIBLE : View.GONE);
    }
    // saveText is a string resource id that setText(int) looks up. A null id leaves the current
    // text in place.
    if ((dirtyFlags & 0x620L) != 0 && saveText != null) {
      this.saveButton.setText(saveText);
    }
    if ((dirtyFlags & 0x640L) != 0) {
      this.roadTripSwitch.setVisibility(Boolean.TRUE.equals(switchVisible) ? View.VISIBLE : View.GONE);
    }
    // Compares first, so setChecked, and with it the switch listener, runs only when the state
    // really differs. A null value counts as unchecked.
    if ((dirtyFlags & 0x680L) != 0 && this.roadTripSwitch.isChecked() != Boolean.TRUE.equals(roadTrip)) {
      this.roadTripSwitch.setChecked(Boolean.TRUE.equals(roadTrip));
    }
    // The mask 0x700 adds bit 0x100 for local field 8, the hint LiveData. Like the button text,
    // the hint is a resource id, and a null one is skipped.
    if ((dirtyFlags & 0x700L) != 0 && locationHint != null) {
      this.guideLocation.setHint(locationHint);
    }
  }
}
