/*
 * Shows the feature announcements as pages of a ViewPager2 inside a dialog, with a TabLayout
 * indicator tied to the pager. The item list comes from the view model on first creation, or from
 * the saved-state bundle after recreation. It is written back in onSaveInstanceState, so the pages
 * stay fixed while the view model's list may change as items get marked viewed. Selecting a page
 * marks that item viewed. The dialog closes on back key release, on the view model's close
 * command, or on a tap outside.
 */
package com.pelratra.android.featureannouncement

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.databinding.FrontDoorFeatureAnnouncementBinding
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeatureAnnouncementDialogFragment : DialogFragment() {
    /**
     * Koin-provided view model for this fragment. It is also bound into the layout and receives
     * page-selection events.
     */
    private val viewModel: FeatureAnnouncementViewModel by viewModel()
    private lateinit var binding: FrontDoorFeatureAnnouncementBinding
    /**
     * Set in onViewCreated. The same list backs the adapter, the page callback and the saved
     * state.
     */
    private lateinit var announcements: ArrayList<AnnouncementItem>

    companion object {
        const val KEY_VALID_ANNOUNCEMENTS = "validAnnouncements"
        const val FEATURE_ANNOUNCEMENT_TAG = "featureAnnouncement"

        @JvmStatic
        fun newInstance() = FeatureAnnouncementDialogFragment().apply {
            // Turns off the dialog's own cancelling. The back key and outside tap are re-enabled
            // by hand in onViewCreated and onStart.
            isCancelable = false
        }
    }

    private fun getAnnouncements(savedInstanceState: Bundle?): ArrayList<AnnouncementItem> {
        // Prefer the list saved before the fragment was recreated
        return if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VALID_ANNOUNCEMENTS)) {
            savedInstanceState.getParcelableArrayList(KEY_VALID_ANNOUNCEMENTS)!!
        } else viewModel.announcements as ArrayList<AnnouncementItem>
    }

    private fun saveFeatureViewedCallback(announcements: List<AnnouncementItem>) = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // position indexes the same list given to the adapter, so it maps to the item on
            // screen.
            viewModel.setViewed(announcements[position])
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.FeatureAnnouncementDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created so that the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.FeatureAnnouncementDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrontDoorFeatureAnnouncementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelableArrayList(KEY_VALID_ANNOUNCEMENTS, announcements)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        dialog?.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    // Acts on release only, so the down event is passed on. State-loss dismissal
                    // avoids a crash if state was already saved.
                    dismissAllowingStateLoss()
                    return@setOnKeyListener true
                }
            }
            false
        }

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(101, viewModel)

        announcements = getAnnouncements(savedInstanceState)

        binding.featuresList.apply {
            adapter = ItemAdapter(announcements)

            registerOnPageChangeCallback(saveFeatureViewedCallback(announcements))
        }

        TabLayoutMediator(binding.dotIndicator, binding.featuresList, NoOpTabConfigurationStrategy).attach()

        viewModel.closeDialogCommand.observe(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }
    }
}
