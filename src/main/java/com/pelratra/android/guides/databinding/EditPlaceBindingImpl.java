/*
 * Keeps the place editor's views in step with GuidePlaceEditViewModel and sends clicks and typed
 * text back to it. The constructor finds the views by id, wires the listeners and marks every
 * binding dirty. setViewModel and change callbacks, from the view model or from its five LiveData,
 * raise bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the lock and rewrites every view from the current view model. It re-initialises the map
 * only when the bits show a new view model, a full invalidation or a marker change.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class EditPlaceBindingImpl extends EditPlaceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each value is the view's index in the array mapBindings returns. Index 0 is the root and the
    // highest index is 11, which is why the constructor asks for 12 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mapView, 1);
    sViewsWithIds.put(R.id.placeTypesList, 2);
    sViewsWithIds.put(R.id.placeName, 3);
    sViewsWithIds.put(R.id.placeAddress, 4);
    sViewsWithIds.put(R.id.placeDescription, 5);
    sViewsWithIds.put(R.id.saveButton, 6);
    sViewsWithIds.put(R.id.deleteButton, 7);
    sViewsWithIds.put(R.id.placeTypeSelector, 8);
    sViewsWithIds.put(R.id.selectedPlaceTypeIcon, 9);
    sViewsWithIds.put(R.id.selectedPlaceTypeText, 10);
    sViewsWithIds.put(R.id.placeTypesExpander, 11);
  }

  @NonNull
  private final android.widget.TextView placeName;
  @NonNull
  private final android.widget.TextView placeAddress;
  @NonNull
  private final android.widget.EditText placeDescription;
  @NonNull
  private final android.widget.Button saveButton;
  @NonNull
  private final android.widget.Button deleteButton;
  @NonNull
  private final android.view.View placeTypeSelector;
  @NonNull
  private final android.widget.ImageView selectedPlaceTypeIcon;
  @NonNull
  private final android.widget.TextView selectedPlaceTypeText;
  @NonNull
  private final android.widget.ImageView placeTypesExpander;

  /**
   * The value -1 sets every bit, so bindings count as pending from construction until the first
   * executeBindings clears them.
   */
  private long mDirtyFlags = -1;

  public EditPlaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private EditPlaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 6,
        (com.google.android.gms.maps.MapView) bindings[1],
        (androidx.recyclerview.widget.RecyclerView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    this.placeName = (android.widget.TextView) bindings[3];
    this.placeAddress = (android.widget.TextView) bindings[4];
    this.placeDescription = (android.widget.EditText) bindings[5];
    this.saveButton = (android.widget.Button) bindings[6];
    this.deleteButton = (android.widget.Button) bindings[7];
    this.placeTypeSelector = (android.view.View) bindings[8];
    this.selectedPlaceTypeIcon = (android.widget.ImageView) bindings[9];
    this.selectedPlaceTypeText = (android.widget.TextView) bindings[10];
    this.placeTypesExpander = (android.widget.ImageView) bindings[11];
    // what the user types goes back to the view model (two-way binding of placeDescription)
    this.placeDescription.addTextChangedListener(new android.text.TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
      @Override public void afterTextChanged(android.text.Editable s) {
        // mViewModel is read at each change, so text typed before a view model is set is dropped,
        // and later text goes to whichever model is current.
        com.pelratra.android.guides.ui.entries.places.edit.GuidePlaceEditViewModel viewModel = mViewModel;
        if (viewModel != null) viewModel.setPlaceDescription(s.toString());
      }
    });
    // The null checks make clicks that arrive before setViewModel do nothing.
    this.saveButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onSaveClick(); });
    this.deleteButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onDeletePlaceClick(); });
    this.placeTypeSelector.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onTypesExpanderClick(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x80 marks a full invalidation. It lies inside the 0x1c0 mask in executeBindings, so a
      // full rebind also re-runs initMap.
      mDirtyFlags = 0x80L;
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
      setViewModel((com.pelratra.android.guides.ui.entries.places.edit.GuidePlaceEditViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.guides.ui.entries.places.edit.GuidePlaceEditViewModel viewModel) {
    // Slot 0 observes the view model's bindable properties, and passing null drops the earlier
    // registration.
    updateRegistration(0, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized(this) {
      // the view model's bindable properties (field 0) or one of its live data (fields 1 to 5)
      mDirtyFlags |= 1L << localFieldId;
      // A marker change, or a change reported for all properties, adds 0x100, which lets the next
      // pass re-run initMap. Any other property change refreshes only the plain views.
      if (localFieldId == 0 && (fieldId == com.pelratra.android.guides.BR.markerParams || fieldId == com.pelratra.android.guides.BR._all)) {
        mDirtyFlags |= 0x100L;
      }
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are taken and cleared together under the lock, so a change that arrives during
      // this pass sets fresh bits and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.guides.ui.entries.places.edit.GuidePlaceEditViewModel viewModel = mViewModel;
    // With no view model the views keep whatever they last showed, and the cleared flags are not
    // restored.
    if (viewModel == null) return;
    // Slots 1 to 5 must match the LiveData bits that onFieldChange records. Re-registering on
    // every pass follows the view model if it swaps in new LiveData objects.
    updateLiveDataRegistration(1, viewModel.getPlaceName());
    updateLiveDataRegistration(2, viewModel.getPlaceAddress());
    updateLiveDataRegistration(3, viewModel.getSaveButtonText());
    updateLiveDataRegistration(4, viewModel.getButtonsVisibility());
    updateLiveDataRegistration(5, viewModel.getDeletePlaceButtonVisibility());
    this.placeName.setText(viewModel.getPlaceName().getValue());
    this.placeAddress.setText(viewModel.getPlaceAddress().getValue());
    String description = viewModel.getPlaceDescription();
    // Writing back identical text would fire the watcher above, which calls setPlaceDescription
    // again. Skipping equal text prevents that loop and leaves the cursor where the user put it. A
    // null description leaves the field as it is.
    if (description != null && !description.equals(this.placeDescription.getText().toString())) {
      this.placeDescription.setText(description);
    }
    // Replacing an adapter with itself would reset the list, so it is set only when the view model
    // returns a different one.
    if (this.placeTypesList.getAdapter() != viewModel.getPlaceTypesAdapter()) {
      this.placeTypesList.setAdapter(viewModel.getPlaceTypesAdapter());
    }
    this.placeTypesList.setVisibility(viewModel.getPlaceTypesListVisibility());
    this.selectedPlaceTypeText.setText(viewModel.getSelectedPlaceTypeText());
    com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.selectedPlaceTypeIcon, viewModel.getSelectedPlaceTypeIcon());
    this.selectedPlaceTypeIcon.setVisibility(viewModel.getSelectedPlaceTypeIconVisibility());
    com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.placeTypesExpander, viewModel.getPlaceTypesExpanderIcon());
    String saveText = viewModel.getSaveButtonText().getValue();
    // A null or empty value keeps the label the layout gives the save button.
    if (saveText != null && !saveText.isEmpty()) this.saveButton.setText(saveText);
    Integer buttons = viewModel.getButtonsVisibility().getValue();
    Integer delete = viewModel.getDeletePlaceButtonVisibility().getValue();
    // For example, when buttons is GONE, both buttons are hidden. When buttons is null and delete
    // is INVISIBLE, save shows and delete stays invisible. When buttons is VISIBLE and delete is
    // null, delete is hidden.
    int shown = buttons == null ? View.VISIBLE : buttons;
    this.saveButton.setVisibility(shown);
    this.deleteButton.setVisibility(shown == View.VISIBLE && delete != null ? delete : View.GONE);
    // 0x1c0 is 0x40 | 0x80 | 0x100, so the map is re-initialised only after setViewModel,
    // invalidateAll or a marker change.
    if ((dirtyFlags & 0x1c0L) != 0) {
      com.pelratra.android.guides.GuideMapUtilsKt.initMap(this.mapView, viewModel.getMarkerParams());
    }
  }
}
