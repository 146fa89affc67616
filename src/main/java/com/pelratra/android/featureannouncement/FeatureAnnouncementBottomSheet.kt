/*
 * Shows feature announcements as swipeable pages in a bottom sheet that always opens expanded. The
 * page list is restored from saved state when there is one, and otherwise read from the view
 * model. The list is saved again on every state save, so recreation shows the same pages. Each
 * selected page is reported to the view model as viewed, a dot indicator tracks the pager, and a
 * close command from the view model dismisses the sheet. The companion creates a fresh instance
 * and shows it under a fixed tag.
 */
package com.pelratra.android.featureannouncement

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.databinding.FrontDoorFeatureAnnouncementBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A bottom sheet dialog that shows the feature announcements.
 * Users can swipe between the features, and the shown features come from the view model.
 * Provides a simple [show] function that creates an instance of this dialog and shows it.
 */
class FeatureAnnouncementBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: FrontDoorFeatureAnnouncementBinding
    private lateinit var announcements: ArrayList<AnnouncementItem>

    private val viewModel: FeatureAnnouncementViewModel by viewModel()

    /**
     * Prefers the saved list over the view model's list, so a recreated sheet shows the pages it
     * had before.
     */
    private fun getAnnouncements(savedInstanceState: Bundle?): ArrayList<AnnouncementItem> =
        when {
            (savedInstanceState != null && savedInstanceState.containsKey(KEY_VALID_ANNOUNCEMENTS)) -> savedInstanceState.getParcelableArrayList<AnnouncementItem>(
                KEY_VALID_ANNOUNCEMENTS
            )!!
            else -> viewModel.announcements as ArrayList<AnnouncementItem>
        }

    /**
     * Positions index the same list handed to the adapter, so selecting page 2 marks items[2] as
     * viewed.
     */
    private fun saveFeatureViewedCallback(items: List<AnnouncementItem>) =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val currentFeature = items[position]
                viewModel.setViewed(currentFeature)
            }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Set before the dialog is shown, so the listener runs the first time the sheet
            // appears.
            setOnShowListener(ExpandOnShowListener)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FrontDoorFeatureAnnouncementBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Relies on onViewCreated having set the list; getAnnouncements reads it back on
        // recreation.
        outState.putParcelableArrayList(KEY_VALID_ANNOUNCEMENTS, announcements)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            // Binds the view model to the layout's data binding variable.
            setVariable(115, viewModel)
        }

        announcements = getAnnouncements(savedInstanceState)

        val itemAdapter = ItemAdapter(announcements)
        binding.featuresList.apply {
            adapter = itemAdapter
            registerOnPageChangeCallback(saveFeatureViewedCallback(announcements))
        }

        // Attached after the adapter is set, because TabLayoutMediator needs an adapter to create
        // one dot per page.
        TabLayoutMediator(binding.dotIndicator, binding.featuresList, BottomSheetNoOpTabConfigurator).attach()

        // Observing with the view lifecycle stops delivery once the view is destroyed, and
        // dismissAllowingStateLoss lets the close happen even after state was saved.
        viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "com.pelratra.android.featureannouncement.FrontDoorAnnouncementBottomSheet"
        internal const val KEY_VALID_ANNOUNCEMENTS = "validAnnouncements"

        /**
         * A simple way to present this dialog and its feature announcements
         */
        @JvmStatic
        fun show(manager: FragmentManager) {
            FeatureAnnouncementBottomSheet().show(manager, TAG)
        }
    }
}
