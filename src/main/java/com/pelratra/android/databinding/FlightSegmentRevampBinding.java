/*
 * Binds a flight segment view model to a layout built from several root views. These show airline,
 * times, airports, dates, duration, cabin and aircraft text, an overnight warning, and amenity
 * icons in collapsed and expanded forms. Two sources are observed: the view model itself at local
 * field 1, through updateRegistration, and its amenitiesExpanded LiveData at local field 0. Each
 * change sets a bit in mDirtyFlags and requests a rebind, and executeBindings refreshes only the
 * view groups whose mask those bits hit. A click listener is attached to the amenities container;
 * it is built around this binding, whose _internalCallbackOnClick asks the view model to toggle
 * the expanded state.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.details.flight.FlightSegmentRevampLayout.FlightSegmentRevampViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Implementing the click callback lets the listener created in the constructor be built around
 * this binding.
 */
public class FlightSegmentRevampBinding extends FlightSegmentRevampLayoutBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no expressions get fixed slots 33 to 39, after the slots of
        // bound views, so the base class can still hold them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoverIcon, 33);
        sViewsWithIds.put(R.id.collapsedAmenitiesContainer, 34);
        sViewsWithIds.put(R.id.wifiIcon, 35);
        sViewsWithIds.put(R.id.powerIcon, 36);
        sViewsWithIds.put(R.id.seatInfoIcon, 37);
        sViewsWithIds.put(R.id.entertainmentIcon, 38);
        sViewsWithIds.put(R.id.foodIcon, 39);
    }

    /**
     * Created once in the constructor and attached to the amenities container only on passes where
     * bit 0x4 is dirty.
     */
    private final View.OnClickListener amenitiesClickListener;
    private final LinearLayout rootLayout;
    private final ConstraintLayout boundAmenitiesLayout;
    /**
     * Bit 0x1 means the amenitiesExpanded LiveData changed, 0x2 a new or changed view model, and
     * 0x4 a full invalidation; the constructor's invalidateAll replaces this starting value with
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public FlightSegmentRevampBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Forty slots are mapped across all root views, and the private constructor picks each
        // view out by its slot index.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 40, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FlightSegmentRevampViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FlightSegmentRevampViewModel ViewModel) {
        // Moves the observable registration at local field 1 from the old view model to the new
        // one, so the new model's change notifications reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Observers of this binding's viewModel property hear of the swap before the scheduled
        // rebind runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local field ids match the registrations: 0 comes from updateLiveDataRegistration
        // in executeBindings, and 1 from updateRegistration in setViewModel.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAmenitiesExpanded((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModel((FlightSegmentRevampViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAmenitiesExpanded(androidx.lifecycle.MutableLiveData<Boolean> ViewModelAmenitiesExpanded, int fieldId) {
        // Only a change reported as BR._all marks bit 0x1 and returns true; any other field id
        // leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(FlightSegmentRevampViewModel ViewModel, int fieldId) {
        // Only whole-object notifications set bit 0x2; a notification for a single property id
        // returns false and triggers no refresh, so property-level changes do not reach the views.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets new bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start at null, false or 0, so whenever a value is not read, the setters
        // below receive these defaults.
        Boolean viewModelAmenitiesExpandedGetValue = null;
        String viewModelArrivalAirportNameAndCode = null;
        boolean viewModelOvernight = false;
        String viewModelArrivalTime = null;
        String viewModelAirlineNameAndFlightNumber = null;
        boolean viewModelHasAnyAmenityInfo = false;
        int viewModelDepartureDateTextColor = 0;
        int viewModelArrivalDateTextColor = 0;
        float arrowRotation = 0f;
        String viewModelDepartureDate = null;
        String viewModelAirlineLogoUrl = null;
        String viewModelDepartureAirportNameAndCode = null;
        String viewModelDepartureTime = null;
        String viewModelArrivalDate = null;
        String viewModelEquipmentType = null;
        String viewModelCabinClass = null;
        String viewModelOperatedBy = null;
        String viewModelDuration = null;
        String viewModelPowerMessage = null;
        boolean viewModelShowExpandedFood = false;
        boolean viewModelShowCollapsedFood = false;
        LiveData<Boolean> viewModelAmenitiesExpanded = null;
        boolean viewModelShowCollapsedEntertainment = false;
        String viewModelSeatInfoMessage = null;
        String viewModelFoodMessage = null;
        boolean viewModelShowExpandedWifi = false;
        String viewModelWifiMessage = null;
        boolean viewModelShowExpandedEntertainment = false;
        boolean viewModelShowCollapsedSeatInfo = false;
        boolean viewModelShowExpandedPower = false;
        boolean viewModelShowCollapsedPower = false;
        boolean viewModelShowEquipmentType = false;
        boolean viewModelShowCollapsedWifi = false;
        String viewModelEntertainmentMessage = null;
        boolean viewModelShowExpandedSeatInfo = false;
        com.pelratra.android.streamingsearch.results.details.flight.FlightSegmentRevampLayout.FlightSegmentRevampViewModel viewModel = mViewModel;
        boolean viewModelOperatedByVisible = false;

        // Mask 0x7 matches any dirty bit. Within it, only bits 0x2 and 0x4 (mask 0x6) cause the
        // plain properties to be read again, so a pass caused only by the LiveData skips them.
        if ((dirtyFlags & 0x7L) != 0) {


                if ((dirtyFlags & 0x6L) != 0) {
                    // With a null view model, every local keeps its default, so all texts are set
                    // to null and every visibility argument is false.
                    if (viewModel != null) {
                        viewModelShowExpandedWifi = viewModel.showExpandedWifi();
                        viewModelArrivalAirportNameAndCode = viewModel.getArrivalAirportNameAndCode();
                        viewModelArrivalDateTextColor = viewModel.getArrivalDateTextColor();
                        viewModelArrivalTime = viewModel.getArrivalTime();
                        viewModelAirlineNameAndFlightNumber = viewModel.getAirlineNameAndFlightNumber();
                        viewModelShowCollapsedSeatInfo = viewModel.showCollapsedSeatInfo();
                        viewModelDepartureDateTextColor = viewModel.getDepartureDateTextColor();
                        viewModelDepartureDate = viewModel.getDepartureDate();
                        viewModelDepartureTime = viewModel.getDepartureTime();
                        viewModelEquipmentType = viewModel.getEquipmentType();
                        viewModelDuration = viewModel.getDuration();
                        viewModelPowerMessage = viewModel.getPowerMessage();
                        viewModelShowCollapsedFood = viewModel.showCollapsedFood();
                        viewModelHasAnyAmenityInfo = viewModel.hasAnyAmenityInfo();
                        viewModelDepartureAirportNameAndCode = viewModel.getDepartureAirportNameAndCode();
                        viewModelSeatInfoMessage = viewModel.getSeatInfoMessage();
                        viewModelFoodMessage = viewModel.getFoodMessage();
                        viewModelEntertainmentMessage = viewModel.getEntertainmentMessage();
                        viewModelCabinClass = viewModel.getCabinClass();
                        viewModelArrivalDate = viewModel.getArrivalDate();
                        viewModelOvernight = viewModel.isOvernight();
                        viewModelAirlineLogoUrl = viewModel.getAirlineLogoUrl();
                        viewModelWifiMessage = viewModel.getWifiMessage();
                        viewModelOperatedBy = viewModel.getOperatedBy();
                        viewModelShowExpandedPower = viewModel.showExpandedPower();
                        viewModelShowEquipmentType = viewModel.showEquipmentType();
                        viewModelShowCollapsedPower = viewModel.showCollapsedPower();
                        viewModelShowExpandedEntertainment = viewModel.showExpandedEntertainment();
                        viewModelShowExpandedFood = viewModel.showExpandedFood();
                        viewModelShowCollapsedEntertainment = viewModel.showCollapsedEntertainment();
                        viewModelShowExpandedSeatInfo = viewModel.showExpandedSeatInfo();
                        viewModelShowCollapsedWifi = viewModel.showCollapsedWifi();
                    }

                    // Visibility depends only on nullness: an empty string still counts as
                    // present, while a null view model leaves operatedBy null and passes false.
                    viewModelOperatedByVisible = viewModelOperatedBy != null;
                }

            // The LiveData is fetched again on every pass, even one started by the LiveData
            // itself, so a view model that hands back a different LiveData gets that one observed
            // in place of the old.
            if (viewModel != null) {
                viewModelAmenitiesExpanded = viewModel.getAmenitiesExpanded();
            }

            // Moves the observer at local field 0 to this LiveData, or removes it when the
            // LiveData is null; LiveData updates are observed only once a lifecycle owner has been
            // set on the binding.
            updateLiveDataRegistration(0, viewModelAmenitiesExpanded);

            if (viewModelAmenitiesExpanded != null) {
                viewModelAmenitiesExpandedGetValue = viewModelAmenitiesExpanded.getValue();
            }
            // safeUnbox turns a null value into false, so an unset LiveData gives the arrow
            // rotation 0f.
            boolean viewModelAmenitiesExpandedValue = ViewDataBinding.safeUnbox(viewModelAmenitiesExpandedGetValue);

            if ((dirtyFlags & 0x7L) != 0) {
                if ((viewModelAmenitiesExpandedValue) != false) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // True gives 180f, while false or null gives 0f. For example, a change from false to
            // true sets only bit 0x1, so this pass skips the 0x6 block and just animates the arrow
            // to 180f and updates the expanded container.
            arrowRotation = (viewModelAmenitiesExpandedValue) ? 180f : 0f;
        }
        // Runs for bits 0x2 or 0x4. Every collapsed and expanded amenity view gets its own flag
        // from the view model, so this binding never chooses by itself which of a pair appears.
        if ((dirtyFlags & 0x6L) != 0) {

            com.pelratra.android.appbase.view.ImageViewBindings.setImageFromUrl(this.airlineLogo, viewModelAirlineLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.airlineNameAndNumber, viewModelAirlineNameAndFlightNumber);
            // The arrow's visibility follows hasAnyAmenityInfo alone, independent of the expanded
            // state.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.amenitiesArrow, viewModelHasAnyAmenityInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arrivalAirportNameAndCode, viewModelArrivalAirportNameAndCode);
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.arrivalDate, viewModelArrivalDateTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arrivalDate, viewModelArrivalDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arrivalTime, viewModelArrivalTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cabinClass, viewModelCabinClass);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.collapsedEntertainmentIcon, viewModelShowCollapsedEntertainment);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.collapsedFoodIcon, viewModelShowCollapsedFood);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.collapsedPowerIcon, viewModelShowCollapsedPower);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.collapsedSeatInfoIcon, viewModelShowCollapsedSeatInfo);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.collapsedWifiIcon, viewModelShowCollapsedWifi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departureAirportNameAndCode, viewModelDepartureAirportNameAndCode);
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.departureDate, viewModelDepartureDateTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departureDate, viewModelDepartureDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departureTime, viewModelDepartureTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duration, viewModelDuration);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.entertainment, viewModelShowExpandedEntertainment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.entertainmentMessage, viewModelEntertainmentMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.equipmentType, viewModelEquipmentType);
            // The equipment type view takes its text and its visibility from two separate view
            // model calls.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.equipmentType, viewModelShowEquipmentType);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.food, viewModelShowExpandedFood);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.foodMessage, viewModelFoodMessage);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.operatedBy, viewModelOperatedByVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.operatedBy, viewModelOperatedBy);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.overnightWarning, viewModelOvernight);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.power, viewModelShowExpandedPower);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.powerMessage, viewModelPowerMessage);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.seatInfo, viewModelShowExpandedSeatInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seatInfoMessage, viewModelSeatInfoMessage);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.wifi, viewModelShowExpandedWifi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiMessage, viewModelWifiMessage);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, so a new view model also resets the arrow and the container
            // to that model's expanded state; 200L is passed to animateRotation.
            com.pelratra.android.appbase.view.ImageViewBindings.animateRotation(this.amenitiesArrow, arrowRotation, 200L);
            // The boxed value is passed here, so a null LiveData value reaches setViewVisible as
            // null, not false.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.expandedAmenitiesContainer, viewModelAmenitiesExpandedGetValue);
        }
        // Only a full invalidation sets bit 0x4, so the listener is attached on the first pass
        // after construction and after any later invalidateAll, never on a view model change
        // alone.
        if ((dirtyFlags & 0x4L) != 0) {

            this.amenitiesContainer.setOnClickListener(amenitiesClickListener);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // The view model is read at click time, so a click always acts on the model bound at that
        // moment. sourceId and view are not consulted, and with no model bound the click does
        // nothing.
        com.pelratra.android.streamingsearch.results.details.flight.FlightSegmentRevampLayout.FlightSegmentRevampViewModel viewModel = mViewModel;
        boolean viewModelNotNull = false;



        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {




            // Only the view model is changed here; the arrow and expanded container update later,
            // and only through the amenitiesExpanded LiveData if toggling changes its value.
            viewModel.toggleAmenitiesExpanded();
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending 0x1 or 0x2 bit, but no refresh is
            // lost, because 0x4 alone passes both the 0x6 and 0x7 masks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private FlightSegmentRevampBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The value 2 is the count of observed local fields, 0 for the LiveData and 1 for the view
        // model, matching the cases in onFieldChange.
        super(bindingComponent, roots[0]
            , 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[23]
            );
        // Clearing each tag removes the marker mapBindings used to find that view.
        this.airlineLogo.setTag(null);
        this.airlineNameAndNumber.setTag(null);
        this.amenitiesArrow.setTag(null);
        this.amenitiesContainer.setTag(null);
        this.arrivalAirportNameAndCode.setTag(null);
        this.arrivalDate.setTag(null);
        this.arrivalTime.setTag(null);
        this.cabinClass.setTag(null);
        this.collapsedEntertainmentIcon.setTag(null);
        this.collapsedFoodIcon.setTag(null);
        this.collapsedPowerIcon.setTag(null);
        this.collapsedSeatInfoIcon.setTag(null);
        this.collapsedWifiIcon.setTag(null);
        this.departureAirportNameAndCode.setTag(null);
        this.departureDate.setTag(null);
        this.departureTime.setTag(null);
        this.duration.setTag(null);
        this.entertainment.setTag(null);
        this.entertainmentMessage.setTag(null);
        this.equipmentType.setTag(null);
        this.expandedAmenitiesContainer.setTag(null);
        this.food.setTag(null);
        this.foodMessage.setTag(null);
        // Slots 0 and 6 are kept in fields of this class, and their tags are cleared like the
        // rest.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boundAmenitiesLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.boundAmenitiesLayout.setTag(null);
        this.operatedBy.setTag(null);
        this.overnightWarning.setTag(null);
        this.power.setTag(null);
        this.powerMessage.setTag(null);
        this.seatInfo.setTag(null);
        this.seatInfoMessage.setTag(null);
        this.wifi.setTag(null);
        this.wifiMessage.setTag(null);
        // Passing the whole array ties every root view to this binding, not just the first.
        setRootTag(roots);
        // listeners
        amenitiesClickListener = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        // Runs after the listener field is assigned, so the first pass, where bit 0x4 attaches the
        // listener, finds it set.
        invalidateAll();
    }

}
