/*
 * Binds a preferences screen layout to a PreferencesViewModel: it maps 39 view slots from the root
 * once, then keeps row titles, descriptions, visibility and click handlers in step with the view
 * model's LiveData values. All change tracking lives in one long bitmask, mDirtyFlags, which is
 * read and written under the object's monitor. Bits 0–21 each stand for one observed LiveData
 * slot, bit 22 (0x400000) for a new view model and bit 23 (0x800000) for a full invalidation.
 * setViewModel and the per-slot change handlers only set bits and ask for a rebind.
 * executeBindings later takes and clears the mask, re-reads only the affected LiveData,
 * re-registers observers and pushes the values into views, while seven small listener classes
 * forward row clicks to the view model.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.profile.preferences.PreferencesViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Concrete binding over PreferencesFragmentBinding. The base class receives the named row views
 * through its constructor and exposes them as fields. This class keeps the four views the base has
 * no field for, the dirty-bit state and all of the binding logic.
 */
public class PreferencesBinding extends PreferencesFragmentBinding {

    /**
     * The layout has no included layouts, so mapBindings has nothing to resolve for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places views that have an id but no binding expression into fixed slots of the bindings
     * array. These two entries fill the top slots, 37 and 38, of the 39 that mapBindings
     * allocates.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 37 is passed to the base constructor as a plain View.
        sViewsWithIds.put(R.id.airportsRowBottomView, 37);
        // Slot 38 is passed to the base constructor cast to ConstraintLayout, so the view with
        // this id must be a ConstraintLayout or a subclass.
        sViewsWithIds.put(R.id.autofillSettingsSection, 38);
    }

    /**
     * Cached click listeners, one per clickable row, all following the same pattern. Each is
     * created lazily in executeBindings the first time a non-null view model is bound, then reused
     * on later passes. Only its target view model is swapped through setValue.
     */
    @Nullable
    private AirlinesRowClickListener mViewModelAirlinesRowClickAndroidViewViewOnClickListener;
    @Nullable
    private AirportsRowClickListener mViewModelAirportsRowClickAndroidViewViewOnClickListener;
    @Nullable
    private BookingSitesClickListener mViewModelBookingSitesClickAndroidViewViewOnClickListener;
    @Nullable
    private HotelChainsClickListener mViewModelHotelChainsClickAndroidViewViewOnClickListener;
    @Nullable
    private PaymentMethodsRowClickListener mViewModelPaymentsMethodsRowClickAndroidViewViewOnClickListener;
    @Nullable
    private PlacesRowClickListener mViewModelPlacesRowClickAndroidViewViewOnClickListener;
    @Nullable
    private TravelersRowClickListener mViewModelTravelersRowClickAndroidViewViewOnClickListener;
    /**
     * Dirty mask. Bit n, for n from 0 to 21, marks LiveData slot n; 0x400000 marks a new view
     * model and 0x800000 marks invalidateAll. The starting value of -1 sets every bit, so
     * hasPendingBindings already reports true before the constructor reaches invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root scroll view taken from slot 0. It is held here because the base class has no field for
     * it.
     */
    @NonNull
    private final NestedScrollView mboundView0;
    /**
     * View from slot 23 with no base-class field. Its visibility follows placesRowVisible together
     * with the places row views.
     */
    @NonNull
    private final View mboundView23;
    /**
     * Text view from slot 26. It is shown or hidden by autofillSettingsSectionVisible together
     * with the card in slot 27.
     */
    @NonNull
    private final TextView mboundView26;
    /**
     * Card from slot 27, toggled by the same autofill flag as slot 26.
     */
    @NonNull
    private final CardView mboundView27;

