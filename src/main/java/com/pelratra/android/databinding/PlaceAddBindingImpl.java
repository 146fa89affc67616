/*
 * Binds a place-editing model to a form: a name field with a text watcher, an address view that
 * opens a search on click, an action button with bound text and enabled state, and a loading
 * layout. The model is observed in local slot 4 and six of its LiveData fields in slots 0 to 3, 5
 * and 6; each change ORs one dirty bit and schedules a rebind. executeBindings re-reads and
 * re-registers only the groups whose bits are set, with 0x10 (model) and 0x80 (invalidate all)
 * forcing every group. Button clicks reach actionButtonClick through a ViewClickListener, address
 * clicks reach placeAddressSearchViewClick through a reused PlaceAddressClickListener.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class PlaceAddBindingImpl extends PlaceAddBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // placeTitle has an id but no expression, so mapBindings finds it by id and stores it in
        // slot 5 of the six-slot array.
        sViewsWithIds.put(R.id.placeTitle, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final com.pelratra.android.appbase.views.LoadingLayout mboundView4;
    // variables
    private PlaceAddressClickListener placeAddressClickListener;
    // listeners
    private final android.view.View.OnClickListener mCallback208;

    public PlaceAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlaceAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven is the count of observable slots, local field ids 0 to 6, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Each view's binding tag only served mapBindings, so it is cleared once the view is
        // captured.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.pelratra.android.appbase.views.LoadingLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.placeAddressSearchView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback208 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every group mask in executeBindings includes 0x80, so this one bit re-reads,
                // re-registers and rewrites everything.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false without touching state; a value of another type fails the
        // cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.places.add.PlaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.profile.places.add.PlaceViewModel ViewModel) {
        // Registers the model as observable slot 4, replacing any earlier registration there, so
        // its change notices reach onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every group mask, so a new model re-reads all six LiveData fields,
            // moves their observations to the new instances and rebuilds the address click target.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the binding schedule a rebind; an unknown slot returns false. Each
        // cast matches the slot number used for that field in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActionButtonEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPlaceAddressText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPlaceNameText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelActionButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.pelratra.android.profile.places.add.PlaceViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelPlaceAddressEditTextEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelLoadingViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActionButtonEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelActionButtonEnabled, int fieldId) {
        // LiveData changes arrive with BR._all, so each LiveData handler just sets its bit.
        // Example: a new actionButtonEnabled value sets 0x1, and the next pass runs only the 0x91
        // read and the setEnabled write.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaceAddressText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPlaceAddressText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaceNameText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPlaceNameText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelActionButtonText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.pelratra.android.profile.places.add.PlaceViewModel ViewModel, int fieldId) {
        // Notices from the model that carry a specific property id are ignored; only BR._all marks
        // the whole model dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaceAddressEditTextEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPlaceAddressEditTextEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock keeps any bit set during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.placeAddressText
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPlaceAddressText = null;
        // viewModel.placeNameTextWatcher
        com.pelratra.android.core.decoration.SimpleTextWatcher viewModelPlaceNameTextWatcher = null;
        // viewModel.placeNameText
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPlaceNameText = null;
        // viewModel.placeNameText.getValue()
        java.lang.String viewModelPlaceNameTextGetValue = null;
        // viewModel.placeAddressEditTextEnabled
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPlaceAddressEditTextEnabled = null;
        // viewModel.placeAddressEditTextEnabled.getValue()
        java.lang.Boolean viewModelPlaceAddressEditTextEnabledGetValue = null;
        // viewModel.loadingViewVisibility.getValue()
        java.lang.Boolean viewModelLoadingViewVisibilityGetValue = null;
        // viewModel.placeAddressText.getValue()
        java.lang.String viewModelPlaceAddressTextGetValue = null;
        // viewModel.actionButtonEnabled.getValue()
        java.lang.Boolean viewModelActionButtonEnabledGetValue = null;
        // viewModel
        com.pelratra.android.profile.places.add.PlaceViewModel viewModel = mViewModel;
        // viewModel.actionButtonEnabled
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelActionButtonEnabled = null;
        // viewModel.actionButtonText
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelActionButtonText = null;
        // viewModel.actionButtonText.getValue()
        java.lang.String viewModelActionButtonTextGetValue = null;
        // viewModel.loadingViewVisibility
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingViewVisibility = null;
        // viewModel.placeAddressSearchViewClick(view)
        PlaceAddressClickListener viewModelPlaceAddressSearchViewClickViewJavaLangObjectNullViewModelViewModelPlaceAddressSearchViewClickViewViewCom = null;

        // 0xff covers all eight bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each group mask is its own bit plus 0x10 and 0x80; 0x91 is bits 0, 4 and 7.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionButtonEnabled
                        viewModelActionButtonEnabled = viewModel.getActionButtonEnabled();
                    }
                    // Passing null when the model is null drops the slot-0 observation; a non-null
                    // LiveData is observed only once a lifecycle owner is set on this binding.
                    updateLiveDataRegistration(0, viewModelActionButtonEnabled);


                    // A LiveData with no value leaves the local null, which safeUnbox later turns
                    // into false.
                    if (viewModelActionButtonEnabled != null) {
                        // read viewModel.actionButtonEnabled.getValue()
                        viewModelActionButtonEnabledGetValue = viewModelActionButtonEnabled.getValue();
                    }
            }
            // 0x92 is bits 1, 4 and 7: the address text group.
            if ((dirtyFlags & 0x92L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.placeAddressText
                        viewModelPlaceAddressText = viewModel.getPlaceAddressText();
                    }
                    updateLiveDataRegistration(1, viewModelPlaceAddressText);


                    if (viewModelPlaceAddressText != null) {
                        // read viewModel.placeAddressText.getValue()
                        viewModelPlaceAddressTextGetValue = viewModelPlaceAddressText.getValue();
                    }
            }
            // 0x90 holds no LiveData bit: the text watcher and click target are plain model
            // properties, refreshed only when the model or everything changes.
            if ((dirtyFlags & 0x90L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.placeNameTextWatcher
                        viewModelPlaceNameTextWatcher = viewModel.getPlaceNameTextWatcher();
                    }


                    if (viewModel != null) {
                        // read viewModel::placeAddressSearchViewClick
                        if (this.placeAddressClickListener == null) {
                            // One listener instance is made lazily and reused across passes;
                            // setValue swaps its model.
                            this.placeAddressClickListener = new PlaceAddressClickListener();
                        }
                        viewModelPlaceAddressSearchViewClickViewJavaLangObjectNullViewModelViewModelPlaceAddressSearchViewClickViewViewCom = this.placeAddressClickListener.setValue(viewModel);
                    }
            }
            // 0x94 is bits 2, 4 and 7: the name text group.
            if ((dirtyFlags & 0x94L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.placeNameText
                        viewModelPlaceNameText = viewModel.getPlaceNameText();
                    }
                    updateLiveDataRegistration(2, viewModelPlaceNameText);


                    if (viewModelPlaceNameText != null) {
                        // read viewModel.placeNameText.getValue()
                        viewModelPlaceNameTextGetValue = viewModelPlaceNameText.getValue();
                    }
            }
            // 0x98 is bits 3, 4 and 7: the button text group.
            if ((dirtyFlags & 0x98L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionButtonText
                        viewModelActionButtonText = viewModel.getActionButtonText();
                    }
                    updateLiveDataRegistration(3, viewModelActionButtonText);


                    if (viewModelActionButtonText != null) {
                        // read viewModel.actionButtonText.getValue()
                        viewModelActionButtonTextGetValue = viewModelActionButtonText.getValue();
                    }
            }
            // 0xb0 is bits 5, 4 and 7: the address enabled group.
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.placeAddressEditTextEnabled
                        viewModelPlaceAddressEditTextEnabled = viewModel.getPlaceAddressEditTextEnabled();
                    }
                    updateLiveDataRegistration(5, viewModelPlaceAddressEditTextEnabled);


                    if (viewModelPlaceAddressEditTextEnabled != null) {
                        // read viewModel.placeAddressEditTextEnabled.getValue()
                        viewModelPlaceAddressEditTextEnabledGetValue = viewModelPlaceAddressEditTextEnabled.getValue();
                    }
            }
            // 0xd0 is bits 6, 4 and 7: the loading visibility group.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingViewVisibility
                        viewModelLoadingViewVisibility = viewModel.getLoadingViewVisibility();
                    }
                    updateLiveDataRegistration(6, viewModelLoadingViewVisibility);


                    if (viewModelLoadingViewVisibility != null) {
                        // read viewModel.loadingViewVisibility.getValue()
                        viewModelLoadingViewVisibilityGetValue = viewModelLoadingViewVisibility.getValue();
                    }
            }
        }
        // The write phase repeats the read masks, so a view is touched only when its value was
        // just re-read.
        if ((dirtyFlags & 0x94L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the field already shows the same
            // content.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPlaceNameTextGetValue);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // On the first pass the name text is written above before the watcher reaches
            // bindTextWatcher, so that initial write happens before this watcher is handed over.
            com.pelratra.android.appbase.view.TextViewBindings.bindTextWatcher(this.mboundView2, viewModelPlaceNameTextWatcher);
            // With a null model the listener local stays null, so any earlier address click
            // handler is removed.
            this.placeAddressSearchView.setOnClickListener(viewModelPlaceAddressSearchViewClickViewJavaLangObjectNullViewModelViewModelPlaceAddressSearchViewClickViewViewCom);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // safeUnbox maps a null Boolean to false, so the button stays disabled until
            // actionButtonEnabled holds true.
            this.mboundView3.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelActionButtonEnabledGetValue));
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Only the 0x80 pass attaches the button listener; model changes do not replace it.
            this.mboundView3.setOnClickListener(mCallback208);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelActionButtonTextGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView4, viewModelLoadingViewVisibilityGetValue);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            // As with the button, a null or unset value disables the address view.
            this.placeAddressSearchView.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlaceAddressEditTextEnabledGetValue));
        }
        if ((dirtyFlags & 0x92L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeAddressSearchView, viewModelPlaceAddressTextGetValue);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.pelratra.android.profile.places.add.PlaceViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read at click time, so a button click with no model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.actionButtonClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.actionButtonEnabled
        flag 1 (0x2L): viewModel.placeAddressText
        flag 2 (0x4L): viewModel.placeNameText
        flag 3 (0x8L): viewModel.actionButtonText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.placeAddressEditTextEnabled
        flag 6 (0x40L): viewModel.loadingViewVisibility
        flag 7 (0x80L): invalidate all
    flag mapping end*/

public static class PlaceAddressClickListener implements android.view.View.OnClickListener{
        /**
         * The model the address click is forwarded to; it changes on each 0x90 pass.
         */
        private com.pelratra.android.profile.places.add.PlaceViewModel value;
        public PlaceAddressClickListener setValue(com.pelratra.android.profile.places.add.PlaceViewModel value) {
            this.value = value;
            // Returns null for a null model so the caller attaches no listener at all; otherwise
            // returns this, ready for setOnClickListener.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the model from the latest setValue; the listener is only attached while that
            // model is non-null.
            this.value.placeAddressSearchViewClick(arg0); 
        }
    }

}
