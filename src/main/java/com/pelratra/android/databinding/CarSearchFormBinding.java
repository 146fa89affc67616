/*
 * Binds the car search form layout to a CarSearchFormViewModel and keeps the two in step. A 64-bit
 * dirty mask drives the binding. Each observed LiveData owns one bit, bit 35 marks a new view
 * model and bit 36 marks invalidateAll. LiveData observers enter through onFieldChange and set
 * bits, then executeBindings snapshots and clears the mask, re-reads only the flagged values,
 * re-registers observers and pushes the values onto views. Four inverse listeners write edited
 * date and time text back into the view model, and ViewClickListener instances with ids 1 to 5
 * route taps through _internalCallbackOnClick to view model methods.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.commands.FrontDoorTabLayouts;
import com.pelratra.android.frontdoor.commands.StreamingPageSelectionListener;
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.smarty.SmartyAdapter;
import com.pelratra.android.streamingsearch.params.CarSearchType;
import com.pelratra.android.swoodoo.R;

/**
 * The superclass declares the public view fields and mViewModel used here. Implementing the click
 * callback lets each ViewClickListener created in the constructor hand taps back to
 * _internalCallbackOnClick with its numeric id.
 */
public class CarSearchFormBinding extends CarSearchFormFragmentBinding implements ViewClickListener.ViewClickCallback {

