/*
 * Drives the guides front door screen: a data-bound tab layout and view pager whose content and
 * actions come from FrontDoorViewModel. The view model emits commands as LiveData, and the
 * observers registered in onActivityCreated turn them into navigation to guide details, the guide
 * editor or login, into pager position changes, and into snackbars. Tab focus requests arrive from
 * the hosting activity as flags and are passed to the view model on every onResume, just before
 * loadGuides. Page views are reported on tab selection and on start, and login results come back
 * through onActivityResult.
 */
package com.pelratra.android.guides.ui.frontdoor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pelratra.android.appbase.IntentBuilder
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.vestigo.service.ActivityMonitorState
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.R
import com.pelratra.android.guides.databinding.GuidesFrontDoorFragmentBinding
import com.pelratra.android.guides.tracking.GuidePageTracker
import com.pelratra.android.guides.ui.GuideSnackbar
import com.pelratra.android.guides.ui.details.GuideDetailsActivity
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents
import com.pelratra.android.guides.ui.edit.GuideEditActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class GuidesFrontDoorFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. onActivityCreated relies on it already being set.
     */
    private lateinit var binding: GuidesFrontDoorFragmentBinding

    /**
     * Read from resources on each access. The same value is used to start login and to match the
     * result in onActivityResult.
     */
    private val loginActivityRequestCode: Int
        get() = resources.getInteger(R.integer.REQUEST_LOGIN_SIGNUP)

    private val viewModel: FrontDoorViewModel by viewModel()

    private val appConfig: AppConfig by inject()

    private val vestigoGuidesTracker: GuidePageTracker by inject()

    private val vestigoActivityMonitor: ActivityMonitorState by inject()

    /**
     * Set by the hosting activity before resume. Nothing resets these flags, so once one is true
     * every later onResume repeats its focus request.
     */
    private var shouldFocusLikedGuidesTabOnLoad: Boolean = false

    private var shouldFocusRoadTripsTabOnLoad: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called and the create-guide item appears.
        setHasOptionsMenu(true)

        // Gives the binding a lifecycle owner so LiveData-backed expressions in the layout update
        // on their own.
        binding.lifecycleOwner = this
        binding.setVariable(BR.viewModel, viewModel)

        // Tabs are told apart by their view id. Reselecting or leaving a tab sends no tracking
        // event.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabView = tab.view

                if (tabView.id == R.id.guideFrontDoorTab_Discover) {
                    vestigoGuidesTracker.trackDiscoverPageViewed()
                } else if (tabView.id == R.id.guideFrontDoorTab_OwnGuides) {
                    vestigoGuidesTracker.trackYourGuidesPageViewed()
                } else if (tabView.id == R.id.guideFrontDoorTab_RoadTrips) {
                    vestigoGuidesTracker.trackRoadTripsPageViewed()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })

        viewModel.openGuideCommand.observe(viewLifecycleOwner, object : Observer<GuideDetailLiveEvents.OpenGuideEvent> {
            override fun onChanged(event: GuideDetailLiveEvents.OpenGuideEvent) {
                val intent = GuideDetailsActivity.getGuideDetailIntent(requireContext(), event.guideKey, event.title, event.isRoadTrip)
                startActivity(intent)
            }
        })

        viewModel.createGuideCallback.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                val intent = GuideEditActivity.createIntent(requireContext())
                startActivity(intent)
            }
        })

        // If no ViewPager2 with this id is found, the safe call drops the position silently.
        viewModel.focusTabCommand.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(position: Int) {
                findViewById<ViewPager2>(R.id.viewPager)?.currentItem = position
            }
        })

        // Login is started for a result so that its outcome reaches onActivityResult under
        // loginActivityRequestCode.
        viewModel.loginCommand.observe(viewLifecycleOwner, object : Observer<Unit> {
            override fun onChanged(unit: Unit) {
                val intent = KoinJavaComponent.get<IntentBuilder>(IntentBuilder::class.java).buildLoginIntent(requireContext())
                startActivityForResult(intent, loginActivityRequestCode)
            }
        })

        viewModel.guideSnackbarActionCommand.observe(viewLifecycleOwner, object : Observer<GuideSnackbar> {
            override fun onChanged(guideSnackbar: GuideSnackbar) {
                guideSnackbar.show(view)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored here. Anything other than RESULT_OK,
        // including a cancelled login, counts as unsuccessful.
        if (requestCode == loginActivityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.onLoginSuccessful()
            } else {
                viewModel.onLoginUnsuccessful()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.actionbar_guides_front_door_menu, menu)

        val createGuideMenuItem = menu.findItem(R.id.createGuide)
        if (createGuideMenuItem != null) {
            // Hides the create-guide action while the no-personal-data server feature is on.
            createGuideMenuItem.isVisible = !appConfig.Feature_Server_NoPersonalData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent and without attaching, because the fragment manager adds the
        // returned root view itself.
        binding = DataBindingUtil.inflate<GuidesFrontDoorFragmentBinding>(inflater, R.layout.guides_front_door_fragment, null, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.createGuide) {
        viewModel.onCreateGuideClick()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // The focus requests are issued before loadGuides, so the view model already knows the
        // wanted tab when the guides load.
        viewModel.focusLikedGuideTab(shouldFocusLikedGuidesTabOnLoad)
        viewModel.focusRoadTripsTab(shouldFocusRoadTripsTabOnLoad)
        viewModel.loadGuides()
    }

    override fun onStart() {
        super.onStart()

        // The activity is null when the fragment is detached. The name is then treated as
        // unresolved, and the page view is still tracked.
        val currentActivityName = if (activity != null) activity!!.javaClass.name else null
        val lastPausedActivity = vestigoActivityMonitor.lastPausedActivity

        if (currentActivityName == null || lastPausedActivity == null || currentActivityName != lastPausedActivity) {
            //Only track the discover page view if the current activity differs from the last paused activity,
            //or if either of them can't be resolved.
            vestigoGuidesTracker.trackDiscoverPageViewed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setSelectLikedTabOnLoad() {
        shouldFocusLikedGuidesTabOnLoad = true
    }

    fun focusRoadTripsTab() {
        shouldFocusRoadTripsTabOnLoad = true
    }
}
