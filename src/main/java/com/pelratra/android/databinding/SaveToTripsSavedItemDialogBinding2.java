/*
 * Implements SaveToTripsSavedItemDialogBinding for a LinearLayout sheet. It fills the trip name,
 * dates, manage trip visibility and saved item list from four LiveData on a
 * SaveToTripsDrawerViewModel. executeBindings fetches each LiveData, registers it under local ids
 * 0 to 3, reads its value and writes the views. A change in any registered LiveData reaches
 * onFieldChange, which sets that id's dirty bit and so schedules another pass. setModel sets bit
 * 0x10 and invalidateAll sets bit 0x20; any of the six bits refreshes everything.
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
 * Binds the saved items sheet to its SaveToTripsDrawerViewModel: the trip name and dates, the saved
 * items, and the close and manage trip actions.
 */
public class SaveToTripsSavedItemDialogBinding2 extends SaveToTripsSavedItemDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public SaveToTripsSavedItemDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: 0 the root, 1 close button, 2 trip name, 3 trip dates, 4 manage
        // trip button and 5 the saved item list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SaveToTripsSavedItemDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches local ids 0 to 3 used in executeBindings. The views are passed in the base
        // constructor's parameter order, not array order, so slot 4 (manage trip) comes before
        // slot 5 (list).
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButton.setTag(null);
        this.tripName.setTag(null);
        this.tripDates.setTag(null);
        this.manageTripButton.setTag(null);
        this.savedItems.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // mModel is read at tap time, so the current model gets the call; with no model
                // the tap does nothing.
                com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel model = mModel;
                if (model != null) {
                    model.onCloseClicked();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Wired to the manage trip button in executeBindings.
                com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel model = mModel;
                if (model != null) {
                    model.onManageTripClicked();
                }
            }
        };
        // Replaces the initializer's all-ones value with 0x20 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is bit 5, the full-refresh bit; the mask 0x3f in executeBindings covers
                // bits 0 to 5.
                mDirtyFlags = 0x20L;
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
        if (BR.model == variableId) {
            // Only the model id is handled; other ids return false. A wrong object type throws
            // ClassCastException.
            setModel((com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Only bit 0x10 is set, but the next pass fetches all four LiveData again from the new
            // model and re-registers them under their ids.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The id is the one given to updateLiveDataRegistration. Ids 0 and 1 are String LiveData,
        // 2 is Boolean LiveData, and 3 is a LiveData holding the item list.
        switch (localFieldId) {
            case 0 :
                return onChangeTripNameText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTripDatesText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeManageTripButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeContent((androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTripNameText(androidx.lifecycle.LiveData<java.lang.String> TripNameTextData, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true to ask for a rebind;
        // other field ids are ignored. The three handlers below follow the same rule for bits 0x2,
        // 0x4 and 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripDatesText(androidx.lifecycle.LiveData<java.lang.String> TripDatesTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeManageTripButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ManageTripButtonVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContent(androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> ContentData, int fieldId) {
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
            // Snapshot and clear under the lock, so a change flagged during this pass survives for
            // the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel model = mModel;
        // These stay null when there is no model or a LiveData has no value yet, and are passed to
        // the views as null.
        java.lang.String tripNameText = null;
        java.lang.String tripDatesText = null;
        java.lang.Boolean manageTripButtonVisible = null;
        java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> content = null;

        // Example: the content LiveData posts a new list, onChangeContent sets 0x8, and 0x8 & 0x3f
        // is nonzero, so all four values are read again and every view is rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> tripNameTextData = null;
            if (model != null) {
                tripNameTextData = model.getTripName();
            }
            // This call runs even with null, so whatever was registered at id 0 before is
            // replaced.
            updateLiveDataRegistration(0, tripNameTextData);
            if (tripNameTextData != null) {
                tripNameText = tripNameTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> tripDatesTextData = null;
            if (model != null) {
                tripDatesTextData = model.getTripDates();
            }
            updateLiveDataRegistration(1, tripDatesTextData);
            if (tripDatesTextData != null) {
                tripDatesText = tripDatesTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> manageTripButtonVisibleData = null;
            if (model != null) {
                manageTripButtonVisibleData = model.getManageTripButtonVisible();
            }
            updateLiveDataRegistration(2, manageTripButtonVisibleData);
            if (manageTripButtonVisibleData != null) {
                manageTripButtonVisible = manageTripButtonVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> contentData = null;
            if (model != null) {
                contentData = model.getContent();
            }
            updateLiveDataRegistration(3, contentData);
            if (contentData != null) {
                content = contentData.getValue();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripName, tripNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripDates, tripDatesText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.manageTripButton, manageTripButtonVisible);
            // Hands the current list, which is null when there is no model or no value, to the
            // RecyclerView binding helper.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.savedItems, content, null);
            // The same two listener instances are set again on every pass.
            this.closeButton.setOnClickListener(mCallback1);
            this.manageTripButton.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.getTripName()
        flag 1 (0x2L): model.getTripDates()
        flag 2 (0x4L): model.getManageTripButtonVisible()
        flag 3 (0x8L): model.getContent()
        flag 4 (0x10L): model
        flag 5 (0x20L): null
    flag mapping end*/
}