    /**
     * A null value means the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots in the bindings array, for views that mapBindings finds by
     * id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 23 and 24 are the last two of the 25 slots requested in the public constructor,
        // and the private constructor casts them to LinearLayout for the two date layouts.
        sViewsWithIds.put(R.id.pickupDateLayout, 23);
        sViewsWithIds.put(R.id.dropoffDateLayout, 24);
    }
    // views
    private final ConstraintLayout mboundView5;
    /**
     * Holds the layout-change listener last attached to mboundView5. The next swap must remove
     * exactly that listener before adding a new one, so it is kept between passes.
     */
    private View.OnLayoutChangeListener mOldViewModelOnLayoutUpdateListener;
    /**
     * Root LinearLayout from slot 0. It only has its tag cleared and receives no bound values.
     */
    private final LinearLayout mboundView0;
    /**
     * Shown or hidden from viewModel.progressVisible (bit 14).
     */
    private final FrameLayout mboundView20;
    /**
     * Shown or hidden together with the tabs from viewModel.tabsVisible (bit 8).
     */
    private final View mboundView3;
    /**
     * Shown or hidden from viewModel.errorVisible (bit 16).
     */
    private final TextView mboundView4;
    /**
     * Takes the swap tap (callback id 2, onSwapClick), and its visibility follows
     * viewModel.swapButtonVisible (bit 12).
     */
    private final ImageView mboundView8;
    // variables
    private CarTypesClickListener mViewModelOnCarTypesClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener dropoffDateandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the user edits dropoffDate. It reads the field's current text and stores it in
        // viewModel.dropoffDateText. That store fires the LiveData observer, which sets bit 21
        // (0x200000) and leads to a rebind that writes the same text back into the field. Edits
        // made while mViewModel is null, or while getDropoffDateText returns null, are dropped
        // without error.
        @Override
        public void onChange() {
            // Inverse of viewModel.dropoffDateText.value
            //         is viewModel.dropoffDateText.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(dropoffDate);
            // viewModel
            CarSearchFormViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.dropoffDateText
            MutableLiveData<String> viewModelDropoffDateText = null;
            // viewModel.dropoffDateText != null
            boolean viewModelDropoffDateTextJavaLangObjectNull = false;

            // The model is read from mViewModel at event time rather than captured at attach time.
            // Swapping view models therefore needs no new text watcher.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelDropoffDateText = viewModel.getDropoffDateText();

                viewModelDropoffDateTextJavaLangObjectNull = (viewModelDropoffDateText) != (null);
                if (viewModelDropoffDateTextJavaLangObjectNull) {

                    // LiveData.setValue must run on the main thread. Text watchers fire there, so
                    // the write is direct rather than posted.
                    viewModelDropoffDateText.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Two-way link for dropoffTime. A write here lands in viewModel.dropoffTimeText, whose
     * observer sets bit 13 (0x2000), and the rebind pushes the text back through the setText block
     * for dropoffTime.
     */
    private InverseBindingListener dropoffTimeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.dropoffTimeText.value
            //         is viewModel.dropoffTimeText.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(dropoffTime);
            // viewModel
            CarSearchFormViewModel viewModel = mViewModel;
            // viewModel.dropoffTimeText
            MutableLiveData<String> viewModelDropoffTimeText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.dropoffTimeText != null
            boolean viewModelDropoffTimeTextJavaLangObjectNull = false;

            // If no view model is bound yet, the typed time is not stored anywhere. It is lost
            // once a later rebind overwrites the field.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelDropoffTimeText = viewModel.getDropoffTimeText();

                viewModelDropoffTimeTextJavaLangObjectNull = (viewModelDropoffTimeText) != (null);
                if (viewModelDropoffTimeTextJavaLangObjectNull) {

                    // The cast to String is a no-op, because getTextString already returns a
                    // String, which may be null for a null text.
                    viewModelDropoffTimeText.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Two-way link for pickupDate. Its write to viewModel.pickupDateText is observed under local
     * field 32, and that sets bit 32 (0x100000000). This bit lies above the 32-bit int range,
     * which is why the mask is a long.
     */
    private InverseBindingListener pickupDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pickupDateText.value
            //         is viewModel.pickupDateText.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pickupDate);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.pickupDateText
            MutableLiveData<String> viewModelPickupDateText = null;
            // viewModel.pickupDateText != null
            boolean viewModelPickupDateTextJavaLangObjectNull = false;
            // viewModel
            CarSearchFormViewModel viewModel = mViewModel;

            // Same null guard as the other inverse listeners. Both the model and its
            // pickupDateText LiveData must exist before the edit is kept.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPickupDateText = viewModel.getPickupDateText();

                viewModelPickupDateTextJavaLangObjectNull = (viewModelPickupDateText) != (null);
                if (viewModelPickupDateTextJavaLangObjectNull) {

                    viewModelPickupDateText.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Two-way link for pickupTime. Writes go to viewModel.pickupTimeText, observed under local
     * field 15, which sets bit 15 (0x8000).
     */
    private InverseBindingListener pickupTimeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pickupTimeText.value
            //         is viewModel.pickupTimeText.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pickupTime);
            // viewModel.pickupTimeText != null
            boolean viewModelPickupTimeTextJavaLangObjectNull = false;
            // viewModel.pickupTimeText
            MutableLiveData<String> viewModelPickupTimeText = null;
            // viewModel
            CarSearchFormViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // The locals are declared in a different order than in the sibling listeners. That
            // changes nothing, because each is assigned before use.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPickupTimeText = viewModel.getPickupTimeText();

                viewModelPickupTimeTextJavaLangObjectNull = (viewModelPickupTimeText) != (null);
                if (viewModelPickupTimeTextJavaLangObjectNull) {

                    viewModelPickupTimeText.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    // Listeners
    private final View.OnClickListener mCallback134;
    /**
     * These click listeners are final and built once in the constructor. Their ids (131 to 135 map
     * to 1 to 5) are what _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener mCallback135;
    private final View.OnClickListener mCallback132;
    private final View.OnClickListener mCallback133;
    private final View.OnClickListener mCallback131;

    public CarSearchFormBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills a 25-slot array (indices 0 to 24) with
        // views found by binding tag or through sViewsWithIds. The private constructor then casts
        // them by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private CarSearchFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The number 35 is the count of observable local fields. It matches onFieldChange cases 0
        // to 34 and the ids passed to updateLiveDataRegistration. The casts must follow the
        // superclass constructor's parameter order: slot 10 becomes calendarIcon, slot 2 becomes
        // tabs, and so on.
        super(bindingComponent, root, 35
            , (ImageView) bindings[10]
            , (TextView) bindings[18]
            , (ImageView) bindings[1]
            , (TextView) bindings[13]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[17]
            , (EditText) bindings[7]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[24]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (EditText) bindings[6]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[23]
            , (TextView) bindings[12]
            , (RecyclerView) bindings[19]
            , (TextView) bindings[21]
            , (TabLayout) bindings[2]
            , (View) bindings[22]
            );
        // Binding tags placed on views at inflation are only needed to locate them in mapBindings.
        // Clearing them leaves the tags free for other uses.
        this.calendarIcon.setTag(null);
        this.carTypeOptions.setTag(null);
        this.close.setTag(null);
        this.dash.setTag(null);
        this.dates.setTag(null);
        this.driverAge.setTag(null);
        this.dropoff.setTag(null);
        this.dropoffDate.setTag(null);
        this.dropoffTime.setTag(null);
        // Views that the superclass does not expose are kept here as private fields under their
        // slot numbers.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView20 = (FrameLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.optionsTitle.setTag(null);
        this.pickup.setTag(null);
        this.pickupDate.setTag(null);
        this.pickupTime.setTag(null);
        this.smarty.setTag(null);
        this.startSearch.setTag(null);
        this.tabs.setTag(null);
        this.transitionTarget.setTag(null);
        // Stores this binding on the root view, so that later lookups from the root return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback134 = new ViewClickListener(this, 4);
        mCallback135 = new ViewClickListener(this, 5);
        mCallback132 = new ViewClickListener(this, 2);
        mCallback133 = new ViewClickListener(this, 3);
        mCallback131 = new ViewClickListener(this, 1);
        // Sets bit 36 so the first executeBindings pass reads every value and also attaches the
        // click listeners and text watchers. The block guarded only by bit 36 does that attaching.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags holds this monitor, so flag updates from observers and
        // setters cannot interleave with executeBindings' snapshot-and-clear.
        synchronized(this) {
                // Plain assignment rather than OR is enough here. Bit 36 appears in every read and
                // render mask, so any bits it overwrites would have been covered anyway.
                mDirtyFlags = 0x1000000000L;
        }
        // Asks the base class to schedule a binding pass. The views are not touched synchronously
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some value or listener still has to reach the views. A zero mask
            // means the views are current.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted. For any other variable id it returns false without
        // changing state, so callers can tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CarSearchFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CarSearchFormViewModel ViewModel) {
        // The field is written before the flag. This way the next executeBindings, which copies
        // mViewModel into a local, already sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 35 (0x800000000) is part of every read mask in executeBindings. A new model
            // therefore causes all 35 LiveData values to be re-read and every observer to be moved
            // to the new model's LiveData.
            mDirtyFlags |= 0x800000000L;
        }
        // Notifies observers of this binding, such as a parent binding, that its viewModel
        // variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Invoked when an observed LiveData registered under localFieldId emits. A true return tells
     * the base class a dirty bit was set and a rebind is needed. An id outside 0 to 34 returns
     * false and is ignored. The unchecked casts rely on each id being registered only with the
     * LiveData type its case expects.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLivePageType((MutableLiveData<CarSearchType>) object, fieldId);
            case 1 :
                return onChangeViewModelDropoffTextColor((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelCarTypeOptionsText((LiveData<CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelPickupTextColor((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelPickupHint((MutableLiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelCloseIcon((MutableLiveData<androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat>) object, fieldId);
            case 6 :
                return onChangeViewModelDropoffLiveFocus((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelDropoffHintTextColor((MutableLiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelTabsVisible((MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelStartSearchButtonVisible((MutableLiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelPickupText((MutableLiveData<String>) object, fieldId);
            case 11 :
                return onChangeViewModelPickupLiveFocus((MutableLiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelSwapButtonVisible((MutableLiveData<Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelDropoffTimeText((MutableLiveData<String>) object, fieldId);
            case 14 :
                return onChangeViewModelProgressVisible((MutableLiveData<Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelPickupTimeText((MutableLiveData<String>) object, fieldId);
            case 16 :
                return onChangeViewModelErrorVisible((MutableLiveData<Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelDropOffFieldVisible((MutableLiveData<Boolean>) object, fieldId);
            case 18 :
                return onChangeViewModelDropoffHint((MutableLiveData<Integer>) object, fieldId);
            case 19 :
                return onChangeViewModelScrollToTop((MutableLiveData<Boolean>) object, fieldId);
            case 20 :
                return onChangeViewModelOptionsTitleVisible((androidx.lifecycle.MediatorLiveData<Boolean>) object, fieldId);
            case 21 :
                return onChangeViewModelDropoffDateText((MutableLiveData<String>) object, fieldId);
            case 22 :
                return onChangeViewModelDriverAgeVisible((MutableLiveData<Boolean>) object, fieldId);
            case 23 :
                return onChangeViewModelDriverAgeText((MutableLiveData<String>) object, fieldId);
            case 24 :
                return onChangeViewModelDatesIconColor((MutableLiveData<Integer>) object, fieldId);
            case 25 :
                return onChangeViewModelDatesTextColor((MutableLiveData<Integer>) object, fieldId);
            case 26 :
                return onChangeViewModelPickupIconColor((MutableLiveData<Integer>) object, fieldId);
            case 27 :
                return onChangeViewModelPickupHintTextColor((MutableLiveData<Integer>) object, fieldId);
            case 28 :
                return onChangeViewModelParamsVisible((MutableLiveData<Boolean>) object, fieldId);
            case 29 :
                return onChangeViewModelDropoffIconColor((MutableLiveData<Integer>) object, fieldId);
            case 30 :
                return onChangeViewModelSmartyVisible((MutableLiveData<Boolean>) object, fieldId);
            case 31 :
                return onChangeViewModelCarTypesVisible((LiveData<Boolean>) object, fieldId);
            case 32 :
                return onChangeViewModelPickupDateText((MutableLiveData<String>) object, fieldId);
            case 33 :
                return onChangeViewModelDropoffText((MutableLiveData<String>) object, fieldId);
            case 34 :
                return onChangeViewModelPickupFieldBackground((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0 (0x1): the tab layout is reconfigured with the page type and the model's page change
     * listener.
     */
    private boolean onChangeViewModelLivePageType(MutableLiveData<CarSearchType> ViewModelLivePageType, int fieldId) {
        // LiveData changes arrive with BR._all, so any other field id is not a change this binding
        // tracks.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2): the dropoff text colour is re-read and unboxed, so null becomes 0 before
     * ViewUtils.setTextColorId.
     */
    private boolean onChangeViewModelDropoffTextColor(MutableLiveData<Integer> ViewModelDropoffTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4): the carTypeOptions text is re-read. The value is a CharSequence, so styled text
     * passes through unchanged.
     */
    private boolean onChangeViewModelCarTypeOptionsText(LiveData<CharSequence> ViewModelCarTypeOptionsText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8): the pickup text colour is re-read and unboxed. For example, a null value is
     * applied as colour id 0.
     */
    private boolean onChangeViewModelPickupTextColor(MutableLiveData<Integer> ViewModelPickupTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10): the pickup hint resource is re-read. It stays a boxed Integer, so null reaches
     * TextViewBindings.setHintResId as null.
     */
    private boolean onChangeViewModelPickupHint(MutableLiveData<Integer> ViewModelPickupHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20): the animated drawable shown on the close button is re-read.
     */
    private boolean onChangeViewModelCloseIcon(MutableLiveData<androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat> ViewModelCloseIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40): the dropoff focus request is re-read. Null unboxes to false before
     * ViewUtils.setFocus.
     */
    private boolean onChangeViewModelDropoffLiveFocus(MutableLiveData<Boolean> ViewModelDropoffLiveFocus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80): the dropoff hint colour is re-read and passed as a boxed Integer.
     */
    private boolean onChangeViewModelDropoffHintTextColor(MutableLiveData<Integer> ViewModelDropoffHintTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100): one tabsVisible value drives both mboundView3 and tabs.
     */
    private boolean onChangeViewModelTabsVisible(MutableLiveData<Boolean> ViewModelTabsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 (0x200): one startSearchButtonVisible value drives both startSearch and
     * transitionTarget.
     */
    private boolean onChangeViewModelStartSearchButtonVisible(MutableLiveData<Boolean> ViewModelStartSearchButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400): the pickup text is re-read. Pickup text has no inverse listener, so it flows
     * only from the model to the view.
     */
    private boolean onChangeViewModelPickupText(MutableLiveData<String> ViewModelPickupText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 (0x800): the pickup focus request is re-read. Null unboxes to false.
     */
    private boolean onChangeViewModelPickupLiveFocus(MutableLiveData<Boolean> ViewModelPickupLiveFocus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 (0x1000): controls the visibility of the swap view, mboundView8.
     */
    private boolean onChangeViewModelSwapButtonVisible(MutableLiveData<Boolean> ViewModelSwapButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 (0x2000): the dropoffTime text is re-read. This is also reached after the dropoffTime
     * inverse listener writes the value.
     */
    private boolean onChangeViewModelDropoffTimeText(MutableLiveData<String> ViewModelDropoffTimeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 (0x4000): controls the visibility of mboundView20.
     */
    private boolean onChangeViewModelProgressVisible(MutableLiveData<Boolean> ViewModelProgressVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 (0x8000): the pickupTime text is re-read, including after the pickupTime inverse
     * listener stores an edit.
     */
    private boolean onChangeViewModelPickupTimeText(MutableLiveData<String> ViewModelPickupTimeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 (0x10000): controls the visibility of mboundView4.
     */
    private boolean onChangeViewModelErrorVisible(MutableLiveData<Boolean> ViewModelErrorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 (0x20000): controls the visibility of the dropoff field.
     */
    private boolean onChangeViewModelDropOffFieldVisible(MutableLiveData<Boolean> ViewModelDropOffFieldVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 (0x40000): the dropoff hint resource is re-read and passed as a boxed Integer.
     */
    private boolean onChangeViewModelDropoffHint(MutableLiveData<Integer> ViewModelDropoffHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 19 (0x80000): the scroll-to-top request for the smarty list is re-read. Null unboxes to
     * false.
     */
    private boolean onChangeViewModelScrollToTop(MutableLiveData<Boolean> ViewModelScrollToTop, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 20 (0x100000): the source is a MediatorLiveData. It is still registered through
     * updateLiveDataRegistration like the others and drives optionsTitle visibility.
     */
    private boolean onChangeViewModelOptionsTitleVisible(androidx.lifecycle.MediatorLiveData<Boolean> ViewModelOptionsTitleVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 21 (0x200000): the dropoffDate text is re-read, including after its inverse listener
     * writes it.
     */
    private boolean onChangeViewModelDropoffDateText(MutableLiveData<String> ViewModelDropoffDateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 22 (0x400000): controls the visibility of driverAge.
     */
    private boolean onChangeViewModelDriverAgeVisible(MutableLiveData<Boolean> ViewModelDriverAgeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 23 (0x800000): the driverAge text is re-read. This field is one-way and also takes the
     * driver age tap (id 4).
     */
    private boolean onChangeViewModelDriverAgeText(MutableLiveData<String> ViewModelDriverAgeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 24 (0x1000000): the calendar icon tint is re-read and unboxed, so null becomes 0.
     */
    private boolean onChangeViewModelDatesIconColor(MutableLiveData<Integer> ViewModelDatesIconColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 25 (0x2000000): one datesTextColor value recolours five views: dash and the four date
     * and time fields.
     */
    private boolean onChangeViewModelDatesTextColor(MutableLiveData<Integer> ViewModelDatesTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 26 (0x4000000): the pickup compound-drawable tint is re-read and stays boxed, so null is
     * passed on as null.
     */
    private boolean onChangeViewModelPickupIconColor(MutableLiveData<Integer> ViewModelPickupIconColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 27 (0x8000000): the pickup hint colour is re-read as a boxed Integer.
     */
    private boolean onChangeViewModelPickupHintTextColor(MutableLiveData<Integer> ViewModelPickupHintTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 28 (0x10000000): paramsVisible controls the visibility of the dates row.
     */
    private boolean onChangeViewModelParamsVisible(MutableLiveData<Boolean> ViewModelParamsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 29 (0x20000000): the dropoff compound-drawable tint is re-read as a boxed Integer.
     */
    private boolean onChangeViewModelDropoffIconColor(MutableLiveData<Integer> ViewModelDropoffIconColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 30 (0x40000000): controls the visibility of the smarty list.
     */
    private boolean onChangeViewModelSmartyVisible(MutableLiveData<Boolean> ViewModelSmartyVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 31 (0x80000000): controls carTypeOptions visibility. The L suffix matters from this bit
     * on. As an int literal, 0x80000000 would be negative and would sign-extend to set bits 32 to
     * 63 when ORed into the long mask.
     */
    private boolean onChangeViewModelCarTypesVisible(LiveData<Boolean> ViewModelCarTypesVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 32 (0x100000000): the pickupDate text is re-read, including after its inverse listener
     * writes it.
     */
    private boolean onChangeViewModelPickupDateText(MutableLiveData<String> ViewModelPickupDateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 33 (0x200000000): the dropoff text is re-read. It is one-way like pickup text.
     */
    private boolean onChangeViewModelDropoffText(MutableLiveData<String> ViewModelDropoffText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 34 (0x400000000): the pickup background resource is re-read and unboxed, so null becomes
     * 0 before ViewUtils.setBackgroundResource.
     */
    private boolean onChangeViewModelPickupFieldBackground(MutableLiveData<Integer> ViewModelPickupFieldBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass in two phases. First it reads the values whose bits are set and
     * refreshes their observer registrations. Then it applies them to views under the same masks.
     * A value read in phase one is therefore always applied in phase two, and untouched views are
     * left alone.
     */
    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock. A change that arrives while the views
        // are being updated sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read into a local once, so a concurrent setViewModel cannot mix two models
        // within one pass.
        CarSearchFormViewModel viewModel = mViewModel;
        // These defaults (null, 0 or false) are what views receive when the view model or one of
        // its LiveData getters is null.
        Integer viewModelDropoffHintTextColorValue = null;
        int viewModelPickupFieldBackgroundValue = 0;
        CarSearchType viewModelLivePageTypeValue = null;
        StreamingPageSelectionListener viewModelPageChangeListener = null;
        CarTypesClickListener viewModelOnCarTypesClickAndroidViewViewOnClickListener = null;
        int viewModelPickupTextColorValue = 0;
        int viewModelDropoffTextColorValue = 0;
        Integer viewModelPickupHintValue = null;
        View.OnFocusChangeListener viewModelOnPickupFocusChange = null;
        View.OnFocusChangeListener viewModelOnDropoffFocusChange = null;
        androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat viewModelCloseIconValue = null;
        String viewModelPickupTextValue = null;
        boolean viewModelPickupLiveFocusBoolean = false;
        Boolean viewModelSwapButtonVisibleValue = null;
        Boolean viewModelProgressVisibleValue = null;
        String viewModelPickupTimeTextValue = null;
        Boolean viewModelErrorVisibleValue = null;
        Boolean viewModelDropOffFieldVisibleValue = null;
        Integer viewModelDropoffHintValue = null;
        boolean viewModelScrollToTopBoolean = false;
        Boolean viewModelOptionsTitleVisibleValue = null;
        String viewModelDropoffDateTextValue = null;
        Boolean viewModelDriverAgeVisibleValue = null;
        int viewModelDatesIconColorValue = 0;
        int viewModelDatesTextColorValue = 0;
        Integer viewModelPickupIconColorValue = null;
        Integer viewModelPickupHintTextColorValue = null;
        Integer viewModelDropoffIconColorValue = null;
        Boolean viewModelSmartyVisibleValue = null;
        String viewModelPickupDateTextValue = null;
        String viewModelDropoffTextValue = null;
        boolean viewModelDropoffLiveFocusBoolean = false;
        View.OnLayoutChangeListener viewModelOnLayoutUpdateListener = null;
        SmartyAdapter viewModelSmartyAdapter = null;
        String viewModelDropoffTimeTextValue = null;
        Boolean viewModelParamsVisibleValue = null;
        Boolean viewModelCarTypesVisibleValue = null;
        CharSequence viewModelCarTypeOptionsTextValue = null;
        View.OnTouchListener viewModelOnListTouchListener = null;
        String viewModelDriverAgeTextValue = null;
        Boolean viewModelTabsVisibleValue = null;
        Boolean viewModelStartSearchButtonVisibleValue = null;

        // The mask 0x1fffffffff covers bits 0 to 36. If none is set, all reads are skipped.
        if ((dirtyFlags & 0x1fffffffffL) != 0) {

            // Example: only bit 0 set gives dirtyFlags 0x1. 0x1 AND 0x1800000001 is non-zero, so
            // this block runs while every other read block is skipped.
            if ((dirtyFlags & 0x1800000001L) != 0) {
                LiveData<CarSearchType> viewModelLivePageType = null;
                if (viewModel != null) {
                    // read viewModel.livePageType
                    viewModelLivePageType = viewModel.getLivePageType();
                    // read viewModel.pageChangeListener
                    viewModelPageChangeListener = viewModel.getPageChangeListener();
                }
                // This call is made even when the LiveData is null. Registering null drops the
                // observer on the previous model's LiveData, so an old model stops triggering
                // rebinds after a swap.
                updateLiveDataRegistration(0, viewModelLivePageType);
                if (viewModelLivePageType != null) {
                    // read viewModel.livePageType.value
                    viewModelLivePageTypeValue = viewModelLivePageType.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000002L) != 0) {
                LiveData<Integer> viewModelDropoffTextColor = null;
                if (viewModel != null) {
                    // read viewModel.dropoffTextColor
                    viewModelDropoffTextColor = viewModel.getDropoffTextColor();
                }
                updateLiveDataRegistration(1, viewModelDropoffTextColor);
                // read safeUnbox(viewModel.dropoffTextColor.value)
                viewModelDropoffTextColorValue = ViewDataBinding.safeUnbox(viewModelDropoffTextColor != null ? viewModelDropoffTextColor.getValue() : null);
            }
            // These getters are not observed. They are re-read only when the model changes or
            // everything is invalidated, so a model that later returns a different listener or
            // adapter is not picked up until then. When the model is null the locals stay null,
            // and the later block detaches the old listeners and adapter.
            if ((dirtyFlags & 0x1800000000L) != 0 && viewModel != null) {
                viewModelOnListTouchListener = viewModel.getOnListTouchListener();
                viewModelSmartyAdapter = viewModel.getSmartyAdapter();
                viewModelOnPickupFocusChange = viewModel.getOnPickupFocusChange();
                // A single CarTypesClickListener instance is created lazily and reused across
                // passes. Only its target view model is replaced.
                if (mViewModelOnCarTypesClickAndroidViewViewOnClickListener == null) {
                    mViewModelOnCarTypesClickAndroidViewViewOnClickListener = new CarTypesClickListener();
                }
                // setValue returns the listener itself for a non-null model, and here the model is
                // always non-null because of the guard above.
                viewModelOnCarTypesClickAndroidViewViewOnClickListener = mViewModelOnCarTypesClickAndroidViewViewOnClickListener.setValue(viewModel);
                viewModelOnLayoutUpdateListener = viewModel.onLayoutUpdateListener();
                viewModelOnDropoffFocusChange = viewModel.getOnDropoffFocusChange();
            }
            if ((dirtyFlags & 0x1800000004L) != 0) {
                LiveData<CharSequence> viewModelCarTypeOptionsText = null;
                if (viewModel != null) {
                    // read viewModel.carTypeOptionsText
                    viewModelCarTypeOptionsText = viewModel.getCarTypeOptionsText();
                }
                updateLiveDataRegistration(2, viewModelCarTypeOptionsText);
                if (viewModelCarTypeOptionsText != null) {
                    // read viewModel.carTypeOptionsText.value
                    viewModelCarTypeOptionsTextValue = viewModelCarTypeOptionsText.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000008L) != 0) {
                LiveData<Integer> viewModelPickupTextColor = null;
                if (viewModel != null) {
                    // read viewModel.pickupTextColor
                    viewModelPickupTextColor = viewModel.getPickupTextColor();
                }
                updateLiveDataRegistration(3, viewModelPickupTextColor);
                // read safeUnbox(viewModel.pickupTextColor.value)
                viewModelPickupTextColorValue = ViewDataBinding.safeUnbox(viewModelPickupTextColor != null ? viewModelPickupTextColor.getValue() : null);
            }
            if ((dirtyFlags & 0x1800000010L) != 0) {
                LiveData<Integer> viewModelPickupHint = null;
                if (viewModel != null) {
                    // read viewModel.pickupHint
                    viewModelPickupHint = viewModel.getPickupHint();
                }
                updateLiveDataRegistration(4, viewModelPickupHint);
                if (viewModelPickupHint != null) {
                    // read viewModel.pickupHint.value
                    viewModelPickupHintValue = viewModelPickupHint.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000020L) != 0) {
                LiveData<androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat> viewModelCloseIcon = null;
                if (viewModel != null) {
                    // read viewModel.closeIcon
                    viewModelCloseIcon = viewModel.getCloseIcon();
                }
                // Registered under local id 5, matching onFieldChange case 5. A mismatch between
                // these ids and the switch cases would set the wrong dirty bit.
                updateLiveDataRegistration(5, viewModelCloseIcon);
                if (viewModelCloseIcon != null) {
                    // read viewModel.closeIcon.value
                    viewModelCloseIconValue = viewModelCloseIcon.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000040L) != 0) {
                LiveData<Boolean> viewModelDropoffLiveFocus = null;
                if (viewModel != null) {
                    // read viewModel.dropoffLiveFocus
                    viewModelDropoffLiveFocus = viewModel.getDropoffLiveFocus();
                }
                // Focus is unboxed here, so a null value becomes false and ViewUtils.setFocus
                // receives false.
                updateLiveDataRegistration(6, viewModelDropoffLiveFocus);
                // read safeUnbox(viewModel.dropoffLiveFocus.value)
                viewModelDropoffLiveFocusBoolean = ViewDataBinding.safeUnbox(viewModelDropoffLiveFocus != null ? viewModelDropoffLiveFocus.getValue() : null);
            }
            if ((dirtyFlags & 0x1800000080L) != 0) {
                LiveData<Integer> viewModelDropoffHintTextColor = null;
                if (viewModel != null) {
                    // read viewModel.dropoffHintTextColor
                    viewModelDropoffHintTextColor = viewModel.getDropoffHintTextColor();
                }
                updateLiveDataRegistration(7, viewModelDropoffHintTextColor);
                if (viewModelDropoffHintTextColor != null) {
                    // read viewModel.dropoffHintTextColor.value
                    viewModelDropoffHintTextColorValue = viewModelDropoffHintTextColor.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000100L) != 0) {
                LiveData<Boolean> viewModelTabsVisible = null;
                if (viewModel != null) {
                    // read viewModel.tabsVisible
                    viewModelTabsVisible = viewModel.getTabsVisible();
                }
                updateLiveDataRegistration(8, viewModelTabsVisible);
                if (viewModelTabsVisible != null) {
                    // read viewModel.tabsVisible.value
                    viewModelTabsVisibleValue = viewModelTabsVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000200L) != 0) {
                LiveData<Boolean> viewModelStartSearchButtonVisible = null;
                if (viewModel != null) {
                    // read viewModel.startSearchButtonVisible
                    viewModelStartSearchButtonVisible = viewModel.getStartSearchButtonVisible();
                }
                updateLiveDataRegistration(9, viewModelStartSearchButtonVisible);
                if (viewModelStartSearchButtonVisible != null) {
                    // read viewModel.startSearchButtonVisible.value
                    viewModelStartSearchButtonVisibleValue = viewModelStartSearchButtonVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000400L) != 0) {
                LiveData<String> viewModelPickupText = null;
                if (viewModel != null) {
                    // read viewModel.pickupText
                    viewModelPickupText = viewModel.getPickupText();
                }
                // The registration id equals the bit position: id 10 sets bit 10 (0x400) in
                // onChangeViewModelPickupText.
                updateLiveDataRegistration(10, viewModelPickupText);
                if (viewModelPickupText != null) {
                    // read viewModel.pickupText.value
                    viewModelPickupTextValue = viewModelPickupText.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000800L) != 0) {
                LiveData<Boolean> viewModelPickupLiveFocus = null;
                if (viewModel != null) {
                    // read viewModel.pickupLiveFocus
                    viewModelPickupLiveFocus = viewModel.getPickupLiveFocus();
                }
                updateLiveDataRegistration(11, viewModelPickupLiveFocus);
                // read safeUnbox(viewModel.pickupLiveFocus.value)
                viewModelPickupLiveFocusBoolean = ViewDataBinding.safeUnbox(viewModelPickupLiveFocus != null ? viewModelPickupLiveFocus.getValue() : null);
            }
            if ((dirtyFlags & 0x1800001000L) != 0) {
                LiveData<Boolean> viewModelSwapButtonVisible = null;
                if (viewModel != null) {
                    // read viewModel.swapButtonVisible
                    viewModelSwapButtonVisible = viewModel.getSwapButtonVisible();
                }
                updateLiveDataRegistration(12, viewModelSwapButtonVisible);
                if (viewModelSwapButtonVisible != null) {
                    // read viewModel.swapButtonVisible.value
                    viewModelSwapButtonVisibleValue = viewModelSwapButtonVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1800002000L) != 0) {
                LiveData<String> viewModelDropoffTimeText = null;
                if (viewModel != null) {
                    // read viewModel.dropoffTimeText
                    viewModelDropoffTimeText = viewModel.getDropoffTimeText();
                }
                updateLiveDataRegistration(13, viewModelDropoffTimeText);
                if (viewModelDropoffTimeText != null) {
                    // read viewModel.dropoffTimeText.value
                    viewModelDropoffTimeTextValue = viewModelDropoffTimeText.getValue();
                }
            }
            if ((dirtyFlags & 0x1800004000L) != 0) {
                LiveData<Boolean> viewModelProgressVisible = null;
                if (viewModel != null) {
                    // read viewModel.progressVisible
                    viewModelProgressVisible = viewModel.getProgressVisible();
                }
                updateLiveDataRegistration(14, viewModelProgressVisible);
                if (viewModelProgressVisible != null) {
                    // read viewModel.progressVisible.value
                    viewModelProgressVisibleValue = viewModelProgressVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1800008000L) != 0) {
                LiveData<String> viewModelPickupTimeText = null;
                if (viewModel != null) {
                    // read viewModel.pickupTimeText
                    viewModelPickupTimeText = viewModel.getPickupTimeText();
                }
                updateLiveDataRegistration(15, viewModelPickupTimeText);
                if (viewModelPickupTimeText != null) {
                    // read viewModel.pickupTimeText.value
                    viewModelPickupTimeTextValue = viewModelPickupTimeText.getValue();
                }
            }
            if ((dirtyFlags & 0x1800010000L) != 0) {
                LiveData<Boolean> viewModelErrorVisible = null;
                if (viewModel != null) {
                    // read viewModel.errorVisible
                    viewModelErrorVisible = viewModel.getErrorVisible();
                }
                updateLiveDataRegistration(16, viewModelErrorVisible);
                if (viewModelErrorVisible != null) {
                    // read viewModel.errorVisible.value
                    viewModelErrorVisibleValue = viewModelErrorVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1800020000L) != 0) {
                LiveData<Boolean> viewModelDropOffFieldVisible = null;
                if (viewModel != null) {
                    // read viewModel.dropOffFieldVisible
                    viewModelDropOffFieldVisible = viewModel.getDropOffFieldVisible();
                }
                updateLiveDataRegistration(17, viewModelDropOffFieldVisible);
                if (viewModelDropOffFieldVisible != null) {
                    // read viewModel.dropOffFieldVisible.value
                    viewModelDropOffFieldVisibleValue = viewModelDropOffFieldVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1800040000L) != 0) {
                LiveData<Integer> viewModelDropoffHint = null;
                if (viewModel != null) {
                    // read viewModel.dropoffHint
                    viewModelDropoffHint = viewModel.getDropoffHint();
                }
                updateLiveDataRegistration(18, viewModelDropoffHint);
                if (viewModelDropoffHint != null) {
                    // read viewModel.dropoffHint.value
                    viewModelDropoffHintValue = viewModelDropoffHint.getValue();
                }
            }
            if ((dirtyFlags & 0x1800080000L) != 0) {
                LiveData<Boolean> viewModelScrollToTop = null;
                if (viewModel != null) {
                    // read viewModel.scrollToTop
                    viewModelScrollToTop = viewModel.getScrollToTop();
                }
                // scrollToTop is passed on as a primitive, so a null value becomes false.
                updateLiveDataRegistration(19, viewModelScrollToTop);
                // read safeUnbox(viewModel.scrollToTop.value)
                viewModelScrollToTopBoolean = ViewDataBinding.safeUnbox(viewModelScrollToTop != null ? viewModelScrollToTop.getValue() : null);
            }
            if ((dirtyFlags & 0x1800100000L) != 0) {
                LiveData<Boolean> viewModelOptionsTitleVisible = null;
                if (viewModel != null) {
                    // read viewModel.optionsTitleVisible
                    viewModelOptionsTitleVisible = viewModel.getOptionsTitleVisible();
                }
                updateLiveDataRegistration(20, viewModelOptionsTitleVisible);
                if (viewModelOptionsTitleVisible != null) {
                    // read viewModel.optionsTitleVisible.value
                    viewModelOptionsTitleVisibleValue = viewModelOptionsTitleVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1800200000L) != 0) {
                LiveData<String> viewModelDropoffDateText = null;
                if (viewModel != null) {
                    // read viewModel.dropoffDateText
                    viewModelDropoffDateText = viewModel.getDropoffDateText();
                }
                updateLiveDataRegistration(21, viewModelDropoffDateText);
                if (viewModelDropoffDateText != null) {
                    // read viewModel.dropoffDateText.value
                    viewModelDropoffDateTextValue = viewModelDropoffDateText.getValue();
                }
            }
            if ((dirtyFlags & 0x1800400000L) != 0) {
                LiveData<Boolean> viewModelDriverAgeVisible = null;
                if (viewModel != null) {
                    // read viewModel.driverAgeVisible
                    viewModelDriverAgeVisible = viewModel.getDriverAgeVisible();
                }
                updateLiveDataRegistration(22, viewModelDriverAgeVisible);
                if (viewModelDriverAgeVisible != null) {
                    // read viewModel.driverAgeVisible.value
                    viewModelDriverAgeVisibleValue = viewModelDriverAgeVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1800800000L) != 0) {
                LiveData<String> viewModelDriverAgeText = null;
                if (viewModel != null) {
                    // read viewModel.driverAgeText
                    viewModelDriverAgeText = viewModel.getDriverAgeText();
                }
                updateLiveDataRegistration(23, viewModelDriverAgeText);
                if (viewModelDriverAgeText != null) {
                    // read viewModel.driverAgeText.value
                    viewModelDriverAgeTextValue = viewModelDriverAgeText.getValue();
                }
            }
            if ((dirtyFlags & 0x1801000000L) != 0) {
                LiveData<Integer> viewModelDatesIconColor = null;
                if (viewModel != null) {
                    // read viewModel.datesIconColor
                    viewModelDatesIconColor = viewModel.getDatesIconColor();
                }
                updateLiveDataRegistration(24, viewModelDatesIconColor);
                // read safeUnbox(viewModel.datesIconColor.value)
                viewModelDatesIconColorValue = ViewDataBinding.safeUnbox(viewModelDatesIconColor != null ? viewModelDatesIconColor.getValue() : null);
            }
            if ((dirtyFlags & 0x1802000000L) != 0) {
                LiveData<Integer> viewModelDatesTextColor = null;
                if (viewModel != null) {
                    // read viewModel.datesTextColor
                    viewModelDatesTextColor = viewModel.getDatesTextColor();
                }
                updateLiveDataRegistration(25, viewModelDatesTextColor);
                // read safeUnbox(viewModel.datesTextColor.value)
                viewModelDatesTextColorValue = ViewDataBinding.safeUnbox(viewModelDatesTextColor != null ? viewModelDatesTextColor.getValue() : null);
            }
            if ((dirtyFlags & 0x1804000000L) != 0) {
                LiveData<Integer> viewModelPickupIconColor = null;
                if (viewModel != null) {
                    // read viewModel.pickupIconColor
                    viewModelPickupIconColor = viewModel.getPickupIconColor();
                }
                updateLiveDataRegistration(26, viewModelPickupIconColor);
                if (viewModelPickupIconColor != null) {
                    // read viewModel.pickupIconColor.value
                    viewModelPickupIconColorValue = viewModelPickupIconColor.getValue();
                }
            }
            if ((dirtyFlags & 0x1808000000L) != 0) {
                LiveData<Integer> viewModelPickupHintTextColor = null;
                if (viewModel != null) {
                    // read viewModel.pickupHintTextColor
                    viewModelPickupHintTextColor = viewModel.getPickupHintTextColor();
                }
                updateLiveDataRegistration(27, viewModelPickupHintTextColor);
                if (viewModelPickupHintTextColor != null) {
                    // read viewModel.pickupHintTextColor.value
                    viewModelPickupHintTextColorValue = viewModelPickupHintTextColor.getValue();
                }
            }
            if ((dirtyFlags & 0x1810000000L) != 0) {
                LiveData<Boolean> viewModelParamsVisible = null;
                if (viewModel != null) {
                    // read viewModel.paramsVisible
                    viewModelParamsVisible = viewModel.getParamsVisible();
                }
                updateLiveDataRegistration(28, viewModelParamsVisible);
                if (viewModelParamsVisible != null) {
                    // read viewModel.paramsVisible.value
                    viewModelParamsVisibleValue = viewModelParamsVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1820000000L) != 0) {
                LiveData<Integer> viewModelDropoffIconColor = null;
                if (viewModel != null) {
                    // read viewModel.dropoffIconColor
                    viewModelDropoffIconColor = viewModel.getDropoffIconColor();
                }
                updateLiveDataRegistration(29, viewModelDropoffIconColor);
                if (viewModelDropoffIconColor != null) {
                    // read viewModel.dropoffIconColor.value
                    viewModelDropoffIconColorValue = viewModelDropoffIconColor.getValue();
                }
            }
            if ((dirtyFlags & 0x1840000000L) != 0) {
                LiveData<Boolean> viewModelSmartyVisible = null;
                if (viewModel != null) {
                    // read viewModel.smartyVisible
                    viewModelSmartyVisible = viewModel.getSmartyVisible();
                }
                updateLiveDataRegistration(30, viewModelSmartyVisible);
                if (viewModelSmartyVisible != null) {
                    // read viewModel.smartyVisible.value
                    viewModelSmartyVisibleValue = viewModelSmartyVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1880000000L) != 0) {
                LiveData<Boolean> viewModelCarTypesVisible = null;
                if (viewModel != null) {
                    // read viewModel.carTypesVisible
                    viewModelCarTypesVisible = viewModel.getCarTypesVisible();
                }
                updateLiveDataRegistration(31, viewModelCarTypesVisible);
                if (viewModelCarTypesVisible != null) {
                    // read viewModel.carTypesVisible.value
                    viewModelCarTypesVisibleValue = viewModelCarTypesVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1900000000L) != 0) {
                LiveData<String> viewModelPickupDateText = null;
                if (viewModel != null) {
                    // read viewModel.pickupDateText
                    viewModelPickupDateText = viewModel.getPickupDateText();
                }
                // Ids above 31 still work, because the dirty-bit constants are long. Id 32 pairs
                // with 0x100000000.
                updateLiveDataRegistration(32, viewModelPickupDateText);
                if (viewModelPickupDateText != null) {
                    // read viewModel.pickupDateText.value
                    viewModelPickupDateTextValue = viewModelPickupDateText.getValue();
                }
            }
            if ((dirtyFlags & 0x1a00000000L) != 0) {
                LiveData<String> viewModelDropoffText = null;
                if (viewModel != null) {
                    // read viewModel.dropoffText
                    viewModelDropoffText = viewModel.getDropoffText();
                }
                updateLiveDataRegistration(33, viewModelDropoffText);
                if (viewModelDropoffText != null) {
                    // read viewModel.dropoffText.value
                    viewModelDropoffTextValue = viewModelDropoffText.getValue();
                }
            }
            if ((dirtyFlags & 0x1c00000000L) != 0) {
                LiveData<Integer> viewModelPickupFieldBackground = null;
                if (viewModel != null) {
                    // read viewModel.pickupFieldBackground
                    viewModelPickupFieldBackground = viewModel.getPickupFieldBackground();
                }
                // The last observed field. Id 34 is the highest, matching the 35 fields declared
                // to the superclass constructor.
                updateLiveDataRegistration(34, viewModelPickupFieldBackground);
                // read safeUnbox(viewModel.pickupFieldBackground.value)
                viewModelPickupFieldBackgroundValue = ViewDataBinding.safeUnbox(viewModelPickupFieldBackground != null ? viewModelPickupFieldBackground.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1801000000L) != 0) {
            // Runs when datesIconColor changed, the model changed or everything was invalidated,
            // and applies the unboxed tint to calendarIcon.
            ImageViewBindings.setImageTint(this.calendarIcon, viewModelDatesIconColorValue);
        }
        // set when the view model itself changed or everything was invalidated
        long viewModelDirtyFlags = dirtyFlags & 0x1800000000L;
        // Bits 35 and 36 only: the unobserved getters read above are applied to their views here,
        // or cleared to null when there is no model.
        if (viewModelDirtyFlags != 0) {
            // When no model is bound, the listener is null and the view ends up with no click
            // listener for car types.
            this.carTypeOptions.setOnClickListener(viewModelOnCarTypesClickAndroidViewViewOnClickListener);
            this.dropoff.setOnFocusChangeListener(viewModelOnDropoffFocusChange);
            // The old listener is passed alongside the new one so the previous listener is removed
            // from mboundView5 before the new one is added. Listeners from earlier models
            // therefore do not pile up.
            ViewBindingAdapter.setOnLayoutChangeListener(this.mboundView5, mOldViewModelOnLayoutUpdateListener, viewModelOnLayoutUpdateListener);
            this.pickup.setOnFocusChangeListener(viewModelOnPickupFocusChange);
            // The touch listener and the adapter for the smarty list both come from the model and
            // are replaced together.
            ViewUtils.setOnTouchListener(this.smarty, viewModelOnListTouchListener);
            ViewUtils.setRecyclerViewAdapter(this.smarty, viewModelSmartyAdapter);
        }
        if ((dirtyFlags & 0x1800000004L) != 0) {
            // TextViewBindingAdapter.setText compares against the current text first, which keeps
            // two-way fields from re-setting identical text and moving the cursor.
            TextViewBindingAdapter.setText(this.carTypeOptions, viewModelCarTypeOptionsTextValue);
        }
        if ((dirtyFlags & 0x1880000000L) != 0) {
            ViewUtils.setViewVisible(this.carTypeOptions, viewModelCarTypesVisibleValue);
        }
        // Bit 36 alone guards this block, so click listeners and text watchers are attached after
        // construction and on invalidateAll, but not on setViewModel. They reach the model through
        // mViewModel at event time, so they need no re-attaching.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            this.close.setOnClickListener(mCallback131);
            this.dates.setOnClickListener(mCallback133);
            this.driverAge.setOnClickListener(mCallback134);
            // The three nulls mean no before, on or after text callbacks. Only the inverse
            // listener is told about edits, and it copies the text into the model.
            TextViewBindingAdapter.setTextWatcher(this.dropoffDate, null, null, null, dropoffDateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.dropoffTime, null, null, null, dropoffTimeandroidTextAttrChanged);
            // mboundView8 gets callback id 2, which _internalCallbackOnClick maps to onSwapClick.
            this.mboundView8.setOnClickListener(mCallback132);
            TextViewBindingAdapter.setTextWatcher(this.pickupDate, null, null, null, pickupDateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.pickupTime, null, null, null, pickupTimeandroidTextAttrChanged);
            this.startSearch.setOnClickListener(mCallback135);
        }
        if ((dirtyFlags & 0x1800000020L) != 0) {
            // Applies the closeIcon drawable. A null value reaches
            // ImageViewBindings.setImageDrawable as null.
            ImageViewBindings.setImageDrawable(this.close, viewModelCloseIconValue);
        }
        if ((dirtyFlags & 0x1802000000L) != 0) {
            // One colour value is applied to dash and to all four date and time fields in the same
            // pass, so they always change colour together.
            ViewUtils.setTextColorId(this.dash, viewModelDatesTextColorValue);
            ViewUtils.setTextColorId(this.dropoffDate, viewModelDatesTextColorValue);
            ViewUtils.setTextColorId(this.dropoffTime, viewModelDatesTextColorValue);
            ViewUtils.setTextColorId(this.pickupDate, viewModelDatesTextColorValue);
            ViewUtils.setTextColorId(this.pickupTime, viewModelDatesTextColorValue);
        }
        if ((dirtyFlags & 0x1810000000L) != 0) {
            // paramsVisible is a boxed Boolean, so null reaches ViewUtils.setViewVisible
            // unchanged.
            ViewUtils.setViewVisible(this.dates, viewModelParamsVisibleValue);
        }
        if ((dirtyFlags & 0x1800800000L) != 0) {
            TextViewBindingAdapter.setText(this.driverAge, viewModelDriverAgeTextValue);
        }
        if ((dirtyFlags & 0x1800400000L) != 0) {
            ViewUtils.setViewVisible(this.driverAge, viewModelDriverAgeVisibleValue);
        }
        if ((dirtyFlags & 0x1a00000000L) != 0) {
            // The dropoff text is one-way: it is set from the model but has no inverse listener,
            // so user input in this view is not written back here.
            TextViewBindingAdapter.setText(this.dropoff, viewModelDropoffTextValue);
        }
        if ((dirtyFlags & 0x1820000000L) != 0) {
            TextViewBindings.setCompoundDrawableTintResId(this.dropoff, viewModelDropoffIconColorValue);
        }
        if ((dirtyFlags & 0x1800000040L) != 0) {
            // Applied after the dropoff text is set, so a focus request acts on a field that
            // already shows the current value.
            ViewUtils.setFocus(this.dropoff, viewModelDropoffLiveFocusBoolean);
        }
        if ((dirtyFlags & 0x1800000080L) != 0) {
            TextViewBindings.setHintColorResId(this.dropoff, viewModelDropoffHintTextColorValue);
        }
        if ((dirtyFlags & 0x1800000002L) != 0) {
            ViewUtils.setTextColorId(this.dropoff, viewModelDropoffTextColorValue);
        }
        if ((dirtyFlags & 0x1800040000L) != 0) {
            // The dropoff hint resource id is passed as a boxed Integer and may be null.
            TextViewBindings.setHintResId(this.dropoff, viewModelDropoffHintValue);
        }
        if ((dirtyFlags & 0x1800020000L) != 0) {
            ViewUtils.setViewVisible(this.dropoff, viewModelDropOffFieldVisibleValue);
        }
        if ((dirtyFlags & 0x1800200000L) != 0) {
            // Writes the model's dropoffDate text. After a user edit this is the same string,
            // which the adapter's setText treats as unchanged.
            TextViewBindingAdapter.setText(this.dropoffDate, viewModelDropoffDateTextValue);
        }
        if ((dirtyFlags & 0x1800002000L) != 0) {
            TextViewBindingAdapter.setText(this.dropoffTime, viewModelDropoffTimeTextValue);
        }
        if ((dirtyFlags & 0x1800004000L) != 0) {
            // progressVisible and errorVisible each drive a view that the superclass does not
            // expose (mboundView20 and mboundView4).
            ViewUtils.setViewVisible(this.mboundView20, viewModelProgressVisibleValue);
        }
        if ((dirtyFlags & 0x1800000100L) != 0) {
            // Both views follow the same boxed value, so tabs and mboundView3 show and hide
            // together.
            ViewUtils.setViewVisible(this.mboundView3, viewModelTabsVisibleValue);
            ViewUtils.setViewVisible(this.tabs, viewModelTabsVisibleValue);
        }
        if ((dirtyFlags & 0x1800010000L) != 0) {
            ViewUtils.setViewVisible(this.mboundView4, viewModelErrorVisibleValue);
        }
        if ((dirtyFlags & 0x1800001000L) != 0) {
            ViewUtils.setViewVisible(this.mboundView8, viewModelSwapButtonVisibleValue);
        }
        if ((dirtyFlags & 0x1800100000L) != 0) {
            ViewUtils.setViewVisible(this.optionsTitle, viewModelOptionsTitleVisibleValue);
        }
        if ((dirtyFlags & 0x1800000400L) != 0) {
            TextViewBindingAdapter.setText(this.pickup, viewModelPickupTextValue);
        }
        // A null background becomes resource id 0 through the earlier safeUnbox.
        if ((dirtyFlags & 0x1c00000000L) != 0) {
            ViewUtils.setBackgroundResource(this.pickup, viewModelPickupFieldBackgroundValue);
        }
        if ((dirtyFlags & 0x1804000000L) != 0) {
            TextViewBindings.setCompoundDrawableTintResId(this.pickup, viewModelPickupIconColorValue);
        }
        if ((dirtyFlags & 0x1800000800L) != 0) {
            // Pickup focus uses the unboxed value: null becomes false.
            ViewUtils.setFocus(this.pickup, viewModelPickupLiveFocusBoolean);
        }
        if ((dirtyFlags & 0x1808000000L) != 0) {
            TextViewBindings.setHintColorResId(this.pickup, viewModelPickupHintTextColorValue);
        }
        if ((dirtyFlags & 0x1800000008L) != 0) {
            ViewUtils.setTextColorId(this.pickup, viewModelPickupTextColorValue);
        }
        if ((dirtyFlags & 0x1800000010L) != 0) {
            TextViewBindings.setHintResId(this.pickup, viewModelPickupHintValue);
        }
        // Trace: the user types into pickupDate, the inverse listener stores the text and the
        // observer sets bit 32. This block then runs again with that same string.
        if ((dirtyFlags & 0x1900000000L) != 0) {
            TextViewBindingAdapter.setText(this.pickupDate, viewModelPickupDateTextValue);
        }
        if ((dirtyFlags & 0x1800008000L) != 0) {
            TextViewBindingAdapter.setText(this.pickupTime, viewModelPickupTimeTextValue);
        }
        if ((dirtyFlags & 0x1800080000L) != 0) {
            // A true value asks the smarty list to scroll to the top. It is reapplied on each pass
            // in which bit 19, 35 or 36 is set.
            ViewUtils.setScrollToTop(this.smarty, viewModelScrollToTopBoolean);
        }
        if ((dirtyFlags & 0x1840000000L) != 0) {
            ViewUtils.setViewVisible(this.smarty, viewModelSmartyVisibleValue);
        }
        if ((dirtyFlags & 0x1800000200L) != 0) {
            // startSearch and transitionTarget share one visibility value.
            ViewUtils.setViewVisible(this.startSearch, viewModelStartSearchButtonVisibleValue);
            ViewUtils.setViewVisible(this.transitionTarget, viewModelStartSearchButtonVisibleValue);
        }
        if ((dirtyFlags & 0x1800000001L) != 0) {
            // Both the page type and the model's page change listener are handed to the tab
            // configuration in one call. Either can be null when there is no model.
            FrontDoorTabLayouts.configureCarTabLayout(this.tabs, viewModelLivePageTypeValue, viewModelPageChangeListener);
        }
        // The listener just installed on mboundView5 is recorded, so the next model swap removes
        // exactly it.
        if (viewModelDirtyFlags != 0) {
            this.mOldViewModelOnLayoutUpdateListener = viewModelOnLayoutUpdateListener;
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel
        CarSearchFormViewModel viewModel = mViewModel;
        // Every case repeats the null check, so a tap while no model is bound does nothing.
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            // Id 3 is the dates row tap. The cases are listed out of numeric order, which does not
            // affect dispatch.
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDatesClick();
                }
                break;
            }
            // Id 5 is startSearch.
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onStartSearchClick();
                }
                break;
            }
            // Id 4 is the driverAge tap.
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDriverAgeClick();
                }
                break;
            }
            // Id 1 is the close button.
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCloseClick();
                }
                break;
            }
            // Id 2 is the swap view, mboundView8.
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSwapClick();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class CarTypesClickListener implements View.OnClickListener{
        /**
         * Points at the view model whose onCarTypesClick handles taps. It is re-pointed on each
         * pass where the model or all flags are dirty.
         */
        private CarSearchFormViewModel value;
        /**
         * Returns null for a null model so the view is left with no listener. Otherwise it returns
         * this instance for attaching.
         */
        public CarTypesClickListener setValue(CarSearchFormViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // No null check is needed on value. This instance is only attached after setValue
            // received a non-null model, and a null model attaches null instead.
            this.value.onCarTypesClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.livePageType
        flag 1 (0x2L): viewModel.dropoffTextColor
        flag 2 (0x4L): viewModel.carTypeOptionsText
        flag 3 (0x8L): viewModel.pickupTextColor
        flag 4 (0x10L): viewModel.pickupHint
        flag 5 (0x20L): viewModel.closeIcon
        flag 6 (0x40L): viewModel.dropoffLiveFocus
        flag 7 (0x80L): viewModel.dropoffHintTextColor
        flag 8 (0x100L): viewModel.tabsVisible
        flag 9 (0x200L): viewModel.startSearchButtonVisible
        flag 10 (0x400L): viewModel.pickupText
        flag 11 (0x800L): viewModel.pickupLiveFocus
        flag 12 (0x1000L): viewModel.swapButtonVisible
        flag 13 (0x2000L): viewModel.dropoffTimeText
        flag 14 (0x4000L): viewModel.progressVisible
        flag 15 (0x8000L): viewModel.pickupTimeText
        flag 16 (0x10000L): viewModel.errorVisible
        flag 17 (0x20000L): viewModel.dropOffFieldVisible
        flag 18 (0x40000L): viewModel.dropoffHint
        flag 19 (0x80000L): viewModel.scrollToTop
        flag 20 (0x100000L): viewModel.optionsTitleVisible
        flag 21 (0x200000L): viewModel.dropoffDateText
        flag 22 (0x400000L): viewModel.driverAgeVisible
        flag 23 (0x800000L): viewModel.driverAgeText
        flag 24 (0x1000000L): viewModel.datesIconColor
        flag 25 (0x2000000L): viewModel.datesTextColor
        flag 26 (0x4000000L): viewModel.pickupIconColor
        flag 27 (0x8000000L): viewModel.pickupHintTextColor
        flag 28 (0x10000000L): viewModel.paramsVisible
        flag 29 (0x20000000L): viewModel.dropoffIconColor
        flag 30 (0x40000000L): viewModel.smartyVisible
        flag 31 (0x80000000L): viewModel.carTypesVisible
        flag 32 (0x100000000L): viewModel.pickupDateText
        flag 33 (0x200000000L): viewModel.dropoffText
        flag 34 (0x400000000L): viewModel.pickupFieldBackground
        flag 35 (0x800000000L): viewModel
        flag 36 (0x1000000000L): invalidateAll
    flag mapping end*/
}
