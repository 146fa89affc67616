/*
 * Keeps one flight search leg's views in step with a FlightSearchLegViewModel. Each observed
 * LiveData gets a local id, and onFieldChange turns its changes into a dirty bit, while
 * setViewModel and invalidateAll set the high bits; each of these only requests a rebind.
 * executeBindings later snapshots and clears the bits, rereads just the dirty LiveData, moves each
 * observer registration to the current object and writes only the views whose bits were set.
 * Clicks on five layouts reach _internalCallbackOnClick through ViewClickListener ids 1 to 5 and
 * are forwarded to whichever view model is current at that moment.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchLegViewModel;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

/**
 * Binds a FlightSearchLegViewModel to one leg of the flight search form. mDirtyFlags uses one bit per
 * input: bits 0 to 30 are the observed LiveData fields, in the order of the onFieldChange cases; bit 31
 * (0x80000000L) means the view model itself was replaced; bit 32 (0x100000000L) means a full rebind was requested.
 */
public class FlightSearchParamsBindingImpl extends FlightSearchParamsBinding implements ViewClickListener.ViewClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array, 1 to 19, with slot 0 being the root;
    // the private constructor must cast the same slots in the order the parent's parameters
    // expect.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.calendarIcon, 1);
    sViewsWithIds.put(R.id.dash, 2);
    sViewsWithIds.put(R.id.departureDate, 3);
    sViewsWithIds.put(R.id.departureDateLayout, 4);
    sViewsWithIds.put(R.id.departureFlexDate, 5);
    sViewsWithIds.put(R.id.destination, 6);
    sViewsWithIds.put(R.id.destinationIcon, 7);
    sViewsWithIds.put(R.id.destinationLayout, 8);
    sViewsWithIds.put(R.id.destinationNearby, 9);
    sViewsWithIds.put(R.id.origin, 10);
    sViewsWithIds.put(R.id.originIcon, 11);
    sViewsWithIds.put(R.id.originLayout, 12);
    sViewsWithIds.put(R.id.originNearby, 13);
    sViewsWithIds.put(R.id.returnDate, 14);
    sViewsWithIds.put(R.id.returnDateLayout, 15);
    sViewsWithIds.put(R.id.returnFlexDate, 16);
    sViewsWithIds.put(R.id.smarty, 17);
    sViewsWithIds.put(R.id.swap, 18);
    sViewsWithIds.put(R.id.title, 19);
  }

  /**
   * The root layout; the leg's visibility, its height and the layout change listener are all
   * applied to it.
   */
  @NonNull
  private final LinearLayout mboundView0;
  // callbacks: 1 origin, 2 destination, 3 swap, 4 departure date, 5 return date
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;
  // values of the last pass, for the adapters that swap an old listener for a new one
  private android.view.View.OnLayoutChangeListener mOldViewModelOnLayoutUpdateListener;
  /**
   * Starts with every bit set, so hasPendingBindings is true until the constructor's invalidateAll
   * assigns the full-rebind bit alone.
   */
  private long mDirtyFlags = -1;

  public FlightSearchParamsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 slots: the root plus the 19 views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  /**
   * Views are cast by slot and passed in the parent's parameter order; a mismatch throws
   * ClassCastException during construction.
   */
  private FlightSearchParamsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 31 is the number of observed fields (local ids 0 to 30).
    super(bindingComponent,
        root,
        31,
        (ImageView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (LinearLayout) bindings[4],
        (TextView) bindings[5],
        (EditText) bindings[6],
        (ImageView) bindings[7],
        (ConstraintLayout) bindings[8],
        (TextView) bindings[9],
        (EditText) bindings[10],
        (ImageView) bindings[11],
        (ConstraintLayout) bindings[12],
        (TextView) bindings[13],
        (TextView) bindings[14],
        (LinearLayout) bindings[15],
        (TextView) bindings[16],
        (RecyclerView) bindings[17],
        (ImageView) bindings[18],
        (TextView) bindings[19]);
    // mapBindings has already found this view by its tag, so the tag is cleared.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ViewClickListener(this, 1);
    // Each number given here is the sourceId switched on in _internalCallbackOnClick, so a new
    // callback needs a matching case there.
    mCallback2 = new ViewClickListener(this, 2);
    mCallback3 = new ViewClickListener(this, 3);
    mCallback4 = new ViewClickListener(this, 4);
    mCallback5 = new ViewClickListener(this, 5);
    // Runs last, after the callbacks exist; the first pass then has only bit 32 set, which still
    // hits every mask and also attaches the click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing, which drops pending field bits; no update is lost because
      // 0x100000000L is part of every mask in executeBindings.
      mDirtyFlags = 0x100000000L;
    }
    // Only schedules the pass; views update when executeBindings runs.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including a lone field bit from onFieldChange.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for ids other than BR.viewModel so callers know this binding does not hold that
   * variable; a value of another type makes the cast throw ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((FlightSearchLegViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The new model's LiveData are not observed yet; the next executeBindings pass moves every
   * registration over to them.
   */
  @Override
  public void setViewModel(@Nullable FlightSearchLegViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 31 is in every mask, so one replacement makes the next pass reread all 31 LiveData
      // fields and reapply every listener and the adapter.
      mDirtyFlags |= 0x80000000L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * localFieldId is the id passed to updateLiveDataRegistration in executeBindings, so it doubles
   * as the bit number.
   */
  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field id n maps to dirty bit 1 << n; LiveData changes arrive with fieldId 0.
    if (fieldId != 0 || localFieldId < 0 || localFieldId >= 31) {
      // Returning false tells the base class not to request a rebind; ids stop at 30, so a field
      // change can never set bit 31 or 32 and be mistaken for a new view model or a full rebind.
      return false;
    }
    synchronized(this) {
      // Worked example: a change to originHint, local id 5, sets 1L << 5 = 0x20, and only the
      // blocks with mask 0x180000020L reread and rewrite it.
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  /**
   * Works in two phases: every dirty value is read first, then every view is written, and the
   * layout listener is saved last.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and clear use the same lock as the setters, so a bit set while this pass runs
    // survives for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so the whole pass, null checks included, works on one model even if setViewModel
    // runs meanwhile.
    FlightSearchLegViewModel viewModel = mViewModel;
    // Locals start null, and a value whose bit is clear stays null but is never written, because
    // each write below uses the same mask as its read. The two masks must stay equal, or a view
    // would receive null, 0 or false.
    com.pelratra.android.smarty.SmartyAdapter viewModelSmartyAdapter = null;
    android.view.View.OnFocusChangeListener viewModelOnOriginFocusChange = null;
    android.view.View.OnFocusChangeListener viewModelOnDestinationFocusChange = null;
    android.view.View.OnTouchListener viewModelEditTextTouchListener = null;
    android.view.View.OnTouchListener viewModelOnListTouchListener = null;
    android.view.View.OnLayoutChangeListener viewModelOnLayoutUpdateListener = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVisible = null;
    java.lang.Boolean viewModelVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelHeight = null;
    java.lang.Integer viewModelHeightGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHeaderVisible = null;
    java.lang.Boolean viewModelHeaderVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
    java.lang.String viewModelTitleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOriginText = null;
    java.lang.String viewModelOriginTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOriginHint = null;
    java.lang.Integer viewModelOriginHintGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOriginTextColor = null;
    java.lang.Integer viewModelOriginTextColorGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOriginHintTextColor = null;
    java.lang.Integer viewModelOriginHintTextColorGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOriginLiveFocus = null;
    java.lang.Boolean viewModelOriginLiveFocusGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOriginIconColor = null;
    java.lang.Integer viewModelOriginIconColorGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOriginNearbyVisible = null;
    java.lang.Boolean viewModelOriginNearbyVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDestinationText = null;
    java.lang.String viewModelDestinationTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDestinationHint = null;
    java.lang.Integer viewModelDestinationHintGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDestinationTextColor = null;
    java.lang.Integer viewModelDestinationTextColorGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDestinationHintTextColor = null;
    java.lang.Integer viewModelDestinationHintTextColorGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDestinationLiveFocus = null;
    java.lang.Boolean viewModelDestinationLiveFocusGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDestinationIconColor = null;
    java.lang.Integer viewModelDestinationIconColorGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDestinationNearbyVisible = null;
    java.lang.Boolean viewModelDestinationNearbyVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSwapButtonVisible = null;
    java.lang.Boolean viewModelSwapButtonVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDatesVisible = null;
    java.lang.Boolean viewModelDatesVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDatesIconColor = null;
    java.lang.Integer viewModelDatesIconColorGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDatesTextColor = null;
    java.lang.Integer viewModelDatesTextColorGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDepartureDateText = null;
    java.lang.String viewModelDepartureDateTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDepartureFlexDateVisible = null;
    java.lang.Boolean viewModelDepartureFlexDateVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDepartureDateFlexText = null;
    java.lang.String viewModelDepartureDateFlexTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelReturnDateVisible = null;
    java.lang.Boolean viewModelReturnDateVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReturnDateText = null;
    java.lang.String viewModelReturnDateTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelReturnFlexDateVisible = null;
    java.lang.Boolean viewModelReturnFlexDateVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReturnDateFlexText = null;
    java.lang.String viewModelReturnDateFlexTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSmartyVisible = null;
    java.lang.Boolean viewModelSmartyVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelScrollToTop = null;
    java.lang.Boolean viewModelScrollToTopGetValue = null;

    // 0x1ffffffffL covers bits 0 to 32, so all reads are skipped when nothing is pending.
    if ((dirtyFlags & 0x1ffffffffL) != 0) {
      // Each mask is the field's own bit plus 0x80000000L and 0x100000000L, here 0x1 |
      // 0x180000000L, so a change to visible, a new view model or a full rebind each reread it.
      if ((dirtyFlags & 0x180000001L) != 0) {
        if (viewModel != null) {
          // read viewModel.visible
          viewModelVisible = viewModel.getVisible();
        }
        // Moves the observer for local id 0 to the current LiveData, or drops it when there is
        // none, so changes arrive at onFieldChange with id 0. It runs even with a null model, so
        // the previous model's LiveData stops driving this view.
        updateLiveDataRegistration(0, viewModelVisible);
        if (viewModelVisible != null) {
          // getValue may still be null for a LiveData with no value set; the writes then receive
          // null or, through safeUnbox, 0 or false.
          viewModelVisibleGetValue = viewModelVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x180000002L) != 0) {
        if (viewModel != null) {
          // read viewModel.height
          viewModelHeight = viewModel.getHeight();
        }
        // Registration ids follow the bit numbers: id 1 here pairs with bit 0x2 in the mask above.
        updateLiveDataRegistration(1, viewModelHeight);
        if (viewModelHeight != null) {
          viewModelHeightGetValue = viewModelHeight.getValue();
        }
      }
      if ((dirtyFlags & 0x180000004L) != 0) {
        if (viewModel != null) {
          // read viewModel.headerVisible
          viewModelHeaderVisible = viewModel.getHeaderVisible();
        }
        updateLiveDataRegistration(2, viewModelHeaderVisible);
        if (viewModelHeaderVisible != null) {
          viewModelHeaderVisibleGetValue = viewModelHeaderVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x180000008L) != 0) {
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
        }
        updateLiveDataRegistration(3, viewModelTitle);
        if (viewModelTitle != null) {
          viewModelTitleGetValue = viewModelTitle.getValue();
        }
      }
      if ((dirtyFlags & 0x180000010L) != 0) {
        if (viewModel != null) {
          // read viewModel.originText
          viewModelOriginText = viewModel.getOriginText();
        }
        updateLiveDataRegistration(4, viewModelOriginText);
        if (viewModelOriginText != null) {
          viewModelOriginTextGetValue = viewModelOriginText.getValue();
        }
      }
      if ((dirtyFlags & 0x180000020L) != 0) {
        if (viewModel != null) {
          // read viewModel.originHint
          viewModelOriginHint = viewModel.getOriginHint();
        }
        updateLiveDataRegistration(5, viewModelOriginHint);
        if (viewModelOriginHint != null) {
          viewModelOriginHintGetValue = viewModelOriginHint.getValue();
        }
      }
      if ((dirtyFlags & 0x180000040L) != 0) {
        if (viewModel != null) {
          // read viewModel.originTextColor
          viewModelOriginTextColor = viewModel.getOriginTextColor();
        }
        updateLiveDataRegistration(6, viewModelOriginTextColor);
        if (viewModelOriginTextColor != null) {
          viewModelOriginTextColorGetValue = viewModelOriginTextColor.getValue();
        }
      }
      if ((dirtyFlags & 0x180000080L) != 0) {
        if (viewModel != null) {
          // read viewModel.originHintTextColor
          viewModelOriginHintTextColor = viewModel.getOriginHintTextColor();
        }
        updateLiveDataRegistration(7, viewModelOriginHintTextColor);
        if (viewModelOriginHintTextColor != null) {
          viewModelOriginHintTextColorGetValue = viewModelOriginHintTextColor.getValue();
        }
      }
      if ((dirtyFlags & 0x180000100L) != 0) {
        if (viewModel != null) {
          // read viewModel.originLiveFocus
          viewModelOriginLiveFocus = viewModel.getOriginLiveFocus();
        }
        updateLiveDataRegistration(8, viewModelOriginLiveFocus);
        if (viewModelOriginLiveFocus != null) {
          viewModelOriginLiveFocusGetValue = viewModelOriginLiveFocus.getValue();
        }
      }
      if ((dirtyFlags & 0x180000200L) != 0) {
        if (viewModel != null) {
          // read viewModel.originIconColor
          viewModelOriginIconColor = viewModel.getOriginIconColor();
        }
        updateLiveDataRegistration(9, viewModelOriginIconColor);
        if (viewModelOriginIconColor != null) {
          viewModelOriginIconColorGetValue = viewModelOriginIconColor.getValue();
        }
      }
      if ((dirtyFlags & 0x180000400L) != 0) {
        if (viewModel != null) {
          // read viewModel.originNearbyVisible
          viewModelOriginNearbyVisible = viewModel.getOriginNearbyVisible();
        }
        updateLiveDataRegistration(10, viewModelOriginNearbyVisible);
        if (viewModelOriginNearbyVisible != null) {
          viewModelOriginNearbyVisibleGetValue = viewModelOriginNearbyVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x180000800L) != 0) {
        if (viewModel != null) {
          // read viewModel.destinationText
          viewModelDestinationText = viewModel.getDestinationText();
        }
        updateLiveDataRegistration(11, viewModelDestinationText);
        if (viewModelDestinationText != null) {
          viewModelDestinationTextGetValue = viewModelDestinationText.getValue();
        }
      }
      if ((dirtyFlags & 0x180001000L) != 0) {
        if (viewModel != null) {
          // read viewModel.destinationHint
          viewModelDestinationHint = viewModel.getDestinationHint();
        }
        updateLiveDataRegistration(12, viewModelDestinationHint);
        if (viewModelDestinationHint != null) {
          viewModelDestinationHintGetValue = viewModelDestinationHint.getValue();
        }
      }
      if ((dirtyFlags & 0x180002000L) != 0) {
        if (viewModel != null) {
          // read viewModel.destinationTextColor
          viewModelDestinationTextColor = viewModel.getDestinationTextColor();
        }
        updateLiveDataRegistration(13, viewModelDestinationTextColor);
        if (viewModelDestinationTextColor != null) {
          viewModelDestinationTextColorGetValue = viewModelDestinationTextColor.getValue();
        }
      }
      if ((dirtyFlags & 0x180004000L) != 0) {
        if (viewModel != null) {
          // read viewModel.destinationHintTextColor
          viewModelDestinationHintTextColor = viewModel.getDestinationHintTextColor();
        }
        updateLiveDataRegistration(14, viewModelDestinationHintTextColor);
        if (viewModelDestinationHintTextColor != null) {
          viewModelDestinationHintTextColorGetValue = viewModelDestinationHintTextColor.getValue();
        }
      }
      if ((dirtyFlags & 0x180008000L) != 0) {
        if (viewModel != null) {
          // read viewModel.destinationLiveFocus
          viewModelDestinationLiveFocus = viewModel.getDestinationLiveFocus();
        }
        updateLiveDataRegistration(15, viewModelDestinationLiveFocus);
        if (viewModelDestinationLiveFocus != null) {
          viewModelDestinationLiveFocusGetValue = viewModelDestinationLiveFocus.getValue();
        }
      }
      if ((dirtyFlags & 0x180010000L) != 0) {
        if (viewModel != null) {
          // read viewModel.destinationIconColor
          viewModelDestinationIconColor = viewModel.getDestinationIconColor();
        }
        updateLiveDataRegistration(16, viewModelDestinationIconColor);
        if (viewModelDestinationIconColor != null) {
          viewModelDestinationIconColorGetValue = viewModelDestinationIconColor.getValue();
        }
      }
      if ((dirtyFlags & 0x180020000L) != 0) {
        if (viewModel != null) {
          // read viewModel.destinationNearbyVisible
          viewModelDestinationNearbyVisible = viewModel.getDestinationNearbyVisible();
        }
        updateLiveDataRegistration(17, viewModelDestinationNearbyVisible);
        if (viewModelDestinationNearbyVisible != null) {
          viewModelDestinationNearbyVisibleGetValue = viewModelDestinationNearbyVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x180040000L) != 0) {
        if (viewModel != null) {
          // read viewModel.swapButtonVisible
          viewModelSwapButtonVisible = viewModel.getSwapButtonVisible();
        }
        updateLiveDataRegistration(18, viewModelSwapButtonVisible);
        if (viewModelSwapButtonVisible != null) {
          viewModelSwapButtonVisibleGetValue = viewModelSwapButtonVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x180080000L) != 0) {
        if (viewModel != null) {
          // read viewModel.datesVisible
          viewModelDatesVisible = viewModel.getDatesVisible();
        }
        updateLiveDataRegistration(19, viewModelDatesVisible);
        if (viewModelDatesVisible != null) {
          viewModelDatesVisibleGetValue = viewModelDatesVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x180100000L) != 0) {
        if (viewModel != null) {
          // read viewModel.datesIconColor
          viewModelDatesIconColor = viewModel.getDatesIconColor();
        }
        updateLiveDataRegistration(20, viewModelDatesIconColor);
        if (viewModelDatesIconColor != null) {
          viewModelDatesIconColorGetValue = viewModelDatesIconColor.getValue();
        }
      }
      if ((dirtyFlags & 0x180200000L) != 0) {
        if (viewModel != null) {
          // read viewModel.datesTextColor
          viewModelDatesTextColor = viewModel.getDatesTextColor();
        }
        updateLiveDataRegistration(21, viewModelDatesTextColor);
        if (viewModelDatesTextColor != null) {
          viewModelDatesTextColorGetValue = viewModelDatesTextColor.getValue();
        }
      }
      if ((dirtyFlags & 0x180400000L) != 0) {
        if (viewModel != null) {
          // read viewModel.departureDateText
          viewModelDepartureDateText = viewModel.getDepartureDateText();
        }
        updateLiveDataRegistration(22, viewModelDepartureDateText);
        if (viewModelDepartureDateText != null) {
          viewModelDepartureDateTextGetValue = viewModelDepartureDateText.getValue();
        }
      }
      if ((dirtyFlags & 0x180800000L) != 0) {
        if (viewModel != null) {
          // read viewModel.departureFlexDateVisible
          viewModelDepartureFlexDateVisible = viewModel.getDepartureFlexDateVisible();
        }
        updateLiveDataRegistration(23, viewModelDepartureFlexDateVisible);
        if (viewModelDepartureFlexDateVisible != null) {
          viewModelDepartureFlexDateVisibleGetValue = viewModelDepartureFlexDateVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x181000000L) != 0) {
        if (viewModel != null) {
          // read viewModel.departureDateFlexText
          viewModelDepartureDateFlexText = viewModel.getDepartureDateFlexText();
        }
        // Worked example: id 24 gives 1L << 24 = 0x1000000, hence the mask 0x181000000L.
        updateLiveDataRegistration(24, viewModelDepartureDateFlexText);
        if (viewModelDepartureDateFlexText != null) {
          viewModelDepartureDateFlexTextGetValue = viewModelDepartureDateFlexText.getValue();
        }
      }
      if ((dirtyFlags & 0x182000000L) != 0) {
        if (viewModel != null) {
          // read viewModel.returnDateVisible
          viewModelReturnDateVisible = viewModel.getReturnDateVisible();
        }
        updateLiveDataRegistration(25, viewModelReturnDateVisible);
        if (viewModelReturnDateVisible != null) {
          viewModelReturnDateVisibleGetValue = viewModelReturnDateVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x184000000L) != 0) {
        if (viewModel != null) {
          // read viewModel.returnDateText
          viewModelReturnDateText = viewModel.getReturnDateText();
        }
        updateLiveDataRegistration(26, viewModelReturnDateText);
        if (viewModelReturnDateText != null) {
          viewModelReturnDateTextGetValue = viewModelReturnDateText.getValue();
        }
      }
      if ((dirtyFlags & 0x188000000L) != 0) {
        if (viewModel != null) {
          // read viewModel.returnFlexDateVisible
          viewModelReturnFlexDateVisible = viewModel.getReturnFlexDateVisible();
        }
        updateLiveDataRegistration(27, viewModelReturnFlexDateVisible);
        if (viewModelReturnFlexDateVisible != null) {
          viewModelReturnFlexDateVisibleGetValue = viewModelReturnFlexDateVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x190000000L) != 0) {
        if (viewModel != null) {
          // read viewModel.returnDateFlexText
          viewModelReturnDateFlexText = viewModel.getReturnDateFlexText();
        }
        updateLiveDataRegistration(28, viewModelReturnDateFlexText);
        if (viewModelReturnDateFlexText != null) {
          viewModelReturnDateFlexTextGetValue = viewModelReturnDateFlexText.getValue();
        }
      }
      if ((dirtyFlags & 0x1a0000000L) != 0) {
        if (viewModel != null) {
          // read viewModel.smartyVisible
          viewModelSmartyVisible = viewModel.getSmartyVisible();
        }
        updateLiveDataRegistration(29, viewModelSmartyVisible);
        if (viewModelSmartyVisible != null) {
          viewModelSmartyVisibleGetValue = viewModelSmartyVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x1c0000000L) != 0) {
        if (viewModel != null) {
          // read viewModel.scrollToTop
          viewModelScrollToTop = viewModel.getScrollToTop();
        }
        // Id 30 is the last: 1L << 30 = 0x40000000 with mask 0x1c0000000L. Local ids must stay
        // below 31, because bit 31 is the view model bit; the 31 passed to super and the guard in
        // onFieldChange keep to that limit.
        updateLiveDataRegistration(30, viewModelScrollToTop);
        if (viewModelScrollToTop != null) {
          viewModelScrollToTopGetValue = viewModelScrollToTop.getValue();
        }
      }
      // These getters return plain values rather than LiveData, so nothing observes them; a change
      // inside the model shows only after setViewModel or invalidateAll.
      if ((dirtyFlags & 0x180000000L) != 0) {
        if (viewModel != null) {
          viewModelSmartyAdapter = viewModel.getSmartyAdapter();
          viewModelOnOriginFocusChange = viewModel.getOnOriginFocusChange();
          viewModelOnDestinationFocusChange = viewModel.getOnDestinationFocusChange();
          viewModelEditTextTouchListener = viewModel.getEditTextTouchListener();
          viewModelOnListTouchListener = viewModel.getOnListTouchListener();
          viewModelOnLayoutUpdateListener = viewModel.onLayoutUpdateListener();
        }
      }
    }
    if ((dirtyFlags & 0x180000001L) != 0) {
      // Applied to the root, so visible shows or hides the whole leg.
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, viewModelVisibleGetValue);
    }
    if ((dirtyFlags & 0x180000002L) != 0) {
      // safeUnbox turns a null height into 0.
      com.pelratra.android.appbase.view.ViewUtils.setLayoutHeight(this.mboundView0, androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeightGetValue));
    }
    if ((dirtyFlags & 0x180000004L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.title, viewModelHeaderVisibleGetValue);
    }
    if ((dirtyFlags & 0x180000008L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0x180000010L) != 0) {
      // For the origin EditText this matters: TextViewBindingAdapter.setText leaves the view alone
      // when the text is equal, so echoing typed text back does not rewrite it.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.origin, viewModelOriginTextGetValue);
    }
    if ((dirtyFlags & 0x180000020L) != 0) {
      com.pelratra.android.appbase.view.TextViewBindings.setHintResId(this.origin, viewModelOriginHintGetValue);
    }
    if ((dirtyFlags & 0x180000040L) != 0) {
      // Text colors are unboxed, so a null value becomes 0.
      com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.origin, androidx.databinding.ViewDataBinding.safeUnbox(viewModelOriginTextColorGetValue));
    }
    if ((dirtyFlags & 0x180000080L) != 0) {
      // Hint colors are passed boxed, unlike text colors, so a null value reaches
      // setHintColorResId unchanged.
      com.pelratra.android.appbase.view.TextViewBindings.setHintColorResId(this.origin, viewModelOriginHintTextColorGetValue);
    }
    if ((dirtyFlags & 0x180000100L) != 0) {
      // safeUnbox maps a null focus value to false.
      com.pelratra.android.appbase.view.ViewUtils.setFocus(this.origin, androidx.databinding.ViewDataBinding.safeUnbox(viewModelOriginLiveFocusGetValue));
    }
    if ((dirtyFlags & 0x180000200L) != 0) {
      com.pelratra.android.appbase.view.ImageViewBindings.setImageTint(this.originIcon, androidx.databinding.ViewDataBinding.safeUnbox(viewModelOriginIconColorGetValue));
    }
    if ((dirtyFlags & 0x180000400L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.originNearby, viewModelOriginNearbyVisibleGetValue);
    }
    if ((dirtyFlags & 0x180000800L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destination, viewModelDestinationTextGetValue);
    }
    if ((dirtyFlags & 0x180001000L) != 0) {
      com.pelratra.android.appbase.view.TextViewBindings.setHintResId(this.destination, viewModelDestinationHintGetValue);
    }
    if ((dirtyFlags & 0x180002000L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.destination, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDestinationTextColorGetValue));
    }
    if ((dirtyFlags & 0x180004000L) != 0) {
      com.pelratra.android.appbase.view.TextViewBindings.setHintColorResId(this.destination, viewModelDestinationHintTextColorGetValue);
    }
    if ((dirtyFlags & 0x180008000L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setFocus(this.destination, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDestinationLiveFocusGetValue));
    }
    if ((dirtyFlags & 0x180010000L) != 0) {
      com.pelratra.android.appbase.view.ImageViewBindings.setImageTint(this.destinationIcon, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDestinationIconColorGetValue));
    }
    if ((dirtyFlags & 0x180020000L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.destinationNearby, viewModelDestinationNearbyVisibleGetValue);
    }
    if ((dirtyFlags & 0x180040000L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.swap, viewModelSwapButtonVisibleGetValue);
    }
    if ((dirtyFlags & 0x180080000L) != 0) {
      // datesVisible drives two views at once: the calendar icon and the departure date layout.
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.calendarIcon, viewModelDatesVisibleGetValue);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.departureDateLayout, viewModelDatesVisibleGetValue);
    }
    if ((dirtyFlags & 0x180100000L) != 0) {
      com.pelratra.android.appbase.view.ImageViewBindings.setImageTint(this.calendarIcon, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesIconColorGetValue));
    }
    if ((dirtyFlags & 0x180200000L) != 0) {
      // One color value is shared by the departure and the return date texts.
      com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.departureDate, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesTextColorGetValue));
      com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.returnDate, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesTextColorGetValue));
    }
    if ((dirtyFlags & 0x180400000L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departureDate, viewModelDepartureDateTextGetValue);
    }
    if ((dirtyFlags & 0x180800000L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.departureFlexDate, viewModelDepartureFlexDateVisibleGetValue);
    }
    if ((dirtyFlags & 0x181000000L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departureFlexDate, viewModelDepartureDateFlexTextGetValue);
    }
    if ((dirtyFlags & 0x182000000L) != 0) {
      // returnDateVisible drives the dash together with the return date layout, so the dash
      // follows the return date.
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.dash, viewModelReturnDateVisibleGetValue);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.returnDateLayout, viewModelReturnDateVisibleGetValue);
    }
    if ((dirtyFlags & 0x184000000L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.returnDate, viewModelReturnDateTextGetValue);
    }
    if ((dirtyFlags & 0x188000000L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.returnFlexDate, viewModelReturnFlexDateVisibleGetValue);
    }
    if ((dirtyFlags & 0x190000000L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.returnFlexDate, viewModelReturnDateFlexTextGetValue);
    }
    if ((dirtyFlags & 0x1a0000000L) != 0) {
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.smarty, viewModelSmartyVisibleGetValue);
    }
    if ((dirtyFlags & 0x1c0000000L) != 0) {
      // scrollToTop is unboxed, so null becomes false.
      com.pelratra.android.appbase.view.ViewUtils.setScrollToTop(this.smarty, androidx.databinding.ViewDataBinding.safeUnbox(viewModelScrollToTopGetValue));
    }
    // Runs only on bits 31 and 32, never on a field change, matching the block where these values
    // are read.
    if ((dirtyFlags & 0x180000000L) != 0) {
      // the view model's listeners and the smarty list's adapter
      androidx.databinding.adapters.ViewBindingAdapter.setOnLayoutChangeListener(this.mboundView0, mOldViewModelOnLayoutUpdateListener, viewModelOnLayoutUpdateListener);
      // With a null model the focus listeners become null, which removes any previous one.
      this.origin.setOnFocusChangeListener(viewModelOnOriginFocusChange);
      // The same editTextTouchListener goes on both origin and destination, while the smarty list
      // gets onListTouchListener.
      com.pelratra.android.appbase.view.ViewUtils.setOnTouchListener(this.origin, viewModelEditTextTouchListener);
      this.destination.setOnFocusChangeListener(viewModelOnDestinationFocusChange);
      com.pelratra.android.appbase.view.ViewUtils.setOnTouchListener(this.destination, viewModelEditTextTouchListener);
      com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewAdapter(this.smarty, viewModelSmartyAdapter);
      com.pelratra.android.appbase.view.ViewUtils.setOnTouchListener(this.smarty, viewModelOnListTouchListener);
    }
    // Set only on a full rebind: the callbacks fetch mViewModel at click time, so a new view model
    // is served without reattaching them.
    if ((dirtyFlags & 0x100000000L) != 0) {
      this.originLayout.setOnClickListener(mCallback1);
      this.destinationLayout.setOnClickListener(mCallback2);
      this.swap.setOnClickListener(mCallback3);
      this.departureDateLayout.setOnClickListener(mCallback4);
      this.returnDateLayout.setOnClickListener(mCallback5);
    }
    // Saved after setOnLayoutChangeListener has used the old value, so the next pass removes
    // exactly this listener; the same mask keeps a pass that did not read the listener from
    // overwriting it with null.
    if ((dirtyFlags & 0x180000000L) != 0) {
      this.mOldViewModelOnLayoutUpdateListener = viewModelOnLayoutUpdateListener;
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    FlightSearchLegViewModel viewModel = mViewModel;
    // Clicks before a view model is set, or after it is set to null, are ignored.
    if (viewModel == null) {
      return;
    }
    // sourceId is the number each ViewClickListener got in the constructor; an id with no case
    // does nothing.
    switch (sourceId) {
      case 1:
        viewModel.onOriginClick();
        break;
      case 2:
        viewModel.onDestinationClick();
        break;
      case 3:
        viewModel.onSwapClick();
        break;
      // The departure (4) and return (5) date layouts share one handler, onDatesClick.
      case 4:
      case 5:
        viewModel.onDatesClick();
        break;
    }
  }
}
