/*
 * Binds a profile view model to a layout. Twenty LiveData properties drive the text and visibility
 * of header views, and the same view model is handed down to seven included section bindings.
 * Changes reach the views through a 22-bit dirty mask: LiveData observers set one bit per
 * property, setViewModel sets bit 20, and invalidateAll sets bit 21. executeBindings takes and
 * clears the mask under the object lock, re-reads only the properties whose own bit or one of the
 * two shared bits is set, and then runs the included bindings. Four click listeners share one
 * callback method, which forwards each click by source id to the view model read at click time and
 * does nothing when no view model is set.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

/**
 * Implements the click callback interface so that the four ViewClickListener objects built in the
 * constructor can route to _internalCallbackOnClick. Each is given this binding and a source id
 * from 1 to 4, and that method switches on the id.
 */
public class ProfileBindingImpl extends ProfileBinding implements ViewClickListener.ViewClickCallback {

    /**
     * Describes the include tags in the layout. Slot 1 is the parent view holding them, and the
     * seven included layouts are placed in slots 17 to 23 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views that carry an id but no binding expression, so
     * mapBindings can still place them. These are slots 24 to 27, which the private constructor
     * passes to the superclass without clearing any tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // 28 is the total slot count, and it must match the count passed to mapBindings in the
        // public constructor. Slots 0 to 16 hold tagged bound views, 17 to 23 the included
        // bindings, and 24 to 27 the id-only views, so adding a view to any group means growing
        // this number.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // The three arrays are parallel: the i-th layout name, target slot and layout resource
        // belong together. For example, the first include goes to slot 17 and becomes
        // mboundView11. Reordering one array without the others would make the constructor cast
        // the wrong binding type.
        sIncludes.setIncludes(1,
            new String[] {"profile_loyalty_programs_section", "profile_personal_details_section", "profile_features_section", "profile_settings_section", "profile_info_section", "profile_admin_section", "profile_logout_section"},
            new int[] {17, 18, 19, 20, 21, 22, 23},
            new int[] {R.layout.profile_loyalty_programs_section, R.layout.profile_personal_details_section, R.layout.profile_features_section, R.layout.profile_settings_section, R.layout.profile_info_section, R.layout.profile_admin_section, R.layout.profile_logout_section});
        // Each put pairs a resource id with the slot where mapBindings stores the view. Slot 24 is
        // the scroll view, slot 25 the progress bar, slot 26 the barrier and slot 27 the settings
        // title, matching the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 24);
        sViewsWithIds.put(R.id.loadingSign, 25);
        sViewsWithIds.put(R.id.headerViewBarrier, 26);
        sViewsWithIds.put(R.id.tvSettingsSectionTitle, 27);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * mboundView11 to mboundView17 hold the child bindings of the included sections, taken from
     * slots 17 to 23 in the order of sIncludes. Each one is registered as contained, invalidated,
     * given the lifecycle owner and view model, and executed alongside this binding.
     */
    @NonNull
    private final CashbackSectionBindingBase mboundView11;
    @NonNull
    private final ProfileSectionBinding mboundView12;
    @NonNull
    private final ProfileHomeRowsBindingBase mboundView13;
    @NonNull
    private final ProfileSettingsBindingBase mboundView14;
    @NonNull
    private final ProfileInfoSectionBinding mboundView15;
    @NonNull
    private final ProfileAdminSectionBinding mboundView16;
    @NonNull
    private final ProfileLogoutBindingBase mboundView17;
    // listeners
    private final android.view.View.OnClickListener mCallback213;
    /**
     * The listener objects are created once per binding and reused, and they are attached to views
     * only when bit 21 is set in executeBindings. The source id each one carries, not the field
     * name, decides which branch of _internalCallbackOnClick runs.
     */
    private final android.view.View.OnClickListener mCallback214;
    private final android.view.View.OnClickListener mCallback211;
    private final android.view.View.OnClickListener mCallback212;

