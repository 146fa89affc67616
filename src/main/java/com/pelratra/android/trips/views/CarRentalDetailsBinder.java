/*
 * Binds a car rental event into its overview screen: a two-page ViewPager holding pick-up and
 * drop-off location views, plus copyable rows for car type, car details and notes. setEventDetails
 * builds or refreshes the pager adapter and then the rows. The location methods forward each call
 * to both page views, so they need setEventDetails to have run, since adapter is null before that.
 * The selected page is kept in selectedItem, which survives rebinding, and when scrolling settles
 * the hosting TripsCarEventDetailsActivity is told whether pick-up is selected.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.LocationRequester;
import com.pelratra.android.trips.common.RedEyeLabelHelper;
import com.pelratra.android.trips.common.ViewPagerIndicator;
import com.pelratra.android.trips.events.TripsCarEventDetailsActivity;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;

class CarRentalDetailsBinder implements EventDetailsBinder<CarRentalDetails> {

    /**
     * Page indexes in the pager and slots in the adapter's view array; pick-up always comes first.
     */
    private static final int PICK_UP = 0;
    private static final int DROP_OFF = 1;

    private final Context context;

    private final View carDetailsContainer;
    private final ViewPagerIndicator pagerIndicator;
    private final ViewPager viewPager;
    private CarRentalPagerAdapter adapter;
    /**
     * Null until the first initPlace or setSelectedItem; a null value counts as pick-up in
     * isPickUpLocationSelected.
     */
    private Integer selectedItem;
    /**
     * Kept so the previous listener can be removed when details are rebound.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private CarRentalDetails carDetails;

    /**
     * The context is later cast to TripsCarEventDetailsActivity in the page listener, so this view
     * must belong to that activity.
     */
    CarRentalDetailsBinder(View tripsCarEventOverviewFragment) {
        this.context = tripsCarEventOverviewFragment.getContext();
        carDetailsContainer = tripsCarEventOverviewFragment.findViewById(R.id.trips_car_separate_details_container);

        viewPager = (ViewPager) tripsCarEventOverviewFragment.findViewById(R.id.trips_car_separate_places_view_pager);
        pagerIndicator = (ViewPagerIndicator) tripsCarEventOverviewFragment.findViewById(R.id.trips_car_separate_places_view_pager_indicator);
        // The indicator is tied to the pager once here; adapters set later are installed on the
        // same pager.
        pagerIndicator.setViewPager(viewPager);
    }

    private void initCarDetails() {
        TripCopyableRow carDetailsView = (TripCopyableRow) carDetailsContainer.findViewById(R.id.trips_car_event_description);
        // Each row is hidden when its text is null or empty, and is filled with its label
        // otherwise.
        if (TextUtils.isEmpty(carDetails.getCarDetails())) {
            carDetailsView.setVisibility(View.GONE);
        } else {
            carDetailsView.initRow(R.string.TRIPS_CAR_DETAILS_CAR_DETAILS_LABEL, carDetails.getCarDetails());
        }
    }

    private void initCarType() {
        TripCopyableRow carTypeView = (TripCopyableRow) carDetailsContainer.findViewById(R.id.trips_car_event_type);
        if (TextUtils.isEmpty(carDetails.getCarType())) {
            carTypeView.setVisibility(View.GONE);
        } else {
            carTypeView.initRow(R.string.TRIPS_CAR_DETAILS_CAR_TYPE_LABEL, carDetails.getCarType());
        }
    }

    private void initNotes() {
        TripCopyableRow notesView = (TripCopyableRow) carDetailsContainer.findViewById(R.id.trips_car_event_notes);
        if (TextUtils.isEmpty(carDetails.getNotes())) {
            notesView.setVisibility(View.GONE);
        } else {
            notesView.initRow(R.string.TRIPS_NOTES_LABEL, carDetails.getNotes());
        }
    }

    private void initDetails() {
        initCarType();
        initCarDetails();
        initNotes();

        // Runs after the three rows so that divider visibility is worked out from their final
        // visibilities.
        RedEyeLabelHelper.updateCardViewDividerVisibilities((ViewGroup) carDetailsContainer);
    }

    private void initPlace(CarRentalDetails carRentalDetails) {
        // An adapter whose two views both exist is reused and rebound in place, keeping the same
        // page views; otherwise a new adapter is built.
        if (adapter == null || adapter.getPickUpView() == null || adapter.getDropOffView() == null) {
            adapter = new CarRentalPagerAdapter(context, carRentalDetails);
        } else {
            adapter.updateDetails(carRentalDetails);
        }
        // The pager's current page is read only when nothing is stored. A selection from
        // setSelectedItem or an earlier page change is therefore kept across rebinds, and
        // selectedItem is never null below.
        if (selectedItem == null) {
            selectedItem = viewPager.getCurrentItem();
        }
        viewPager.setAdapter(adapter);
        viewPager.setClipChildren(false);
        // An offscreen limit equal to the page count, two here, keeps both pages attached instead
        // of recreating them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Removing the old listener first stops each rebind from adding another one that would
        // repeat the activity callback.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The activity is notified only when scrolling settles, not on every page
                // selection, using the position last recorded by onPageSelected.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    ((TripsCarEventDetailsActivity) context).onLocationSelected((selectedItem == PICK_UP));
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Restores the stored page after the new listener is attached.
        viewPager.setCurrentItem(selectedItem);
    }

    /**
     * Reads the pager directly rather than the stored selectedItem.
     */
    int getSelectedPageIndex() {
        return viewPager.getCurrentItem();
    }

    void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public void hideLoadingLocation() {
        adapter.getPickUpView().hideLoadingLocation();
        adapter.getDropOffView().hideLoadingLocation();
    }

    @Override
    public boolean isPickUpLocationSelected() {
        // The Integer is unboxed against the int constant, so this is a numeric check.
        return selectedItem == null || selectedItem == PICK_UP;
    }

    @Override
    public void onLocationFetched(Location location) {
        // Both page views get each location call, whichever page is showing.
        adapter.getPickUpView().onLocationFetched(location);
        adapter.getDropOffView().onLocationFetched(location);
    }

    @Override
    public void setLocationFinder(LocationRequester locationRequester) {
        adapter.getPickUpView().setLocationFinder(locationRequester);
        adapter.getDropOffView().setLocationFinder(locationRequester);
    }

    @Override
    public void showLoadingLocation() {
        adapter.getPickUpView().showLoadingLocation();
        adapter.getDropOffView().showLoadingLocation();
    }

    @Override
    public void setEventDetails(CarRentalDetails carRentalDetails) {
        carDetails = carRentalDetails;
        initPlace(carRentalDetails);
        initDetails();
    }

    private static class CarRentalPagerAdapter
            extends PagerAdapter {

        private final Context context;
        /**
         * Fixed at two entries, both filled in the constructor, so getCount always returns 2.
         */
        private CarRentalLocationView[] views = new CarRentalLocationView[2];

        CarRentalPagerAdapter(Context context, CarRentalDetails carRentalDetails) {
            this.context = context;
            views[0] = createView(carRentalDetails, PICK_UP);
            views[1] = createView(carRentalDetails, DROP_OFF);
        }

        private CarRentalLocationView createView(CarRentalDetails carRentalDetails, int index) {
            CarRentalLocationView view = new CarRentalLocationView(context);
            view.setDetails(carRentalDetails, index == PICK_UP);
            return view;
        }

        CarRentalLocationView getDropOffView() {
            return views[DROP_OFF];
        }

        CarRentalLocationView getPickUpView() {
            return views[PICK_UP];
        }

        /**
         * Rebinds the existing views instead of creating new ones, so the pager keeps the same
         * view instances.
         */
        void updateDetails(CarRentalDetails carRentalDetails) {
            views[0].setDetails(carRentalDetails, true);
            views[1].setDetails(carRentalDetails, false);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the cached view instead of inflating one, with its ID set to the position, 0
            // or 1.
            View view = views[position];
            view.setId(position);
            container.addView(view);
            return view;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 95% of the pager's width, so part of the other page shows beside it;
            // setClipChildren(false) in initPlace lets that part draw.
            return 0.95f;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, since instantiateItem returns the view itself as its
            // key.
            return view == object;
        }

    }

}
