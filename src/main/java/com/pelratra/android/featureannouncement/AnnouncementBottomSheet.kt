/*
 * Shows a bottom sheet that pages through announcement items in a ViewPager2, with a dot row built
 * from tabs, and marks each page as viewed when it is selected. On first creation the item list
 * comes from the view model. After that it comes from the saved-state bundle, so a recreated sheet
 * keeps the same pages. The view model's close command dismisses the sheet, and a show listener
 * expands it and makes its container transparent.
 */
package com.pelratra.android.featureannouncement

import android.os.Bundle
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.databinding.FrontDoorFeatureAnnouncementBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AnnouncementBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: FrontDoorFeatureAnnouncementBinding
    private val viewModel: FeatureAnnouncementViewModel by viewModel()
    private lateinit var announcements: ArrayList<AnnouncementItem>

    /**
     * Prefers the copy that onSaveInstanceState wrote to the bundle. Otherwise the view model's
     * list must be an ArrayList at runtime, or the cast throws.
     */
    private fun getAnnouncements(savedInstanceState: Bundle?): ArrayList<AnnouncementItem> {
        return if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VALID_ANNOUNCEMENTS)) {
            savedInstanceState.getParcelableArrayList(KEY_VALID_ANNOUNCEMENTS)!!
        } else {
            viewModel.announcements as ArrayList<AnnouncementItem>
        }
    }

    /**
     * Positions index the same list that was given to the adapter, so swiping to the second page
     * marks items[1] as viewed.
     */
    private fun saveFeatureViewedCallback(items: List<AnnouncementItem>) = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.setViewed(items[position])
        }
    }

    /**
     * The Material dialog fragment returns a BottomSheetDialog, so the cast holds; the listener
     * then adjusts the sheet each time it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrontDoorFeatureAnnouncementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(KEY_VALID_ANNOUNCEMENTS, announcements)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting the lifecycle owner lets LiveData bound in the layout update with the view's
        // lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        // 101 is the data binding variable id the view model is bound to
        binding.setVariable(101, viewModel)
        // The list must be assigned before the adapter is built and before any state save, because
        // onSaveInstanceState writes this field back under the same key.
        announcements = getAnnouncements(savedInstanceState)
        val viewPager2 = binding.featuresList.apply {
            adapter = ItemAdapter(announcements)
        }
        viewPager2.registerOnPageChangeCallback(saveFeatureViewedCallback(announcements))
        // A strategy that configures nothing gives one blank tab per page, and these tabs serve as
        // the dot indicator.
        TabLayoutMediator(binding.dotIndicator, viewPager2, TabConfigurationListener).attach()
        // dismissAllowingStateLoss lets the close command dismiss the sheet even after state is
        // saved, where a plain dismiss would throw.
        viewModel.closeDialogCommand.observe(viewLifecycleOwner, {
            dismissAllowingStateLoss()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "com.pelratra.android.featureannouncement.FrontDoorAnnouncementBottomSheet"
        const val KEY_VALID_ANNOUNCEMENTS = "validAnnouncements"

        /**
         * Creates a new sheet on every call and adds it to the given manager under TAG.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            AnnouncementBottomSheet().show(fragmentManager, AnnouncementBottomSheet.TAG)
        }
    }
}