    /**
     * mapBindings walks the view tree under root and fills a 28-element array from the binding
     * tags, sIncludes and sViewsWithIds. It then delegates, so the private constructor only casts
     * and stores slots.
     */
    public ProfileBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 20 is the number of observable local fields, matching ids 0 to 19 used by
        // updateLiveDataRegistration and onFieldChange. The casts that follow must stay in the
        // superclass constructor's parameter order, and slot 0, the root, becomes
        // toolbarFrameLayout.
        super(bindingComponent, root, 20
            , (android.widget.TextView) bindings[9]
            , (Barrier) bindings[26]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[25]
            , (android.widget.ImageView) bindings[2]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[4]
            , (ConstraintLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[24]
            , (com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout) bindings[0]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[10]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[3]
            );
        // Clears the tag that mapBindings matched to locate each bound view. Only views with
        // expressions or listeners are tagged this way, which is why id-only views such as the
        // scroll view and barrier are skipped.
        this.btnProfilePhotoEdit.setTag(null);
        this.ivProfilePhoto.setTag(null);
        this.loginSignUpIcon.setTag(null);
        // mboundView1 has no public field. It is the container at index 1 in sIncludes that holds
        // the include tags, and its tag is cleared like the other bound views.
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (CashbackSectionBindingBase) bindings[17];
        // setContainedBinding makes this binding the container of the child, so a rebind requested
        // by the child is routed through this parent. The same call follows each of the seven
        // included bindings.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (ProfileSectionBinding) bindings[18];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (ProfileHomeRowsBindingBase) bindings[19];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (ProfileSettingsBindingBase) bindings[20];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (ProfileInfoSectionBinding) bindings[21];
        setContainedBinding(this.mboundView15);
        this.mboundView16 = (ProfileAdminSectionBinding) bindings[22];
        setContainedBinding(this.mboundView16);
        this.mboundView17 = (ProfileLogoutBindingBase) bindings[23];
        setContainedBinding(this.mboundView17);
        this.membersDealsText.setTag(null);
        this.profilePhotoLayout.setTag(null);
        this.toolbarFrameLayout.setTag(null);
        this.tvEmailHeader.setTag(null);
        this.tvFeaturesSectionTitle.setTag(null);
        this.tvHomeAirport.setTag(null);
        this.tvLoyaltyProgramsTitle.setTag(null);
        this.tvPersonalDetailsSectionTitle.setTag(null);
        this.tvSetHomeAirport.setTag(null);
        this.tvSignIn.setTag(null);
        this.tvUserInitial.setTag(null);
        this.tvUserName.setTag(null);
        this.tvWelcomeText.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it
        // later. Every tag clear above runs before this call.
        setRootTag(root);
        // listeners
        mCallback213 = new ViewClickListener(this, 3);
        // Source ids map to views in executeBindings as follows: 1 is tvSignIn, 2 is
        // profilePhotoLayout, 3 is btnProfilePhotoEdit and 4 is tvSetHomeAirport.
        mCallback214 = new ViewClickListener(this, 4);
        mCallback211 = new ViewClickListener(this, 1);
        mCallback212 = new ViewClickListener(this, 2);
        // Called last so that every field, including the listeners and child bindings, is assigned
        // before the first rebind is requested. It replaces the initial all-ones mask with bit 21
        // alone.
        invalidateAll();
    }

    /**
     * Forces a full recompute. Because every mask tested in executeBindings includes 0x200000,
     * setting just that bit makes the next pass re-read all twenty properties, reattach listeners
     * and pass the view model to the children.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bit, dropping any per-property bits already pending.
                // Nothing is lost, since bit 21 covers all of them.
                mDirtyFlags = 0x200000L;
        }
        // The children are invalidated after the lock is released, so this binding's monitor is
        // never held while their own invalidation runs. requestRebind then schedules one pass for
        // the whole tree.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        mboundView16.invalidateAll();
        mboundView17.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's mask is non-zero or any included binding has pending
     * work. It returns at the first hit, checking the children in slot order 17 to 23.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock makes this read consistent with executeBindings, which clears the mask
            // under the same monitor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        if (mboundView17.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel. Any other id returns false without touching state, which lets the
     * caller see the variable is not part of this layout. A value that is not a
     * ProfilePageViewModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.ProfilePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, sets bit 20 and requests a rebind. On the next pass every
     * property block re-reads its LiveData from the new instance, since every mask includes
     * 0x100000. The children receive the instance in the same pass.
     */
    @Override
    public void setViewModel(@Nullable com.pelratra.android.profile.ProfilePageViewModel ViewModel) {
        // The field is written before the flag is raised, so a pass triggered by the flag reads
        // the new instance. A null view model is allowed and leads every read to null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind is requested even when the same instance is set again. In that case the pass
        // still re-reads all properties but reattaches no listeners, because bit 21 is not set.
        super.requestRebind();
    }

