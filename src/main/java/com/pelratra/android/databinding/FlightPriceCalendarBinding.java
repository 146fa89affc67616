/*
 * Binds a price calendar view model to its layout and sends two user inputs back to it. The
 * binding observes the view model as local field 1 and the view model's error footer as local
 * field 0. Their change notifications only set dirty bits. The base class then schedules
 * executeBindings, which reads the flagged properties and writes them to the views. Toggling the
 * direct-flight checkbox and tapping the info icon reach the view model through the two callbacks
 * implemented here. Until setViewModel or setVariable supplies a view model, the views receive
 * default values.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.common.widgets.CallToActionMessageView;
import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarFragmentViewModel;
import com.pelratra.android.dateselector.pricecalendar.PriceCalendarView;
import com.pelratra.android.dateselector.widgets.DateSelectorFooter;
import com.pelratra.android.listeners.CompoundCheckedListener;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

/**
 * Binds a PriceCalendarFragmentViewModel to the price calendar layout. Dirty bits: 1 is the error
 * footer (also set by property 23), 2 is the whole view model, 4 to 256 and 1024 are single
 * view-model properties, and 512 is a full rebind.
 */
public class FlightPriceCalendarBinding extends FragmentPriceCalendarBinding implements CompoundCheckedListener.CompoundCheckedCallback, ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no binding expression. The departure graph is mapped to slot
     * 8 of the bindings array so the constructor can hand it to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Both listener fields are created once in the constructor and are attached to views only when
     * the full-rebind bit 512 is set.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback36;
    private final View.OnClickListener mCallback37;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 512 before
     * any binding runs.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView2;
    private final ImageView mboundView6;
    private final CallToActionMessageView mboundView7;

    static {
        sViewsWithIds.put(R.id.departureGraphView, 8);
    }

    public FlightPriceCalendarBinding(DataBindingComponent bindingComponent, View view) {
        // Nine is the size of the bindings array, slots 0 through 8, and must cover every index
        // the private constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private FlightPriceCalendarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 passed to the superclass is the count of observed local fields: 0 for the error
        // footer and 1 for the view model.
        super(bindingComponent, view, 2, (AppCompatTextView) bindings[5], (PriceCalendarView) bindings[8], (CheckBox) bindings[3], (ImageView) bindings[1], (PriceCalendarView) bindings[4]);
        // Each bound view's layout tag is cleared once mapBindings has used it to find the view.
        this.applyText.setTag(null);
        this.directFlightCheckbox.setTag(null);
        this.loadingSpinnerView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (CallToActionMessageView) bindings[7];
        this.mboundView7.setTag(null);
        this.returnGraphView.setTag(null);
        setRootTag(view);
        // The ids 1 and 2 come back as sourceId in the callbacks below, which ignore them.
        this.mCallback36 = new CompoundCheckedListener(this, 1);
        this.mCallback37 = new ViewClickListener(this, 2);
        // Schedules the first full bind, so every property is read and both listeners are attached
        // even if no view model is ever set.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 512 alone selects every property through the
            // masks in executeBindings.
            this.mDirtyFlags = 512;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any unbound bit, including one set while a bind is running, keeps this true until
            // the next executeBindings clears the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Returning true asks the base class to schedule a rebind, and false means the
        // notification is ignored.
        if (localFieldId == 0) {
            return onChangeViewModelErrorViewModel((DateSelectorFooter) obj, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeViewModel((PriceCalendarFragmentViewModel) obj, fieldId);
    }

    private boolean onChangeViewModelErrorViewModel(DateSelectorFooter dateSelectorFooter, int fieldId) {
        // Only fieldId 0, the whole-object notification, marks the footer dirty. Changes to its
        // single properties return false here.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModel(PriceCalendarFragmentViewModel priceCalendarFragmentViewModel, int fieldId) {
        // Each recognised property ORs in its own bit, so several changes before the next bind
        // merge into one pass. An unknown fieldId returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR.loaderGone) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR.contentGone) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == BR.directFlightOnly) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == BR.directFlightFilterVisibility) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == BR.returnGone) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == BR.onDoneClickListener) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == BR.infoVisibility) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == BR.errorGone) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        } else if (fieldId != 23) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // BR.viewModel is the only variable id handled. Any other id is reported as not handled.
        if (BR.viewModel != variableId) {
            return false;
        }
        // The cast throws ClassCastException if obj is not a PriceCalendarFragmentViewModel. Null
        // passes the cast and clears the view model.
        setViewModel((PriceCalendarFragmentViewModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.FragmentPriceCalendarBinding
    public void setViewModel(PriceCalendarFragmentViewModel priceCalendarFragmentViewModel) {
        // Moves the observer from the previous view model to this one under local field 1, so
        // notifications from the old one no longer set bits.
        updateRegistration(1, priceCalendarFragmentViewModel);
        this.mViewModel = priceCalendarFragmentViewModel;
        synchronized (this) {
            // Bit 2 is part of every property mask, so the next bind re-reads all view-model
            // values.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        boolean returnGone;
        boolean directFlightVisible;
        boolean directFlightOnly;
        int contentGravity;
        DateSelectorFooter errorViewModel;
        boolean errorGone;
        View.OnClickListener onDoneClickListener;
        int infoVisibility;
        boolean contentGone;
        boolean loaderGone;
        synchronized (this) {
            // Copying and zeroing under the lock means a change that arrives during this bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PriceCalendarFragmentViewModel priceCalendarFragmentViewModel = this.mViewModel;
        // 2047 covers all eleven bits. Each mask below is 512 | 2 | the bit of one property, e.g.
        // 522 = 512 + 8 + 2 for property 11.
        if ((2047 & dirtyFlags) != 0) {
            // Each value is read only when its mask matches and a view model exists; otherwise it
            // keeps the default. Example: a loaderGone change leaves dirtyFlags at 4. Then 4 & 518
            // reads loaderGone, while 4 & 522 is 0, so contentGone is neither read nor written to
            // its view.
            if ((dirtyFlags & 522) == 0 || priceCalendarFragmentViewModel == null) {
                contentGone = false;
            } else {
                contentGone = priceCalendarFragmentViewModel.isContentGone();
            }
            if ((dirtyFlags & 546) == 0 || priceCalendarFragmentViewModel == null) {
                directFlightVisible = false;
            } else {
                directFlightVisible = priceCalendarFragmentViewModel.getDirectFlightFilterVisibility();
            }
            if ((dirtyFlags & 530) == 0 || priceCalendarFragmentViewModel == null) {
                directFlightOnly = false;
            } else {
                directFlightOnly = priceCalendarFragmentViewModel.isDirectFlightOnly();
            }
            if ((dirtyFlags & 770) == 0 || priceCalendarFragmentViewModel == null) {
                infoVisibility = 0;
            } else {
                infoVisibility = priceCalendarFragmentViewModel.getInfoVisibility();
            }
            // Mask 515 includes bit 1, so a footer notification also refetches the footer and
            // re-registers local field 0 to it. A null footer drops the registration.
            if ((dirtyFlags & 515) != 0) {
                if (priceCalendarFragmentViewModel != null) {
                    errorViewModel = priceCalendarFragmentViewModel.getErrorViewModel();
                } else {
                    errorViewModel = null;
                }
                updateRegistration(0, errorViewModel);
            } else {
                errorViewModel = null;
            }
            if ((dirtyFlags & 578) == 0 || priceCalendarFragmentViewModel == null) {
                returnGone = false;
            } else {
                returnGone = priceCalendarFragmentViewModel.isReturnGone();
            }
            // 514 = 512 + 2. Gravity is read only when the whole view model is set or everything
            // is invalidated, never on a single property change.
            if ((dirtyFlags & 514) == 0 || priceCalendarFragmentViewModel == null) {
                contentGravity = 0;
            } else {
                contentGravity = priceCalendarFragmentViewModel.getContentGravity();
            }
            if ((dirtyFlags & 1538) == 0 || priceCalendarFragmentViewModel == null) {
                errorGone = false;
            } else {
                errorGone = priceCalendarFragmentViewModel.isErrorGone();
            }
            if ((dirtyFlags & 642) == 0 || priceCalendarFragmentViewModel == null) {
                onDoneClickListener = null;
            } else {
                onDoneClickListener = priceCalendarFragmentViewModel.getOnDoneClickListener();
            }
            if ((dirtyFlags & 518) == 0 || priceCalendarFragmentViewModel == null) {
                loaderGone = false;
            } else {
                loaderGone = priceCalendarFragmentViewModel.isLoaderGone();
            }
        } else {
            // Nothing is dirty, and every mask below lies inside 2047, so no view is written and
            // these defaults go unused.
            returnGone = false;
            onDoneClickListener = null;
            contentGone = false;
            contentGravity = 0;
            errorGone = false;
            errorViewModel = null;
            directFlightVisible = false;
            directFlightOnly = false;
            infoVisibility = 0;
            loaderGone = false;
        }
        // The view updates reuse the read masks, so a view is written only when its value was just
        // computed in this pass.
        if ((dirtyFlags & 642) != 0) {
            this.applyText.setOnClickListener(onDoneClickListener);
        }
        if ((dirtyFlags & 530) != 0) {
            // The adapter sets the checkbox only when its state differs, so rebinding an unchanged
            // value does not fire mCallback36.
            CompoundButtonBindingAdapter.setChecked(this.directFlightCheckbox, directFlightOnly);
        }
        if ((dirtyFlags & 546) != 0) {
            ViewUtils.setViewVisible(this.directFlightCheckbox, directFlightVisible);
        }
        if ((dirtyFlags & 512) != 0) {
            // Passing null as the second listener attaches only mCallback36 to the checkbox.
            CompoundButtonBindingAdapter.setListeners(this.directFlightCheckbox, this.mCallback36, null);
            this.mboundView6.setOnClickListener(this.mCallback37);
        }
        if ((dirtyFlags & 518) != 0) {
            ViewUtils.setViewGone(this.loadingSpinnerView, loaderGone);
        }
        if ((dirtyFlags & 514) != 0) {
            // Without a view model contentGravity stays 0, which is Gravity.NO_GRAVITY.
            this.mboundView2.setGravity(contentGravity);
        }
        if ((dirtyFlags & 1538) != 0) {
            ViewUtils.setViewGone(this.mboundView7, errorGone);
        }
        if ((dirtyFlags & 522) != 0) {
            ViewUtils.setViewGone(this.mboundView2, contentGone);
        }
        if ((dirtyFlags & 770) != 0) {
            // infoVisibility goes straight to setVisibility, so the default 0 used without a view
            // model is View.VISIBLE.
            this.mboundView6.setVisibility(infoVisibility);
        }
        if ((dirtyFlags & 515) != 0) {
            // With no view model, errorViewModel is null and is passed to the message view as
            // null.
            this.mboundView7.setViewModel(errorViewModel);
        }
        if ((dirtyFlags & 578) != 0) {
            ViewUtils.setViewGone(this.returnGraphView, returnGone);
        }
    }

    @Override // com.pelratra.android.listeners.CompoundCheckedListener.CompoundCheckedCallback
    public final void _internalCallbackOnCheckedChanged1(int sourceId, CompoundButton compoundButton, boolean checked) {
        // The view model is read at event time, so a check change before one is set, or after it
        // is cleared, is dropped.
        PriceCalendarFragmentViewModel priceCalendarFragmentViewModel = this.mViewModel;
        boolean hasViewModel = priceCalendarFragmentViewModel != null;
        if (hasViewModel) {
            // checked is the checkbox's new state, forwarded unchanged.
            priceCalendarFragmentViewModel.onDirectFlightCheckChanged(checked);
        }
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // As with the checkbox callback, a tap with no view model makes no call to onInfoClicked.
        PriceCalendarFragmentViewModel priceCalendarFragmentViewModel = this.mViewModel;
        boolean hasViewModel = priceCalendarFragmentViewModel != null;
        if (hasViewModel) {
            priceCalendarFragmentViewModel.onInfoClicked();
        }
    }
}
