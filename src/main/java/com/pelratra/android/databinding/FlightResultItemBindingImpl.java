/*
 * Binds one flight search result row to a StreamingFlightResultViewModel using Android data
 * binding. Twenty LiveData properties of the view model are observed in numbered slots. A change
 * in slot n sets bit n of mDirtyFlags through onFieldChange, while bit 20 marks a new view model
 * and bit 21 a full invalidation. A rebind then runs executeBindings, which takes and clears those
 * bits, re-reads and re-registers only the LiveData whose bits (or bit 20 or 21) are set, and
 * pushes the values into the matching views. Clicks on the row, its saved badge and its sign-in
 * button all forward to the current view model.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.results.list.flight.ResultBadge;
import com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Extends FlightSearchResultContentBinding, which supplies the view fields used here such as
 * airline, price and savedBadge. Implements ViewClickListener.ViewClickCallback so that listeners
 * built with this instance can call back into _internalCallbackOnClick.
 */
public class FlightResultItemBindingImpl extends FlightSearchResultContentBinding implements ViewClickListener.ViewClickCallback {

    /**
     * The layout has no included layouts, so mapBindings is given null for the include table.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers views that have an id but no binding expression. Each entry maps a view id to a fixed
     * slot from 17 to 26 in the bindings array, after slots 0 to 16, which hold the views that
     * carry bindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These indexes must stay in step with the casts in the private constructor. Slot 17 is
        // cast to Group, 18 to ImageView, 19 to TextView and 20 to View, and so on up to 26; a
        // mismatch would throw ClassCastException or hand the wrong view to the superclass.
        sViewsWithIds.put(R.id.unlockPrivateDealsViewsGroup, 17);
        sViewsWithIds.put(R.id.unlockPrivateDealsIcon, 18);
        sViewsWithIds.put(R.id.unlockPrivateDealsText, 19);
        sViewsWithIds.put(R.id.unlockPrivateDealsDivider, 20);
        sViewsWithIds.put(R.id.priceColumnContainer, 21);
        sViewsWithIds.put(R.id.paymentTypePenaltyHint, 22);
        sViewsWithIds.put(R.id.previouslyBooked, 23);
        sViewsWithIds.put(R.id.stackedTicketsView, 24);
        sViewsWithIds.put(R.id.groupExpandExplanation, 25);
        sViewsWithIds.put(R.id.groupExpandButton, 26);
    }
    // callbacks
    private final android.view.View.OnClickListener mCallback233;
    private final android.view.View.OnClickListener mCallback234;
    // listeners
    private SignInClickListener mViewModelOnSignInButtonClickedAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root and fills an array of 27 views, placing bound views by their
     * binding tag and the rest by sViewsWithIds, before the private constructor casts them.
     */
    public FlightResultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FlightResultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 is the number of LiveData slots (0 to 19) that onFieldChange and
        // updateLiveDataRegistration use. The cast order must match the parameter order of the
        // superclass constructor, or the wrong view ends up in a field.
        super(bindingComponent, root, 20
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[11]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[5]
            , (com.pelratra.android.streamingsearch.results.list.flight.FlightBadgeView) bindings[3]
            , (com.pelratra.android.streamingsearch.results.list.flight.FlightBadgeView) bindings[4]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[12]
            , (com.pelratra.android.streamingsearch.results.list.flight.FlightBagsIncludedView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (com.pelratra.android.streamingsearch.results.details.common.PreviouslyBookedLayout) bindings[23]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[24]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[6]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            );
        // Clears the tags the layout put on bound views so mapBindings could find them, leaving
        // those views with no tag once mapping is done.
        this.airline.setTag(null);
        this.covidBadge.setTag(null);
        this.fareFamilyBadge.setTag(null);
        this.flexibleOption.setTag(null);
        this.flightBestBadge.setTag(null);
        this.flightCheapestBadge.setTag(null);
        this.groupFooterContainer.setTag(null);
        this.hackerFareBadge.setTag(null);
        this.includedBags.setTag(null);
        this.legsContainer.setTag(null);
        this.mainContainer.setTag(null);
        this.price.setTag(null);
        this.privateDealBadge.setTag(null);
        this.savedBadge.setTag(null);
        this.sponsored.setTag(null);
        this.studentBadge.setTag(null);
        this.unlockPrivateDealsSignInButton.setTag(null);
        // setRootTag links the root view back to this binding. The two ViewClickListener instances
        // built next carry ids 1 and 2, which _internalCallbackOnClick treats as the row click and
        // the saved-badge click. They are created once here and attached only in the
        // invalidate-all pass of executeBindings.
        setRootTag(root);
        // listeners
        mCallback233 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        mCallback234 = new com.pelratra.android.listeners.ViewClickListener(this, 2);
        // Sets the invalidate-all bit and requests the first rebind, so every view gets a value on
        // the first executeBindings. This also replaces the all-ones starting value of
        // mDirtyFlags.
        invalidateAll();
    }

