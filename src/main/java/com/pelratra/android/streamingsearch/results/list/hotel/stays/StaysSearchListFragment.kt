/*
 * Shows the hotel stays result list. onCreate gets a StaysSearchListViewModel scoped to this
 * fragment, and onCreateView inflates the data-bound layout and attaches that model.
 * onActivityCreated then updates the hosting results activity and hands the view lifecycle to the
 * model's adapter. The model also answers first-visible-item queries, and the binding drives the
 * progress indicator.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.SearchStaysListFragmentBinding
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator.LoadingIndicatorState
import com.pelratra.android.streamingsearch.results.list.common.ResultsListCallbacks
import com.pelratra.android.streamingsearch.results.list.hotel.FirstVisibleItemSource
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import org.koin.android.ext.android.inject

class StaysSearchListFragment : BaseFragment(), FirstVisibleItemSource, ResultsListCallbacks {

    /**
     * Koin resolves this on first access, and it is read only when the progress indicator is
     * updated.
     */
    private val appConfig: AppConfig by inject()

    /**
     * Set in onCreate; onCreateView and onActivityCreated both read it, so they depend on onCreate
     * running first.
     */
    private lateinit var model: StaysSearchListViewModel
    /**
     * Set in onCreateView; updateSearchProgressIndicator throws if it is called before then.
     */
    private lateinit var binding: SearchStaysListFragmentBinding

    override fun getFirstVisibleItem(): HotelResult? {
        return model.firstVisibleItem
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = ContextUtils
            .castContextTo(getActivity(), HotelSearchResultsActivity::class.java)

        // All activity updates are skipped when the host cannot be cast to
        // HotelSearchResultsActivity.
        if (activity != null) {
            if (activity.isPoppedBackstackUpdateListUi) {
                activity.setUpdatedPoppedBackstackUi()
            }
            activity.refreshButtons()
            activity.setToolbarVisibility(View.VISIBLE)
        }
        // Passes the view lifecycle, which ends at onDestroyView, rather than the fragment's own
        // lifecycle.
        model.setAdapterLifecycleOwner(viewLifecycleOwner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProvider(this).get(StaysSearchListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchStaysListFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = model

        return binding.root
    }

    override fun updateSearchProgressIndicator(state: LoadingIndicatorState) {
        // With the flag off, every state is ignored; with it on, states other than START, END and
        // HIDE reach the no-op branch.
        if (appConfig.Feature_New_Search_Progress()) {
            when (state) {
                LoadingIndicatorState.START -> binding.progressIndicatorNew.start()
                LoadingIndicatorState.END -> binding.progressIndicatorNew.end()
                LoadingIndicatorState.HIDE -> binding.progressIndicatorNew.hide()
                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
