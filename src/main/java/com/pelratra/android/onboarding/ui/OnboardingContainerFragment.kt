/*
 * Hosts the onboarding pages in a ViewPager2 with a dot indicator, raises the skip button's
 * elevation as its scroll view scrolls, and reports swipes and skip taps to the tracker for each
 * page. The page-change callback shares selectedPosition, lastPosition and drag to tell a finished
 * user swipe and its direction. Skip and the view model's login command both launch the login
 * challenge and then navigate back. The navigation host members forward to a NavigationDelegate
 * that is filled in at the end of onViewCreated.
 */
package com.pelratra.android.onboarding.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.appbase.LoginChallengeSource
import com.pelratra.android.appbase.NavigationViewModel
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import databinding.OnboardingContainerBinding
import viewbinding.FragmentBinding
import navigation.Navigator
import navigation.navigateBack
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import tracking.OnboardingTracker

class OnboardingContainerFragment : BaseFragment(), NavigationHost {
    /**
     * Page most recently reported by onPageSelected; compared with lastPosition once scrolling
     * goes idle.
     */
    private var selectedPosition = 0
    /**
     * Page the pager had settled on at the previous idle state.
     */
    private var lastPosition = 0
    /**
     * Set when the user starts dragging and cleared only after a tracked page change, so a drag
     * that settles on the same page leaves it set.
     */
    private var drag = false
    private var _binding: OnboardingContainerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding
        get() = _binding ?: throw IllegalArgumentException("Binding not initialized")

    private val navigationDelegate = NavigationDelegate()

    private val viewModel: OnboardingViewModel by activityViewModel()
    private val loginChallengeLauncher by inject<LoginChallengeLauncher>()
    private val tracker: OnboardingTracker by inject()
    /**
     * Registered as a field initializer because result launchers must be registered while the
     * fragment is being created; when the login activity returns, the fragment navigates back.
     */
    private val loginIntentResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        navigateBack()
    }

    override fun registerNavigation(
        fragment: Fragment,
        viewModel: NavigationViewModel,
        binding: FragmentBinding?
    ) {
        navigationDelegate.registerNavigation(fragment, viewModel, binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = OnboardingContainerBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Example: child 1500 px tall in a 500 px view gives scrollLength 1000 and scrollHeight 200;
     * scrollY 450 gives segment 2 and elevation 4, while scrollY 1000 gives 5, capped to 4, so
     * elevation 8.
     */
    private fun calculateElevationShadow() {
        binding.onboardingScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val view = binding.onboardingScrollView
            val childHeight = view.getChildAt(0)?.height ?: 0
            val scrollLength = childHeight - view.height
            //the scroll should be divided in 5 segments, and when each of them is completed
            //an elevation of 2 * segment is set (0, 2, 4, 6, 8)
            //in order to calculate the segment we also need scrollHeight, which is the height of one segment of the total area to scroll
            val scrollHeight = scrollLength / NUM_SEGMENTS
            // Skips content that fits the view or is too short to split, which would otherwise
            // divide by zero.
            if (view.height >= 1 && view.height < childHeight && scrollHeight > 0) {
                //Math.min is necessary to consider the case in which the view already scrolled to the end
                val segment = Math.min(NUM_SEGMENTS - 1, scrollY / scrollHeight)
                binding.skipButton.elevation = (segment * 2).toFloat()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        calculateElevationShadow()
        val pagerAdapter = OnboardingPagerAdapter(this)
        binding.onboardingPager.apply {
            adapter = pagerAdapter
            // Keeps every page alive, so none is recreated when swiping back and forth.
            offscreenPageLimit = pagerAdapter.itemCount
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectedPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager2.SCROLL_STATE_DRAGGING -> drag = true
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // Example: settling from page 1 on page 2 after a drag is forward and
                            // invokes the aha-moment forward event; settling from 2 on 1 invokes
                            // the aha-moment backward event. Moves with no matching key track
                            // nothing.
                            if (drag && selectedPosition != lastPosition) {
                                val forwardMap = mapOf(
                                    0 to tracker::trackPropositionScreenSwipeForForward,
                                    1 to tracker::trackAhaMomentScreenSwipeForForward
                                )

                                val backwardMap = mapOf(
                                    1 to tracker::trackAhaMomentScreenSwipeForBackward,
                                    2 to tracker::trackMotiveScreenSwipeForBackward
                                )

                                val map = if (selectedPosition > lastPosition) {
                                    forwardMap
                                } else {
                                    backwardMap
                                }

                                // both maps are keyed by the lower of the two positions of the swipe
                                val pos = if (selectedPosition > lastPosition) {
                                    lastPosition
                                } else {
                                    selectedPosition
                                }

                                map[pos]?.invoke()
                                drag = false
                            }
                            // Updated on every idle state, including programmatic moves, so the
                            // next swipe is compared with the page actually shown.
                            lastPosition = selectedPosition
                        }
                    }
                }
            })
        }
        // The empty tab configuration only ties the dots' count and selection to the pager.
        TabLayoutMediator(binding.dotIndicator, binding.onboardingPager) { _, _ -> }.attach()

        viewModel.nextScreenCommand.observe(viewLifecycleOwner) {
            // Advances one page from the current one; this move goes through the same callback and
            // is tracked only if drag is still set.
            binding.onboardingPager.currentItem += 1
        }

        viewModel.loginScreenCommand.observe(viewLifecycleOwner) {
            launchLoginChallenge()
        }

        // Records a skip event for the first three pages only; any page still launches the login
        // challenge.
        binding.skipButton.setOnClickListener {
            when (binding.onboardingPager.currentItem) {
                0 -> tracker.trackPropositionScreenSkipClick()
                1 -> tracker.trackAhaMomentScreenSkipClick()
                2 -> tracker.trackMotiveScreenSkipClick()
            }
            launchLoginChallenge()
        }
        // Hands this fragment, the activity-scoped view model and the binding to the delegate,
        // which backs the navigator and the overridden properties below.
        registerNavigation(this, viewModel, binding)
    }

    private fun launchLoginChallenge() {
        loginChallengeLauncher.launchLoginChallenge(
            requireActivity(),
            LoginChallengeSource.ONBOARDING,
            VestigoLoginPayloadEventInvoker.ONBOARDING,
            intentResultLauncher = loginIntentResultLauncher
        )
        // Runs right after launching, not after the result; the result callback also navigates
        // back when the login activity finishes.
        navigateBack()
    }

    override val navigator: Navigator
        get() = navigationDelegate.navigator

    override var viewBinding: FragmentBinding?
        get() = navigationDelegate.viewBinding
        set(value) {
            navigationDelegate.viewBinding = value
        }

    override var navigationViewModel: NavigationViewModel?
        get() = navigationDelegate.navigationViewModel
        set(value) {
            navigationDelegate.navigationViewModel = value
        }

    override var fragment: Fragment?
        get() = navigationDelegate.fragment
        set(value) {
            navigationDelegate.fragment = value
        }

    companion object {
        /**
         * Five segments give elevations 0, 2, 4, 6 and 8.
         */
        private const val NUM_SEGMENTS = 5
    }
}
