/*
 * Keeps the train-event status card in step with a TripTrainStatusViewModel and sends
 * manage-booking clicks to it. In mDirtyFlags, setViewModel sets bit 0x1 and invalidateAll sets
 * 0x2, each followed by a rebind request. Later, executeBindings takes and clears the bits under
 * the lock. If either is set, it writes every text, the visibility of the seat, confirmation,
 * carrier and manage-booking views, and the button's listener. The one listener built in the
 * constructor calls back into _internalCallbackOnClick, which looks up the view model only at
 * click time.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.viewmodel.ManageBookingViewModel;
import com.pelratra.android.trips.viewmodel.TripTrainStatusViewModel;

public class TripTrainStatusBindingImpl extends TripTrainStatusBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public TripTrainStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root LinearLayout at 0 and the twelve bound views at 1 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TripTrainStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow field-name order while the slots follow the layout: arrivalCity,
        // the first argument, is slot 6; trainTitle, the last, is slot 1; the Button is slot 12.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (Button) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.arrivalCity.setTag(null);
        this.arrivalStationName.setTag(null);
        this.arrivalTime.setTag(null);
        this.confirmationNumber.setTag(null);
        this.departureCity.setTag(null);
        this.departureStationName.setTag(null);
        this.departureTime.setTag(null);
        this.duration.setTag(null);
        this.manageBooking.setTag(null);
        this.operatingCarrier.setTag(null);
        this.seatNumber.setTag(null);
        this.trainTitle.setTag(null);
        setRootTag(root);
        // One listener is built with source id 1, the case _internalCallbackOnClick handles, and
        // it is reused on every pass.
        mCallback1 = new ViewClickListener(this, 1);
        // Forces a first pass so that, before any view model exists, each optional view gets false
        // and the button gets its listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 64 is accepted; other ids return false and change nothing.
        if (64 == variableId) {
            setViewModel((TripTrainStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TripTrainStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under id 64, the same id setVariable accepts.
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a setViewModel that arrives mid-pass set the bits
            // again and get its own pass.
            mDirtyFlags = 0;
        }
        TripTrainStatusViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // Fetched once and used only for the button's visibility; a null status view model
            // gives null here too.
            ManageBookingViewModel manageBookingViewModel = viewModel != null ? viewModel.getManageBookingViewModel() : null;
            TextViewBindingAdapter.setText(this.trainTitle, viewModel != null ? viewModel.getTrainTitle() : null);
            TextViewBindingAdapter.setText(this.departureTime, viewModel != null ? viewModel.getFormattedDepartureTime() : null);
            TextViewBindingAdapter.setText(this.departureCity, viewModel != null ? viewModel.getDepartureCity() : null);
            TextViewBindingAdapter.setText(this.departureStationName, viewModel != null ? viewModel.getDepartureStationName() : null);
            TextViewBindingAdapter.setText(this.arrivalTime, viewModel != null ? viewModel.getFormattedArrivalTime() : null);
            TextViewBindingAdapter.setText(this.arrivalCity, viewModel != null ? viewModel.getArrivalCity() : null);
            TextViewBindingAdapter.setText(this.arrivalStationName, viewModel != null ? viewModel.getArrivalStationName() : null);
            TextViewBindingAdapter.setText(this.duration, viewModel != null ? viewModel.getFormattedDuration() : null);
            TextViewBindingAdapter.setText(this.seatNumber, viewModel != null ? viewModel.getSeatNumber() : null);
            // Each optional view gets true only when there is a view model and its flag is true;
            // with no view model all three get false.
            ViewUtils.setViewVisible(this.seatNumber, viewModel != null && viewModel.isSeatNumberVisible());
            TextViewBindingAdapter.setText(this.confirmationNumber, viewModel != null ? viewModel.getConfirmationNumber() : null);
            ViewUtils.setViewVisible(this.confirmationNumber, viewModel != null && viewModel.isConfirmationNumberVisible());
            TextViewBindingAdapter.setText(this.operatingCarrier, viewModel != null ? viewModel.getOperatingCarrier() : null);
            ViewUtils.setViewVisible(this.operatingCarrier, viewModel != null && viewModel.isOperatingCarrierVisible());
            // Needs both a manage-booking view model and its visible flag; if either is missing,
            // false is passed.
            ViewUtils.setViewVisible(this.manageBooking, manageBookingViewModel != null && manageBookingViewModel.isManageBookingVisible());
            // Set on every pass, but it is the same listener object each time.
            this.manageBooking.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Reads the field at click time, so the click reaches the most recently set view
                // model even before that one has been bound.
                TripTrainStatusViewModel viewModel = mViewModel;
                ManageBookingViewModel manageBookingViewModel = viewModel != null ? viewModel.getManageBookingViewModel() : null;
                // With no status or manage-booking view model, the click does nothing.
                if (manageBookingViewModel != null) {
                    manageBookingViewModel.onManageBookingClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
