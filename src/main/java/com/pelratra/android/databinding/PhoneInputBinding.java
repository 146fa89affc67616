/*
 * Binds a PhoneNumberViewModel to a phone-number entry screen. The screen has a title and
 * explanation taken from the view model's edit type, a country-code spinner, a two-way phone
 * input, an error line, a current-number label, a loading overlay and a send-code button. Six
 * LiveData fields of the view model are observed in slots 0 to 5, and each slot owns one dirty
 * bit; bit 0x40 means the view model was replaced and bit 0x80 means a full refresh.
 * executeBindings snapshots and clears the bits, re-reads and re-registers only the sources whose
 * bits are set, then writes only to the views that depend on them. Typed text flows back through
 * the inverse listener, and button clicks reach the view model through the click callback.
 */
package com.pelratra.android.databinding;

import android.text.SpannableStringBuilder;
import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.login.magiclink.phone.AccountPhoneNumberEditType;
import com.pelratra.android.login.magiclink.phone.PhoneNumberViewModel;
import com.pelratra.android.swoodoo.R;

public class PhoneInputBinding extends EnterPhoneNumberFragmentBinding implements ViewClickListener.ViewClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the extraExplanation id to slot 9 of the ten-slot bindings array. That view is handed
     * to the superclass but never bound to data here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.extraExplanation, 9);
    }
    /**
     * These views are bound here but not held by the superclass: the root frame, the
     * current-number label and the loading overlay.
     */
    private final FrameLayout mboundView0;
    private final TextView mboundView3;
    private final LoadingLayout mboundView8;
    /**
     * One listener for the send-code button. Its source id 1 is passed back to
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback232;
    // Pushes text typed into the phone input back into the view model
    private InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {

            String phoneInputText = TextViewBindingAdapter.getTextString(phoneInput);


            // mViewModel is read when the text changes. Typing while no view model is set, or
            // while its phone-number LiveData is null, is therefore dropped.
            PhoneNumberViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getPhoneNumberText() != null
                boolean viewModelPhoneNumberTextJavaLangObjectNull = false;
                // viewModel.getPhoneNumberText()
                MutableLiveData<java.lang.String> viewModelPhoneNumberText = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelPhoneNumberText = viewModel.getPhoneNumberText();

                    viewModelPhoneNumberTextJavaLangObjectNull = (viewModelPhoneNumberText) != (null);
                    if (viewModelPhoneNumberTextJavaLangObjectNull) {



                        // Setting the value notifies the slot-4 observer, which sets 0x10 and
                        // writes the same text back into the field. TextViewBindingAdapter.setText
                        // skips that write when the text already matches.
                        viewModelPhoneNumberText.setValue(phoneInputText);
                    }
                }
        }
    };

    public PhoneInputBinding(DataBindingComponent bindingComponent, View root) {
        // The 10 is the number of bound view slots, indices 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PhoneInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed LiveData slots and matches the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextInputEditText) bindings[6]
            , (TextView) bindings[7]
            , (AppCompatSpinner) bindings[5]
            , (TextView) bindings[1]
            );
        this.error.setTag(null);
        this.explanation.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.spinner.setTag(null);
        this.mboundView8 = (LoadingLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.phoneInput.setTag(null);
        this.sendCodeButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Created once and attached only on a full refresh, so the button keeps the same listener
        // across rebinds.
        mCallback232 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x80 is set here, but every block in executeBindings also tests 0x80. All views
            // are therefore refreshed, and the text watcher and click listener are attached.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PhoneNumberViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PhoneNumberViewModel ViewModel) {
        // The view model itself is not registered for observation. Replacing it sets 0x40, which
        // every read block tests, so all six LiveData sources are fetched again and re-registered.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are the slots passed to updateLiveDataRegistration in executeBindings. Each
        // slot maps to one bit; for example, slot 3 (errorVisible) maps to 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDefaultCountryIndex((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCountryCodesAdapter((MutableLiveData<PhoneNumberViewModel.CountryCodeAdapter>) object, fieldId);
            case 3 :
                return onChangeViewModelErrorVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPhoneNumberText((MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelErrorText((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDefaultCountryIndex(MutableLiveData<java.lang.Integer> ViewModelDefaultCountryIndex, int fieldId) {
        // Only whole-value notices mark the binding dirty. The true result is what lets the change
        // lead to a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisible(MutableLiveData<java.lang.Boolean> ViewModelLoadingVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountryCodesAdapter(MutableLiveData<PhoneNumberViewModel.CountryCodeAdapter> ViewModelCountryCodesAdapter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisible(MutableLiveData<java.lang.Boolean> ViewModelErrorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumberText(MutableLiveData<java.lang.String> ViewModelPhoneNumberText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorText(MutableLiveData<java.lang.String> ViewModelErrorText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        PhoneNumberViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onSendCodeClickClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared in one locked step, so changes that arrive mid-bind
            // set new bits for a later pass.
            mDirtyFlags = 0;
        }
        // Every local starts at null, false or zero. These defaults are what reach the views when
        // the view model, a LiveData or its value is missing.
        int viewModelEditTypeGetLabelViewUtilsSetTextResId = 0;
        LiveData<PhoneNumberViewModel.CountryCodeAdapter> viewModelCountryCodesAdapter = null;
        SpannableStringBuilder viewModelCurrentPhoneNumberLabelViewUtilsSetTextResViewBindings = null;
        LiveData<java.lang.String> viewModelPhoneNumberText = null;
        LiveData<java.lang.Boolean> viewModelErrorVisible = null;
        MovementMethod viewModelLinkMovementMethod = null;
        LiveData<java.lang.Integer> viewModelDefaultCountryIndex = null;
        LiveData<java.lang.String> viewModelErrorText = null;
        int viewModelEditTypeGetTitleViewUtilsSetTextResID = 0;
        LiveData<java.lang.Boolean> viewModelLoadingVisible = null;
        AdapterView.OnItemSelectedListener viewModelOnCountrySelectedViewUtilsSetSelection = null;
        PhoneNumberViewModel viewModel = mViewModel;
        java.lang.Integer viewModelDefaultCountryIndexGetValueViewUtilsSetupSpinner = null;
        boolean viewModelCurrentPhoneNumberLabelVisible = false;
        AccountPhoneNumberEditType viewModelEditType = null;
        java.lang.String viewModelPhoneNumberTextGetValueViewUtilsSetTextResGetValue = null;
        PhoneNumberViewModel.CountryCodeAdapter viewModelCountryCodesAdapterGetValueViewUtilsSetupSpinner = null;
        java.lang.Boolean viewModelLoadingVisibleGetValueJavaLangObjectNull = null;
        java.lang.String viewModelErrorTextGetValueViewUtilsSetTextResID = null;
        java.lang.Boolean viewModelErrorVisibleGetValueViewUtilsSetViewVisible = null;

        // 0xff covers all eight bits, so no reads happen when nothing is pending.
        if ((dirtyFlags & 0xffL) != 0) {


            // These are plain getters, not LiveData. They are read again only when the view model
            // is replaced or on a full refresh (mask 0xc0).
            if ((dirtyFlags & 0xc0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getCurrentPhoneNumberLabel()
                    viewModelCurrentPhoneNumberLabelViewUtilsSetTextResViewBindings = viewModel.getCurrentPhoneNumberLabel();
                    // read viewModel.getOnCountrySelected()
                    viewModelOnCountrySelectedViewUtilsSetSelection = viewModel.getOnCountrySelected();
                    // read viewModel.getEditType()
                    viewModelEditType = viewModel.getEditType();
                    // read viewModel.getLinkMovementMethod()
                    viewModelLinkMovementMethod = viewModel.getLinkMovementMethod();
                    // read viewModel.getCurrentPhoneNumberLabelVisible()
                    viewModelCurrentPhoneNumberLabelVisible = viewModel.getCurrentPhoneNumberLabelVisible();
                }


                // A missing edit type leaves both resource ids at 0 for ViewUtils.setTextResId.
                if (viewModelEditType != null) {
                    // read viewModel.getEditType().getLabel()
                    viewModelEditTypeGetLabelViewUtilsSetTextResId = viewModelEditType.getLabel();
                    // read viewModel.getEditType().getTitle()
                    viewModelEditTypeGetTitleViewUtilsSetTextResID = viewModelEditType.getTitle();
                }
            }
            // 0xc5 means a full refresh, a new view model, slot 0 or slot 2. Both values are read
            // together because setupSpinner takes the adapter and the default index in one call.
            if ((dirtyFlags & 0xc5L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getCountryCodesAdapter()
                        viewModelCountryCodesAdapter = viewModel.getCountryCodesAdapter();
                        // read viewModel.getDefaultCountryIndex()
                        viewModelDefaultCountryIndex = viewModel.getDefaultCountryIndex();
                    }


                    // Registering a null LiveData, as happens when the view model is null, drops
                    // the previous observer for that slot. The old view model's data then no
                    // longer triggers rebinds.
                    updateLiveDataRegistration(0, viewModelDefaultCountryIndex);
                    updateLiveDataRegistration(2, viewModelCountryCodesAdapter);


                    if (viewModelCountryCodesAdapter != null) {
                        // read viewModel.getCountryCodesAdapter().getValue()
                        viewModelCountryCodesAdapterGetValueViewUtilsSetupSpinner = viewModelCountryCodesAdapter.getValue();
                    }
                    if (viewModelDefaultCountryIndex != null) {
                        // read viewModel.getDefaultCountryIndex().getValue()
                        viewModelDefaultCountryIndexGetValueViewUtilsSetupSpinner = viewModelDefaultCountryIndex.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getLoadingVisible()
                        viewModelLoadingVisible = viewModel.getLoadingVisible();
                    }


                    // If the LiveData or its value is missing, the Boolean stays null, and that
                    // null is passed to ViewUtils.setViewVisible for the overlay.
                    updateLiveDataRegistration(1, viewModelLoadingVisible);


                    if (viewModelLoadingVisible != null) {
                        // read viewModel.getLoadingVisible().getValue()
                        viewModelLoadingVisibleGetValueJavaLangObjectNull = viewModelLoadingVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getErrorVisible()
                        viewModelErrorVisible = viewModel.getErrorVisible();
                    }


                    updateLiveDataRegistration(3, viewModelErrorVisible);


                    if (viewModelErrorVisible != null) {
                        // read viewModel.getErrorVisible().getValue()
                        viewModelErrorVisibleGetValueViewUtilsSetViewVisible = viewModelErrorVisible.getValue();
                    }
            }
            // Example: a notice on slot 4 sets 0x10. Since 0x10 & 0xd0 is nonzero, only this block
            // and the phoneInput write run; 0x10 & 0xe0 is 0, so the error text is left alone.
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getPhoneNumberText()
                        viewModelPhoneNumberText = viewModel.getPhoneNumberText();
                    }


                    updateLiveDataRegistration(4, viewModelPhoneNumberText);


                    if (viewModelPhoneNumberText != null) {
                        // read viewModel.getPhoneNumberText().getValue()
                        viewModelPhoneNumberTextGetValueViewUtilsSetTextResGetValue = viewModelPhoneNumberText.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getErrorText()
                        viewModelErrorText = viewModel.getErrorText();
                    }


                    updateLiveDataRegistration(5, viewModelErrorText);


                    if (viewModelErrorText != null) {
                        // read viewModel.getErrorText().getValue()
                        viewModelErrorTextGetValueViewUtilsSetTextResID = viewModelErrorText.getValue();
                    }
            }
        }
        // Writes use the same masks as the reads, so a view is touched only when one of its inputs
        // changed.
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.error, viewModelErrorTextGetValueViewUtilsSetTextResID);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The error view gets its text and its visibility from separate LiveData. A change to
            // one leaves the other as last set.
            ViewUtils.setViewVisible(this.error, viewModelErrorVisibleGetValueViewUtilsSetViewVisible);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            ViewUtils.setTextResId(this.explanation, viewModelEditTypeGetLabelViewUtilsSetTextResId);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelCurrentPhoneNumberLabelViewUtilsSetTextResViewBindings);
            TextViewBindings.setTextViewMovementMethod(this.mboundView3, viewModelLinkMovementMethod);
            ViewUtils.setViewVisible(this.mboundView3, viewModelCurrentPhoneNumberLabelVisible);
            // The country selection listener is replaced only when the view model is new or on a
            // full refresh.
            ViewUtils.setOnItemSelectedListener(this.spinner, viewModelOnCountrySelectedViewUtilsSetSelection);
            ViewUtils.setTextResId(this.title, viewModelEditTypeGetTitleViewUtilsSetTextResID);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            // A change to either the adapter or the default index reapplies both to the spinner.
            ViewUtils.setupSpinner(this.spinner, viewModelCountryCodesAdapterGetValueViewUtilsSetupSpinner, viewModelDefaultCountryIndexGetValueViewUtilsSetupSpinner);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ViewUtils.setViewVisible(this.mboundView8, viewModelLoadingVisibleGetValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneNumberTextGetValueViewUtilsSetTextResGetValue);
        }
        // Attached only on a full refresh. The watcher and the click callback read mViewModel when
        // they fire, so swapping the view model needs no reattachment.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneInputandroidTextAttrChanged);
            this.sendCodeButton.setOnClickListener(mCallback232);
        }
    }
    /**
     * The field is declared last but is initialised before the constructor body runs, so it starts
     * with every bit set. The constructor's invalidateAll then replaces that value with 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.defaultCountryIndex
        flag 1 (0x2L): viewModel.loadingVisible
        flag 2 (0x4L): viewModel.countryCodesAdapter
        flag 3 (0x8L): viewModel.errorVisible
        flag 4 (0x10L): viewModel.phoneNumberText
        flag 5 (0x20L): viewModel.errorText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
