/*
 * Fills a LinearLayout of text views with a NoHotelDealsViewModel's hotel name, address, local
 * name and contact text, and shows or hides the local name from a boolean. Clicks on the contact
 * view go to the view model's contactClicked function. The view model is not observed:
 * setViewModel raises bit 0x1 and invalidateAll raises bit 0x2, and executeBindings copies the
 * texts on either bit but attaches the contact listener only on 0x2. The click handler looks up
 * the view model and its function at click time, so a swapped view model or a replaced function
 * takes effect without rebinding.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;

public class HotelContactBinding extends ContactBindingBase implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.view.View.OnClickListener mCallback249;
    private long mDirtyFlags = -1L;

    public HotelContactBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five mapped slots: slot 0 is the LinearLayout root and slots 1 to 4 are the text views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HotelContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are taken from slots 4, 3, 2, 1 and 0 in the order the base constructor
        // expects, and the last one is the root layout.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
        );
        this.contact.setTag(null);
        this.hotelAddress.setTag(null);
        this.hotelLocalName.setTag(null);
        this.hotelName.setTag(null);
        this.noResultsNotice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback249 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.details.hotel.deals.NoHotelDealsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.details.hotel.deals.NoHotelDealsViewModel ViewModel) {
        // No updateRegistration is done, so property changes inside the view model never rebind by
        // themselves.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.streamingsearch.results.details.hotel.deals.NoHotelDealsViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // viewModel.getContactClicked()
            kotlin.jvm.functions.Function0<kotlin.Unit> viewModelGetContactClicked = viewModel.getContactClicked();
            // viewModel.getContactClicked() != null
            boolean viewModelGetContactClickedJavaLangObjectNull = false;


            viewModelGetContactClickedJavaLangObjectNull = (viewModelGetContactClicked) != (null);
            // A null function makes the click a no-op, just as a null view model does.
            if (viewModelGetContactClickedJavaLangObjectNull) {




                viewModelGetContactClicked.invoke();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHotelName = null;
        // With no view model this stays false, so the local name view receives false and null
        // text.
        boolean viewModelHotelLocalNameVisible = false;
        java.lang.String viewModelHotelContact = null;
        java.lang.String viewModelHotelAddress = null;
        java.lang.String viewModelHotelLocalName = null;
        com.pelratra.android.streamingsearch.results.details.hotel.deals.NoHotelDealsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.hotelName
                    viewModelHotelName = viewModel.getHotelName();
                    // read viewModel.hotelAddress
                    viewModelHotelAddress = viewModel.getHotelAddress();
                    // read viewModel.hotelLocalName
                    viewModelHotelLocalName = viewModel.getHotelLocalName();
                    // read viewModel.hotelLocalNameVisible
                    viewModelHotelLocalNameVisible = viewModel.getHotelLocalNameVisible();
                    // read viewModel.hotelContact
                    viewModelHotelContact = viewModel.getHotelContact();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contact, viewModelHotelContact);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotelAddress, viewModelHotelAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotelLocalName, viewModelHotelLocalName);
            // The local name gets both its text and its visibility from the view model, with
            // visibility driven by the boolean through ViewUtils.setViewVisible.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.hotelLocalName, viewModelHotelLocalNameVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotelName, viewModelHotelName);
        }
        // The contact listener is attached only on a full refresh. Setting a view model (0x1) does
        // not reattach it, and the listener does not need reattaching because it reads mViewModel
        // on each click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.contact.setOnClickListener(mCallback249);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
