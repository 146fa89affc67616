/*
 * Binds a BookingSitesViewModel to the booking-sites views: two search fields, two RecyclerViews
 * and a loading overlay. setViewModel and the LiveData observers only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose bits are set. Bits 0, 1 and 3 belong to the two search-text LiveData and the
 * loading-visibility LiveData, bit 2 to the view model, and bit 4 to invalidateAll. The local
 * field ids 0 to 3 used for registration and in onFieldChange must stay equal to those bit
 * positions.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ItemAdapter;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.swoodoo.R;

public class BookingSitesBinding extends BookingSitesFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id and given fixed slots 6 to 11, after
        // the six bound views in slots 0 to 5, which is why mapBindings is asked for 12 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvPageDescription, 6);
        sViewsWithIds.put(R.id.preferredTitle, 7);
        sViewsWithIds.put(R.id.preferredSectionExplanation, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.avoidTitle, 10);
        sViewsWithIds.put(R.id.avoidSectionExplanation, 11);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    private final com.pelratra.android.appbase.views.LoadingLayout loadingLayout;

    public BookingSitesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BookingSitesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes its views in its own parameter order, so these indexes are not
        // sequential, and each must match the slot mapBindings filled or a cast fails. The 4 is
        // the number of observed local fields, ids 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.AutoCompleteTextView) bindings[4]
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Once mapBindings has put the view in the array its binding tag is no longer needed, so
        // the tag is cleared and left free.
        this.scrollView.setTag(null);
        this.loadingLayout = (com.pelratra.android.appbase.views.LoadingLayout) bindings[5];
        this.loadingLayout.setTag(null);
        this.rvAvoidedBookingProviders.setTag(null);
        this.rvPreferredBookingProviders.setTag(null);
        this.searchAvoidedBookingProviders.setTag(null);
        this.searchPreferredBookingProviders.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 alone is enough: every mask tested in executeBindings contains
                // bit 4, so this one bit refreshes all views and re-registers all three LiveData.
                mDirtyFlags = 0x10L;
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
        // Only the viewModel variable exists here; any other id returns false so the caller knows
        // it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.bookingsites.BookingSitesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.profile.bookingsites.BookingSitesViewModel ViewModel) {
        // Moves the listener on local field 2 from the old view model to the new one, so its
        // notifications reach onFieldChange case 2; null only removes the old listener.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is in every mask, so a new view model re-reads all three LiveData and both
            // adapters.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration or updateLiveDataRegistration;
        // returning true makes the framework request a rebind, false leaves the views alone.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchAvoidedBookingProviderText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchPreferredBookingProviderText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.pelratra.android.profile.bookingsites.BookingSitesViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelLoadingViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchAvoidedBookingProviderText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSearchAvoidedBookingProviderText, int fieldId) {
        // LiveData observers report with BR._all, so every value change sets bit 0; any other
        // field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchPreferredBookingProviderText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSearchPreferredBookingProviderText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.pelratra.android.profile.bookingsites.BookingSitesViewModel ViewModel, int fieldId) {
        // Only whole-object notifications count; a change reported for a single bindable property
        // returns false and refreshes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSearchAvoidedBookingProviderTextGet = null;
        java.lang.String viewModelSearchPreferredBookingProviderTextGet = null;
        com.pelratra.android.profile.bookingsites.BookingSitesViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingViewVisibility = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchAvoidedBookingProviderText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchPreferredBookingProviderText = null;
        java.lang.Boolean viewModelLoadingViewVisibilityGet = null;
        ItemAdapter<com.pelratra.android.profile.bookingsites.AvoidedBookingProviderItem> viewModelAvoidedBookingProvidersAdapter = null;
        ItemAdapter<com.pelratra.android.profile.bookingsites.PreferredBookingProviderItem> viewModelPreferredBookingProvidersAdapter = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is the invalidateAll, view model and avoided-text bits. Example: a new value
            // posted to the avoided-text LiveData gives dirtyFlags 0x1, which passes 0x1f and 0x15
            // but fails 0x14, 0x16 and 0x1c, so only the avoided search field is rewritten.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchAvoidedBookingProviderText
                        viewModelSearchAvoidedBookingProviderText = viewModel.getSearchAvoidedBookingProviderText();
                    }
                    // Registering before reading moves the observer to the current LiveData
                    // instance; with a null view model the LiveData is null, the observer is just
                    // removed and the field gets null text.
                    updateLiveDataRegistration(0, viewModelSearchAvoidedBookingProviderText);


                    if (viewModelSearchAvoidedBookingProviderText != null) {
                        // read viewModel.searchAvoidedBookingProviderText.getValue()
                        viewModelSearchAvoidedBookingProviderTextGet = viewModelSearchAvoidedBookingProviderText.getValue();
                    }
            }
            // 0x14 holds no LiveData bit, so the adapters are fetched again only when the view
            // model is replaced or on invalidateAll.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avoidedBookingProvidersAdapter
                        viewModelAvoidedBookingProvidersAdapter = viewModel.getAvoidedBookingProvidersAdapter();
                        // read viewModel.preferredBookingProvidersAdapter
                        viewModelPreferredBookingProvidersAdapter = viewModel.getPreferredBookingProvidersAdapter();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchPreferredBookingProviderText
                        viewModelSearchPreferredBookingProviderText = viewModel.getSearchPreferredBookingProviderText();
                    }
                    updateLiveDataRegistration(1, viewModelSearchPreferredBookingProviderText);


                    if (viewModelSearchPreferredBookingProviderText != null) {
                        // read viewModel.searchPreferredBookingProviderText.getValue()
                        viewModelSearchPreferredBookingProviderTextGet = viewModelSearchPreferredBookingProviderText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingViewVisibility
                        viewModelLoadingViewVisibility = viewModel.getLoadingViewVisibility();
                    }
                    updateLiveDataRegistration(3, viewModelLoadingViewVisibility);


                    if (viewModelLoadingViewVisibility != null) {
                        // read viewModel.loadingViewVisibility.getValue()
                        viewModelLoadingViewVisibilityGet = viewModelLoadingViewVisibility.getValue();
                    }
            }
        }
        // The view updates test the same masks as the reads above, so each view is set only in the
        // pass where its value was just read.
        if ((dirtyFlags & 0x1cL) != 0) {

            // Gets null when the view model or its LiveData is null or holds no value yet.
            ViewUtils.setViewVisible(this.loadingLayout, viewModelLoadingViewVisibilityGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            ViewUtils.setRecyclerViewAdapter(this.rvAvoidedBookingProviders, viewModelAvoidedBookingProvidersAdapter);
            ViewUtils.setRecyclerViewAdapter(this.rvPreferredBookingProviders, viewModelPreferredBookingProvidersAdapter);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // TextViewBindingAdapter.setText skips text equal to what is shown, so echoing the
            // user's typing back from LiveData does not reset the cursor.
            TextViewBindingAdapter.setText(this.searchAvoidedBookingProviders, viewModelSearchAvoidedBookingProviderTextGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.searchPreferredBookingProviders, viewModelSearchPreferredBookingProviderTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.searchAvoidedBookingProviderText
        flag 1 (0x2L): viewModel.searchPreferredBookingProviderText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.loadingViewVisibility
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