    /**
     * Assigns the flags rather than OR-ing them in, and bit 21 alone is enough because every mask
     * tested in executeBindings includes 0x200000. For example, 0x200000 & 0x302000 is non-zero,
     * so the price text is re-read and rebound. Any single bits pending before this call are
     * dropped, which loses nothing because every property is read again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200000L;
        }
        // Asks the base class for a rebind; the views are updated later, in executeBindings, not
        // inside this call.
        requestRebind();
    }

    /**
     * Reports pending work when any dirty bit is set, whether it came from a LiveData change, a
     * new view model or invalidateAll. This layout has no included bindings that would also need
     * checking.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and change handlers hold while
        // setting bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point used when the variable is set by its BR id. Only BR.viewModel belongs to this
     * layout; for any other id the method changes nothing and returns false, so the caller can
     * tell the variable was not taken. The cast throws if the object given for BR.viewModel has
     * the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StreamingFlightResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and sets bit 20 (0x100000), so the next executeBindings re-reads
     * every property. That includes plain getters such as getResult and getRequest, which have no
     * LiveData slot of their own. Null is accepted: the rebind then registers null in every slot,
     * which stops observing the old LiveData, and binds the default values null, false or 0.
     */
    @Override
    public void setViewModel(StreamingFlightResultViewModel ViewModel) {
        // Only the flag update below is synchronized; the field itself is written before the lock
        // is taken.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        // notifyPropertyChanged tells observers of this binding that the viewModel variable
        // changed, and requestRebind then leads to executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called by the base class when the registered LiveData in slot localFieldId changes. The slot
     * number equals the bit its handler sets: slot 13, priceText, sets 1 << 13 = 0x2000. A true
     * result tells the base class to request a rebind, while an unknown slot returns false and
     * schedules nothing. Each cast relies on the slot holding the LiveData type that
     * executeBindings registered for it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSavedBadgeContentDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelHackerFareBadgeText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeViewModelSponsoredBadgeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelFareFamilyBadgeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelBestBadgeViewModel((androidx.lifecycle.MutableLiveData<com.pelratra.android.streamingsearch.results.list.flight.ResultBadge>) object, fieldId);
            case 5 :
                return onChangeViewModelAirlineNameHighlightedContent((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 6 :
                return onChangeViewModelFareFamilyBadgeText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 7 :
                return onChangeViewModelFlexibleOptionText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 8 :
                return onChangeViewModelFlexibleOptionVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelSavedBadgeDrawable((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelAirlineNameHighlightedContentStyle((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelCovidBadgeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelSavedBadgeEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelPriceText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 14 :
                return onChangeViewModelStudentBadgeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelCheapestBadgeViewModel((androidx.lifecycle.MutableLiveData<com.pelratra.android.streamingsearch.results.list.flight.ResultBadge>) object, fieldId);
            case 16 :
                return onChangeViewModelHackerFareBadgeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelAirlineNameTextContent((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 18 :
                return onChangeViewModelSavedBadgeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeViewModelPriceTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // Only slots 0 to 19 exist, matching the count of 20 passed to the super constructor.
        return false;
    }
    /**
     * Handles slot 0, bit 0x1, the saved badge content description. The LiveData argument is not
     * read here; the handler only marks the bit, and executeBindings fetches the value again.
     * LiveData changes arrive with fieldId BR._all, and any other fieldId returns false without
     * marking anything.
     */
    private boolean onChangeViewModelSavedBadgeContentDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSavedBadgeContentDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: marks hackerFareBadgeText, which later becomes the text of hackerFareBadge.
     * That badge's visibility comes from slot 16.
     */
    private boolean onChangeViewModelHackerFareBadgeText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelHackerFareBadgeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: marks sponsoredBadgeVisible, which drives the visibility of the sponsored
     * view.
     */
    private boolean onChangeViewModelSponsoredBadgeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSponsoredBadgeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: marks the fare family badge visibility. Its text is tracked separately in
     * slot 6, so each property is rebound on its own.
     */
    private boolean onChangeViewModelFareFamilyBadgeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFareFamilyBadgeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: marks the best badge model, which executeBindings passes to
     * flightBestBadge.setBadgeViewModel.
     */
    private boolean onChangeViewModelBestBadgeViewModel(androidx.lifecycle.MutableLiveData<com.pelratra.android.streamingsearch.results.list.flight.ResultBadge> ViewModelBestBadgeViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: one of three airline-name slots (5, 10 and 17) that share mask 0x320420. A
     * change in any of the three re-reads all three and rebuilds the airline text.
     */
    private boolean onChangeViewModelAirlineNameHighlightedContent(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelAirlineNameHighlightedContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: marks the fare family badge text. Setting the text does not touch the
     * badge's visibility, which belongs to slot 3.
     */
    private boolean onChangeViewModelFareFamilyBadgeText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelFareFamilyBadgeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: marks the flexibleOption text.
     */
    private boolean onChangeViewModelFlexibleOptionText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelFlexibleOptionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: marks flexibleOption visibility, which is kept apart from its text in
     * slot 7.
     */
    private boolean onChangeViewModelFlexibleOptionVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlexibleOptionVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: marks the saved badge image resource, which is applied through
     * setAndroidImageSource.
     */
    private boolean onChangeViewModelSavedBadgeDrawable(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSavedBadgeDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400: marks the style for the highlighted part of the airline name. It shares
     * mask 0x320420 with slots 5 and 17.
     */
    private boolean onChangeViewModelAirlineNameHighlightedContentStyle(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelAirlineNameHighlightedContentStyle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800: marks covidBadge visibility.
     */
    private boolean onChangeViewModelCovidBadgeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCovidBadgeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000: marks the saved badge enabled state. A null value unboxes to false,
     * which disables the badge.
     */
    private boolean onChangeViewModelSavedBadgeEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSavedBadgeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000: marks the price text. The price colour is tracked separately in slot
     * 19.
     */
    private boolean onChangeViewModelPriceText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelPriceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000: marks studentBadge visibility.
     */
    private boolean onChangeViewModelStudentBadgeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelStudentBadgeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000: marks the cheapest badge model, which executeBindings passes to
     * flightCheapestBadge.
     */
    private boolean onChangeViewModelCheapestBadgeViewModel(androidx.lifecycle.MutableLiveData<com.pelratra.android.streamingsearch.results.list.flight.ResultBadge> ViewModelCheapestBadgeViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, bit 0x10000: marks hackerFareBadge visibility, which is kept apart from its text in
     * slot 1.
     */
    private boolean onChangeViewModelHackerFareBadgeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHackerFareBadgeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, bit 0x20000: marks the plain airline name text, the third member of the 0x320420
     * group.
     */
    private boolean onChangeViewModelAirlineNameTextContent(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelAirlineNameTextContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, bit 0x40000: marks savedBadge visibility.
     */
    private boolean onChangeViewModelSavedBadgeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSavedBadgeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, bit 0x80000: marks the price text colour. A null value unboxes to 0.
     */
    private boolean onChangeViewModelPriceTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPriceTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each dirty group it fetches the LiveData from the view
     * model, re-registers it in its slot and reads the current value into a local. Then it writes
     * each local to its view under the same mask. A group runs when its own bit, bit 20 or bit 21
     * is set. For example, a lone priceText change leaves dirtyFlags at 0x2000, so only the
     * 0x302000 blocks match: price gets new text while its colour, the badges and the legs stay as
     * they were.
     */
    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while this
        // method runs sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block in this pass sees the same view model even if setViewModel
        // runs in the meantime.
        StreamingFlightResultViewModel viewModel = mViewModel;
        // All locals start at null, false or 0. They keep those values when the view model or its
        // LiveData is null, and those defaults are what get bound.
        java.lang.String viewModelSavedBadgeContentDescriptionGetValue = null;
        boolean viewModelIsPrivateDealBadgeVisible = false;
        MergedFlightSearchResult viewModelResult = null;
        StreamingFlightSearchRequest viewModelRequest = null;
        int viewModelBackgroundDrawableRes = 0;
        SignInClickListener viewModelOnSignInButtonClickedListener = null;
        java.lang.String viewModelCurrencyCode = null;
        java.lang.CharSequence viewModelHackerFareBadgeTextGetValue = null;
        java.lang.Boolean viewModelSponsoredBadgeVisibleGetValue = null;
        java.lang.Boolean viewModelFareFamilyBadgeVisibleGetValue = null;
        ResultBadge viewModelBestBadgeViewModelGetValue = null;
        java.lang.CharSequence viewModelAirlineNameHighlightedContentGetValue = null;
        java.lang.Integer viewModelAirlineNameHighlightedContentStyleGetValue = null;
        java.lang.CharSequence viewModelAirlineNameTextContentGetValue = null;
        java.lang.CharSequence viewModelFareFamilyBadgeTextGetValue = null;
        java.lang.CharSequence viewModelFlexibleOptionTextGetValue = null;
        java.lang.Boolean viewModelFlexibleOptionVisibleGetValue = null;
        java.lang.Integer viewModelSavedBadgeDrawableGetValue = null;
        java.lang.Boolean viewModelCovidBadgeVisibleGetValue = null;
        boolean safeUnboxViewModelSavedBadgeEnabledGetValue = false;
        java.lang.CharSequence viewModelPriceTextGetValue = null;
        java.lang.Boolean viewModelStudentBadgeVisibleGetValue = null;
        ResultBadge viewModelCheapestBadgeViewModelGetValue = null;
        java.lang.Boolean viewModelHackerFareBadgeVisibleGetValue = null;
        java.lang.Boolean viewModelSavedBadgeVisibleGetValue = null;
        int safeUnboxViewModelPriceTextColorGetValue = 0;

        // 0x3fffff covers all 22 bits. When no bit is set, nothing is read, and every mask test in
        // the write phase below also fails.
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // Each LiveData follows the same pattern. It is fetched only when a view model exists,
            // registered even when null so the slot stops observing whatever it held before, and
            // read only when non-null.
            if ((dirtyFlags & 0x300001L) != 0) {
                LiveData<java.lang.String> viewModelSavedBadgeContentDescription = null;
                if (viewModel != null) {
                    // read viewModel.savedBadgeContentDescription
                    viewModelSavedBadgeContentDescription = viewModel.getSavedBadgeContentDescription();
                }
                // updateLiveDataRegistration moves the observer in slot 0 to this LiveData, so its
                // later changes reach onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, viewModelSavedBadgeContentDescription);
                if (viewModelSavedBadgeContentDescription != null) {
                    // getValue may be null if the LiveData holds no value yet, and that null is
                    // bound unchanged.
                    viewModelSavedBadgeContentDescriptionGetValue = viewModelSavedBadgeContentDescription.getValue();
                }
            }
            // These are plain getters with no slot, read only when bit 20 or 21 is set. A change
            // in them shows only after setViewModel or invalidateAll runs again, and with a null
            // view model they keep their defaults.
            if ((dirtyFlags & 0x300000L) != 0 && viewModel != null) {
                viewModelIsPrivateDealBadgeVisible = viewModel.isPrivateDealBadgeVisible();
                viewModelResult = viewModel.getResult();
                viewModelRequest = viewModel.getRequest();
                viewModelBackgroundDrawableRes = viewModel.getBackgroundDrawableRes();
                // read viewModel::onSignInButtonClicked
                if (mViewModelOnSignInButtonClickedAndroidViewViewOnClickListener == null) {
                    // A single SignInClickListener is created lazily and reused for every later
                    // view model; setValue only swaps the view model it forwards to.
                    mViewModelOnSignInButtonClickedAndroidViewViewOnClickListener = new SignInClickListener();
                }
                // The view model is non-null inside this branch, so setValue returns the listener
                // itself. With a null view model the local stays null, and the button's listener
                // is cleared in the write phase.
                viewModelOnSignInButtonClickedListener = mViewModelOnSignInButtonClickedAndroidViewViewOnClickListener.setValue(viewModel);
                viewModelCurrencyCode = viewModel.getCurrencyCode();
            }
            if ((dirtyFlags & 0x300002L) != 0) {
                LiveData<java.lang.CharSequence> viewModelHackerFareBadgeText = null;
                if (viewModel != null) {
                    // read viewModel.hackerFareBadgeText
                    viewModelHackerFareBadgeText = viewModel.getHackerFareBadgeText();
                }
                updateLiveDataRegistration(1, viewModelHackerFareBadgeText);
                if (viewModelHackerFareBadgeText != null) {
                    viewModelHackerFareBadgeTextGetValue = viewModelHackerFareBadgeText.getValue();
                }
            }
            if ((dirtyFlags & 0x300004L) != 0) {
                LiveData<java.lang.Boolean> viewModelSponsoredBadgeVisible = null;
                if (viewModel != null) {
                    // read viewModel.sponsoredBadgeVisible
                    viewModelSponsoredBadgeVisible = viewModel.getSponsoredBadgeVisible();
                }
                updateLiveDataRegistration(2, viewModelSponsoredBadgeVisible);
                if (viewModelSponsoredBadgeVisible != null) {
                    viewModelSponsoredBadgeVisibleGetValue = viewModelSponsoredBadgeVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x300008L) != 0) {
                LiveData<java.lang.Boolean> viewModelFareFamilyBadgeVisible = null;
                if (viewModel != null) {
                    // read viewModel.fareFamilyBadgeVisible
                    viewModelFareFamilyBadgeVisible = viewModel.getFareFamilyBadgeVisible();
                }
                updateLiveDataRegistration(3, viewModelFareFamilyBadgeVisible);
                if (viewModelFareFamilyBadgeVisible != null) {
                    viewModelFareFamilyBadgeVisibleGetValue = viewModelFareFamilyBadgeVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x300010L) != 0) {
                LiveData<ResultBadge> viewModelBestBadgeViewModel = null;
                if (viewModel != null) {
                    // read viewModel.bestBadgeViewModel
                    viewModelBestBadgeViewModel = viewModel.getBestBadgeViewModel();
                }
                updateLiveDataRegistration(4, viewModelBestBadgeViewModel);
                if (viewModelBestBadgeViewModel != null) {
                    viewModelBestBadgeViewModelGetValue = viewModelBestBadgeViewModel.getValue();
                }
            }
            // 0x320420 is bits 5, 10 and 17 plus bits 20 and 21. The three airline-name LiveData
            // are handled together because setHighlightedSpannable needs all three values in one
            // call.
            if ((dirtyFlags & 0x320420L) != 0) {
                LiveData<java.lang.CharSequence> viewModelAirlineNameHighlightedContent = null;
                LiveData<java.lang.Integer> viewModelAirlineNameHighlightedContentStyle = null;
                LiveData<java.lang.CharSequence> viewModelAirlineNameTextContent = null;
                if (viewModel != null) {
                    // read viewModel.airlineNameHighlightedContent
                    viewModelAirlineNameHighlightedContent = viewModel.getAirlineNameHighlightedContent();
                    // read viewModel.airlineNameHighlightedContentStyle
                    viewModelAirlineNameHighlightedContentStyle = viewModel.getAirlineNameHighlightedContentStyle();
                    // read viewModel.airlineNameTextContent
                    viewModelAirlineNameTextContent = viewModel.getAirlineNameTextContent();
                }
                // Each of the three LiveData has its own slot, so a change in any one sets its bit
                // and re-enters this shared block.
                updateLiveDataRegistration(5, viewModelAirlineNameHighlightedContent);
                updateLiveDataRegistration(10, viewModelAirlineNameHighlightedContentStyle);
                updateLiveDataRegistration(17, viewModelAirlineNameTextContent);
                if (viewModelAirlineNameHighlightedContent != null) {
                    viewModelAirlineNameHighlightedContentGetValue = viewModelAirlineNameHighlightedContent.getValue();
                }
                if (viewModelAirlineNameHighlightedContentStyle != null) {
                    viewModelAirlineNameHighlightedContentStyleGetValue = viewModelAirlineNameHighlightedContentStyle.getValue();
                }
                if (viewModelAirlineNameTextContent != null) {
                    viewModelAirlineNameTextContentGetValue = viewModelAirlineNameTextContent.getValue();
                }
            }
            if ((dirtyFlags & 0x300040L) != 0) {
                LiveData<java.lang.CharSequence> viewModelFareFamilyBadgeText = null;
                if (viewModel != null) {
                    // read viewModel.fareFamilyBadgeText
                    viewModelFareFamilyBadgeText = viewModel.getFareFamilyBadgeText();
                }
                updateLiveDataRegistration(6, viewModelFareFamilyBadgeText);
                if (viewModelFareFamilyBadgeText != null) {
                    viewModelFareFamilyBadgeTextGetValue = viewModelFareFamilyBadgeText.getValue();
                }
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                LiveData<java.lang.CharSequence> viewModelFlexibleOptionText = null;
                if (viewModel != null) {
                    // read viewModel.flexibleOptionText
                    viewModelFlexibleOptionText = viewModel.getFlexibleOptionText();
                }
                updateLiveDataRegistration(7, viewModelFlexibleOptionText);
                if (viewModelFlexibleOptionText != null) {
                    viewModelFlexibleOptionTextGetValue = viewModelFlexibleOptionText.getValue();
                }
            }
            if ((dirtyFlags & 0x300100L) != 0) {
                LiveData<java.lang.Boolean> viewModelFlexibleOptionVisible = null;
                if (viewModel != null) {
                    // read viewModel.flexibleOptionVisible
                    viewModelFlexibleOptionVisible = viewModel.getFlexibleOptionVisible();
                }
                updateLiveDataRegistration(8, viewModelFlexibleOptionVisible);
                if (viewModelFlexibleOptionVisible != null) {
                    viewModelFlexibleOptionVisibleGetValue = viewModelFlexibleOptionVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x300200L) != 0) {
                LiveData<java.lang.Integer> viewModelSavedBadgeDrawable = null;
                if (viewModel != null) {
                    // read viewModel.savedBadgeDrawable
                    viewModelSavedBadgeDrawable = viewModel.getSavedBadgeDrawable();
                }
                updateLiveDataRegistration(9, viewModelSavedBadgeDrawable);
                if (viewModelSavedBadgeDrawable != null) {
                    viewModelSavedBadgeDrawableGetValue = viewModelSavedBadgeDrawable.getValue();
                }
            }
            if ((dirtyFlags & 0x300800L) != 0) {
                LiveData<java.lang.Boolean> viewModelCovidBadgeVisible = null;
                if (viewModel != null) {
                    // read viewModel.covidBadgeVisible
                    viewModelCovidBadgeVisible = viewModel.getCovidBadgeVisible();
                }
                updateLiveDataRegistration(11, viewModelCovidBadgeVisible);
                if (viewModelCovidBadgeVisible != null) {
                    viewModelCovidBadgeVisibleGetValue = viewModelCovidBadgeVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x301000L) != 0) {
                LiveData<java.lang.Boolean> viewModelSavedBadgeEnabled = null;
                if (viewModel != null) {
                    // read viewModel.savedBadgeEnabled
                    viewModelSavedBadgeEnabled = viewModel.getSavedBadgeEnabled();
                }
                // Unlike most values here, the enabled state is unboxed with safeUnbox, so a null
                // LiveData or a null value becomes false.
                updateLiveDataRegistration(12, viewModelSavedBadgeEnabled);
                // read safeUnbox(viewModel.savedBadgeEnabled.getValue())
                safeUnboxViewModelSavedBadgeEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSavedBadgeEnabled != null ? viewModelSavedBadgeEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x302000L) != 0) {
                LiveData<java.lang.CharSequence> viewModelPriceText = null;
                if (viewModel != null) {
                    // read viewModel.priceText
                    viewModelPriceText = viewModel.getPriceText();
                }
                updateLiveDataRegistration(13, viewModelPriceText);
                if (viewModelPriceText != null) {
                    viewModelPriceTextGetValue = viewModelPriceText.getValue();
                }
            }
            if ((dirtyFlags & 0x304000L) != 0) {
                LiveData<java.lang.Boolean> viewModelStudentBadgeVisible = null;
                if (viewModel != null) {
                    // read viewModel.studentBadgeVisible
                    viewModelStudentBadgeVisible = viewModel.getStudentBadgeVisible();
                }
                updateLiveDataRegistration(14, viewModelStudentBadgeVisible);
                if (viewModelStudentBadgeVisible != null) {
                    viewModelStudentBadgeVisibleGetValue = viewModelStudentBadgeVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x308000L) != 0) {
                LiveData<ResultBadge> viewModelCheapestBadgeViewModel = null;
                if (viewModel != null) {
                    // read viewModel.cheapestBadgeViewModel
                    viewModelCheapestBadgeViewModel = viewModel.getCheapestBadgeViewModel();
                }
                updateLiveDataRegistration(15, viewModelCheapestBadgeViewModel);
                if (viewModelCheapestBadgeViewModel != null) {
                    viewModelCheapestBadgeViewModelGetValue = viewModelCheapestBadgeViewModel.getValue();
                }
            }
            if ((dirtyFlags & 0x310000L) != 0) {
                LiveData<java.lang.Boolean> viewModelHackerFareBadgeVisible = null;
                if (viewModel != null) {
                    // read viewModel.hackerFareBadgeVisible
                    viewModelHackerFareBadgeVisible = viewModel.getHackerFareBadgeVisible();
                }
                updateLiveDataRegistration(16, viewModelHackerFareBadgeVisible);
                if (viewModelHackerFareBadgeVisible != null) {
                    viewModelHackerFareBadgeVisibleGetValue = viewModelHackerFareBadgeVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x340000L) != 0) {
                LiveData<java.lang.Boolean> viewModelSavedBadgeVisible = null;
                if (viewModel != null) {
                    // read viewModel.savedBadgeVisible
                    viewModelSavedBadgeVisible = viewModel.getSavedBadgeVisible();
                }
                updateLiveDataRegistration(18, viewModelSavedBadgeVisible);
                if (viewModelSavedBadgeVisible != null) {
                    viewModelSavedBadgeVisibleGetValue = viewModelSavedBadgeVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x380000L) != 0) {
                LiveData<java.lang.Integer> viewModelPriceTextColor = null;
                if (viewModel != null) {
                    // read viewModel.priceTextColor
                    viewModelPriceTextColor = viewModel.getPriceTextColor();
                }
                // The price colour is likewise unboxed, so a null LiveData or value gives 0, which
                // is passed on to setTextColorId.
                updateLiveDataRegistration(19, viewModelPriceTextColor);
                // read safeUnbox(viewModel.priceTextColor.getValue())
                safeUnboxViewModelPriceTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceTextColor != null ? viewModelPriceTextColor.getValue() : null);
            }
        }
        // The write phase starts here. Each view update is guarded by the same mask as the read
        // that produced its value, so a view is touched only when its data may have changed.
        if ((dirtyFlags & 0x320420L) != 0) {
            // Text, highlighted part and style go into one call, and any of them may be null.
            com.pelratra.android.appbase.view.TextViewBindings.setHighlightedSpannable(this.airline, viewModelAirlineNameTextContentGetValue, viewModelAirlineNameHighlightedContentGetValue, viewModelAirlineNameHighlightedContentStyleGetValue);
        }
        // The Boolean is passed boxed, so a null value reaches setViewVisible unchanged.
        if ((dirtyFlags & 0x300800L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.covidBadge, viewModelCovidBadgeVisibleGetValue);
        }
        // The fare family badge's text (slot 6) and visibility (slot 3) have separate masks and
        // are updated independently.
        if ((dirtyFlags & 0x300040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fareFamilyBadge, viewModelFareFamilyBadgeTextGetValue);
        }
        if ((dirtyFlags & 0x300008L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.fareFamilyBadge, viewModelFareFamilyBadgeVisibleGetValue);
        }
        if ((dirtyFlags & 0x300080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flexibleOption, viewModelFlexibleOptionTextGetValue);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.flexibleOption, viewModelFlexibleOptionVisibleGetValue);
        }
        // A null badge model is passed through when the LiveData or its value is null.
        if ((dirtyFlags & 0x300010L) != 0) {
            this.flightBestBadge.setBadgeViewModel(viewModelBestBadgeViewModelGetValue);
        }
        if ((dirtyFlags & 0x308000L) != 0) {
            this.flightCheapestBadge.setBadgeViewModel(viewModelCheapestBadgeViewModelGetValue);
        }
        // Runs only for a new view model or a full invalidation. The footer, bags and legs are
        // filled from the result, request and currency read above. With a null view model they
        // receive null arguments and mainContainer receives background resource 0.
        if ((dirtyFlags & 0x300000L) != 0) {
            StreamingFlightResultViewModel.populateFooter(this.groupFooterContainer, viewModelResult);
            StreamingFlightResultViewModel.populateBagsCount(this.includedBags, viewModelRequest, viewModelResult, viewModelCurrencyCode);
            StreamingFlightResultViewModel.populateLegs(this.legsContainer, viewModelRequest, viewModelResult);
            com.pelratra.android.appbase.view.ViewUtils.setBackgroundResource(this.mainContainer, viewModelBackgroundDrawableRes);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.privateDealBadge, viewModelIsPrivateDealBadgeVisible);
            // A null value clears the button's listener; otherwise the shared SignInClickListener
            // is attached.
            this.unlockPrivateDealsSignInButton.setOnClickListener(viewModelOnSignInButtonClickedListener);
        }
        // The hacker fare badge's text (slot 1) and visibility (slot 16) are likewise bound
        // independently.
        if ((dirtyFlags & 0x300002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hackerFareBadge, viewModelHackerFareBadgeTextGetValue);
        }
        if ((dirtyFlags & 0x310000L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.hackerFareBadge, viewModelHackerFareBadgeVisibleGetValue);
        }
        // Tests bit 21 alone, not bit 20. The click callbacks look up mViewModel at click time, so
        // they are attached once at invalidation and need no change when the view model is
        // replaced.
        if ((dirtyFlags & 0x200000L) != 0) {
            this.mainContainer.setOnClickListener(mCallback233);
            this.savedBadge.setOnClickListener(mCallback234);
        }
        if ((dirtyFlags & 0x302000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, viewModelPriceTextGetValue);
        }
        // The price colour has its own mask, 0x380000, separate from the text's 0x302000.
        if ((dirtyFlags & 0x380000L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.price, safeUnboxViewModelPriceTextColorGetValue);
        }
        // savedBadge takes four independent properties, each from its own slot: image (9), content
        // description (0), visibility (18) and enabled (12).
        if ((dirtyFlags & 0x300200L) != 0) {
            com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.savedBadge, viewModelSavedBadgeDrawableGetValue);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            // The content description is set only when the build SDK check passes, and the value
            // may be null.
            if(getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {
                this.savedBadge.setContentDescription(viewModelSavedBadgeContentDescriptionGetValue);
            }
        }
        if ((dirtyFlags & 0x340000L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.savedBadge, viewModelSavedBadgeVisibleGetValue);
        }
        if ((dirtyFlags & 0x301000L) != 0) {
            this.savedBadge.setEnabled(safeUnboxViewModelSavedBadgeEnabledGetValue);
        }
        if ((dirtyFlags & 0x300004L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.sponsored, viewModelSponsoredBadgeVisibleGetValue);
        }
        if ((dirtyFlags & 0x304000L) != 0) {
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.studentBadge, viewModelStudentBadgeVisibleGetValue);
        }
    }
    // Listener Stub Implementations
    public static class SignInClickListener implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards sign-in clicks to. It is replaced by setValue and
         * read when a click happens.
         */
        private StreamingFlightResultViewModel value;
        /**
         * Calls onSignInButtonClicked on the view model that setValue stored last. The listener is
         * only attached to the button when that value is non-null.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSignInButtonClicked(arg0); 
        }
        /**
         * Returns this for a view model and null otherwise, so the result can go straight into
         * setOnClickListener.
         */
        public SignInClickListener setValue(StreamingFlightResultViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        StreamingFlightResultViewModel viewModel = mViewModel;

        // Receives clicks from the two ViewClickListener instances made in the constructor, keyed
        // by the id given there. The view model is read into a local once, so the null check and
        // the call use the same instance. With no view model a click does nothing, and any id
        // other than 1 or 2 is ignored.
        switch(sourceId) {
            // Id 2 comes from the listener attached to savedBadge.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSavedBadgeClicked(callbackArg_0);
                }
                break;
            }
            // Id 1 comes from the listener on mainContainer. It passes the clicked view, the
            // request and result from the same view model, and false to onResultClick.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onResultClick(callbackArg_0, viewModel.getRequest(), false, viewModel.getResult());
                }
                break;
            }
        }
    }
    // dirtyFlags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.savedBadgeContentDescription
        flag 1 (0x2L): viewModel.hackerFareBadgeText
        flag 2 (0x4L): viewModel.sponsoredBadgeVisible
        flag 3 (0x8L): viewModel.fareFamilyBadgeVisible
        flag 4 (0x10L): viewModel.bestBadgeViewModel
        flag 5 (0x20L): viewModel.airlineNameHighlightedContent
        flag 6 (0x40L): viewModel.fareFamilyBadgeText
        flag 7 (0x80L): viewModel.flexibleOptionText
        flag 8 (0x100L): viewModel.flexibleOptionVisible
        flag 9 (0x200L): viewModel.savedBadgeDrawable
        flag 10 (0x400L): viewModel.airlineNameHighlightedContentStyle
        flag 11 (0x800L): viewModel.covidBadgeVisible
        flag 12 (0x1000L): viewModel.savedBadgeEnabled
        flag 13 (0x2000L): viewModel.priceText
        flag 14 (0x4000L): viewModel.studentBadgeVisible
        flag 15 (0x8000L): viewModel.cheapestBadgeViewModel
        flag 16 (0x10000L): viewModel.hackerFareBadgeVisible
        flag 17 (0x20000L): viewModel.airlineNameTextContent
        flag 18 (0x40000L): viewModel.savedBadgeVisible
        flag 19 (0x80000L): viewModel.priceTextColor
        flag 20 (0x100000L): viewModel
        flag 21 (0x200000L): invalidate all
    flag mapping end*/
}
