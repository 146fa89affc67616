/*
 * Shows the hotel stay results list and its search progress indicator, driven by a
 * StaysResultsViewModel. The view model is created in onCreate so it exists before onCreateView
 * binds it into the layout. Once the activity exists, a HotelSearchResultsActivity host gets its
 * toolbar and buttons refreshed, and its save-for-later errors are forwarded to the model.
 * Progress callbacks and the first visible item both go through the binding or the model, so they
 * need the view to be created first.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.mapping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.SearchStaysListFragmentBinding
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator.ProgressAction.END
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator.ProgressAction.HIDE
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator.ProgressAction.START
import com.pelratra.android.streamingsearch.results.list.common.SearchProgressListener
import com.pelratra.android.streamingsearch.results.list.hotel.FirstVisibleItemSource
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchSaveForLaterViewModel

class SearchStaysListFragment : BaseFragment(), FirstVisibleItemSource, SearchProgressListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance is returned
     * across configuration changes.
     */
    private lateinit var model: StaysResultsViewModel
    private lateinit var binding: SearchStaysListFragmentBinding

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        model = ViewModelProvider(this).get(StaysResultsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = SearchStaysListFragmentBinding.inflate(inflater, container, false)
        .also { binding = it }
        .apply {
            // Lets LiveData expressions in the layout observe and update with this fragment as
            // lifecycle owner.
            lifecycleOwner = this@SearchStaysListFragment
            model = this@SearchStaysListFragment.model
        }
        .root

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The block runs only when the cast yields non-null, so any other host activity gets none
        // of these toolbar, button or error updates.
        ContextUtils.castContextTo(activity, HotelSearchResultsActivity::class.java)?.run {
            if (isPoppedBackstackUpdateListUi) {
                setUpdatedPoppedBackstackUi()
            }
            refreshButtons()
            setToolbarVisibility(View.VISIBLE)

            // Scoped to the activity, so this view model is shared with whatever else the activity
            // hosts; observing with viewLifecycleOwner drops the observer when this view is
            // destroyed.
            ViewModelProvider(this).get(HotelSearchSaveForLaterViewModel::class.java)
                .onSflError.observe(viewLifecycleOwner, Observer { sflErrorMessage ->
                    model.onStaySaveError(sflErrorMessage)
                })
        }

        // Done here because viewLifecycleOwner is only available once onCreateView has returned a
        // view.
        model.setAdapterLifecycleOwner(viewLifecycleOwner)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * binding is lateinit, so a call before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override fun updateSearchProgressIndicator(action: SearchLoadingIndicator.ProgressAction) {
        when (action) {
            START -> binding.progressIndicatorNew.start()
            END -> binding.progressIndicatorNew.end()
            HIDE -> binding.progressIndicatorNew.hide()
            else -> {}
        }
    }

    override val firstVisibleItem: StayResult?
        get() = model.getFirstVisibleItem()
}
