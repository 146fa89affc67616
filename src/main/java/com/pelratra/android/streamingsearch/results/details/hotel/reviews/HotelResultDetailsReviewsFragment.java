/*
 * Shows a hotel's reviews in a RecyclerView whose adapter is fed by the host activity's
 * HotelDetailsViewModel. When the view is created, the fragment inflates its layout, attaches the
 * adapter and subscribes it to two LiveData streams: the reviews header info and the list of
 * currently visible reviews. Toggling between more and fewer reviews goes to the view model, and
 * the new list comes back to the adapter through the visible-reviews observer.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsViewModel;
import com.pelratra.android.swoodoo.R;

public class HotelResultDetailsReviewsFragment extends BaseFragment {
    private final ReviewsListAdapter listAdapter = new ReviewsListAdapter();
    private HotelDetailsViewModel activityModel;

    /**
     * Scoping the ViewModel to the activity gives this fragment the same instance the activity and
     * its other fragments use. If the fragment is not attached, no observers are registered and
     * activityModel stays null.
     */
    private void setupObservers() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activityModel = ViewModelProviders.of(activity).get(HotelDetailsViewModel.class);
            // Observing with the view lifecycle owner ties each observer to the current view, so
            // observers are removed when the view is destroyed and are not stacked when it is
            // re-created.
            activityModel.getReviewsHeaderInfo().observe(getViewLifecycleOwner(), listAdapter::setReviewsHeaderInfo);
            activityModel.getVisibleReviews().observe(getViewLifecycleOwner(), listAdapter::setVisibleReviews);
        }
    }

    /**
     * Only asks the view model to change the visible set; the adapter is updated later by the
     * getVisibleReviews observer.
     */
    void toggleVisibleReviews() {
        activityModel.showMoreFewerReviews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView must be assigned before findViewById is used on the next line, because the
        // lookup below runs against this inflated view.
        mRootView = inflater.inflate(R.layout.hotel_details_reviews_fragment_newarch, container, false);

        RecyclerView reviewsContent = (RecyclerView) findViewById(R.id.reviewsContent);
        reviewsContent.setAdapter(listAdapter);

        setupObservers();
        return mRootView;
    }
}
