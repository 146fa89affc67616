/*
 * Shows the hotel reviews in a RecyclerView driven by a ReviewsAdapter. It takes the
 * HotelDetailsViewModel from the activity's store, so it shares that model with the activity. It
 * forwards the header info, email sign-up state and visible reviews LiveData to the adapter's
 * setters.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsViewModel;
import com.pelratra.android.swoodoo.R;


public class ReviewsFragment extends BaseFragment {

    public static final String TAG = "HotelResultDetailsReviewsFragment";

    /**
     * Created with the fragment rather than with the view, so the adapter and its stored state
     * outlive a view recreation and are reattached in onCreateView.
     */
    private final ReviewsAdapter listAdapter = new ReviewsAdapter();

    private RecyclerView reviewsList;

    private HotelDetailsViewModel activityModel;

    private void setupObservers() {
        // Before the fragment is attached there is no activity store, so no observers are
        // registered.
        if (getActivity() != null) {
            activityModel = koinViewModel(requireActivity(), HotelDetailsViewModel.class);
            // Observing with the view lifecycle removes these observers when the view is
            // destroyed; LiveData redelivers the latest values once the new view is started, so a
            // recreated view is filled again.
            activityModel.getReviewsHeaderInfo().observe(getViewLifecycleOwner(), listAdapter::setHeaderInfo);
            activityModel.getReviewsEmailSignUp().observe(getViewLifecycleOwner(), listAdapter::setEmailSignUpItem);
            activityModel.getVisibleReviews().observe(getViewLifecycleOwner(), listAdapter::setReviews);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.hotel_details_reviews_fragment_newarch, container, false);

        reviewsList = (RecyclerView) findViewById(R.id.reviewsContent);
        reviewsList.setAdapter(listAdapter);

        setupObservers();

        return mRootView;
    }

    /**
     * The view model of the given class in the owner's store (this fragment, or its activity for
     * the shared one), built by its Koin definition.
     */
    private static <O extends ViewModelStoreOwner & HasDefaultViewModelProviderFactory, T extends ViewModel> T koinViewModel(O owner, Class<T> modelClass) {
        return GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(modelClass), owner.getViewModelStore(), null,
                owner.getDefaultViewModelCreationExtras(), null, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), null);
    }
}
