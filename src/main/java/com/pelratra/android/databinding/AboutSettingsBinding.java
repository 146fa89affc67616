/*
 * Binds a card of about, legal and feedback rows to a ProfilePageViewModel: six LiveData values
 * from the view model drive the about row's text and the visibility of five row groups, and ten
 * row clicks are routed back to view model methods. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind; the library later calls executeBindings, which takes and
 * clears those bits, re-reads only the affected LiveData, re-registers observers on them and
 * pushes the values to the views. When an observed LiveData changes, onFieldChange maps its local
 * field id to the bit that drives the next partial pass. Click listeners are built once in the
 * constructor and attached only on a full rebind.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Implements ViewClickCallback so each of the ten ViewClickListener instances created in the
 * constructor can be built with this binding as its callback.
 */
public class AboutSettingsBinding extends ProfileInfoSectionBinding implements ViewClickListener.ViewClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the arrow and divider views that carry no binding expression to slots 21–29
     * of the bindings array, so mapBindings can find them by id; the private constructor reads
     * these same slot numbers when handing them to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.arrowAboutRow, 21);
        sViewsWithIds.put(R.id.dividerAboutRow, 22);
        sViewsWithIds.put(R.id.arrowOpenSourceLicensesRow, 23);
        sViewsWithIds.put(R.id.dividerOpenSourceLicensesRow, 24);
        sViewsWithIds.put(R.id.arrowTermsAndConditionsRow, 25);
        sViewsWithIds.put(R.id.dividerTermsAndConditionsRow, 26);
        sViewsWithIds.put(R.id.arrowPrivacyPolicyRow, 27);
        sViewsWithIds.put(R.id.dividerPrivacyPolicyRow, 28);
        sViewsWithIds.put(R.id.arrowLegalNoticesRow, 29);
    }
    /**
     * Each callback field is final, created once in the constructor with a source id from 1 to 10,
     * and set on its row only when executeBindings sees the full-rebind bit 0x80.
     */
    @Nullable
    private final View.OnClickListener mCallback201;
    @Nullable
    private final View.OnClickListener mCallback196;
    @Nullable
    private final View.OnClickListener mCallback192;
    @Nullable
    private final View.OnClickListener mCallback197;
    @Nullable
    private final View.OnClickListener mCallback193;
    @Nullable
    private final View.OnClickListener mCallback198;
    @Nullable
    private final View.OnClickListener mCallback194;
    @Nullable
    private final View.OnClickListener mCallback199;
    @Nullable
    private final View.OnClickListener mCallback200;
    @Nullable
    private final View.OnClickListener mCallback195;
    // bits 0-5 mark the observed LiveData fields, 0x40 the view model, 0x80 a full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once and fills a 30-slot array, indices 0–29, which the private
     * constructor then unpacks; the slot count has to cover the highest index used, 29.
     */
    public AboutSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    /**
     * Each block is guarded by a mask of its own LiveData bit plus 0x40 and 0x80; for example 0xc1
     * = 0x80 | 0x40 | 0x1, so the send-feedback LiveData is re-read when it changed itself, when a
     * new view model was set, or on invalidateAll, but not when only aboutText (0x8) changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the same lock the setters and change handlers use, so
        // a change arriving while views are being updated sets a fresh bit and is handled by the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reads mViewModel once so every block in this pass works with the same instance.
        ProfilePageViewModel viewModelObj = mViewModel;
        // Each value stays null when the view model or its LiveData is null, and that null is what
        // gets passed on to the views below.
        Boolean sendFeedbackRowVisibleValue = null;
        Boolean doNotSellMyInformationRowVisibleValue = null;
        Boolean impressumRowVisibleValue = null;
        String aboutTextValue = null;
        Boolean helpAndFeedbackRowVisibleValue = null;
        Boolean howDisclaimerRowVisibleValue = null;

        // If no bit in the low byte is set, nothing is re-read; every later block tests a subset
        // of these bits, so each of them skips too.
        if ((dirtyFlags & 0xffL) != 0L) {
            if ((dirtyFlags & 0xc1L) != 0L) {
                LiveData<Boolean> sendFeedbackRowVisible = null;
                if (viewModelObj != null) {
                    sendFeedbackRowVisible = viewModelObj.getSendFeedbackRowVisible();
                }
                // updateLiveDataRegistration ties local field 0 to this LiveData so its changes
                // reach onFieldChange with id 0; passing null when there is no view model drops
                // the earlier registration. The ids 0–5 used in these blocks must match the cases
                // in onFieldChange and the count 6 given to the superclass constructor.
                updateLiveDataRegistration(0, sendFeedbackRowVisible);
                if (sendFeedbackRowVisible != null) {
                    sendFeedbackRowVisibleValue = sendFeedbackRowVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                LiveData<Boolean> doNotSellMyInformationRowVisible = null;
                if (viewModelObj != null) {
                    doNotSellMyInformationRowVisible = viewModelObj.getDoNotSellMyInformationRowVisible();
                }
                updateLiveDataRegistration(1, doNotSellMyInformationRowVisible);
                if (doNotSellMyInformationRowVisible != null) {
                    doNotSellMyInformationRowVisibleValue = doNotSellMyInformationRowVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                LiveData<Boolean> impressumRowVisible = null;
                if (viewModelObj != null) {
                    impressumRowVisible = viewModelObj.getImpressumRowVisible();
                }
                updateLiveDataRegistration(2, impressumRowVisible);
                if (impressumRowVisible != null) {
                    impressumRowVisibleValue = impressumRowVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                LiveData aboutText = null;
                if (viewModelObj != null) {
                    aboutText = viewModelObj.getAboutText();
                }
                updateLiveDataRegistration(3, aboutText);
                if (aboutText != null) {
                    // The raw LiveData value is cast to String, so a value of another type would
                    // throw ClassCastException during binding.
                    aboutTextValue = (String) aboutText.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                LiveData<Boolean> helpAndFeedbackRowVisible = null;
                if (viewModelObj != null) {
                    helpAndFeedbackRowVisible = viewModelObj.getHelpAndFeedbackRowVisible();
                }
                updateLiveDataRegistration(4, helpAndFeedbackRowVisible);
                if (helpAndFeedbackRowVisible != null) {
                    helpAndFeedbackRowVisibleValue = helpAndFeedbackRowVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                LiveData<Boolean> howDisclaimerRowVisible = null;
                if (viewModelObj != null) {
                    howDisclaimerRowVisible = viewModelObj.getHowDisclaimerRowVisible();
                }
                updateLiveDataRegistration(5, howDisclaimerRowVisible);
                if (howDisclaimerRowVisible != null) {
                    howDisclaimerRowVisibleValue = howDisclaimerRowVisible.getValue();
                }
            }
        }
        // Only a full rebind (0x80, set by invalidateAll and therefore by the constructor)
        // attaches the click listeners; a new view model does not need them reattached because
        // each click reads mViewModel when it happens.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.aboutRow.setOnClickListener(mCallback194);
            this.doNoSellMyInformationRow.setOnClickListener(mCallback193);
            this.helpAndFeedbackRow.setOnClickListener(mCallback201);
            this.howMomondoWorksRow.setOnClickListener(mCallback199);
            this.impressumRow.setOnClickListener(mCallback200);
            this.legalNoticesRow.setOnClickListener(mCallback198);
            this.openSourceLicensesRow.setOnClickListener(mCallback195);
            this.privacyPolicyRow.setOnClickListener(mCallback197);
            this.sendFeedbackRow.setOnClickListener(mCallback192);
            this.termsAndConditionsRow.setOnClickListener(mCallback196);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            // Shares bit 0x8 with the aboutText read above, so the row's text is only touched when
            // that LiveData, the view model or a full rebind is flagged.
            TextViewBindingAdapter.setText(this.aboutRow, aboutTextValue);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            // Each visibility value drives three views, an arrow, a divider and a row, so the
            // group is shown or hidden together; the Boolean may be null here and is passed on
            // unchanged.
            ViewUtils.setViewVisible(this.arrowDoNotSellMyInfoRow, doNotSellMyInformationRowVisibleValue);
            ViewUtils.setViewVisible(this.dividerDoNotSellMyInfoRow, doNotSellMyInformationRowVisibleValue);
            ViewUtils.setViewVisible(this.doNoSellMyInformationRow, doNotSellMyInformationRowVisibleValue);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            ViewUtils.setViewVisible(this.arrowHelpAndFeedbackRow, helpAndFeedbackRowVisibleValue);
            ViewUtils.setViewVisible(this.dividerImpressumRow, helpAndFeedbackRowVisibleValue);
            ViewUtils.setViewVisible(this.helpAndFeedbackRow, helpAndFeedbackRowVisibleValue);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            ViewUtils.setViewVisible(this.arrowHowMomondoWorksRow, howDisclaimerRowVisibleValue);
            ViewUtils.setViewVisible(this.dividerLegalNoticesRow, howDisclaimerRowVisibleValue);
            ViewUtils.setViewVisible(this.howMomondoWorksRow, howDisclaimerRowVisibleValue);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            ViewUtils.setViewVisible(this.arrowImpressumRow, impressumRowVisibleValue);
            ViewUtils.setViewVisible(this.dividerHowMomondoWorksRow, impressumRowVisibleValue);
            ViewUtils.setViewVisible(this.impressumRow, impressumRowVisibleValue);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            ViewUtils.setViewVisible(this.arrowSendFeedbackRow, sendFeedbackRowVisibleValue);
            ViewUtils.setViewVisible(this.dividerSendFeedbackRow, sendFeedbackRowVisibleValue);
            ViewUtils.setViewVisible(this.sendFeedbackRow, sendFeedbackRowVisibleValue);
        }
    }

    /**
     * Routes a click by the source id given to its ViewClickListener in the constructor: 1
     * feedbackRowClick, 2 doNotSellMyPersonalInfoRowClick, 3 aboutRowClick, 4
     * openSourceLicensesRowClick, 5 termsAndConditionsRowClick, 6 privacyPolicyRowClick, 7
     * legalNoticesRowClick, 8 howDisclaimerRowClick, 9 impressumRowClick, 10
     * helpAndFeedbackRowClick. mViewModel is read at click time, so a click with no view model set
     * does nothing, and an id outside 1–10 matches no case.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        ProfilePageViewModel viewModelObj = mViewModel;

        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectnull = (viewModelObj) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModelObj.feedbackRowClick();
                }
                break;
            }
            case 10: {
                // viewModel != null
                boolean viewModelJavaLangObjectnull = (viewModelObj) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModelObj.helpAndFeedbackRowClick();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectnull = (viewModelObj) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModelObj.termsAndConditionsRowClick();
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectnull = (viewModelObj) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModelObj.privacyPolicyRowClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectnull = (viewModelObj) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModelObj.doNotSellMyPersonalInfoRowClick();
                }
                break;
            }
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectnull = (viewModelObj) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModelObj.legalNoticesRowClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectnull = (viewModelObj) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModelObj.aboutRowClick();
                }
                break;
            }
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectnull = (viewModelObj) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModelObj.howDisclaimerRowClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectnull = (viewModelObj) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModelObj.openSourceLicensesRowClick();
                }
                break;
            }
            case 9: {
                // viewModel != null
                boolean viewModelJavaLangObjectnull = (viewModelObj) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModelObj.impressumRowClick();
                }
                break;
            }
        }
    }
    /**
     * Sets bit 0x1 only when fieldId is BR._all and returns true so the library schedules a
     * rebind; any other field id is ignored and returns false. The five handlers below follow the
     * same pattern with bits 0x2, 0x4, 0x8, 0x10 and 0x20.
     */
    private boolean onChangeViewModelSendFeedbackRowVisible(LiveData<Boolean> ViewModelSendFeedbackRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDoNotSellMyInformationRowVisible(LiveData<Boolean> ViewModelDoNotSellMyInformationRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImpressumRowVisible(LiveData<Boolean> ViewModelImpressumRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 set here also gates the about row's text in executeBindings, not a visibility group.
     */
    private boolean onChangeViewModelAboutText(MutableLiveData<String> ViewModelAboutText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHelpAndFeedbackRowVisible(LiveData<Boolean> ViewModelHelpAndFeedbackRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHowDisclaimerRowVisible(LiveData<Boolean> ViewModelHowDisclaimerRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only the viewModel variable id is accepted; any other id returns false and changes nothing.
     * The argument is cast, so an object that is not a ProfilePageViewModel throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 101 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((ProfilePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x40 rather than a full rebind, so the next pass re-reads and re-registers all six
     * LiveData fields, since every mask includes 0x40, but leaves the click listeners as they are.
     */
    @Override
    public void setViewModel(ProfilePageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that the variable changed, then schedules the rebind
        // that applies the new flag.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * True while any dirty bit is set: -1L at first, 0x80 after the constructor's invalidateAll,
     * and 0 once executeBindings has taken the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Called with the local field id that updateLiveDataRegistration assigned; ids outside 0–5
     * return false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSendFeedbackRowVisible((LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelAboutText((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelDoNotSellMyInformationRowVisible((LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelImpressumRowVisible((LiveData) object, fieldId);
            case 4 :
                return onChangeViewModelHelpAndFeedbackRowVisible((LiveData) object, fieldId);
            case 5 :
                return onChangeViewModelHowDisclaimerRowVisible((LiveData) object, fieldId);
        }
        return false;
    }

    /**
     * The 6 is the number of observable local fields, ids 0–5. The array slots handed to the
     * superclass must follow the order of its constructor parameters; a wrong index would cast a
     * slot to the wrong view type and throw ClassCastException, or bind the wrong view.
     */
    private AboutSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
        , (FitTextView) bindings[7]
        , (ImageView) bindings[21]
        , (ImageView) bindings[5]
        , (ImageView) bindings[20]
        , (ImageView) bindings[14]
        , (ImageView) bindings[17]
        , (ImageView) bindings[29]
        , (ImageView) bindings[23]
        , (ImageView) bindings[27]
        , (ImageView) bindings[2]
        , (ImageView) bindings[25]
        , (View) bindings[22]
        , (View) bindings[6]
        , (View) bindings[15]
        , (View) bindings[18]
        , (View) bindings[12]
        , (View) bindings[24]
        , (View) bindings[28]
        , (View) bindings[3]
        , (View) bindings[26]
        , (FitTextView) bindings[4]
        , (FitTextView) bindings[19]
        , (FitTextView) bindings[13]
        , (FitTextView) bindings[16]
        , (CardView) bindings[0]
        , (FitTextView) bindings[11]
        , (FitTextView) bindings[8]
        , (FitTextView) bindings[10]
        , (FitTextView) bindings[1]
        , (FitTextView) bindings[9]
        );
        // Clears the tag on each view mapBindings located by tag; the views found by id in
        // sViewsWithIds are not listed here.
        this.aboutRow.setTag(null);
        this.arrowDoNotSellMyInfoRow.setTag(null);
        this.arrowHelpAndFeedbackRow.setTag(null);
        this.arrowHowMomondoWorksRow.setTag(null);
        this.arrowImpressumRow.setTag(null);
        this.arrowSendFeedbackRow.setTag(null);
        this.dividerDoNotSellMyInfoRow.setTag(null);
        this.dividerHowMomondoWorksRow.setTag(null);
        this.dividerImpressumRow.setTag(null);
        this.dividerLegalNoticesRow.setTag(null);
        this.dividerSendFeedbackRow.setTag(null);
        this.doNoSellMyInformationRow.setTag(null);
        this.helpAndFeedbackRow.setTag(null);
        this.howMomondoWorksRow.setTag(null);
        this.impressumRow.setTag(null);
        this.infoSection.setTag(null);
        this.legalNoticesRow.setTag(null);
        this.openSourceLicensesRow.setTag(null);
        this.privacyPolicyRow.setTag(null);
        this.sendFeedbackRow.setTag(null);
        this.termsAndConditionsRow.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback201 = new ViewClickListener(this, 10);
        mCallback196 = new ViewClickListener(this, 5);
        mCallback192 = new ViewClickListener(this, 1);
        mCallback197 = new ViewClickListener(this, 6);
        mCallback193 = new ViewClickListener(this, 2);
        mCallback198 = new ViewClickListener(this, 7);
        mCallback194 = new ViewClickListener(this, 3);
        mCallback199 = new ViewClickListener(this, 8);
        mCallback200 = new ViewClickListener(this, 9);
        mCallback195 = new ViewClickListener(this, 4);
        // Flags a full rebind so the first pass attaches the listeners and reads every LiveData;
        // it also replaces the initial -1L.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