    /**
     * LiveData registrations observe through the lifecycle owner, and included bindings do not
     * inherit it from this one. Each child therefore gets it explicitly here, in the same order
     * they are declared.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
        mboundView15.setLifecycleOwner(lifecycleOwner);
        mboundView16.setLifecycleOwner(lifecycleOwner);
        mboundView17.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the id passed to updateLiveDataRegistration, and each id n sets bit 1<<n in
     * the mask. For example, id 3 sets 0x8. An id outside 0 to 19 falls through to false, so no
     * rebind follows. Each cast here must match the LiveData type stored under that id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHomeAirportText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserNameText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelProfileEditClickable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelFeaturesSectionVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelEditHomeAirportRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelWelcomeTextVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelMemberOnlyDealsTextVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelProfilePhotoImageViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelProfilePhotoLayoutVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelSetAirportText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelLoyaltyProgramsViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelUserInitialTextViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelEmailTextViewVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelProfilePhotoEditVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelGlobeIconVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelUserInitialText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelEmailAddressText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelSignInTextViewVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 18 :
                return onChangeViewModelHomeAirportTextViewVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeViewModelPersonalDetailsRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // Returning false tells the base class nothing changed, so no rebind is requested for an
        // unknown field id.
        return false;
    }
    /**
     * LiveData observers report changes with BR._all, so any other fieldId is ignored and returns
     * false. Returning true makes the base class request a rebind. For id 0, the home airport
     * text, the change sets 0x1, and the next pass refreshes only tvHomeAirport's text.
     */
    private boolean onChangeViewModelHomeAirportText(androidx.lifecycle.LiveData<java.lang.String> ViewModelHomeAirportText, int fieldId) {
        // Every onChange method below follows this shape, differing only in the bit set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserNameText(androidx.lifecycle.LiveData<java.lang.String> ViewModelUserNameText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileEditClickable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProfileEditClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeaturesSectionVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelFeaturesSectionVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditHomeAirportRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEditHomeAirportRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWelcomeTextVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelWelcomeTextVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMemberOnlyDealsTextVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMemberOnlyDealsTextVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfilePhotoImageViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProfilePhotoImageViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfilePhotoLayoutVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProfilePhotoLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9 sets 0x200, which is 1<<9. In executeBindings that bit selects the block reading
     * setAirportText and the setText call on tvSetHomeAirport.
     */
    private boolean onChangeViewModelSetAirportText(androidx.lifecycle.LiveData<java.lang.String> ViewModelSetAirportText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoyaltyProgramsViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoyaltyProgramsViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserInitialTextViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUserInitialTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailTextViewVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmailTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfilePhotoEditVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelProfilePhotoEditVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGlobeIconVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGlobeIconVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 15 sets 0x8000. The user initial text and its visibility use separate bits, 15 and 11, so
     * a text change does not re-evaluate visibility.
     */
    private boolean onChangeViewModelUserInitialText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserInitialText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailAddressText(androidx.lifecycle.LiveData<java.lang.String> ViewModelEmailAddressText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignInTextViewVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSignInTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHomeAirportTextViewVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHomeAirportTextViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 19 sets 0x80000, the highest per-property bit. Bits 20 and 21 are never set by observers,
     * only by setViewModel and invalidateAll.
     */
    private boolean onChangeViewModelPersonalDetailsRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPersonalDetailsRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases. First it reads every LiveData whose bit is dirty, or
     * all of them when bit 20 or 21 is set, and refreshes its observer registration. Then it
     * pushes the read values into views under the same masks, passes the view model to the
     * children, and runs their bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so a change that arrives while this pass
        // runs sets a fresh bit and triggers a later pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one instance, even if setViewModel runs on another
        // thread meanwhile.
        com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;
        // Every local starts as null, or false for the unboxed flag. With no view model, each
        // setter below receives null, and profilePhotoLayout receives false for clickable.
        androidx.lifecycle.LiveData<java.lang.String> viewModelHomeAirportText = null;
        java.lang.String viewModelHomeAirportTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUserNameText = null;
        java.lang.String viewModelUserNameTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProfileEditClickable = null;
        java.lang.Boolean viewModelProfileEditClickableGetValue = null;
        boolean safeUnboxViewModelProfileEditClickable = false;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelFeaturesSectionVisible = null;
        java.lang.Boolean viewModelFeaturesSectionVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEditHomeAirportRowVisible = null;
        java.lang.Boolean viewModelEditHomeAirportRowVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWelcomeTextVisible = null;
        java.lang.Boolean viewModelWelcomeTextVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMemberOnlyDealsTextVisible = null;
        java.lang.Boolean viewModelMemberOnlyDealsTextVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProfilePhotoImageViewVisible = null;
        java.lang.Boolean viewModelProfilePhotoImageViewVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProfilePhotoLayoutVisible = null;
        java.lang.Boolean viewModelProfilePhotoLayoutVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSetAirportText = null;
        java.lang.String viewModelSetAirportTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoyaltyProgramsViewVisible = null;
        java.lang.Boolean viewModelLoyaltyProgramsViewVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUserInitialTextViewVisible = null;
        java.lang.Boolean viewModelUserInitialTextViewVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmailTextViewVisible = null;
        java.lang.Boolean viewModelEmailTextViewVisibleGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelProfilePhotoEditVisible = null;
        java.lang.Boolean viewModelProfilePhotoEditVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGlobeIconVisible = null;
        java.lang.Boolean viewModelGlobeIconVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserInitialText = null;
        java.lang.String viewModelUserInitialTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEmailAddressText = null;
        java.lang.String viewModelEmailAddressTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSignInTextViewVisible = null;
        java.lang.Boolean viewModelSignInTextViewVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHomeAirportTextViewVisible = null;
        java.lang.Boolean viewModelHomeAirportTextViewVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPersonalDetailsRowVisible = null;
        java.lang.Boolean viewModelPersonalDetailsRowVisibleGetValue = null;

        // 0x3fffff covers bits 0 to 21, every defined flag, so the read phase is skipped only when
        // no bit at all is set.
        if ((dirtyFlags & 0x3fffffL) != 0) {
                // Each block mask is its property bit plus 0x300000, the view model and
                // full-invalidate bits. For example, a user name emission leaves dirtyFlags at
                // 0x2: the test 0x2 & 0x300002 is non-zero, so that block runs, while 0x2 &
                // 0x300001 is zero, so this one is skipped.
                if ((dirtyFlags & 0x300001L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.homeAirportText
                            viewModelHomeAirportText = viewModel.getHomeAirportText();
                        }
                        // Called even when the LiveData is null: a null unregisters the observer
                        // held under id 0, so swapping view models drops observation of the old
                        // instance's property.
                        updateLiveDataRegistration(0, viewModelHomeAirportText);


                        if (viewModelHomeAirportText != null) {
                            // read ViewModel.homeAirportText.getValue()
                            viewModelHomeAirportTextGetValue = viewModelHomeAirportText.getValue();
                        }
                }
                if ((dirtyFlags & 0x300002L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.userNameText
                            viewModelUserNameText = viewModel.getUserNameText();
                        }
                        updateLiveDataRegistration(1, viewModelUserNameText);


                        if (viewModelUserNameText != null) {
                            // read ViewModel.userNameText.getValue()
                            viewModelUserNameTextGetValue = viewModelUserNameText.getValue();
                        }
                }
                if ((dirtyFlags & 0x300004L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.profileEditClickable
                            viewModelProfileEditClickable = viewModel.getProfileEditClickable();
                        }
                        updateLiveDataRegistration(2, viewModelProfileEditClickable);


                        if (viewModelProfileEditClickable != null) {
                            // read ViewModel.profileEditClickable.getValue()
                            viewModelProfileEditClickableGetValue = viewModelProfileEditClickable.getValue();
                        }


                        // safeUnbox turns a null Boolean into false, so a missing view model or
                        // unset value leaves profilePhotoLayout not clickable instead of throwing
                        // on unboxing.
                        safeUnboxViewModelProfileEditClickable = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProfileEditClickableGetValue);
                }
                if ((dirtyFlags & 0x300008L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.featuresSectionVisible
                            viewModelFeaturesSectionVisible = viewModel.getFeaturesSectionVisible();
                        }
                        updateLiveDataRegistration(3, viewModelFeaturesSectionVisible);


                        if (viewModelFeaturesSectionVisible != null) {
                            // read ViewModel.featuresSectionVisible.getValue()
                            viewModelFeaturesSectionVisibleGetValue = viewModelFeaturesSectionVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x300010L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.editHomeAirportRowVisible
                            viewModelEditHomeAirportRowVisible = viewModel.getEditHomeAirportRowVisible();
                        }
                        updateLiveDataRegistration(4, viewModelEditHomeAirportRowVisible);


                        if (viewModelEditHomeAirportRowVisible != null) {
                            // read ViewModel.editHomeAirportRowVisible.getValue()
                            viewModelEditHomeAirportRowVisibleGetValue = viewModelEditHomeAirportRowVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x300020L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.welcomeTextVisible
                            viewModelWelcomeTextVisible = viewModel.getWelcomeTextVisible();
                        }
                        updateLiveDataRegistration(5, viewModelWelcomeTextVisible);


                        if (viewModelWelcomeTextVisible != null) {
                            // read ViewModel.welcomeTextVisible.getValue()
                            viewModelWelcomeTextVisibleGetValue = viewModelWelcomeTextVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x300040L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.memberOnlyDealsTextVisible
                            viewModelMemberOnlyDealsTextVisible = viewModel.getMemberOnlyDealsTextVisible();
                        }
                        updateLiveDataRegistration(6, viewModelMemberOnlyDealsTextVisible);


                        if (viewModelMemberOnlyDealsTextVisible != null) {
                            // read ViewModel.memberOnlyDealsTextVisible.getValue()
                            viewModelMemberOnlyDealsTextVisibleGetValue = viewModelMemberOnlyDealsTextVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x300080L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.profilePhotoImageViewVisible
                            viewModelProfilePhotoImageViewVisible = viewModel.getProfilePhotoImageViewVisible();
                        }
                        updateLiveDataRegistration(7, viewModelProfilePhotoImageViewVisible);


                        if (viewModelProfilePhotoImageViewVisible != null) {
                            // read ViewModel.profilePhotoImageViewVisible.getValue()
                            viewModelProfilePhotoImageViewVisibleGetValue = viewModelProfilePhotoImageViewVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x300100L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.profilePhotoLayoutVisible
                            viewModelProfilePhotoLayoutVisible = viewModel.getProfilePhotoLayoutVisible();
                        }
                        updateLiveDataRegistration(8, viewModelProfilePhotoLayoutVisible);


                        if (viewModelProfilePhotoLayoutVisible != null) {
                            // read ViewModel.profilePhotoLayoutVisible.getValue()
                            viewModelProfilePhotoLayoutVisibleGetValue = viewModelProfilePhotoLayoutVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x300200L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.setAirportText
                            viewModelSetAirportText = viewModel.getSetAirportText();
                        }
                        updateLiveDataRegistration(9, viewModelSetAirportText);


                        if (viewModelSetAirportText != null) {
                            // read ViewModel.setAirportText.getValue()
                            viewModelSetAirportTextGetValue = viewModelSetAirportText.getValue();
                        }
                }
                if ((dirtyFlags & 0x300400L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.loyaltyProgramsViewVisible
                            viewModelLoyaltyProgramsViewVisible = viewModel.getLoyaltyProgramsViewVisible();
                        }
                        updateLiveDataRegistration(10, viewModelLoyaltyProgramsViewVisible);


                        if (viewModelLoyaltyProgramsViewVisible != null) {
                            // read ViewModel.loyaltyProgramsViewVisible.getValue()
                            viewModelLoyaltyProgramsViewVisibleGetValue = viewModelLoyaltyProgramsViewVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x300800L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.userInitialTextViewVisible
                            viewModelUserInitialTextViewVisible = viewModel.getUserInitialTextViewVisible();
                        }
                        updateLiveDataRegistration(11, viewModelUserInitialTextViewVisible);


                        if (viewModelUserInitialTextViewVisible != null) {
                            // read ViewModel.userInitialTextViewVisible.getValue()
                            viewModelUserInitialTextViewVisibleGetValue = viewModelUserInitialTextViewVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x301000L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.emailTextViewVisible
                            viewModelEmailTextViewVisible = viewModel.getEmailTextViewVisible();
                        }
                        updateLiveDataRegistration(12, viewModelEmailTextViewVisible);


                        if (viewModelEmailTextViewVisible != null) {
                            // read ViewModel.emailTextViewVisible.getValue()
                            viewModelEmailTextViewVisibleGetValue = viewModelEmailTextViewVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x302000L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.profilePhotoEditVisible
                            viewModelProfilePhotoEditVisible = viewModel.getProfilePhotoEditVisible();
                        }
                        updateLiveDataRegistration(13, viewModelProfilePhotoEditVisible);


                        if (viewModelProfilePhotoEditVisible != null) {
                            // read ViewModel.profilePhotoEditVisible.getValue()
                            viewModelProfilePhotoEditVisibleGetValue = viewModelProfilePhotoEditVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x304000L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.globeIconVisible
                            viewModelGlobeIconVisible = viewModel.getGlobeIconVisible();
                        }
                        updateLiveDataRegistration(14, viewModelGlobeIconVisible);


                        if (viewModelGlobeIconVisible != null) {
                            // read ViewModel.globeIconVisible.getValue()
                            viewModelGlobeIconVisibleGetValue = viewModelGlobeIconVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x308000L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.userInitialText
                            viewModelUserInitialText = viewModel.getUserInitialText();
                        }
                        updateLiveDataRegistration(15, viewModelUserInitialText);


                        if (viewModelUserInitialText != null) {
                            // read ViewModel.userInitialText.getValue()
                            viewModelUserInitialTextGetValue = viewModelUserInitialText.getValue();
                        }
                }
                if ((dirtyFlags & 0x310000L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.emailAddressText
                            viewModelEmailAddressText = viewModel.getEmailAddressText();
                        }
                        updateLiveDataRegistration(16, viewModelEmailAddressText);


                        if (viewModelEmailAddressText != null) {
                            // read ViewModel.emailAddressText.getValue()
                            viewModelEmailAddressTextGetValue = viewModelEmailAddressText.getValue();
                        }
                }
                if ((dirtyFlags & 0x320000L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.signInTextViewVisible
                            viewModelSignInTextViewVisible = viewModel.getSignInTextViewVisible();
                        }
                        updateLiveDataRegistration(17, viewModelSignInTextViewVisible);


                        if (viewModelSignInTextViewVisible != null) {
                            // read ViewModel.signInTextViewVisible.getValue()
                            viewModelSignInTextViewVisibleGetValue = viewModelSignInTextViewVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x340000L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.homeAirportTextViewVisible
                            viewModelHomeAirportTextViewVisible = viewModel.getHomeAirportTextViewVisible();
                        }
                        updateLiveDataRegistration(18, viewModelHomeAirportTextViewVisible);


                        if (viewModelHomeAirportTextViewVisible != null) {
                            // read ViewModel.homeAirportTextViewVisible.getValue()
                            viewModelHomeAirportTextViewVisibleGetValue = viewModelHomeAirportTextViewVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x380000L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.personalDetailsRowVisible
                            viewModelPersonalDetailsRowVisible = viewModel.getPersonalDetailsRowVisible();
                        }
                        updateLiveDataRegistration(19, viewModelPersonalDetailsRowVisible);


                        if (viewModelPersonalDetailsRowVisible != null) {
                            // read ViewModel.personalDetailsRowVisible.getValue()
                            viewModelPersonalDetailsRowVisibleGetValue = viewModelPersonalDetailsRowVisible.getValue();
                        }
                }
        }
        // Listeners are attached only on a full invalidation, which in practice means once after
        // construction. They read mViewModel when clicked, so a later setViewModel needs no
        // reattachment.
        if ((dirtyFlags & 0x200000L) != 0) {

            this.btnProfilePhotoEdit.setOnClickListener(mCallback213);
            this.tvSetHomeAirport.setOnClickListener(mCallback214);
            this.tvSignIn.setOnClickListener(mCallback211);
        }
        // Visibility values are passed as nullable Booleans. When the view model or its LiveData
        // is absent, null is what ViewUtils.setViewVisible receives.
        if ((dirtyFlags & 0x302000L) != 0) {

            // The edit button, the photo and the globe icon each follow their own visibility bit,
            // 13, 7 and 14 respectively.
            ViewUtils.setViewVisible(this.btnProfilePhotoEdit, viewModelProfilePhotoEditVisibleGetValue);
        }
        if ((dirtyFlags & 0x300080L) != 0) {

            ViewUtils.setViewVisible(this.ivProfilePhoto, viewModelProfilePhotoImageViewVisibleGetValue);
        }
        if ((dirtyFlags & 0x304000L) != 0) {

            ViewUtils.setViewVisible(this.loginSignUpIcon, viewModelGlobeIconVisibleGetValue);
        }
        // The children receive the view model only when bit 20 or 21 is set. A single LiveData
        // change here never touches them, since they observe their own properties through the
        // instance they already hold.
        if ((dirtyFlags & 0x300000L) != 0) {

            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setViewModel(viewModel);
            this.mboundView14.setViewModel(viewModel);
            this.mboundView15.setViewModel(viewModel);
            this.mboundView16.setViewModel(viewModel);
            this.mboundView17.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x300040L) != 0) {

            ViewUtils.setViewVisible(this.membersDealsText, viewModelMemberOnlyDealsTextVisibleGetValue);
        }
        if ((dirtyFlags & 0x300100L) != 0) {

            ViewUtils.setViewVisible(this.profilePhotoLayout, viewModelProfilePhotoLayoutVisibleGetValue);
        }
        if ((dirtyFlags & 0x300004L) != 0) {

            // setOnClick attaches mCallback212 and then sets the clickable state from
            // profileEditClickable. A false or null value leaves the layout non-clickable even
            // though the listener is set.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.profilePhotoLayout, mCallback212, safeUnboxViewModelProfileEditClickable);
        }
        if ((dirtyFlags & 0x310000L) != 0) {

            // Text and visibility of tvEmailHeader use separate bits, 16 and 12, and run in
            // separate blocks.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmailHeader, viewModelEmailAddressTextGetValue);
        }
        if ((dirtyFlags & 0x301000L) != 0) {

            // Both the email header and the user name follow emailTextViewVisible, so that one
            // property shows or hides the pair, while tvUserName's text comes from userNameText
            // under bit 1.
            ViewUtils.setViewVisible(this.tvEmailHeader, viewModelEmailTextViewVisibleGetValue);
            ViewUtils.setViewVisible(this.tvUserName, viewModelEmailTextViewVisibleGetValue);
        }
        if ((dirtyFlags & 0x300008L) != 0) {

            ViewUtils.setViewVisible(this.tvFeaturesSectionTitle, viewModelFeaturesSectionVisibleGetValue);
        }
        if ((dirtyFlags & 0x300001L) != 0) {

            // tvHomeAirport's text follows bit 0 and its visibility follows bit 18 in the next
            // block, so each can change without re-reading the other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHomeAirport, viewModelHomeAirportTextGetValue);
        }
        if ((dirtyFlags & 0x340000L) != 0) {

            ViewUtils.setViewVisible(this.tvHomeAirport, viewModelHomeAirportTextViewVisibleGetValue);
        }
        if ((dirtyFlags & 0x300400L) != 0) {

            ViewUtils.setViewVisible(this.tvLoyaltyProgramsTitle, viewModelLoyaltyProgramsViewVisibleGetValue);
        }
        if ((dirtyFlags & 0x380000L) != 0) {

            ViewUtils.setViewVisible(this.tvPersonalDetailsSectionTitle, viewModelPersonalDetailsRowVisibleGetValue);
        }
        if ((dirtyFlags & 0x300200L) != 0) {

            // tvSetHomeAirport takes text from setAirportText under bit 9, visibility from
            // editHomeAirportRowVisible under bit 4, and its click listener, id 4, from the bit 21
            // block.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSetHomeAirport, viewModelSetAirportTextGetValue);
        }
        if ((dirtyFlags & 0x300010L) != 0) {

            ViewUtils.setViewVisible(this.tvSetHomeAirport, viewModelEditHomeAirportRowVisibleGetValue);
        }
        if ((dirtyFlags & 0x320000L) != 0) {

            ViewUtils.setViewVisible(this.tvSignIn, viewModelSignInTextViewVisibleGetValue);
        }
        // tvUserInitial's text follows bit 15 and its visibility bit 11.
        if ((dirtyFlags & 0x308000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserInitial, viewModelUserInitialTextGetValue);
        }
        if ((dirtyFlags & 0x300800L) != 0) {

            ViewUtils.setViewVisible(this.tvUserInitial, viewModelUserInitialTextViewVisibleGetValue);
        }
        if ((dirtyFlags & 0x300002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewModelUserNameTextGetValue);
        }
        if ((dirtyFlags & 0x300020L) != 0) {

            ViewUtils.setViewVisible(this.tvWelcomeText, viewModelWelcomeTextVisibleGetValue);
        }
        // Runs after the view model has been passed above, so the children bind against the
        // current instance in this same pass. executeBindingsOn runs whatever each child has
        // pending, even when this pass changed nothing for it.
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView11);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView12);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView13);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView14);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView15);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView16);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView17);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each ViewClickListener in the constructor. An id without a
        // case does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The view model can be null or replaced between binding and click, so each case
                // reads the field once and skips the call when it is null.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 1 comes from tvSignIn.
                    viewModel.signInTextViewClick();
                }
                break;
            }
            // Id 3 comes from btnProfilePhotoEdit and calls the same view model method as id 2, so
            // tapping the edit button or the photo layout has one effect.
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.profilePictureClick();
                }
                break;
            }
            // Id 4 comes from tvSetHomeAirport.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.editHomeAirportTextViewClick();
                }
                break;
            }
            // Id 2 comes from profilePhotoLayout, which is clickable only while
            // profileEditClickable holds true.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.pelratra.android.profile.ProfilePageViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.profilePictureClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.homeAirportText
        flag 1 (0x2L): viewModel.userNameText
        flag 2 (0x4L): viewModel.profileEditClickable
        flag 3 (0x8L): viewModel.featuresSectionVisible
        flag 4 (0x10L): viewModel.editHomeAirportRowVisible
        flag 5 (0x20L): viewModel.welcomeTextVisible
        flag 6 (0x40L): viewModel.memberOnlyDealsTextVisible
        flag 7 (0x80L): viewModel.profilePhotoImageViewVisible
        flag 8 (0x100L): viewModel.profilePhotoLayoutVisible
        flag 9 (0x200L): viewModel.setAirportText
        flag 10 (0x400L): viewModel.loyaltyProgramsViewVisible
        flag 11 (0x800L): viewModel.userInitialTextViewVisible
        flag 12 (0x1000L): viewModel.emailTextViewVisible
        flag 13 (0x2000L): viewModel.profilePhotoEditVisible
        flag 14 (0x4000L): viewModel.globeIconVisible
        flag 15 (0x8000L): viewModel.userInitialText
        flag 16 (0x10000L): viewModel.emailAddressText
        flag 17 (0x20000L): viewModel.signInTextViewVisible
        flag 18 (0x40000L): viewModel.homeAirportTextViewVisible
        flag 19 (0x80000L): viewModel.personalDetailsRowVisible
        flag 20 (0x100000L): viewModel
        flag 21 (0x200000L): null
    flag mapping end*/
}