    /**
     * Public entry point. mapBindings walks the view tree under root and returns a 39-element
     * array. Slots 0–36 come from binding positions recorded in the layout, and 37–38 come from
     * sViewsWithIds.
     */
    public PreferencesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapped array is handed to the private constructor, so the views are looked up only
        // once per binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    /**
     * Spreads the mapped array. Most slots go to the base constructor in the order it declares its
     * view parameters, and four slots (0, 23, 26, 27) stay in this class. The count 22 is the
     * number of observable field slots, matching localFieldId 0–21 in onFieldChange.
     */
    private PreferencesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 22
                , (View) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (View) bindings[37]
                , (View) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (ImageView) bindings[8]
                , (ImageView) bindings[3]
                , (ImageView) bindings[13]
                , (ImageView) bindings[18]
                , (ImageView) bindings[35]
                , (ImageView) bindings[24]
                , (ImageView) bindings[30]
                , (ConstraintLayout) bindings[38]
                , (View) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (View) bindings[4]
                , (View) bindings[10]
                , (View) bindings[15]
                , (View) bindings[20]
                , (View) bindings[32]
                , (View) bindings[19]
                , (TextView) bindings[17]
                , (TextView) bindings[16]
                , (View) bindings[36]
                , (TextView) bindings[34]
                , (TextView) bindings[33]
                , (View) bindings[25]
                , (TextView) bindings[22]
                , (TextView) bindings[21]
                , (View) bindings[31]
                , (TextView) bindings[29]
                , (TextView) bindings[28]
        );
        // Clears the tag on each bound view once mapping is done, so none of them keeps the marker
        // tag the layout used to locate it. This covers the base-class views here and the four
        // local views further down.
        super.airlinesRowClickableView.setTag(null);
        super.airlinesRowDescription.setTag(null);
        super.airlinesRowTitle.setTag(null);
        super.airportsRowClickableView.setTag(null);
        super.airportsRowDescription.setTag(null);
        super.airportsRowTitle.setTag(null);
        super.arrowAirlinesSection.setTag(null);
        super.arrowAirportsSection.setTag(null);
        super.arrowBookingSitesSection.setTag(null);
        super.arrowHotelChainsSection.setTag(null);
        super.arrowPaymentMethodsSection.setTag(null);
        super.arrowPlacesSection.setTag(null);
        super.arrowTravelersSection.setTag(null);
        super.bookingSitesRowClickableView.setTag(null);
        super.bookingSitesRowDescription.setTag(null);
        super.bookingSitesRowTitle.setTag(null);
        super.dividerAccountRow.setTag(null);
        super.dividerAirlinesRow.setTag(null);
        super.dividerBookingSitesRow.setTag(null);
        super.dividerHotelChainsRow.setTag(null);
        super.dividerTravelersRow.setTag(null);
        super.hotelChainsRowClickableView.setTag(null);
        super.hotelChainsRowDescription.setTag(null);
        super.hotelChainsRowTitle.setTag(null);
        // Slot 0 is the root of the layout, the NestedScrollView.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView23 = (View) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView26 = (TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (CardView) bindings[27];
        this.mboundView27.setTag(null);
        super.paymentMethodsRowClickableView.setTag(null);
        super.paymentMethodsRowDescription.setTag(null);
        super.paymentMethodsRowTitle.setTag(null);
        super.placesRowClickableView.setTag(null);
        super.placesRowDescription.setTag(null);
        super.placesRowTitle.setTag(null);
        super.travelersRowClickableView.setTag(null);
        super.travelersRowDescription.setTag(null);
        super.travelersRowTitle.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first pass. Until setViewModel is called, that pass hands null text, null
        // visibility values and null listeners to every setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same monitor the writers use. Any set bit means a pass is still
        // pending, including the initial -1.
        synchronized (this) {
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
            // Goes through setViewModel so the dirty bit and property notification happen the same
            // way as a direct call.
            setViewModel((PreferencesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAirlinesTextViewVisible((androidx.lifecycle.MediatorLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelTravelersTextViewVisible((androidx.lifecycle.MediatorLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelPaymentMethodsTextViewVisible((androidx.lifecycle.MediatorLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelHotelChains((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelPaymentMethods((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeViewModelHotelChainsRowVisible((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeViewModelPaymentMethodsRowVisible((LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeViewModelBookingSitesRowVisible((LiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeViewModelBookingSites((MutableLiveData<String>) object, fieldId);
            case 9:
                return onChangeViewModelTravelersRowVisible((LiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeViewModelPlaces((MutableLiveData<String>) object, fieldId);
            case 11:
                return onChangeViewModelAirlines((MutableLiveData<String>) object, fieldId);
            case 12:
                return onChangeViewModelHomeAirport((LiveData<String>) object, fieldId);
            case 13:
                return onChangeViewModelPlacesTextViewVisible((androidx.lifecycle.MediatorLiveData<Boolean>) object, fieldId);
            case 14:
                return onChangeViewModelHotelChainsTextViewVisible((androidx.lifecycle.MediatorLiveData<Boolean>) object, fieldId);
            case 15:
                return onChangeViewModelTravelers((MutableLiveData<String>) object, fieldId);
            case 16:
                return onChangeViewModelBookingSitesTextViewVisible((androidx.lifecycle.MediatorLiveData<Boolean>) object, fieldId);
            case 17:
                return onChangeViewModelAirportsRowVisible((MutableLiveData<Boolean>) object, fieldId);
            case 18:
                return onChangeViewModelPlacesRowVisible((LiveData<Boolean>) object, fieldId);
            case 19:
                return onChangeViewModelHomeAirportTextViewVisible((LiveData<Boolean>) object, fieldId);
            case 20:
                return onChangeViewModelAutofillSettingsSectionVisible((LiveData<Boolean>) object, fieldId);
            case 21:
                return onChangeViewModelAirlinesRowVisible((LiveData<Boolean>) object, fieldId);
        }
        // Slots outside 0–21 are never registered, so they report no change.
        return false;
    }

    /**
     * Slot 0 sets bit 0x1. A LiveData change arrives with fieldId BR._all, and any other fieldId
     * is ignored. On the next pass only the airlinesTextViewVisible block runs, and only
     * airlinesRowDescription's visibility is rewritten.
     */
    private boolean onChangeViewModelAirlinesTextViewVisible(androidx.lifecycle.MediatorLiveData<Boolean> ViewModelAirlinesTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, which leads only to travelersRowDescription's visibility being
     * rewritten.
     */
    private boolean onChangeViewModelTravelersTextViewVisible(androidx.lifecycle.MediatorLiveData<Boolean> ViewModelTravelersTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4, which rewrites only paymentMethodsRowDescription's visibility.
     */
    private boolean onChangeViewModelPaymentMethodsTextViewVisible(androidx.lifecycle.MediatorLiveData<Boolean> ViewModelPaymentMethodsTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, which rewrites only hotelChainsRowDescription's text.
     */
    private boolean onChangeViewModelHotelChains(MutableLiveData<String> ViewModelHotelChains, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10, which rewrites only paymentMethodsRowDescription's text.
     */
    private boolean onChangeViewModelPaymentMethods(MutableLiveData<String> ViewModelPaymentMethods, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20, which rewrites visibility of the hotel chains arrow, clickable view
     * and title.
     */
    private boolean onChangeViewModelHotelChainsRowVisible(LiveData<Boolean> ViewModelHotelChainsRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets bit 0x40, which rewrites visibility of the payment methods arrow, clickable view
     * and title.
     */
    private boolean onChangeViewModelPaymentMethodsRowVisible(LiveData<Boolean> ViewModelPaymentMethodsRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets bit 0x80. That bit rewrites the booking sites arrow, clickable view and title,
     * plus dividerBookingSitesRow and dividerHotelChainsRow.
     */
    private boolean onChangeViewModelBookingSitesRowVisible(LiveData<Boolean> ViewModelBookingSitesRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets bit 0x100, which rewrites only bookingSitesRowDescription's text.
     */
    private boolean onChangeViewModelBookingSites(MutableLiveData<String> ViewModelBookingSites, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets bit 0x200, which rewrites visibility of the travelers arrow, divider, clickable
     * view and title.
     */
    private boolean onChangeViewModelTravelersRowVisible(LiveData<Boolean> ViewModelTravelersRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets bit 0x400, which rewrites only placesRowDescription's text.
     */
    private boolean onChangeViewModelPlaces(MutableLiveData<String> ViewModelPlaces, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets bit 0x800, which rewrites only airlinesRowDescription's text.
     */
    private boolean onChangeViewModelAirlines(MutableLiveData<String> ViewModelAirlines, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets bit 0x1000, which rewrites airportsRowDescription's text from homeAirport.
     */
    private boolean onChangeViewModelHomeAirport(LiveData<String> ViewModelHomeAirport, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 sets bit 0x2000, which rewrites only placesRowDescription's visibility.
     */
    private boolean onChangeViewModelPlacesTextViewVisible(androidx.lifecycle.MediatorLiveData<Boolean> ViewModelPlacesTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 sets bit 0x4000, which rewrites only hotelChainsRowDescription's visibility.
     */
    private boolean onChangeViewModelHotelChainsTextViewVisible(androidx.lifecycle.MediatorLiveData<Boolean> ViewModelHotelChainsTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 sets bit 0x8000, which rewrites only travelersRowDescription's text.
     */
    private boolean onChangeViewModelTravelers(MutableLiveData<String> ViewModelTravelers, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 sets bit 0x10000, which rewrites only bookingSitesRowDescription's visibility.
     */
    private boolean onChangeViewModelBookingSitesTextViewVisible(androidx.lifecycle.MediatorLiveData<Boolean> ViewModelBookingSitesTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 sets bit 0x20000, which rewrites visibility of the airports clickable view, title
     * and arrow.
     */
    private boolean onChangeViewModelAirportsRowVisible(MutableLiveData<Boolean> ViewModelAirportsRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 sets bit 0x40000, which rewrites visibility of the places arrow, the slot-23 view,
     * the clickable view and the title.
     */
    private boolean onChangeViewModelPlacesRowVisible(LiveData<Boolean> ViewModelPlacesRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 sets bit 0x80000, which rewrites only airportsRowDescription's visibility.
     */
    private boolean onChangeViewModelHomeAirportTextViewVisible(LiveData<Boolean> ViewModelHomeAirportTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 sets bit 0x100000, which rewrites visibility of both autofill views, slots 26 and
     * 27.
     */
    private boolean onChangeViewModelAutofillSettingsSectionVisible(LiveData<Boolean> ViewModelAutofillSettingsSectionVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 sets bit 0x200000. That bit rewrites the airlines clickable view, title and arrow,
     * plus dividerAccountRow and dividerAirlinesRow.
     */
    private boolean onChangeViewModelAirlinesRowVisible(LiveData<Boolean> ViewModelAirlinesRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step. A change that arrives while this pass is
        // running sets fresh bits and leads to another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null. When the view model or a LiveData is null, the matching
        // value stays null, and that null is what the write phase passes on.
        LiveData<java.lang.Boolean> viewModelAirlinesTextViewVisible = null;
        LiveData<java.lang.Boolean> viewModelTravelersTextViewVisible = null;
        LiveData<java.lang.Boolean> viewModelPaymentMethodsTextViewVisible = null;
        LiveData<java.lang.String> viewModelHotelChains = null;
        LiveData<java.lang.String> viewModelPaymentMethods = null;
        LiveData<java.lang.Boolean> viewModelHotelChainsRowVisible = null;
        LiveData<java.lang.Boolean> viewModelPaymentMethodsRowVisible = null;
        LiveData<java.lang.Boolean> viewModelBookingSitesRowVisible = null;
        LiveData<java.lang.String> viewModelBookingSites = null;
        LiveData<java.lang.Boolean> viewModelTravelersRowVisible = null;
        LiveData<java.lang.String> viewModelPlaces = null;
        LiveData<java.lang.String> viewModelAirlines = null;
        LiveData<java.lang.String> viewModelHomeAirport = null;
        LiveData<java.lang.Boolean> viewModelPlacesTextViewVisible = null;
        LiveData<java.lang.Boolean> viewModelHotelChainsTextViewVisible = null;
        LiveData<java.lang.String> viewModelTravelers = null;
        LiveData<java.lang.Boolean> viewModelBookingSitesTextViewVisible = null;
        LiveData<java.lang.Boolean> viewModelAirportsRowVisible = null;
        LiveData<java.lang.Boolean> viewModelPlacesRowVisible = null;
        LiveData<java.lang.Boolean> viewModelHomeAirportTextViewVisible = null;
        LiveData<java.lang.Boolean> viewModelAutofillSettingsSectionVisible = null;
        LiveData<java.lang.Boolean> viewModelAirlinesRowVisible = null;
        java.lang.Boolean viewModelAirlinesTextViewVisibleGetValue = null;
        android.view.View.OnClickListener viewModelPaymentsMethodsRowClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelPlacesRowClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelTravelersRowClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelTravelersTextViewVisibleGetValue = null;
        java.lang.String viewModelTravelersGetValue = null;
        java.lang.String viewModelHotelChainsGetValue = null;
        java.lang.String viewModelHotelChainsRowTitle = null;
        android.view.View.OnClickListener viewModelBookingSitesClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelAirportsRowClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelHomeAirportTextViewVisibleGetValue = null;
        java.lang.Boolean viewModelBookingSitesRowVisibleGetValue = null;
        java.lang.Boolean viewModelHotelChainsRowVisibleGetValue = null;
        java.lang.Boolean viewModelPaymentMethodsRowVisibleGetValue = null;
        android.view.View.OnClickListener viewModelAirlinesRowClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelHotelChainsClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelTravelersRowVisibleGetValue = null;
        java.lang.Boolean viewModelPlacesRowVisibleGetValue = null;
        java.lang.String viewModelBookingSitesGetValue = null;
        java.lang.Boolean viewModelBookingSitesTextViewVisibleGetValue = null;
        java.lang.String viewModelPaymentMethodsGetValue = null;
        java.lang.Boolean viewModelPaymentMethodsTextViewVisibleGetValue = null;
        java.lang.Boolean viewModelAutofillSettingsSectionVisibleGetValue = null;
        java.lang.String viewModelPlacesGetValue = null;
        java.lang.Boolean viewModelPlacesTextViewVisibleGetValue = null;
        java.lang.Boolean viewModelAirportsRowVisibleGetValue = null;
        java.lang.String viewModelHomeAirportGetValue = null;
        java.lang.Boolean viewModelHotelChainsTextViewVisibleGetValue = null;
        java.lang.String viewModelAirlinesGetValue = null;
        java.lang.Boolean viewModelAirlinesRowVisibleGetValue = null;
        // Copies the view model field once, so every read in this pass uses the same instance.
        com.pelratra.android.profile.preferences.PreferencesViewModel viewModel = mViewModel;

        // 0xffffff covers bits 0–23, so the whole read phase is skipped when no bit is set.
        if ((dirtyFlags & 0xffffffL) != 0) {
            // Each slot's mask is its own bit plus 0xc00000, meaning a new view model or
            // invalidateAll. For example, an airlines text-visibility change gives 0x1 and runs
            // only this block, while setViewModel gives 0x400000 and runs every block.
            if ((dirtyFlags & 0xc00001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.airlinesTextViewVisible
                    viewModelAirlinesTextViewVisible = viewModel.getAirlinesTextViewVisible();
                }
                // Observes the current LiveData in slot 0 and drops whatever LiveData that slot
                // held before. With no view model the argument is null, which only removes the old
                // observer.
                updateLiveDataRegistration(0, viewModelAirlinesTextViewVisible);


                // getValue can return null before the LiveData holds a value, and that null goes
                // straight to setViewModel-independent setViewVisible.
                if (viewModelAirlinesTextViewVisible != null) {
                    // read viewModel.airlinesTextViewVisible.getValue()
                    viewModelAirlinesTextViewVisibleGetValue = viewModelAirlinesTextViewVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc00002L) != 0) {
                if (viewModel != null) {
                    // read viewModel.travelersTextViewVisible
                    viewModelTravelersTextViewVisible = viewModel.getTravelersTextViewVisible();
                }
                updateLiveDataRegistration(1, viewModelTravelersTextViewVisible);


                if (viewModelTravelersTextViewVisible != null) {
                    // read viewModel.travelersTextViewVisible.getValue()
                    viewModelTravelersTextViewVisibleGetValue = viewModelTravelersTextViewVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc00004L) != 0) {
                if (viewModel != null) {
                    // read viewModel.paymentMethodsTextViewVisible
                    viewModelPaymentMethodsTextViewVisible = viewModel.getPaymentMethodsTextViewVisible();
                }
                updateLiveDataRegistration(2, viewModelPaymentMethodsTextViewVisible);


                if (viewModelPaymentMethodsTextViewVisible != null) {
                    // read viewModel.paymentMethodsTextViewVisible.getValue()
                    viewModelPaymentMethodsTextViewVisibleGetValue = viewModelPaymentMethodsTextViewVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc00008L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hotelChains
                    viewModelHotelChains = viewModel.getHotelChains();
                }
                updateLiveDataRegistration(3, viewModelHotelChains);


                if (viewModelHotelChains != null) {
                    // read viewModel.hotelChains.getValue()
                    viewModelHotelChainsGetValue = viewModelHotelChains.getValue();
                }
            }
            // The listeners and hotelChainsRowTitle depend only on the view model itself, so only
            // bits 22 and 23 reach this block. hotelChainsRowTitle comes from a plain getter and
            // is not observed, so it changes on screen only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc00000L) != 0) {
                // Each listener is created on first use and stored in its field. setValue points
                // it at the current view model and returns the listener itself, which the write
                // phase installs.
                if (viewModel != null) {
                    // read viewModel.paymentsMethodsRowClick(android.view.View)
                    viewModelPaymentsMethodsRowClickAndroidViewViewOnClickListener = (((mViewModelPaymentsMethodsRowClickAndroidViewViewOnClickListener == null) ? (mViewModelPaymentsMethodsRowClickAndroidViewViewOnClickListener = new PaymentMethodsRowClickListener()) : mViewModelPaymentsMethodsRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.placesRowClick(android.view.View)
                    viewModelPlacesRowClickAndroidViewViewOnClickListener = (((mViewModelPlacesRowClickAndroidViewViewOnClickListener == null) ? (mViewModelPlacesRowClickAndroidViewViewOnClickListener = new PlacesRowClickListener()) : mViewModelPlacesRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.travelersRowClick(android.view.View)
                    viewModelTravelersRowClickAndroidViewViewOnClickListener = (((mViewModelTravelersRowClickAndroidViewViewOnClickListener == null) ? (mViewModelTravelersRowClickAndroidViewViewOnClickListener = new TravelersRowClickListener()) : mViewModelTravelersRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.bookingSitesClick(android.view.View)
                    viewModelBookingSitesClickAndroidViewViewOnClickListener = (((mViewModelBookingSitesClickAndroidViewViewOnClickListener == null) ? (mViewModelBookingSitesClickAndroidViewViewOnClickListener = new BookingSitesClickListener()) : mViewModelBookingSitesClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.hotelChainsRowTitle
                    viewModelHotelChainsRowTitle = viewModel.getHotelChainsRowTitle();
                    // read viewModel.airportsRowClick(android.view.View)
                    viewModelAirportsRowClickAndroidViewViewOnClickListener = (((mViewModelAirportsRowClickAndroidViewViewOnClickListener == null) ? (mViewModelAirportsRowClickAndroidViewViewOnClickListener = new AirportsRowClickListener()) : mViewModelAirportsRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.airlinesRowClick(android.view.View)
                    viewModelAirlinesRowClickAndroidViewViewOnClickListener = (((mViewModelAirlinesRowClickAndroidViewViewOnClickListener == null) ? (mViewModelAirlinesRowClickAndroidViewViewOnClickListener = new AirlinesRowClickListener()) : mViewModelAirlinesRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.hotelChainsClick(android.view.View)
                    viewModelHotelChainsClickAndroidViewViewOnClickListener = (((mViewModelHotelChainsClickAndroidViewViewOnClickListener == null) ? (mViewModelHotelChainsClickAndroidViewViewOnClickListener = new HotelChainsClickListener()) : mViewModelHotelChainsClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            // Slot 4 holds the payment methods summary text, observed the same way as slot 3.
            if ((dirtyFlags & 0xc00010L) != 0) {
                if (viewModel != null) {
                    // read viewModel.paymentMethods
                    viewModelPaymentMethods = viewModel.getPaymentMethods();
                }
                updateLiveDataRegistration(4, viewModelPaymentMethods);


                if (viewModelPaymentMethods != null) {
                    // read viewModel.paymentMethods.getValue()
                    viewModelPaymentMethodsGetValue = viewModelPaymentMethods.getValue();
                }
            }
            // Row-visibility slots such as this one feed several views each in the write phase,
            // not just one.
            if ((dirtyFlags & 0xc00020L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hotelChainsRowVisible
                    viewModelHotelChainsRowVisible = viewModel.getHotelChainsRowVisible();
                }
                updateLiveDataRegistration(5, viewModelHotelChainsRowVisible);


                if (viewModelHotelChainsRowVisible != null) {
                    // read viewModel.hotelChainsRowVisible.getValue()
                    viewModelHotelChainsRowVisibleGetValue = viewModelHotelChainsRowVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc00040L) != 0) {
                if (viewModel != null) {
                    // read viewModel.paymentMethodsRowVisible
                    viewModelPaymentMethodsRowVisible = viewModel.getPaymentMethodsRowVisible();
                }
                updateLiveDataRegistration(6, viewModelPaymentMethodsRowVisible);


                if (viewModelPaymentMethodsRowVisible != null) {
                    // read viewModel.paymentMethodsRowVisible.getValue()
                    viewModelPaymentMethodsRowVisibleGetValue = viewModelPaymentMethodsRowVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc00080L) != 0) {
                if (viewModel != null) {
                    // read viewModel.bookingSitesRowVisible
                    viewModelBookingSitesRowVisible = viewModel.getBookingSitesRowVisible();
                }
                updateLiveDataRegistration(7, viewModelBookingSitesRowVisible);


                if (viewModelBookingSitesRowVisible != null) {
                    // read viewModel.bookingSitesRowVisible.getValue()
                    viewModelBookingSitesRowVisibleGetValue = viewModelBookingSitesRowVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc00100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.bookingSites
                    viewModelBookingSites = viewModel.getBookingSites();
                }
                updateLiveDataRegistration(8, viewModelBookingSites);


                if (viewModelBookingSites != null) {
                    // read viewModel.bookingSites.getValue()
                    viewModelBookingSitesGetValue = viewModelBookingSites.getValue();
                }
            }
            if ((dirtyFlags & 0xc00200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.travelersRowVisible
                    viewModelTravelersRowVisible = viewModel.getTravelersRowVisible();
                }
                updateLiveDataRegistration(9, viewModelTravelersRowVisible);


                if (viewModelTravelersRowVisible != null) {
                    // read viewModel.travelersRowVisible.getValue()
                    viewModelTravelersRowVisibleGetValue = viewModelTravelersRowVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc00400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.places
                    viewModelPlaces = viewModel.getPlaces();
                }
                updateLiveDataRegistration(10, viewModelPlaces);


                if (viewModelPlaces != null) {
                    // read viewModel.places.getValue()
                    viewModelPlacesGetValue = viewModelPlaces.getValue();
                }
            }
            // Worked case: when only airlines changes, the mask is 0x800. Among the read blocks
            // only this one matches, since 0x800 & 0xc00800 is nonzero. Among the write blocks
            // only the airlinesRowDescription setText matches.
            if ((dirtyFlags & 0xc00800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.airlines
                    viewModelAirlines = viewModel.getAirlines();
                }
                updateLiveDataRegistration(11, viewModelAirlines);


                if (viewModelAirlines != null) {
                    // read viewModel.airlines.getValue()
                    viewModelAirlinesGetValue = viewModelAirlines.getValue();
                }
            }
            // homeAirport is a read-only LiveData, observed like the mutable ones; its value
            // becomes the airports row description text.
            if ((dirtyFlags & 0xc01000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.homeAirport
                    viewModelHomeAirport = viewModel.getHomeAirport();
                }
                updateLiveDataRegistration(12, viewModelHomeAirport);


                if (viewModelHomeAirport != null) {
                    // read viewModel.homeAirport.getValue()
                    viewModelHomeAirportGetValue = viewModelHomeAirport.getValue();
                }
            }
            if ((dirtyFlags & 0xc02000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.placesTextViewVisible
                    viewModelPlacesTextViewVisible = viewModel.getPlacesTextViewVisible();
                }
                updateLiveDataRegistration(13, viewModelPlacesTextViewVisible);


                if (viewModelPlacesTextViewVisible != null) {
                    // read viewModel.placesTextViewVisible.getValue()
                    viewModelPlacesTextViewVisibleGetValue = viewModelPlacesTextViewVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc04000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hotelChainsTextViewVisible
                    viewModelHotelChainsTextViewVisible = viewModel.getHotelChainsTextViewVisible();
                }
                updateLiveDataRegistration(14, viewModelHotelChainsTextViewVisible);


                if (viewModelHotelChainsTextViewVisible != null) {
                    // read viewModel.hotelChainsTextViewVisible.getValue()
                    viewModelHotelChainsTextViewVisibleGetValue = viewModelHotelChainsTextViewVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc08000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.travelers
                    viewModelTravelers = viewModel.getTravelers();
                }
                updateLiveDataRegistration(15, viewModelTravelers);


                if (viewModelTravelers != null) {
                    // read viewModel.travelers.getValue()
                    viewModelTravelersGetValue = viewModelTravelers.getValue();
                }
            }
            if ((dirtyFlags & 0xc10000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.bookingSitesTextViewVisible
                    viewModelBookingSitesTextViewVisible = viewModel.getBookingSitesTextViewVisible();
                }
                updateLiveDataRegistration(16, viewModelBookingSitesTextViewVisible);


                if (viewModelBookingSitesTextViewVisible != null) {
                    // read viewModel.bookingSitesTextViewVisible.getValue()
                    viewModelBookingSitesTextViewVisibleGetValue = viewModelBookingSitesTextViewVisible.getValue();
                }
            }
            // The airports row flag is typed MutableLiveData, unlike the other row flags, but it
            // is registered and read the same way.
            if ((dirtyFlags & 0xc20000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.airportsRowVisible
                    viewModelAirportsRowVisible = viewModel.getAirportsRowVisible();
                }
                updateLiveDataRegistration(17, viewModelAirportsRowVisible);


                if (viewModelAirportsRowVisible != null) {
                    // read viewModel.airportsRowVisible.getValue()
                    viewModelAirportsRowVisibleGetValue = viewModelAirportsRowVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc40000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.placesRowVisible
                    viewModelPlacesRowVisible = viewModel.getPlacesRowVisible();
                }
                updateLiveDataRegistration(18, viewModelPlacesRowVisible);


                if (viewModelPlacesRowVisible != null) {
                    // read viewModel.placesRowVisible.getValue()
                    viewModelPlacesRowVisibleGetValue = viewModelPlacesRowVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc80000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.homeAirportTextViewVisible
                    viewModelHomeAirportTextViewVisible = viewModel.getHomeAirportTextViewVisible();
                }
                updateLiveDataRegistration(19, viewModelHomeAirportTextViewVisible);


                if (viewModelHomeAirportTextViewVisible != null) {
                    // read viewModel.homeAirportTextViewVisible.getValue()
                    viewModelHomeAirportTextViewVisibleGetValue = viewModelHomeAirportTextViewVisible.getValue();
                }
            }
            // 0xd00000 is 0x100000 (slot 20) plus bits 22 and 23.
            if ((dirtyFlags & 0xd00000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.autofillSettingsSectionVisible
                    viewModelAutofillSettingsSectionVisible = viewModel.getAutofillSettingsSectionVisible();
                }
                updateLiveDataRegistration(20, viewModelAutofillSettingsSectionVisible);


                if (viewModelAutofillSettingsSectionVisible != null) {
                    // read viewModel.autofillSettingsSectionVisible.getValue()
                    viewModelAutofillSettingsSectionVisibleGetValue = viewModelAutofillSettingsSectionVisible.getValue();
                }
            }
            // 0xe00000 is 0x200000 (slot 21) plus bits 22 and 23. The same mask gates the airlines
            // row writes below.
            if ((dirtyFlags & 0xe00000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.airlinesRowVisible
                    viewModelAirlinesRowVisible = viewModel.getAirlinesRowVisible();
                }
                updateLiveDataRegistration(21, viewModelAirlinesRowVisible);


                if (viewModelAirlinesRowVisible != null) {
                    // read viewModel.airlinesRowVisible.getValue()
                    viewModelAirlinesRowVisibleGetValue = viewModelAirlinesRowVisible.getValue();
                }
            }
        }
        // Write phase. With a null view model every listener local is still null, so
        // setOnClickListener(null) removes the previous handlers. Otherwise each row's clickable
        // view gets its cached listener.
        if ((dirtyFlags & 0xc00000L) != 0) {

            this.airlinesRowClickableView.setOnClickListener(viewModelAirlinesRowClickAndroidViewViewOnClickListener);
            this.airportsRowClickableView.setOnClickListener(viewModelAirportsRowClickAndroidViewViewOnClickListener);
            this.bookingSitesRowClickableView.setOnClickListener(viewModelBookingSitesClickAndroidViewViewOnClickListener);
            this.hotelChainsRowClickableView.setOnClickListener(viewModelHotelChainsClickAndroidViewViewOnClickListener);
            // The hotel chains title text comes from the unobserved getter read above.
            TextViewBindingAdapter.setText(this.hotelChainsRowTitle, viewModelHotelChainsRowTitle);
            this.paymentMethodsRowClickableView.setOnClickListener(viewModelPaymentsMethodsRowClickAndroidViewViewOnClickListener);
            this.placesRowClickableView.setOnClickListener(viewModelPlacesRowClickAndroidViewViewOnClickListener);
            this.travelersRowClickableView.setOnClickListener(viewModelTravelersRowClickAndroidViewViewOnClickListener);
        }
        // A single airlines flag drives five views, including dividerAccountRow, so hiding the
        // airlines row also hides that divider.
        if ((dirtyFlags & 0xe00000L) != 0) {

            ViewUtils.setViewVisible(this.airlinesRowClickableView, viewModelAirlinesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.airlinesRowTitle, viewModelAirlinesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.arrowAirlinesSection, viewModelAirlinesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerAccountRow, viewModelAirlinesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerAirlinesRow, viewModelAirlinesRowVisibleGetValue);
        }
        // A description's text and its visibility come from separate slots. Here the text comes
        // from airlines (0x800) and the visibility from airlinesTextViewVisible (0x1) in the next
        // block, so either one can change without rewriting the other.
        if ((dirtyFlags & 0xc00800L) != 0) {

            TextViewBindingAdapter.setText(this.airlinesRowDescription, viewModelAirlinesGetValue);
        }
        if ((dirtyFlags & 0xc00001L) != 0) {

            ViewUtils.setViewVisible(this.airlinesRowDescription, viewModelAirlinesTextViewVisibleGetValue);
        }
        if ((dirtyFlags & 0xc20000L) != 0) {

            ViewUtils.setViewVisible(this.airportsRowClickableView, viewModelAirportsRowVisibleGetValue);
            ViewUtils.setViewVisible(this.airportsRowTitle, viewModelAirportsRowVisibleGetValue);
            ViewUtils.setViewVisible(this.arrowAirportsSection, viewModelAirportsRowVisibleGetValue);
        }
        // The airports row description shows the homeAirport value; its visibility comes from
        // homeAirportTextViewVisible in the next block.
        if ((dirtyFlags & 0xc01000L) != 0) {

            TextViewBindingAdapter.setText(this.airportsRowDescription, viewModelHomeAirportGetValue);
        }
        if ((dirtyFlags & 0xc80000L) != 0) {

            ViewUtils.setViewVisible(this.airportsRowDescription, viewModelHomeAirportTextViewVisibleGetValue);
        }
        // The booking sites flag also toggles dividerHotelChainsRow, so that divider follows
        // booking sites rather than hotel chains.
        if ((dirtyFlags & 0xc00080L) != 0) {

            ViewUtils.setViewVisible(this.arrowBookingSitesSection, viewModelBookingSitesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.bookingSitesRowClickableView, viewModelBookingSitesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.bookingSitesRowTitle, viewModelBookingSitesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerBookingSitesRow, viewModelBookingSitesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerHotelChainsRow, viewModelBookingSitesRowVisibleGetValue);
        }
        if ((dirtyFlags & 0xc00020L) != 0) {

            ViewUtils.setViewVisible(this.arrowHotelChainsSection, viewModelHotelChainsRowVisibleGetValue);
            ViewUtils.setViewVisible(this.hotelChainsRowClickableView, viewModelHotelChainsRowVisibleGetValue);
            ViewUtils.setViewVisible(this.hotelChainsRowTitle, viewModelHotelChainsRowVisibleGetValue);
        }
        if ((dirtyFlags & 0xc00040L) != 0) {

            ViewUtils.setViewVisible(this.arrowPaymentMethodsSection, viewModelPaymentMethodsRowVisibleGetValue);
            ViewUtils.setViewVisible(this.paymentMethodsRowClickableView, viewModelPaymentMethodsRowVisibleGetValue);
            ViewUtils.setViewVisible(this.paymentMethodsRowTitle, viewModelPaymentMethodsRowVisibleGetValue);
        }
        // The slot-23 view has no field in the base class and follows the places row flag.
        if ((dirtyFlags & 0xc40000L) != 0) {

            ViewUtils.setViewVisible(this.arrowPlacesSection, viewModelPlacesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.mboundView23, viewModelPlacesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.placesRowClickableView, viewModelPlacesRowVisibleGetValue);
            ViewUtils.setViewVisible(this.placesRowTitle, viewModelPlacesRowVisibleGetValue);
        }
        if ((dirtyFlags & 0xc00200L) != 0) {

            ViewUtils.setViewVisible(this.arrowTravelersSection, viewModelTravelersRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerTravelersRow, viewModelTravelersRowVisibleGetValue);
            ViewUtils.setViewVisible(this.travelersRowClickableView, viewModelTravelersRowVisibleGetValue);
            ViewUtils.setViewVisible(this.travelersRowTitle, viewModelTravelersRowVisibleGetValue);
        }
        // Booking sites text and visibility use slots 8 and 16 respectively.
        if ((dirtyFlags & 0xc00100L) != 0) {

            TextViewBindingAdapter.setText(this.bookingSitesRowDescription, viewModelBookingSitesGetValue);
        }
        if ((dirtyFlags & 0xc10000L) != 0) {

            ViewUtils.setViewVisible(this.bookingSitesRowDescription, viewModelBookingSitesTextViewVisibleGetValue);
        }
        if ((dirtyFlags & 0xc00008L) != 0) {

            TextViewBindingAdapter.setText(this.hotelChainsRowDescription, viewModelHotelChainsGetValue);
        }
        if ((dirtyFlags & 0xc04000L) != 0) {

            ViewUtils.setViewVisible(this.hotelChainsRowDescription, viewModelHotelChainsTextViewVisibleGetValue);
        }
        // Both autofill views follow one flag, so the text view and card always show or hide
        // together.
        if ((dirtyFlags & 0xd00000L) != 0) {

            ViewUtils.setViewVisible(this.mboundView26, viewModelAutofillSettingsSectionVisibleGetValue);
            ViewUtils.setViewVisible(this.mboundView27, viewModelAutofillSettingsSectionVisibleGetValue);
        }
        if ((dirtyFlags & 0xc00010L) != 0) {

            TextViewBindingAdapter.setText(this.paymentMethodsRowDescription, viewModelPaymentMethodsGetValue);
        }
        if ((dirtyFlags & 0xc00004L) != 0) {

            ViewUtils.setViewVisible(this.paymentMethodsRowDescription, viewModelPaymentMethodsTextViewVisibleGetValue);
        }
        // Places text comes from slot 10, and its visibility from slot 13 in the next block.
        if ((dirtyFlags & 0xc00400L) != 0) {

            TextViewBindingAdapter.setText(this.placesRowDescription, viewModelPlacesGetValue);
        }
        if ((dirtyFlags & 0xc02000L) != 0) {

            ViewUtils.setViewVisible(this.placesRowDescription, viewModelPlacesTextViewVisibleGetValue);
        }
        if ((dirtyFlags & 0xc08000L) != 0) {

            TextViewBindingAdapter.setText(this.travelersRowDescription, viewModelTravelersGetValue);
        }
        // Only travelersRowDescription's visibility depends on slot 1.
        if ((dirtyFlags & 0xc00002L) != 0) {

            ViewUtils.setViewVisible(this.travelersRowDescription, viewModelTravelersTextViewVisibleGetValue);
        }
    }

    @Override
    public void setViewModel(@Nullable PreferencesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        // Notifies callbacks registered on this binding that the viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it immediately.
        super.requestRebind();
    }

    /**
     * Forwards a click to the stored view model's paymentsMethodsRowClick, passing the clicked
     * view. The class is static, so it holds the view model but not the binding.
     */
    public static class PaymentMethodsRowClickListener implements android.view.View.OnClickListener {
        private PreferencesViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.paymentsMethodsRowClick(arg0);
        }
        /**
         * Stores the view model and returns null for null input. This way executeBindings clears
         * the row's listener when there is no view model, instead of installing this one.
         */
        public PaymentMethodsRowClickListener setValue(PreferencesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click to placesRowClick on the stored view model.
     */
    public static class PlacesRowClickListener implements android.view.View.OnClickListener {
        private PreferencesViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.placesRowClick(arg0);
        }
        /**
         * Same contract as the other setValue methods: null in gives null out, otherwise this
         * listener.
         */
        public PlacesRowClickListener setValue(PreferencesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click to travelersRowClick on the stored view model.
     */
    public static class TravelersRowClickListener implements android.view.View.OnClickListener {
        private PreferencesViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.travelersRowClick(arg0);
        }
        public TravelersRowClickListener setValue(PreferencesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click to bookingSitesClick on the stored view model.
     */
    public static class BookingSitesClickListener implements android.view.View.OnClickListener {
        private PreferencesViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.bookingSitesClick(arg0);
        }
        public BookingSitesClickListener setValue(PreferencesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click to airportsRowClick on the stored view model.
     */
    public static class AirportsRowClickListener implements android.view.View.OnClickListener {
        private PreferencesViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.airportsRowClick(arg0);
        }
        public AirportsRowClickListener setValue(PreferencesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click to airlinesRowClick on the stored view model.
     */
    public static class AirlinesRowClickListener implements android.view.View.OnClickListener {
        private PreferencesViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.airlinesRowClick(arg0);
        }
        public AirlinesRowClickListener setValue(PreferencesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click to hotelChainsClick on the stored view model. It is installed on
     * hotelChainsRowClickableView.
     */
    public static class HotelChainsClickListener implements android.view.View.OnClickListener {
        private PreferencesViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.hotelChainsClick(arg0);
        }
        /**
         * Returns null for a null view model, which leaves hotelChainsRowClickableView without a
         * listener after the next pass.
         */
        public HotelChainsClickListener setValue(PreferencesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
