/*
 * Keeps the airports profile screen in step with an AirportsViewModel by copying its LiveData
 * values, adapters and click handlers onto the layout's views. Every source of change sets a bit
 * in mDirtyFlags: setViewModel sets bit 7, invalidateAll sets bit 8, and each observed LiveData
 * sets bits 0 to 6 through onFieldChange; each path then asks for a rebind. executeBindings takes
 * and clears those bits under the lock, re-reads only the properties whose mask matches, and
 * pushes the results to the views. Each LiveData is registered under the same local id that
 * onFieldChange switches on, so the ids must stay matched across both places.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ItemAdapter;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.profile.airports.AirportsViewModel;
import com.pelratra.android.profile.airports.SecondaryAirportItem;
import com.pelratra.android.profile.airports.SuggestedAirportItem;
import com.pelratra.android.swoodoo.R;

/**
 * Most view fields and mViewModel live in AirportsFragmentBinding; this class fills them from the
 * mapped views and adds three private views of its own.
 */
public class ProfileAirportsBinding extends AirportsFragmentBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for views with no binding expression; the static block fills
     * slots 10 to 13, and the constructor hands those views to the superclass as well.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The three listener fields are created once on first bind and then reused, with only their
     * view model swapped by setValue.
     */
    private HomeAirportClickListener mViewModelHomeAirportClickAndroidViewViewOnClickListener;
    private SecondaryAirportsSearchClickListener mViewModelSecondaryAirportsSearchViewClickAndroidViewViewOnClickListener;
    private SignInClickListener mViewModelSignInClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings; the constructor's invalidateAll then replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;
    /**
     * Views bound by index: slot 0 is the scroll root, slot 3 the sign-in button, slot 9 the
     * loading overlay.
     */
    private final NestedScrollView mboundView0;
    private final Button mboundView3;
    private final LoadingLayout mboundView9;

    static {
        sViewsWithIds.put(R.id.tvPageDescription, 10);
        sViewsWithIds.put(R.id.homeAirportTitle, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.secondaryAirportsBarrier, 13);
    }

    /**
     * Finds the layout's 14 views under root and stores them in an array indexed by binding slot,
     * then passes it to the private constructor.
     */
    public ProfileAirportsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ProfileAirportsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of locally observed fields, matching the registration ids 0 to 6
        // used in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 7
                , (View) bindings[12]
                , (TextView) bindings[11]
                , (RecyclerView) bindings[7]
                , (RecyclerView) bindings[8]
                , (Barrier) bindings[13]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[10]
        );
        // Tags on bound views are set to null after mapping so the views no longer carry the
        // marker used to locate them.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (LoadingLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rvSecondaryAirports.setTag(null);
        this.rvSuggestedAirports.setTag(null);
        this.secondaryAirportsSearchView.setTag(null);
        this.secondaryAirportsTitle.setTag(null);
        this.signInLayout.setTag(null);
        this.suggestedAirportsTitle.setTag(null);
        this.tvHomeAirport.setTag(null);
        // Tags the root with this binding so the binding can be looked up later from the root
        // view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets up every view even before a
        // view model is assigned.
        invalidateAll();
    }

    /**
     * Assigns instead of OR-ing, which is enough because 0x100 is part of every mask tested in
     * executeBindings, so every block still runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // requestRebind schedules executeBindings rather than running it here.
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

    /**
     * Accepts only BR.viewModel and returns false for any other id so the caller knows the
     * variable was ignored; a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AirportsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AirportsViewModel viewModel) {
        // Field is declared in AirportsFragmentBinding; executeBindings reads it once into a
        // local.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 7 is part of every property mask (0x18x, 0x1a0, 0x1c0), so a new view model
            // re-reads all properties and swaps all LiveData registrations.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData registered under localFieldId reports a change; returning
     * true means a bit was set and a rebind should follow.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases must match the ids passed to updateLiveDataRegistration: for example, id 3 is the
        // loading LiveData, whose change sets bit 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelHomeAirportText((LiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelSignInButtonLayoutVisible((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelOnlySignedInViewsVisibility((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelLoadingViewVisibility((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelSuggestedAirportsVisibility((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelHomeAirportDrawableStart((LiveData<Integer>) object, fieldId);
            case 6:
                return onChangeViewModelSuggestedAirportsTitleVisibility((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below marks one property bit only for a whole-object change (BR._all) and
     * returns false for any other field id, so nothing is rebound.
     */
    private boolean onChangeViewModelHomeAirportText(LiveData<String> ViewModelHomeAirportText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSignInButtonLayoutVisible(MutableLiveData<Boolean> ViewModelSignInButtonLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOnlySignedInViewsVisibility(LiveData<Boolean> ViewModelOnlySignedInViewsVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoadingViewVisibility(MutableLiveData<Boolean> ViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSuggestedAirportsVisibility(MutableLiveData<Boolean> ViewModelSuggestedAirportsVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHomeAirportDrawableStart(LiveData<Integer> ViewModelHomeAirportDrawableStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSuggestedAirportsTitleVisibility(MutableLiveData<Boolean> ViewModelSuggestedAirportsTitleVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the rebind on the view's thread; all views receive values read in this one pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits atomically, so a change that arrives while views are being
        // set marks a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelHomeAirportText = null;
        LiveData<String> viewModelHomeAirportTextGet = null;
        LiveData<Integer> viewModelHomeAirportDrawableStart = null;
        MutableLiveData<Boolean> viewModelSuggestedAirportsTitleVisibility = null;
        Integer viewModelHomeAirportDrawableStartGet = null;
        MutableLiveData<Boolean> viewModelSuggestedAirportsVisibility = null;
        LiveData<Boolean> viewModelOnlySignedInViewsVisibility = null;
        // When the view model is null every value below stays null, each LiveData registration is
        // replaced by null, and the views receive null text, adapters, listeners and visibility.
        AirportsViewModel viewModel = mViewModel;
        Boolean viewModelOnlySignedInViewsVisibilityGet = null;
        MutableLiveData<Boolean> viewModelSignInButtonLayoutVisible = null;
        MutableLiveData<Boolean> viewModelLoadingViewVisibility = null;
        Boolean viewModelSuggestedAirportsVisibilityGet = null;
        ItemAdapter<SecondaryAirportItem> viewModelSecondaryAirportsAdapter = null;
        SecondaryAirportsSearchClickListener viewModelSecondaryAirportsSearchClickListener = null;
        HomeAirportClickListener viewModelHomeAirportClickListener = null;
        ItemAdapter<SuggestedAirportItem> viewModelSuggestedSecondaryAirportsAdapter = null;
        Boolean viewModelSuggestedAirportsTitleVisibilityGet = null;
        SignInClickListener viewModelSignInClickListener = null;
        Boolean viewModelLoadingViewVisibilityGet = null;
        Boolean viewModelSignInButtonLayoutVisibleGet = null;

        // 0x1ff covers bits 0 to 8; outside it there is nothing to read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is bit 0 plus the view model and full-rebind bits; for example a home airport
            // text change gives dirtyFlags 0x1, 0x1 & 0x181 is nonzero, so the text is re-read,
            // while 0x1 & 0x180 is zero and listeners are left alone.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.homeAirportText
                        viewModelHomeAirportTextGet = viewModel.getHomeAirportText();
                    }
                    // Swaps the observer for id 0 onto the current LiveData, or drops it when that
                    // is null, so a later value change reaches onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelHomeAirportTextGet);


                    // getValue can still be null when the LiveData holds no value; that null is
                    // passed on to the view unchanged.
                    if (viewModelHomeAirportTextGet != null) {
                        // read viewModel.homeAirportText.getValue()
                        viewModelHomeAirportText = viewModelHomeAirportTextGet.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.signInButtonLayoutVisible
                        viewModelSignInButtonLayoutVisible = viewModel.getSignInButtonLayoutVisible();
                    }
                    updateLiveDataRegistration(1, viewModelSignInButtonLayoutVisible);


                    if (viewModelSignInButtonLayoutVisible != null) {
                        // read viewModel.signInButtonLayoutVisible.getValue()
                        viewModelSignInButtonLayoutVisibleGet = viewModelSignInButtonLayoutVisible.getValue();
                    }
            }
            // Adapters and click handlers are plain view model members, not LiveData, so only bits
            // 7 and 8 (0x180) cause them to be read again.
            if ((dirtyFlags & 0x180L) != 0) {


                    // setValue returns the reused listener, or null when given null, so a view
                    // receives a null click handler instead of one bound to no view model.
                    if (viewModel != null) {
                        // read viewModel::secondaryAirportsSearchViewClick
                        viewModelSecondaryAirportsSearchClickListener = (((mViewModelSecondaryAirportsSearchViewClickAndroidViewViewOnClickListener == null) ? (mViewModelSecondaryAirportsSearchViewClickAndroidViewViewOnClickListener = new SecondaryAirportsSearchClickListener()) : mViewModelSecondaryAirportsSearchViewClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::homeAirportClick
                        viewModelHomeAirportClickListener = (((mViewModelHomeAirportClickAndroidViewViewOnClickListener == null) ? (mViewModelHomeAirportClickAndroidViewViewOnClickListener = new HomeAirportClickListener()) : mViewModelHomeAirportClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::signInClick
                        viewModelSignInClickListener = (((mViewModelSignInClickAndroidViewViewOnClickListener == null) ? (mViewModelSignInClickAndroidViewViewOnClickListener = new SignInClickListener()) : mViewModelSignInClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel.secondaryAirportsAdapter
                        viewModelSecondaryAirportsAdapter = viewModel.getSecondaryAirportsAdapter();
                        // read viewModel.suggestedSecondaryAirportsAdapter
                        viewModelSuggestedSecondaryAirportsAdapter = viewModel.getSuggestedSecondaryAirportsAdapter();
                    }
            }
            // One LiveData drives three views: the secondary airports list, its search view and
            // its title.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onlySignedInViewsVisibility
                        viewModelOnlySignedInViewsVisibility = viewModel.getOnlySignedInViewsVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelOnlySignedInViewsVisibility);


                    if (viewModelOnlySignedInViewsVisibility != null) {
                        // read viewModel.onlySignedInViewsVisibility.getValue()
                        viewModelOnlySignedInViewsVisibilityGet = viewModelOnlySignedInViewsVisibility.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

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
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.suggestedAirportsVisibility
                        viewModelSuggestedAirportsVisibility = viewModel.getSuggestedAirportsVisibility();
                    }
                    updateLiveDataRegistration(4, viewModelSuggestedAirportsVisibility);


                    if (viewModelSuggestedAirportsVisibility != null) {
                        // read viewModel.suggestedAirportsVisibility.getValue()
                        viewModelSuggestedAirportsVisibilityGet = viewModelSuggestedAirportsVisibility.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.homeAirportDrawableStart
                        viewModelHomeAirportDrawableStart = viewModel.getHomeAirportDrawableStart();
                    }
                    updateLiveDataRegistration(5, viewModelHomeAirportDrawableStart);


                    if (viewModelHomeAirportDrawableStart != null) {
                        // read viewModel.homeAirportDrawableStart.getValue()
                        viewModelHomeAirportDrawableStartGet = viewModelHomeAirportDrawableStart.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.suggestedAirportsTitleVisibility
                        viewModelSuggestedAirportsTitleVisibility = viewModel.getSuggestedAirportsTitleVisibility();
                    }
                    updateLiveDataRegistration(6, viewModelSuggestedAirportsTitleVisibility);


                    if (viewModelSuggestedAirportsTitleVisibility != null) {
                        // read viewModel.suggestedAirportsTitleVisibility.getValue()
                        viewModelSuggestedAirportsTitleVisibilityGet = viewModelSuggestedAirportsTitleVisibility.getValue();
                    }
            }
        }
        // Each write block below uses the same mask as the read block that produced its values, so
        // a view is touched only when its own inputs may have changed.
        if ((dirtyFlags & 0x180L) != 0) {

            // The sign-in button is bound through the private mboundView3, because the superclass
            // holds only the surrounding signInLayout.
            this.mboundView3.setOnClickListener(viewModelSignInClickListener);
            // ViewUtils.setRecyclerViewAdapter attaches the view model's ItemAdapter; the
            // secondary and suggested lists get separate adapters.
            ViewUtils.setRecyclerViewAdapter(this.rvSecondaryAirports, viewModelSecondaryAirportsAdapter);
            ViewUtils.setRecyclerViewAdapter(this.rvSuggestedAirports, viewModelSuggestedSecondaryAirportsAdapter);
            this.secondaryAirportsSearchView.setOnClickListener(viewModelSecondaryAirportsSearchClickListener);
            this.tvHomeAirport.setOnClickListener(viewModelHomeAirportClickListener);
        }
        // The loading overlay's visibility follows loadingViewVisibility (bit 3).
        if ((dirtyFlags & 0x188L) != 0) {

            ViewUtils.setViewVisible(this.mboundView9, viewModelLoadingViewVisibilityGet);
        }
        // The three views get the same Boolean, so they always change visibility together.
        if ((dirtyFlags & 0x184L) != 0) {

            ViewUtils.setViewVisible(this.rvSecondaryAirports, viewModelOnlySignedInViewsVisibilityGet);
            ViewUtils.setViewVisible(this.secondaryAirportsSearchView, viewModelOnlySignedInViewsVisibilityGet);
            ViewUtils.setViewVisible(this.secondaryAirportsTitle, viewModelOnlySignedInViewsVisibilityGet);
        }
        // Only the suggested list follows bit 4; its title follows its own LiveData in bit 6, so
        // list and title can differ.
        if ((dirtyFlags & 0x190L) != 0) {

            ViewUtils.setViewVisible(this.rvSuggestedAirports, viewModelSuggestedAirportsVisibilityGet);
        }
        // Visibility of the whole sign-in layout follows bit 1, separate from the click handler on
        // the button inside it.
        if ((dirtyFlags & 0x182L) != 0) {

            ViewUtils.setViewVisible(this.signInLayout, viewModelSignInButtonLayoutVisibleGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            ViewUtils.setViewVisible(this.suggestedAirportsTitle, viewModelSuggestedAirportsTitleVisibilityGet);
        }
        // TextViewBindingAdapter.setText is the standard text adapter; a null value from an empty
        // or missing LiveData is passed through as is.
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.tvHomeAirport, viewModelHomeAirportText);
        }
        // Text and icon of tvHomeAirport update independently: bit 0 sets the text, bit 5 the
        // icon.
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Only the first drawable argument carries the view model's value; the other three are
            // passed as null.
            ViewUtils.setSvgDrawableIntoTextView(this.tvHomeAirport, viewModelHomeAirportDrawableStartGet, null, null, null);
        }
    }
    // Listener Stub Implementations
    public static class HomeAirportClickListener implements View.OnClickListener{
        /**
         * The view model that onClick forwards to; setValue replaces it on every rebind where bits
         * 7 or 8 are set.
         */
        private AirportsViewModel value;
        /**
         * Returns this listener so the call can be used inline in executeBindings, or null for a
         * null view model so that view's click handler is cleared.
         */
        public HomeAirportClickListener setValue(AirportsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click, with the clicked view, to the view model; the two other
            // listeners below do the same for their own view model methods.
            this.value.homeAirportClick(arg0); 
        }
    }
    /**
     * Handles taps on the secondary airports search view by passing the view to
     * secondaryAirportsSearchViewClick.
     */
    public static class SecondaryAirportsSearchClickListener implements View.OnClickListener{
        private AirportsViewModel value;
        public SecondaryAirportsSearchClickListener setValue(AirportsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.secondaryAirportsSearchViewClick(arg0); 
        }
    }
    /**
     * Handles taps on the sign-in button, mboundView3, by passing the view to signInClick.
     */
    public static class SignInClickListener implements View.OnClickListener{
        private AirportsViewModel value;
        public SignInClickListener setValue(AirportsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.signInClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.homeAirportText
        flag 1 (0x2L): viewModel.signInButtonLayoutVisible
        flag 2 (0x4L): viewModel.onlySignedInViewsVisibility
        flag 3 (0x8L): viewModel.loadingViewVisibility
        flag 4 (0x10L): viewModel.suggestedAirportsVisibility
        flag 5 (0x20L): viewModel.homeAirportDrawableStart
        flag 6 (0x40L): viewModel.suggestedAirportsTitleVisibility
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
