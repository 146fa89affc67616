/*
 * Binds the front_door_travelers_bottom_sheet layout to a TravelerPickerViewModel. Besides plain
 * TextViews, it keeps seven fields typed PtcCountBaseBinding rather than views, so those parts of
 * the layout are reached through objects of that type. The constructor stores every reference
 * once, the static factories create or attach the binding, and setViewModel hands over the picker
 * state.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.occupancy.TravelerPickerViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorTravelersBottomSheetBinding extends ViewDataBinding {
    /**
     * PtcCountBaseBinding fields are objects, not views. Code reaches what they hold through them,
     * and each stays fixed for the life of this binding.
     */
    public final PtcCountBaseBinding adultsView;
    public final PtcCountBaseBinding childView;
    public final TextView done;
    public final PtcCountBaseBinding lapInfant;
    public final PtcCountBaseBinding seatInfant;
    public final PtcCountBaseBinding seniorsView;
    public final TextView studentVerificationMessage;
    public final PtcCountBaseBinding studentsView;
    public final TextView title;
    public final PtcCountBaseBinding youthView;
    /**
     * Null until assigned; getViewModel returns whatever is stored here.
     */
    protected TravelerPickerViewModel mViewModel;

    /**
     * Parameters follow the fields' alphabetical order, and the assignments rely on it. Many
     * arguments share the PtcCountBaseBinding or TextView type, so a misplaced one would still
     * compile while binding the wrong object.
     */
    protected FrontDoorTravelersBottomSheetBinding(Object _bindingComponent, View _root,
            int _localFieldCount, PtcCountBaseBinding adultsView, PtcCountBaseBinding childView,
            TextView done, PtcCountBaseBinding lapInfant, PtcCountBaseBinding seatInfant,
            PtcCountBaseBinding seniorsView, TextView studentVerificationMessage,
            PtcCountBaseBinding studentsView, TextView title, PtcCountBaseBinding youthView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adultsView = adultsView;
        this.childView = childView;
        this.done = done;
        this.lapInfant = lapInfant;
        this.seatInfant = seatInfant;
        this.seniorsView = seniorsView;
        this.studentVerificationMessage = studentVerificationMessage;
        this.studentsView = studentsView;
        this.title = title;
        this.youthView = youthView;
    }

    public abstract void setViewModel(TravelerPickerViewModel viewModel);

    public TravelerPickerViewModel getViewModel() {
        return mViewModel;
    }

    public static FrontDoorTravelersBottomSheetBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorTravelersBottomSheetBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Layout id and target type are both fixed here, so every inflate overload yields the same
        // bottom sheet layout, whichever one the caller picks.
        return ViewDataBinding.<FrontDoorTravelersBottomSheetBinding>inflateInternal(inflater, R.layout.front_door_travelers_bottom_sheet, root, attachToRoot, component);
    }

    public static FrontDoorTravelersBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorTravelersBottomSheetBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<FrontDoorTravelersBottomSheetBinding>inflateInternal(inflater, R.layout.front_door_travelers_bottom_sheet, null, false, component);
    }

    public static FrontDoorTravelersBottomSheetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorTravelersBottomSheetBinding bind(View view,
            Object component) {
        return (FrontDoorTravelersBottomSheetBinding)bind(component, view, R.layout.front_door_travelers_bottom_sheet);
    }
}
