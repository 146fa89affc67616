/*
 * Connects the stay search form to a HotelSearchFormViewModel in both directions. The constructor
 * installs the click and checked listeners once. Each listener reads the current view model when
 * its event fires, so it follows later setViewModel calls and does nothing while the view model is
 * null. In the other direction, every executeBindings pass takes the dirty bits, re-registers
 * twenty LiveData slots and writes their values to the views. Only four steps are gated by dirty
 * bits: the layout listener, the location text, the focus request and the scroll to top. Bit 0x1
 * marks a new view model, 0x2 a full refresh, and 0x4 shifted left by a slot number a change in
 * that slot's LiveData.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binds a HotelSearchFormViewModel to the stay search form. LiveData values are observed, and
 * the buttons and fields forward their clicks and edits to the view model.
 */
public class HotelSearchFormFragmentBindingImpl extends HotelSearchFormFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views with ids get binding indexes 1 to 15. Index 0 is the root LinearLayout, found by its
    // tag, so mapBindings is asked for 16 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.locationIcon, 3);
    sViewsWithIds.put(R.id.location, 4);
    sViewsWithIds.put(R.id.transitionTarget, 5);
    sViewsWithIds.put(R.id.params, 6);
    sViewsWithIds.put(R.id.calendarIcon, 7);
    sViewsWithIds.put(R.id.dates, 8);
    sViewsWithIds.put(R.id.searchOptions, 9);
    sViewsWithIds.put(R.id.propertyTypeOptions, 10);
    sViewsWithIds.put(R.id.businessTripSwitch, 11);
    sViewsWithIds.put(R.id.startSearch, 12);
    sViewsWithIds.put(R.id.error, 13);
    sViewsWithIds.put(R.id.progress, 14);
    sViewsWithIds.put(R.id.smarty, 15);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with every bit set; the invalidateAll at the end of the constructor narrows it to 0x2.
   */
  private long mDirtyFlags = -1;
  /**
   * Holds the layout listener last added to the root, so the next pass that sees bit 0x1 can
   * remove it before adding the new one. It is null before the first pass and whenever the view
   * model returned none.
   */
  @Nullable
  private View.OnLayoutChangeListener mOldViewModelOnLayoutUpdateListener;

  public HotelSearchFormFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private HotelSearchFormFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Twenty local fields, one for each updateLiveDataRegistration slot 0 to 19 in
    // executeBindings.
    super(bindingComponent,
        root,
        20,
        (SwitchCompat) bindings[11],
        (ImageView) bindings[7],
        (ImageView) bindings[1],
        (TextView) bindings[8],
        (TextView) bindings[13],
        (EditText) bindings[4],
        (ImageView) bindings[3],
        (LinearLayout) bindings[6],
        (ProgressBar) bindings[14],
        (TextView) bindings[10],
        (TextView) bindings[9],
        (RecyclerView) bindings[15],
        (Button) bindings[12],
        (TextView) bindings[2],
        (View) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // setChecked in executeBindings also fires this listener when it changes the switch's state. A
    // value pushed from businessTripEnabled is therefore reported back through
    // onBusinessTripSwitcherCheckedChanged.
    this.businessTripSwitch.setOnCheckedChangeListener((button, isChecked) -> {
      com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onBusinessTripSwitcherCheckedChanged(isChecked);
      }
    });
    this.close.setOnClickListener(view -> {
      HotelSearchFormViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onCloseClick();
      }
    });
    this.dates.setOnClickListener(view -> {
      HotelSearchFormViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onDatesClick();
      }
    });
    this.searchOptions.setOnClickListener(view -> {
      HotelSearchFormViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onOptionsClick();
      }
    });
    this.propertyTypeOptions.setOnClickListener(view -> {
      HotelSearchFormViewModel viewModel = mViewModel;
      if (viewModel != null) {
        // Unlike the other handlers, this one passes the clicked view on to the view model.
        viewModel.onPropertyTypesClick(view);
      }
    });
    this.startSearch.setOnClickListener(view -> {
      HotelSearchFormViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onStartSearchClick();
      }
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Because every gate mask includes 0x3, 0x2 alone makes the text, focus and scroll steps
      // run. The layout listener, gated by 0x1 alone, is not redone.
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
      // Any other id returns false, and a value of the wrong type fails in the cast.
      setViewModel((HotelSearchFormViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HotelSearchFormViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of an observed LiveData rebinds the views; its own bit tells which one changed.
    synchronized(this) {
      // For example, slot 1 (the location text) sets 0x4 << 1 = 0x8 and slot 19 sets 0x200000, so
      // all twenty slots fit in the long. fieldId is not looked at.
      mDirtyFlags |= 0x4L << localFieldId;
    }
    // Returning true is what makes ViewDataBinding request the rebind for this change.
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Zeroing the bits under the lock lets a LiveData change that arrives during this pass set
      // new bits for a later pass.
      mDirtyFlags = 0;
    }
    HotelSearchFormViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x1L) != 0) {
      // The first layout pass focuses the location or shows the parameters; a new view model
      // replaces the listener of the previous one.
      View.OnLayoutChangeListener viewModelOnLayoutUpdateListener = viewModel != null ? viewModel.onLayoutUpdateListener() : null;
      androidx.databinding.adapters.ViewBindingAdapter.setOnLayoutChangeListener(this.mboundView0, mOldViewModelOnLayoutUpdateListener, viewModelOnLayoutUpdateListener);
      this.mOldViewModelOnLayoutUpdateListener = viewModelOnLayoutUpdateListener;
    }
    androidx.lifecycle.LiveData<androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat> live0 = viewModel != null ? viewModel.getCloseIcon() : null;
    // Registering slot 0 with the current LiveData also drops the observer on whatever LiveData
    // held the slot before, such as the previous view model's. A null LiveData just empties the
    // slot.
    updateLiveDataRegistration(0, live0);
    androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat value0 = live0 != null ? live0.getValue() : null;
    // A null icon value, or no view model, clears the image.
    this.close.setImageDrawable(value0);
    // This is a plain getter, not observed, so a new title appears only when some other change
    // triggers a rebind.
    String prop0 = viewModel != null ? viewModel.getTitleText() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, prop0);
    androidx.lifecycle.LiveData<String> live1 = viewModel != null ? viewModel.getLocationText() : null;
    updateLiveDataRegistration(1, live1);
    String value1 = live1 != null ? live1.getValue() : null;
    // The field's text is set only when the text value itself changed, so what the user is typing
    // is not overwritten by a rebind for another value.
    if ((dirtyFlags & (0x3L | 0x4L << 1)) != 0 && value1 != null && !value1.contentEquals(this.location.getText())) {
      // For example, a dates change alone gives 0x4 << 7 = 0x200, which shares no bit with 0x3 |
      // 0x8 = 0xB, so the location keeps its text. A null value also leaves the text alone.
      this.location.setText(value1);
    }
    androidx.lifecycle.LiveData<Integer> live2 = viewModel != null ? viewModel.getLocationHint() : null;
    updateLiveDataRegistration(2, live2);
    Integer value2 = live2 != null ? live2.getValue() : null;
    // The value is passed to the string-resource overload of setHint; a null value keeps the
    // previous hint.
    if (value2 != null) this.location.setHint(value2);
    androidx.lifecycle.LiveData<Integer> live3 = viewModel != null ? viewModel.getLocationTextColor() : null;
    updateLiveDataRegistration(3, live3);
    Integer value3 = live3 != null ? live3.getValue() : null;
    if (value3 != null) {
      // The Integer is a color resource id resolved through the root's context. A null value
      // leaves the current color, as for the other colors below.
      this.location.setTextColor(androidx.core.content.ContextCompat.getColor(getRoot().getContext(), value3));
    }
    androidx.lifecycle.LiveData<Integer> live4 = viewModel != null ? viewModel.getLocationHintTextColor() : null;
    updateLiveDataRegistration(4, live4);
    Integer value4 = live4 != null ? live4.getValue() : null;
    if (value4 != null) {
      this.location.setHintTextColor(androidx.core.content.ContextCompat.getColor(getRoot().getContext(), value4));
    }
    androidx.lifecycle.LiveData<Integer> live5 = viewModel != null ? viewModel.getLocationIconColor() : null;
    updateLiveDataRegistration(5, live5);
    Integer value5 = live5 != null ? live5.getValue() : null;
    if (value5 != null) {
      // The icon tint comes from a color state list resolved from the resource id; a null value
      // keeps the previous tint.
      androidx.core.widget.ImageViewCompat.setImageTintList(this.locationIcon, androidx.core.content.ContextCompat.getColorStateList(getRoot().getContext(), value5));
    }
    androidx.lifecycle.LiveData<Boolean> live6 = viewModel != null ? viewModel.getLocationLiveFocus() : null;
    updateLiveDataRegistration(6, live6);
    Boolean value6 = live6 != null ? live6.getValue() : null;
    // Focus is requested only for true, and only when slot 6's bit 0x100 or a bit of 0x3 is set. A
    // false value never clears focus.
    if ((dirtyFlags & (0x3L | 0x4L << 6)) != 0 && androidx.databinding.ViewDataBinding.safeUnbox(value6)) {
      this.location.requestFocus();
    }
    View.OnFocusChangeListener prop1 = viewModel != null ? viewModel.getOnLocationFocusChange() : null;
    // Set on every pass, so a null listener removes the previous one.
    this.location.setOnFocusChangeListener(prop1);
    androidx.lifecycle.LiveData<String> live7 = viewModel != null ? viewModel.getDatesText() : null;
    updateLiveDataRegistration(7, live7);
    String value7 = live7 != null ? live7.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dates, value7);
    androidx.lifecycle.LiveData<Integer> live8 = viewModel != null ? viewModel.getDatesTextColor() : null;
    updateLiveDataRegistration(8, live8);
    Integer value8 = live8 != null ? live8.getValue() : null;
    if (value8 != null) {
      this.dates.setTextColor(androidx.core.content.ContextCompat.getColor(getRoot().getContext(), value8));
    }
    androidx.lifecycle.LiveData<Integer> live9 = viewModel != null ? viewModel.getDatesIconColor() : null;
    updateLiveDataRegistration(9, live9);
    Integer value9 = live9 != null ? live9.getValue() : null;
    if (value9 != null) {
      androidx.core.widget.ImageViewCompat.setImageTintList(this.calendarIcon, androidx.core.content.ContextCompat.getColorStateList(getRoot().getContext(), value9));
    }
    androidx.lifecycle.LiveData<String> live10 = viewModel != null ? viewModel.getSearchOptionsText() : null;
    updateLiveDataRegistration(10, live10);
    String value10 = live10 != null ? live10.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchOptions, value10);
    androidx.lifecycle.LiveData<Boolean> live11 = viewModel != null ? viewModel.getPtcParamsVisible() : null;
    updateLiveDataRegistration(11, live11);
    Boolean value11 = live11 != null ? live11.getValue() : null;
    // safeUnbox turns a null Boolean into false, so the options text stays GONE until
    // ptcParamsVisible holds true. The same applies to each Boolean visibility below.
    this.searchOptions.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value11) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<CharSequence> live12 = viewModel != null ? viewModel.getPropertyTypeOptionsText() : null;
    updateLiveDataRegistration(12, live12);
    CharSequence value12 = live12 != null ? live12.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.propertyTypeOptions, value12);
    // Shown only for non-empty text: a null or zero-length value hides it.
    this.propertyTypeOptions.setVisibility(value12 != null && value12.length() > 0 ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<Boolean> live13 = viewModel != null ? viewModel.getParamsVisible() : null;
    updateLiveDataRegistration(13, live13);
    Boolean value13 = live13 != null ? live13.getValue() : null;
    this.params.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value13) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<Boolean> live14 = viewModel != null ? viewModel.getSmartyVisible() : null;
    updateLiveDataRegistration(14, live14);
    Boolean value14 = live14 != null ? live14.getValue() : null;
    this.smarty.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value14) ? View.VISIBLE : View.GONE);
    androidx.recyclerview.widget.RecyclerView.Adapter prop2 = viewModel != null ? viewModel.getSmartyAdapter() : null;
    // Compared by identity, so a rebind does not hand the same adapter to setAdapter again.
    if (this.smarty.getAdapter() != prop2) {
      this.smarty.setAdapter(prop2);
    }
    View.OnTouchListener prop3 = viewModel != null ? viewModel.getOnListTouchListener() : null;
    // Set on every pass; a null listener removes the previous one.
    this.smarty.setOnTouchListener(prop3);
    androidx.lifecycle.LiveData<Boolean> live15 = viewModel != null ? viewModel.getScrollToTop() : null;
    updateLiveDataRegistration(15, live15);
    Boolean value15 = live15 != null ? live15.getValue() : null;
    // Slot 15 owns bit 0x4 << 15 = 0x20000. A true value left in scrollToTop scrolls again only
    // after that bit, or a bit of 0x3, is set once more.
    if ((dirtyFlags & (0x3L | 0x4L << 15)) != 0 && androidx.databinding.ViewDataBinding.safeUnbox(value15)) {
      this.smarty.scrollToPosition(0);
    }
    androidx.lifecycle.LiveData<Boolean> live16 = viewModel != null ? viewModel.getErrorVisible() : null;
    updateLiveDataRegistration(16, live16);
    Boolean value16 = live16 != null ? live16.getValue() : null;
    this.error.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value16) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<Boolean> live17 = viewModel != null ? viewModel.getProgressVisible() : null;
    updateLiveDataRegistration(17, live17);
    Boolean value17 = live17 != null ? live17.getValue() : null;
    this.progress.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value17) ? View.VISIBLE : View.GONE);
    String prop4 = viewModel != null ? viewModel.getSearchButtonText() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startSearch, prop4);
    androidx.lifecycle.LiveData<Boolean> live18 = viewModel != null ? viewModel.getBusinessTripVisible() : null;
    updateLiveDataRegistration(18, live18);
    Boolean value18 = live18 != null ? live18.getValue() : null;
    this.businessTripSwitch.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value18) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<Boolean> live19 = viewModel != null ? viewModel.getBusinessTripEnabled() : null;
    updateLiveDataRegistration(19, live19);
    Boolean value19 = live19 != null ? live19.getValue() : null;
    // A null value unchecks the switch.
    this.businessTripSwitch.setChecked(androidx.databinding.ViewDataBinding.safeUnbox(value19));
  }
}
