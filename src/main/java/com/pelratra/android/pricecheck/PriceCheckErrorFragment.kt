/*
 * Shows an error screen in the price check flow with three actions: reporting a problem opens the
 * feedback activity, trying again calls the nav controller, and searching for flights is tracked
 * and then opens the flight search form. Title and description from the navigation arguments
 * replace the layout's text only when they are non-null. The view binding exists only from
 * onCreateView until onDestroyView, and onViewCreated wires navigation and listeners once it is
 * set.
 */
package com.pelratra.android.pricecheck

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelratra.android.R
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.FragmentPriceCheckErrorBinding
import com.pelratra.android.feedback.ui.FeedbackActivity
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormContext
import com.pelratra.android.common.ui.navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.PriceCheckTracker

class PriceCheckErrorFragment : BaseFragment(), NavigationHost by NavigationDelegate(NavigationType.NAVIGATION_BACK) {

    private var _binding: FragmentPriceCheckErrorBinding? = null
    private val args: PriceCheckErrorFragmentArgs by navArgs()
    // Shared with the other screens of the price check navigation graph
    private val viewModel: PriceCheckErrorViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.price_check_navigation) }
    )
    private val priceCheckTracker by inject<PriceCheckTracker>()

    /**
     * Reading the binding outside the view's lifetime, such as after onDestroyView has cleared it,
     * throws IllegalArgumentException instead of a null pointer error.
     */
    private val binding get() = _binding ?: throw IllegalArgumentException("This property is only valid between onCreateView and onDestroyView")

    private fun initListeners() {
        binding.reportProblemButton.setOnClickListener { openFeedbackForm() }
        binding.tryAgainButton.setOnClickListener { navigateBackToUpload() }
        binding.searchForFlightsButton.setOnClickListener {
            // The tracking event is sent before the search form activity is started.
            priceCheckTracker.trackPriceCheckErrorScreenSearchForFlightsClicked()
            openInlineForm()
        }
    }

    private fun navigateBackToUpload() {
        findNavController().d0()
    }

    private fun openFeedbackForm() {
        startActivity(Intent(requireContext(), FeedbackActivity::class.java))
    }

    private fun openInlineForm() {
        val searchFormContext = args.searchFormContext
        // A null search context falls back to FlightSearchFormContext.None, so the intent always
        // gets a non-null context.
        startActivity(FlightSearchFormActivity.createIntentWithSearchContext(requireContext(), searchFormContext
                ?: FlightSearchFormContext.None))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        _binding = FragmentPriceCheckErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // cleared to drop references to the destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This passes the binding, so it must run after onCreateView has set it.
        registerNavigation(this, viewModel, binding)
        // When an argument is null, the text set in the layout is kept.
        args.title?.let { binding.title.text = it }
        args.description?.let { binding.description.text = it }
        initListeners()
    }
}
