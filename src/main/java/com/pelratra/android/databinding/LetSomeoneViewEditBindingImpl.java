/*
 * Keeps the trip share view/edit section in step with a TripShareViewModel that supplies its state
 * as twelve LiveData values. Each LiveData is observed under a slot number n that matches dirty
 * bit 1<<n. Setting the view model sets bit 0x1000, and invalidateAll sets bit 0x2000. Any set bit
 * makes executeBindings re-read every LiveData, re-register observers for the current view model,
 * and push text, icons, enabled, visibility and checked state to the views. Clicks and switch
 * toggles flow back to the view model through fixed listeners that read it at event time.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the let-someone-view-or-edit section of the trip share dialog to its TripShareViewModel.
 */
public class LetSomeoneViewEditBindingImpl extends LetSomeoneViewEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The title has an id but no binding expression, so it is located by id and put into slot
        // 1 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.letSomeoneViewTitle, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;

    public LetSomeoneViewEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 is the root LinearLayout, 1 the title located by id, and 2 to 11 the
        // views that carry binding expressions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LetSomeoneViewEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The second 12 is the number of LiveData slots observed. The casts follow the base
        // constructor's parameter order, not slot order; for example, editModeOption is slot 5 and
        // viewEditText is slot 2.
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags now that the views are held in fields; the title, located by id,
        // is not in this list.
        this.viewEditText.setTag(null);
        this.editViewMenu.setTag(null);
        this.viewModeOption.setTag(null);
        this.editModeOption.setTag(null);
        this.emailView.setTag(null);
        this.suggestions.setTag(null);
        this.sharedWithText.setTag(null);
        this.sharedWithList.setTag(null);
        this.linkSharingSwitch.setTag(null);
        this.tripShareLink.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Each callback reads the current view model when clicked, so one listener
                // instance serves any later model, and a click with no model is ignored.
                com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onViewEditTextClicked();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onViewModelClicked();
                }
            }
        };
        mCallback3 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onEditModelClicked();
                }
            }
        };
        mCallback4 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onEmailViewClicked();
                }
            }
        };
        mCallback5 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSharedWithTextClicked();
                }
            }
        };
        mCallback6 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // This is the only click callback that passes the clicked view on to the view
                    // model.
                    viewModel.onTripShareLinkClicked(callbackArg_0);
                }
            }
        };
        // Overwrites the all-ones initial flags with the single invalidate bit and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is bit 13; on its own it passes the 0x3fff check in executeBindings, so
                // every view is refreshed.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a LiveData change, a new view model or invalidation, means
            // a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is handled; any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.trips.share.ui.TripShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.trips.share.ui.TripShareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 12 records the new model; the next pass re-registers all twelve LiveData slots
            // against it, which moves the observers off the previous model's LiveData.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so case n handles the
        // LiveData registered as slot n and sets dirty bit 1<<n; for example, slot 9, the link
        // sharing state, sets 0x200.
        switch (localFieldId) {
            case 0 :
                return onChangeViewEditLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLetSomeoneViewRightIcon((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeLetSomeoneViewEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeEditViewDialogMenuVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeLetSomeoneEditViewsVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeSharedWithUser((androidx.lifecycle.LiveData<android.text.SpannableString>) object, fieldId);
            case 6 :
                return onChangeSharedWithLeftIcon((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 7 :
                return onChangeSharedWithViewsVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeSharedWithListVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeLinkSharingOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeLinkSharingSwitcherVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeTripShareLinkText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewEditLabel(androidx.lifecycle.LiveData<java.lang.String> ViewEditLabelData, int fieldId) {
        // LiveData updates arrive with BR._all; only then is the bit set, and returning true makes
        // the library request a rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLetSomeoneViewRightIcon(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> LetSomeoneViewRightIconData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLetSomeoneViewEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> LetSomeoneViewEnabledData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditViewDialogMenuVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> EditViewDialogMenuVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLetSomeoneEditViewsVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> LetSomeoneEditViewsVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSharedWithUser(androidx.lifecycle.LiveData<android.text.SpannableString> SharedWithUserData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSharedWithLeftIcon(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> SharedWithLeftIconData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSharedWithViewsVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> SharedWithViewsVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSharedWithListVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> SharedWithListVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinkSharingOn(androidx.lifecycle.LiveData<java.lang.Boolean> LinkSharingOnData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinkSharingSwitcherVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> LinkSharingSwitcherVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripShareLinkText(androidx.lifecycle.LiveData<java.lang.String> TripShareLinkTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 11 belongs to the last LiveData slot; bits 12 and 13 are left for the
                    // view model and invalidation.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes that arrive while this pass
        // runs set new bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every value, registration and adapter in this pass comes from the same
        // view model.
        com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;
        // All values start null and stay null when there is no view model or no LiveData, so texts
        // and icons are cleared and the Boolean values go on as null or unbox to false.
        java.lang.String viewEditLabel = null;
        android.graphics.drawable.Drawable letSomeoneViewRightIcon = null;
        java.lang.Boolean letSomeoneViewEnabled = null;
        java.lang.Boolean editViewDialogMenuVisibility = null;
        java.lang.Boolean letSomeoneEditViewsVisibility = null;
        android.text.SpannableString sharedWithUser = null;
        android.graphics.drawable.Drawable sharedWithLeftIcon = null;
        java.lang.Boolean sharedWithViewsVisibility = null;
        java.lang.Boolean sharedWithListVisibility = null;
        java.lang.Boolean linkSharingOn = null;
        java.lang.Boolean linkSharingSwitcherVisibility = null;
        java.lang.String tripShareLinkText = null;

        // 0x3fff covers bits 0 through 13, so a single changed LiveData refreshes every view, not
        // only the one it feeds.
        if ((dirtyFlags & 0x3fffL) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> viewEditLabelData = null;
            if (viewModel != null) {
                viewEditLabelData = viewModel.getViewEditText();
            }
            // Registration runs even for a null LiveData, which releases whatever slot 0 observed
            // before; a non-null one is observed from now on under slot 0.
            updateLiveDataRegistration(0, viewEditLabelData);
            if (viewEditLabelData != null) {
                // getValue may still return null when the LiveData has never been given a value.
                viewEditLabel = viewEditLabelData.getValue();
            }

            androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> letSomeoneViewRightIconData = null;
            if (viewModel != null) {
                letSomeoneViewRightIconData = viewModel.getLetSomeoneViewRightIcon();
            }
            updateLiveDataRegistration(1, letSomeoneViewRightIconData);
            if (letSomeoneViewRightIconData != null) {
                letSomeoneViewRightIcon = letSomeoneViewRightIconData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> letSomeoneViewEnabledData = null;
            if (viewModel != null) {
                letSomeoneViewEnabledData = viewModel.getLetSomeoneViewEnabled();
            }
            updateLiveDataRegistration(2, letSomeoneViewEnabledData);
            if (letSomeoneViewEnabledData != null) {
                letSomeoneViewEnabled = letSomeoneViewEnabledData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> editViewDialogMenuVisibilityData = null;
            if (viewModel != null) {
                editViewDialogMenuVisibilityData = viewModel.getEditViewDialogMenuVisibility();
            }
            updateLiveDataRegistration(3, editViewDialogMenuVisibilityData);
            if (editViewDialogMenuVisibilityData != null) {
                editViewDialogMenuVisibility = editViewDialogMenuVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> letSomeoneEditViewsVisibilityData = null;
            if (viewModel != null) {
                letSomeoneEditViewsVisibilityData = viewModel.getLetSomeoneEditViewsVisibility();
            }
            updateLiveDataRegistration(4, letSomeoneEditViewsVisibilityData);
            if (letSomeoneEditViewsVisibilityData != null) {
                letSomeoneEditViewsVisibility = letSomeoneEditViewsVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<android.text.SpannableString> sharedWithUserData = null;
            if (viewModel != null) {
                sharedWithUserData = viewModel.getSharedWithUser();
            }
            updateLiveDataRegistration(5, sharedWithUserData);
            if (sharedWithUserData != null) {
                sharedWithUser = sharedWithUserData.getValue();
            }

            androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> sharedWithLeftIconData = null;
            if (viewModel != null) {
                sharedWithLeftIconData = viewModel.getSharedWithLeftIcon();
            }
            updateLiveDataRegistration(6, sharedWithLeftIconData);
            if (sharedWithLeftIconData != null) {
                sharedWithLeftIcon = sharedWithLeftIconData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> sharedWithViewsVisibilityData = null;
            if (viewModel != null) {
                sharedWithViewsVisibilityData = viewModel.getSharedWithViewsVisibility();
            }
            updateLiveDataRegistration(7, sharedWithViewsVisibilityData);
            if (sharedWithViewsVisibilityData != null) {
                sharedWithViewsVisibility = sharedWithViewsVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> sharedWithListVisibilityData = null;
            if (viewModel != null) {
                sharedWithListVisibilityData = viewModel.getSharedWithListVisibility();
            }
            updateLiveDataRegistration(8, sharedWithListVisibilityData);
            if (sharedWithListVisibilityData != null) {
                sharedWithListVisibility = sharedWithListVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> linkSharingOnData = null;
            if (viewModel != null) {
                linkSharingOnData = viewModel.getLinkSharingOn();
            }
            updateLiveDataRegistration(9, linkSharingOnData);
            if (linkSharingOnData != null) {
                linkSharingOn = linkSharingOnData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> linkSharingSwitcherVisibilityData = null;
            if (viewModel != null) {
                linkSharingSwitcherVisibilityData = viewModel.getLinkSharingSwitcherVisibility();
            }
            updateLiveDataRegistration(10, linkSharingSwitcherVisibilityData);
            if (linkSharingSwitcherVisibilityData != null) {
                linkSharingSwitcherVisibility = linkSharingSwitcherVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> tripShareLinkTextData = null;
            if (viewModel != null) {
                tripShareLinkTextData = viewModel.getTripShareLink();
            }
            updateLiveDataRegistration(11, tripShareLinkTextData);
            if (tripShareLinkTextData != null) {
                tripShareLinkText = tripShareLinkTextData.getValue();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewEditText, viewEditLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.viewEditText, letSomeoneViewRightIcon);
            // safeUnbox turns a null Boolean into false, so the view/edit text stays disabled
            // until the model supplies true.
            this.viewEditText.setEnabled(safeUnbox(letSomeoneViewEnabled));
            // The Boolean is passed to ViewUtils.setViewVisible exactly as read and may be null.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.editViewMenu, editViewDialogMenuVisibility);
            // The email field and the suggestions list share the same visibility value.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.emailView, letSomeoneEditViewsVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.suggestions, letSomeoneEditViewsVisibility);
            // An adapter is installed only while the list has none, so after the first view model
            // supplies one, a later model's adapter is not installed.
            if (viewModel != null && this.suggestions.getAdapter() == null) {
                this.suggestions.setAdapter(viewModel.getSuggestionsAdapter());
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sharedWithText, sharedWithUser);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.sharedWithText, sharedWithLeftIcon);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.sharedWithText, sharedWithViewsVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.sharedWithList, sharedWithListVisibility);
            // The same one-time rule as for the suggestions list: the shared-with adapter is set
            // only while the list has no adapter.
            if (viewModel != null && this.sharedWithList.getAdapter() == null) {
                this.sharedWithList.setAdapter(viewModel.getSharedWithUsersAdapter());
            }
            // A missing value unchecks the switch. This programmatic change does not reach the
            // view model because the checked listener only forwards changes while the switch is
            // pressed.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.linkSharingSwitch, safeUnbox(linkSharingOn));
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.linkSharingSwitch, linkSharingSwitcherVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripShareLink, tripShareLinkText);
            // The link's visibility follows the link sharing state itself rather than a separate
            // visibility value.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.tripShareLink, linkSharingOn);
            // The listeners are attached again on every pass, but they are the same field
            // instances each time.
            this.viewEditText.setOnClickListener(mCallback1);
            this.viewModeOption.setOnClickListener(mCallback2);
            this.editModeOption.setOnClickListener(mCallback3);
            this.emailView.setOnClickListener(mCallback4);
            this.sharedWithText.setOnClickListener(mCallback5);
            this.tripShareLink.setOnClickListener(mCallback6);
            this.linkSharingSwitch.setOnCheckedChangeListener(mCheckedListener);
        }
    }
    /**
     * Forwards a toggle only while the switch is pressed, so setChecked in executeBindings and
     * other programmatic changes never reach the view model. The new state and the button are both
     * passed on.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mCheckedListener = new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
            com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;
            if (viewModel != null && button.isPressed()) {
                viewModel.onLinkSharingOnSwitcherCheckedChanged(checked, button);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getViewEditText()
        flag 1 (0x2L): viewModel.getLetSomeoneViewRightIcon()
        flag 2 (0x4L): viewModel.getLetSomeoneViewEnabled()
        flag 3 (0x8L): viewModel.getEditViewDialogMenuVisibility()
        flag 4 (0x10L): viewModel.getLetSomeoneEditViewsVisibility()
        flag 5 (0x20L): viewModel.getSharedWithUser()
        flag 6 (0x40L): viewModel.getSharedWithLeftIcon()
        flag 7 (0x80L): viewModel.getSharedWithViewsVisibility()
        flag 8 (0x100L): viewModel.getSharedWithListVisibility()
        flag 9 (0x200L): viewModel.getLinkSharingOn()
        flag 10 (0x400L): viewModel.getLinkSharingSwitcherVisibility()
        flag 11 (0x800L): viewModel.getTripShareLink()
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
    flag mapping end*/
}
