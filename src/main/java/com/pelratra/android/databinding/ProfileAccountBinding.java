/*
 * Binds the account settings screen's views to an AccountSettingsViewModel: fifteen LiveData
 * values from the model drive row visibility, row texts and whether the phone row is clickable,
 * and row taps are forwarded to the model's click methods. setViewModel, invalidateAll and the
 * onChange handlers record what changed as bits in mDirtyFlags: one bit per observed LiveData,
 * 0x8000 for the model itself and 0x10000 for a full invalidation. executeBindings later takes and
 * clears those bits under the lock, rereads and re-registers only the LiveData whose masks match,
 * then pushes the values into the views. Most rows are wired through small reusable listener stubs
 * that hold the current model; the delete account row uses one ViewClickListener that reads
 * mViewModel at click time.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.profile.account.AccountSettingsViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Acts as both the binding and the callback target for mCallback145. That is why
 * _internalCallbackOnClick is implemented here rather than in a separate listener class.
 */
public class ProfileAccountBinding extends ProfileAccountBindingBase implements ViewClickListener.ViewClickCallback {

    /**
     * Null because the layout pulls in no included sub-layouts, so mapBindings has nothing extra
     * to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding slots for views that carry an id but no binding expression. They
     * take slots 33 to 36, after the expression-bearing views in 0 to 32, and mapBindings uses
     * this table to place them in the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every id here must point at a slot below the 37 passed to mapBindings, or the view would
        // have no place in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent, 33);
        sViewsWithIds.put(R.id.phoneNumberTitle, 34);
        sViewsWithIds.put(R.id.phoneNumberArrow, 35);
        sViewsWithIds.put(R.id.phoneNumberDivider, 36);
    }
    // views
    @NonNull
    private final com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout mboundView0;
    /**
     * Delete account row, in slot 31. Its click listener is set only during a full invalidation,
     * and its visibility follows deleteAccountViewsVisible.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView31;
    /**
     * Text inside the delete account row, in slot 32, which shows deleteAccountButtonText.
     */
    @NonNull
    private final android.widget.TextView mboundView32;
    // listeners
    @Nullable
    private ProfileAccountBinding.DataSharingRowClickListener mViewModelDataSharingRowClickAndroidViewViewOnClickListener;
    /**
     * Each listener stub is created lazily on the first bind with a non-null model and is reused
     * on later rebinds. Only its target model is swapped through setValue, so no new listener
     * object is allocated on each pass.
     */
    @Nullable
    private ProfileAccountBinding.DisplayNameRowClickListener mViewModelDisplayNameRowClickAndroidViewViewOnClickListener;
    @Nullable
    private ProfileAccountBinding.EmailRowClickListener mViewModelEmailRowClickAndroidViewViewOnClickListener;
    @Nullable
    private ProfileAccountBinding.HistoryRowClickListener mViewModelHistoryRowClickAndroidViewViewOnClickListener;
    @Nullable
    private ProfileAccountBinding.NameRowClickListener mViewModelNameRowClickAndroidViewViewOnClickListener;
    @Nullable
    private ProfileAccountBinding.PasswordRowClickListener mViewModelPasswordRowClickAndroidViewViewOnClickListener;
    @Nullable
    private ProfileAccountBinding.PhoneNumberClickListener mViewModelPhoneNumberClickAndroidViewViewOnClickListener;
    @Nullable
    private ProfileAccountBinding.SocialConnectionsRowClickListener mViewModelSocialConnectionsRowClickAndroidViewViewOnClickListener;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings walks the inflated tree rooted at root and fills an array
     * with 37 slots (indices 0 to 36), using view tags for the bound views and sViewsWithIds for
     * the id-only ones.
     */
    public ProfileAccountBinding(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and hands each slot, cast to its expected widget type, to the
     * base class. A layout whose view at some slot has a different type would fail here with a
     * ClassCastException.
     */
    private ProfileAccountBinding(DataBindingComponent bindingComponent,
                                  View root, Object[] bindings) {
        // The 16 is the number of observable slots this binding tracks, matching local field ids 0
        // to 15 used by updateLiveDataRegistration, updateRegistration and onFieldChange.
        super(bindingComponent, root, 16
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[13]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[29]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[26]
            , (android.widget.LinearLayout) bindings[33]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[35]
            , (android.view.View) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[22]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[23]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // mapBindings found these views through their layout tags. With the views now held in
        // fields, each tag is cleared so it is not left on the view.
        this.arrowDataSharingRow.setTag(null);
        this.arrowDisplayNameSection.setTag(null);
        this.arrowEmailSection.setTag(null);
        this.arrowHistoryRow.setTag(null);
        this.arrowPasswordSection.setTag(null);
        this.arrowSocialConnectionsRow.setTag(null);
        this.arrowUserNameSection.setTag(null);
        this.dataSharingRow.setTag(null);
        this.dislayNameRowClickableView.setTag(null);
        this.displayNameRowDescription.setTag(null);
        this.displayNameRowTitle.setTag(null);
        this.dividerDisplayNameRow.setTag(null);
        this.dividerEmailRow.setTag(null);
        this.dividerHistoryRow.setTag(null);
        this.dividerPasswordRow.setTag(null);
        this.dividerSocialConnectionsRow.setTag(null);
        this.dividerUserNameRow.setTag(null);
        this.emailRowClickableView.setTag(null);
        this.emailRowDescription.setTag(null);
        this.emailRowTitle.setTag(null);
        this.historyRow.setTag(null);
        // Slot 0 is the root toolbar frame layout. It has no bound attributes, but it is still
        // kept so its tag can be cleared.
        this.mboundView0 = (com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView31 = (android.widget.LinearLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.passwordRowClickableView.setTag(null);
        this.passwordRowDescription.setTag(null);
        this.passwordRowTitle.setTag(null);
        this.phoneNumberRow.setTag(null);
        this.phoneNumberValue.setTag(null);
        this.socialConnectionsRow.setTag(null);
        this.userNameRowClickableView.setTag(null);
        this.userNameRowDescription.setTag(null);
        this.userNameRowTitle.setTag(null);
        // Associates the root view with this binding, so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // listeners
        mCallback145 = new ViewClickListener(this, 1);
        // Schedules the first full bind. Without this call no view would receive model values
        // until some change arrived.
        invalidateAll();
    }

    /**
     * Marks everything as needing a rebind and requests one, so the next executeBindings pass
     * rereads every value and resets every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: this replaces the initial -1 and any pending bits with
                // 0x10000 alone. That is enough because every mask tested in executeBindings
                // includes 0x10000, so every block runs, including the one-time delete row
                // listener block.
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, meaning a change has been recorded but
     * executeBindings has not yet consumed it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that the change handlers and executeBindings use, so a bit
            // set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by code that only knows a BR id. Only BR.viewModel is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the binding untouched and returns false. A value of the wrong type
        // for viewModel fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.account.AccountSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Installs a new model, or null. It sets bit 0x8000, and because every LiveData block mask
     * (0x18xxx) contains 0x8000, the next pass rereads all fifteen LiveData from the new model and
     * moves each observer registration over to it.
     */
    @Override
    public void setViewModel(@Nullable com.pelratra.android.profile.account.AccountSettingsViewModel ViewModel) {
        // Ties the model to local field id 15, so that change events from it reach onFieldChange
        // case 15 and onChangeViewModel.
        updateRegistration(15, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Lets observers of this binding that watch the viewModel property learn that it was
        // replaced.
        notifyPropertyChanged(BR.viewModel);
        // Only schedules the rebind; the views change later, when executeBindings runs.
        super.requestRebind();
    }

    /**
     * Dispatches a change event from observed slot localFieldId to the handler for that slot. A
     * true result means a dirty bit was set and the base class should schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 to 14 are the model's LiveData, in the order of their updateLiveDataRegistration
        // calls in executeBindings; case 15 is the model itself. Changing one of those
        // registration ids without changing its case here would mark the wrong bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPhoneNumberClickable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDeleteAccountButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPhoneNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelHistoryRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelDisplayName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelDeleteAccountViewsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelSocialConnectionsRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelDataSharingRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelUserNameRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelEmailRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelPasswordRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelDisplayNameRowVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModel((com.pelratra.android.profile.account.AccountSettingsViewModel) object, fieldId);
        }
        // An id outside 0 to 15 is ignored and no rebind is requested.
        return false;
    }
    /**
     * Sets bit 0x1 for userEmail. In executeBindings that bit matches mask 0x18001, which rereads
     * the email and rewrites emailRowDescription. Events carrying any field id other than BR._all
     * return false and mark nothing.
     */
    private boolean onChangeViewModelUserEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 for phoneRowVisible. Mask 0x18002 rereads it and updates the visibility of
     * phoneNumberRow.
     */
    private boolean onChangeViewModelPhoneRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPhoneRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 for phoneNumberClickable. Mask 0x18004 rereads the flag and reapplies the phone
     * row's click listener together with its clickable state.
     */
    private boolean onChangeViewModelPhoneNumberClickable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPhoneNumberClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 for deleteAccountButtonText. Mask 0x18008 rewrites the text of mboundView32.
     */
    private boolean onChangeViewModelDeleteAccountButtonText(androidx.lifecycle.LiveData<java.lang.String> ViewModelDeleteAccountButtonText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 for phoneNumber. Mask 0x18010 rewrites phoneNumberValue.
     */
    private boolean onChangeViewModelPhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 for historyRowVisible. Mask 0x18020 shows or hides the history row's arrow, divider
     * and row.
     */
    private boolean onChangeViewModelHistoryRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHistoryRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 for userName. Mask 0x18040 rewrites userNameRowDescription.
     */
    private boolean onChangeViewModelUserName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 for displayName. Mask 0x18080 rewrites displayNameRowDescription.
     */
    private boolean onChangeViewModelDisplayName(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 for deleteAccountViewsVisible. Mask 0x18100 toggles the visibility of the delete
     * account row, mboundView31.
     */
    private boolean onChangeViewModelDeleteAccountViewsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDeleteAccountViewsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 for socialConnectionsRowVisible. Mask 0x18200 covers the arrow, divider and row
     * views of that row.
     */
    private boolean onChangeViewModelSocialConnectionsRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSocialConnectionsRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 for dataSharingRowVisible. Mask 0x18400 covers the data sharing arrow and row.
     */
    private boolean onChangeViewModelDataSharingRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDataSharingRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 for userNameRowVisible. Mask 0x18800 covers the five user name row views.
     */
    private boolean onChangeViewModelUserNameRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUserNameRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 for emailRowVisible. Mask 0x19000 covers the five email row views.
     */
    private boolean onChangeViewModelEmailRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmailRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 for passwordRowVisible. Mask 0x1a000 covers the five password row views.
     */
    private boolean onChangeViewModelPasswordRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPasswordRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 for displayNameRowVisible. Mask 0x1c000 covers the five display name row views.
     */
    private boolean onChangeViewModelDisplayNameRowVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDisplayNameRowVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000, when the model itself reports a change to all of its fields. It is the same bit
     * setViewModel sets, so every LiveData block and the listener block rerun.
     */
    private boolean onChangeViewModel(com.pelratra.android.profile.account.AccountSettingsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. The first reads, from the model, only the values whose dirty bits are
     * set, and re-registers their observers. The second writes to the views, under the same masks,
     * only the values that were read. Each write mask must equal its read mask; otherwise a write
     * would push a local still holding its null or false default.
     */
    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step. A change that arrives while this
        // pass runs sets a fresh bit, which triggers another pass instead of being wiped out by
        // this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelHistoryRowVisibleGetValue = null;
        // A single snapshot of the model for the whole pass, so a concurrent setViewModel cannot
        // mix values from two models in one pass.
        AccountSettingsViewModel viewModel = mViewModel;
        // The default false is what the phone row receives as its clickable state when the model
        // or the flag's LiveData is null.
        boolean viewModelPhoneNumberClickableGetValueSafeUnbox = false;
        LiveData<java.lang.String> viewModelUserEmail = null;
        java.lang.String viewModelDeleteAccountButtonTextGetValue = null;
        java.lang.String viewModelDisplayNameGetValue = null;
        ProfileAccountBinding.PhoneNumberClickListener viewModelPhoneNumberClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelDataSharingRowVisibleGetValue = null;
        java.lang.String viewModelPhoneNumberGetValue = null;
        java.lang.Boolean viewModelSocialConnectionsRowVisibleGetValue = null;
        LiveData<java.lang.Boolean> viewModelPhoneRowVisible = null;
        ProfileAccountBinding.SocialConnectionsRowClickListener viewModelSocialConnectionsRowClickAndroidViewViewOnClickListener = null;
        LiveData<java.lang.String> viewModelPhoneNumber = null;
        LiveData<java.lang.Boolean> viewModelHistoryRowVisible = null;
        ProfileAccountBinding.DisplayNameRowClickListener viewModelDisplayNameRowClickAndroidViewViewOnClickListener = null;
        LiveData<java.lang.String> viewModelUserName = null;
        LiveData<java.lang.String> viewModelDisplayName = null;
        LiveData<java.lang.Boolean> viewModelDeleteAccountViewsVisible = null;
        java.lang.Boolean viewModelDeleteAccountViewsVisibleGetValue = null;
        ProfileAccountBinding.HistoryRowClickListener viewModelHistoryRowClickAndroidViewViewOnClickListener = null;
        LiveData<java.lang.String> viewModelDeleteAccountButtonText = null;
        LiveData<java.lang.Boolean> viewModelPhoneNumberClickable = null;
        java.lang.Boolean viewModelPhoneNumberClickableGetValue = null;
        LiveData<java.lang.Boolean> viewModelSocialConnectionsRowVisible = null;
        LiveData<java.lang.Boolean> viewModelDataSharingRowVisible = null;
        ProfileAccountBinding.DataSharingRowClickListener viewModelDataSharingRowClickAndroidViewViewOnClickListener = null;
        LiveData<java.lang.Boolean> viewModelUserNameRowVisible = null;
        java.lang.Boolean viewModelPhoneRowVisibleGetValue = null;
        LiveData<java.lang.Boolean> viewModelEmailRowVisible = null;
        java.lang.Boolean viewModelEmailRowVisibleGetValue = null;
        java.lang.Boolean viewModelPasswordRowVisibleGetValue = null;
        ProfileAccountBinding.PasswordRowClickListener viewModelPasswordRowClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelUserEmailGetValue = null;
        LiveData<java.lang.Boolean> viewModelPasswordRowVisible = null;
        ProfileAccountBinding.NameRowClickListener viewModelNameRowClickAndroidViewViewOnClickListener = null;
        ProfileAccountBinding.EmailRowClickListener viewModelEmailRowClickAndroidViewViewOnClickListener = null;
        LiveData<java.lang.Boolean> viewModelDisplayNameRowVisible = null;
        java.lang.String viewModelUserNameGetValue = null;
        java.lang.Boolean viewModelUserNameRowVisibleGetValue = null;
        java.lang.Boolean viewModelDisplayNameRowVisibleGetValue = null;

        // 0x1ffff covers all 17 bits in use (0x1 through 0x10000), so an empty bit set skips every
        // read.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Example: if only userEmail changed, dirtyFlags is 0x1 and 0x1 & 0x18001 is non-zero,
            // so this block runs. The listener block tests 0x1 & 0x18000, which is 0, so it is
            // skipped, and the only view written is emailRowDescription.
            if ((dirtyFlags & 0x18001L) != 0) {

                    // With a null model the LiveData local stays null and the view later receives
                    // null as its value.
                    if (viewModel != null) {
                        // read viewModel.userEmail
                        viewModelUserEmail = viewModel.getUserEmail();
                    }
                    // Runs even when the LiveData is null. Registering null for slot 0 drops the
                    // observer on any earlier model's LiveData, so a replaced model can no longer
                    // mark this binding dirty.
                    updateLiveDataRegistration(0, viewModelUserEmail);


                    // getValue returns the LiveData's current value, which may be null until
                    // something has been posted to it.
                    if (viewModelUserEmail != null) {
                        // read viewModel.userEmail.getValue()
                        viewModelUserEmailGetValue = viewModelUserEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x18002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneRowVisible
                        viewModelPhoneRowVisible = viewModel.getPhoneRowVisible();
                    }
                    updateLiveDataRegistration(1, viewModelPhoneRowVisible);


                    if (viewModelPhoneRowVisible != null) {
                        // read viewModel.phoneRowVisible.getValue()
                        viewModelPhoneRowVisibleGetValue = viewModelPhoneRowVisible.getValue();
                    }
            }
            // The phone row's listener is rebuilt here rather than in the shared listener block,
            // so both halves of the setOnClick call (listener and clickable flag) are ready
            // whenever either the model or phoneNumberClickable changes.
            if ((dirtyFlags & 0x18004L) != 0) {



                    // setValue returns the stub itself only for a non-null model. With a null
                    // model the listener local stays null.
                    if (viewModel != null) {
                        // read viewModel.phoneNumberClickable
                        viewModelPhoneNumberClickable = viewModel.getPhoneNumberClickable();
                        // read viewModel::phoneNumberClick
                        viewModelPhoneNumberClickAndroidViewViewOnClickListener = (((mViewModelPhoneNumberClickAndroidViewViewOnClickListener == null) ? (mViewModelPhoneNumberClickAndroidViewViewOnClickListener = new ProfileAccountBinding.PhoneNumberClickListener()) : mViewModelPhoneNumberClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
                    // Slot 2 must match case 2 in onFieldChange so that changes to the clickable
                    // flag set bit 0x4.
                    updateLiveDataRegistration(2, viewModelPhoneNumberClickable);


                    // safeUnbox below turns a null Boolean into false, so an unset flag leaves the
                    // phone row not clickable.
                    if (viewModelPhoneNumberClickable != null) {
                        // read viewModel.phoneNumberClickable.getValue()
                        viewModelPhoneNumberClickableGetValue = viewModelPhoneNumberClickable.getValue();
                    }
                // read safeUnbox(viewModel.phoneNumberClickable.getValue())
                viewModelPhoneNumberClickableGetValueSafeUnbox = ViewDataBinding.safeUnbox(viewModelPhoneNumberClickableGetValue);
            }
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deleteAccountButtonText
                        viewModelDeleteAccountButtonText = viewModel.getDeleteAccountButtonText();
                    }
                    updateLiveDataRegistration(3, viewModelDeleteAccountButtonText);


                    if (viewModelDeleteAccountButtonText != null) {
                        // read viewModel.deleteAccountButtonText.getValue()
                        viewModelDeleteAccountButtonTextGetValue = viewModelDeleteAccountButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    updateLiveDataRegistration(4, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.getValue()
                        viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.historyRowVisible
                        viewModelHistoryRowVisible = viewModel.getHistoryRowVisible();
                    }
                    updateLiveDataRegistration(5, viewModelHistoryRowVisible);


                    if (viewModelHistoryRowVisible != null) {
                        // read viewModel.historyRowVisible.getValue()
                        viewModelHistoryRowVisibleGetValue = viewModelHistoryRowVisible.getValue();
                    }
            }
            // Mask 0x18000 holds no LiveData bit, so the seven method-reference listeners are
            // refreshed only on a full invalidation or a model change, never on an ordinary value
            // update.
            if ((dirtyFlags & 0x18000L) != 0) {

                    // Each stub is created once and then retargeted at the current model. If the
                    // model is null, all seven locals stay null and the later setOnClickListener
                    // calls install null.
                    if (viewModel != null) {
                        // read viewModel::nameRowClick
                        viewModelNameRowClickAndroidViewViewOnClickListener = (((mViewModelNameRowClickAndroidViewViewOnClickListener == null) ? (mViewModelNameRowClickAndroidViewViewOnClickListener = new ProfileAccountBinding.NameRowClickListener()) : mViewModelNameRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::historyRowClick
                        viewModelHistoryRowClickAndroidViewViewOnClickListener = (((mViewModelHistoryRowClickAndroidViewViewOnClickListener == null) ? (mViewModelHistoryRowClickAndroidViewViewOnClickListener = new ProfileAccountBinding.HistoryRowClickListener()) : mViewModelHistoryRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::emailRowClick
                        viewModelEmailRowClickAndroidViewViewOnClickListener = (((mViewModelEmailRowClickAndroidViewViewOnClickListener == null) ? (mViewModelEmailRowClickAndroidViewViewOnClickListener = new ProfileAccountBinding.EmailRowClickListener()) : mViewModelEmailRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::displayNameRowClick
                        viewModelDisplayNameRowClickAndroidViewViewOnClickListener = (((mViewModelDisplayNameRowClickAndroidViewViewOnClickListener == null) ? (mViewModelDisplayNameRowClickAndroidViewViewOnClickListener = new ProfileAccountBinding.DisplayNameRowClickListener()) : mViewModelDisplayNameRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::dataSharingRowClick
                        viewModelDataSharingRowClickAndroidViewViewOnClickListener = (((mViewModelDataSharingRowClickAndroidViewViewOnClickListener == null) ? (mViewModelDataSharingRowClickAndroidViewViewOnClickListener = new ProfileAccountBinding.DataSharingRowClickListener()) : mViewModelDataSharingRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::socialConnectionsRowClick
                        viewModelSocialConnectionsRowClickAndroidViewViewOnClickListener = (((mViewModelSocialConnectionsRowClickAndroidViewViewOnClickListener == null) ? (mViewModelSocialConnectionsRowClickAndroidViewViewOnClickListener = new ProfileAccountBinding.SocialConnectionsRowClickListener()) : mViewModelSocialConnectionsRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::passwordRowClick
                        viewModelPasswordRowClickAndroidViewViewOnClickListener = (((mViewModelPasswordRowClickAndroidViewViewOnClickListener == null) ? (mViewModelPasswordRowClickAndroidViewViewOnClickListener = new ProfileAccountBinding.PasswordRowClickListener()) : mViewModelPasswordRowClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // Bit 0x40 only affects the user name text. Hiding or showing that row depends on bit
            // 0x800, which is handled separately further down.
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                    updateLiveDataRegistration(6, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.getValue()
                        viewModelUserNameGetValue = viewModelUserName.getValue();
                    }
            }
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayName
                        viewModelDisplayName = viewModel.getDisplayName();
                    }
                    updateLiveDataRegistration(7, viewModelDisplayName);


                    if (viewModelDisplayName != null) {
                        // read viewModel.displayName.getValue()
                        viewModelDisplayNameGetValue = viewModelDisplayName.getValue();
                    }
            }
            // Drives only the delete row's visibility. Its click handling is installed separately,
            // once, under 0x10000.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deleteAccountViewsVisible
                        viewModelDeleteAccountViewsVisible = viewModel.getDeleteAccountViewsVisible();
                    }
                    updateLiveDataRegistration(8, viewModelDeleteAccountViewsVisible);


                    if (viewModelDeleteAccountViewsVisible != null) {
                        // read viewModel.deleteAccountViewsVisible.getValue()
                        viewModelDeleteAccountViewsVisibleGetValue = viewModelDeleteAccountViewsVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.socialConnectionsRowVisible
                        viewModelSocialConnectionsRowVisible = viewModel.getSocialConnectionsRowVisible();
                    }
                    updateLiveDataRegistration(9, viewModelSocialConnectionsRowVisible);


                    if (viewModelSocialConnectionsRowVisible != null) {
                        // read viewModel.socialConnectionsRowVisible.getValue()
                        viewModelSocialConnectionsRowVisibleGetValue = viewModelSocialConnectionsRowVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataSharingRowVisible
                        viewModelDataSharingRowVisible = viewModel.getDataSharingRowVisible();
                    }
                    updateLiveDataRegistration(10, viewModelDataSharingRowVisible);


                    if (viewModelDataSharingRowVisible != null) {
                        // read viewModel.dataSharingRowVisible.getValue()
                        viewModelDataSharingRowVisibleGetValue = viewModelDataSharingRowVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userNameRowVisible
                        viewModelUserNameRowVisible = viewModel.getUserNameRowVisible();
                    }
                    updateLiveDataRegistration(11, viewModelUserNameRowVisible);


                    if (viewModelUserNameRowVisible != null) {
                        // read viewModel.userNameRowVisible.getValue()
                        viewModelUserNameRowVisibleGetValue = viewModelUserNameRowVisible.getValue();
                    }
            }
            // 0x19000 is 0x10000 | 0x8000 | 0x1000: it combines full invalidation, model change
            // and the emailRowVisible bit.
            if ((dirtyFlags & 0x19000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailRowVisible
                        viewModelEmailRowVisible = viewModel.getEmailRowVisible();
                    }
                    updateLiveDataRegistration(12, viewModelEmailRowVisible);


                    if (viewModelEmailRowVisible != null) {
                        // read viewModel.emailRowVisible.getValue()
                        viewModelEmailRowVisibleGetValue = viewModelEmailRowVisible.getValue();
                    }
            }
            // 0x1a000 combines bit 0x2000 (passwordRowVisible) with the full invalidation and
            // model bits.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordRowVisible
                        viewModelPasswordRowVisible = viewModel.getPasswordRowVisible();
                    }
                    updateLiveDataRegistration(13, viewModelPasswordRowVisible);


                    if (viewModelPasswordRowVisible != null) {
                        // read viewModel.passwordRowVisible.getValue()
                        viewModelPasswordRowVisibleGetValue = viewModelPasswordRowVisible.getValue();
                    }
            }
            // 0x1c000 combines bit 0x4000 (displayNameRowVisible) with the full invalidation and
            // model bits.
            if ((dirtyFlags & 0x1c000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayNameRowVisible
                        viewModelDisplayNameRowVisible = viewModel.getDisplayNameRowVisible();
                    }
                    updateLiveDataRegistration(14, viewModelDisplayNameRowVisible);


                    if (viewModelDisplayNameRowVisible != null) {
                        // read viewModel.displayNameRowVisible.getValue()
                        viewModelDisplayNameRowVisibleGetValue = viewModelDisplayNameRowVisible.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18400L) != 0) {
            // The write phase begins here. The arrow and the row share one Boolean, so they always
            // appear and disappear together.
            ViewUtils.setViewVisible(this.arrowDataSharingRow, viewModelDataSharingRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dataSharingRow, viewModelDataSharingRowVisibleGetValue);
        }
        // All five parts of the display name row (arrow, clickable area, description, title,
        // divider) follow one flag, so a row is never shown partly.
        if ((dirtyFlags & 0x1c000L) != 0) {
            ViewUtils.setViewVisible(this.arrowDisplayNameSection, viewModelDisplayNameRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dislayNameRowClickableView, viewModelDisplayNameRowVisibleGetValue);
            ViewUtils.setViewVisible(this.displayNameRowDescription, viewModelDisplayNameRowVisibleGetValue);
            ViewUtils.setViewVisible(this.displayNameRowTitle, viewModelDisplayNameRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerDisplayNameRow, viewModelDisplayNameRowVisibleGetValue);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            ViewUtils.setViewVisible(this.arrowEmailSection, viewModelEmailRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerEmailRow, viewModelEmailRowVisibleGetValue);
            ViewUtils.setViewVisible(this.emailRowClickableView, viewModelEmailRowVisibleGetValue);
            ViewUtils.setViewVisible(this.emailRowDescription, viewModelEmailRowVisibleGetValue);
            ViewUtils.setViewVisible(this.emailRowTitle, viewModelEmailRowVisibleGetValue);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            ViewUtils.setViewVisible(this.arrowHistoryRow, viewModelHistoryRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerHistoryRow, viewModelHistoryRowVisibleGetValue);
            ViewUtils.setViewVisible(this.historyRow, viewModelHistoryRowVisibleGetValue);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            ViewUtils.setViewVisible(this.arrowPasswordSection, viewModelPasswordRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerPasswordRow, viewModelPasswordRowVisibleGetValue);
            ViewUtils.setViewVisible(this.passwordRowClickableView, viewModelPasswordRowVisibleGetValue);
            ViewUtils.setViewVisible(this.passwordRowDescription, viewModelPasswordRowVisibleGetValue);
            ViewUtils.setViewVisible(this.passwordRowTitle, viewModelPasswordRowVisibleGetValue);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            ViewUtils.setViewVisible(this.arrowSocialConnectionsRow, viewModelSocialConnectionsRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerSocialConnectionsRow, viewModelSocialConnectionsRowVisibleGetValue);
            ViewUtils.setViewVisible(this.socialConnectionsRow, viewModelSocialConnectionsRowVisibleGetValue);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            ViewUtils.setViewVisible(this.arrowUserNameSection, viewModelUserNameRowVisibleGetValue);
            ViewUtils.setViewVisible(this.dividerUserNameRow, viewModelUserNameRowVisibleGetValue);
            ViewUtils.setViewVisible(this.userNameRowClickableView, viewModelUserNameRowVisibleGetValue);
            ViewUtils.setViewVisible(this.userNameRowDescription, viewModelUserNameRowVisibleGetValue);
            ViewUtils.setViewVisible(this.userNameRowTitle, viewModelUserNameRowVisibleGetValue);
        }
        // Same mask as the block that filled these listeners, so null is installed only when the
        // model really is null, not because the block was skipped.
        if ((dirtyFlags & 0x18000L) != 0) {
            this.dataSharingRow.setOnClickListener(viewModelDataSharingRowClickAndroidViewViewOnClickListener);
            this.dislayNameRowClickableView.setOnClickListener(viewModelDisplayNameRowClickAndroidViewViewOnClickListener);
            this.emailRowClickableView.setOnClickListener(viewModelEmailRowClickAndroidViewViewOnClickListener);
            this.historyRow.setOnClickListener(viewModelHistoryRowClickAndroidViewViewOnClickListener);
            this.passwordRowClickableView.setOnClickListener(viewModelPasswordRowClickAndroidViewViewOnClickListener);
            this.socialConnectionsRow.setOnClickListener(viewModelSocialConnectionsRowClickAndroidViewViewOnClickListener);
            // userNameRowClickableView receives the nameRowClick stub, not a user-name-specific
            // one.
            this.userNameRowClickableView.setOnClickListener(viewModelNameRowClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            TextViewBindingAdapter.setText(this.displayNameRowDescription, viewModelDisplayNameGetValue);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            TextViewBindingAdapter.setText(this.emailRowDescription, viewModelUserEmailGetValue);
        }
        // Only 0x10000 triggers this, in practice the invalidateAll from the constructor.
        // mCallback145 reads mViewModel at click time, so replacing the model needs no
        // reassignment here.
        if ((dirtyFlags & 0x10000L) != 0) {
            // delete account row
            this.mboundView31.setOnClickListener(mCallback145);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            // The delete row's visibility and its text in mboundView32 are driven by two separate
            // LiveData, under bits 0x100 and 0x8.
            ViewUtils.setViewVisible(this.mboundView31, viewModelDeleteAccountViewsVisibleGetValue);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView32, viewModelDeleteAccountButtonTextGetValue);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            ViewUtils.setViewVisible(this.phoneNumberRow, viewModelPhoneRowVisibleGetValue);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            // ViewBindingAdapter.setOnClick installs the listener and sets the row's clickable
            // state from the unboxed flag. A null flag therefore leaves the row not clickable even
            // when a listener is present.
            ViewBindingAdapter.setOnClick(this.phoneNumberRow, viewModelPhoneNumberClickAndroidViewViewOnClickListener, viewModelPhoneNumberClickableGetValueSafeUnbox);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            TextViewBindingAdapter.setText(this.phoneNumberValue, viewModelPhoneNumberGetValue);
        }
        // Last write of the pass. Any bit set after the snapshot at the start of the pass is
        // handled by the next pass.
        if ((dirtyFlags & 0x18040L) != 0) {
            TextViewBindingAdapter.setText(this.userNameRowDescription, viewModelUserNameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelratra.android.profile.account.AccountSettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the null check and the call below act on the
        // same model even if setViewModel runs concurrently. With no model bound, a tap on the
        // delete row does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The only action behind mCallback145, which is attached to the delete account row,
            // mboundView31.
            viewModel.deleteAccountClick();
        }
    }
    // Listener Stubs
    public static class EmailRowClickListener implements android.view.View.OnClickListener {
        /**
         * The model this stub forwards taps to. It is replaced on each bind that runs the listener
         * block.
         */
        private com.pelratra.android.profile.account.AccountSettingsViewModel value;
        /**
         * Retargets the stub and returns it for chaining into setOnClickListener. For a null model
         * it returns null, so the view gets no listener rather than one with nothing to call.
         */
        public EmailRowClickListener setValue(com.pelratra.android.profile.account.AccountSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the tapped view to the model's emailRowClick. It relies on value having been
         * set to a non-null model by setValue before the stub was installed.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.emailRowClick(arg0); 
        }
    }
    /**
     * Installed on socialConnectionsRow; retargeted by executeBindings under mask 0x18000.
     */
    public static class SocialConnectionsRowClickListener implements android.view.View.OnClickListener {
        private com.pelratra.android.profile.account.AccountSettingsViewModel value;
        /**
         * Same null contract as the other stubs: a null model gives back null, so no listener is
         * installed.
         */
        public SocialConnectionsRowClickListener setValue(com.pelratra.android.profile.account.AccountSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.socialConnectionsRowClick(arg0); 
        }
    }
    /**
     * Installed on historyRow. That row's visibility follows historyRowVisible separately.
     */
    public static class HistoryRowClickListener implements android.view.View.OnClickListener {
        private com.pelratra.android.profile.account.AccountSettingsViewModel value;
        public HistoryRowClickListener setValue(com.pelratra.android.profile.account.AccountSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.historyRowClick(arg0); 
        }
    }
    /**
     * Installed on dataSharingRow, whose visibility follows bit 0x400.
     */
    public static class DataSharingRowClickListener implements android.view.View.OnClickListener {
        private com.pelratra.android.profile.account.AccountSettingsViewModel value;
        public DataSharingRowClickListener setValue(com.pelratra.android.profile.account.AccountSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.dataSharingRowClick(arg0); 
        }
    }
    /**
     * Used only for phoneNumberRow, and paired with the clickable flag through
     * ViewBindingAdapter.setOnClick rather than through setOnClickListener.
     */
    public static class PhoneNumberClickListener implements android.view.View.OnClickListener {
        private com.pelratra.android.profile.account.AccountSettingsViewModel value;
        /**
         * Called under mask 0x18004, so this stub is also retargeted whenever phoneNumberClickable
         * changes, not only on model changes.
         */
        public PhoneNumberClickListener setValue(com.pelratra.android.profile.account.AccountSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.phoneNumberClick(arg0); 
        }
    }
    /**
     * Installed on passwordRowClickableView, one of the five views toggled by passwordRowVisible.
     */
    public static class PasswordRowClickListener implements android.view.View.OnClickListener {
        private com.pelratra.android.profile.account.AccountSettingsViewModel value;
        public PasswordRowClickListener setValue(com.pelratra.android.profile.account.AccountSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.passwordRowClick(arg0); 
        }
    }
    /**
     * Backs userNameRowClickableView, the clickable area of the user name row.
     */
    public static class NameRowClickListener implements android.view.View.OnClickListener {
        private com.pelratra.android.profile.account.AccountSettingsViewModel value;
        public NameRowClickListener setValue(com.pelratra.android.profile.account.AccountSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.nameRowClick(arg0); 
        }
    }
    /**
     * Installed on dislayNameRowClickableView, which is hidden together with the rest of the
     * display name row.
     */
    public static class DisplayNameRowClickListener implements android.view.View.OnClickListener {
        private com.pelratra.android.profile.account.AccountSettingsViewModel value;
        public DisplayNameRowClickListener setValue(com.pelratra.android.profile.account.AccountSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.displayNameRowClick(arg0); 
        }
    }
    /**
     * Created once in the constructor with source id 1 and attached only to the delete account
     * row. Clicks come back through _internalCallbackOnClick on this binding.
     */
    private final android.view.View.OnClickListener mCallback145;
}
