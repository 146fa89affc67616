/*
 * Shows feature announcements as swipeable pages in a full dialog that has its own style and
 * window animation. Like the bottom sheet, it restores the page list from saved state or otherwise
 * reads it from the view model. Each selected page is reported as viewed, a dot indicator stays in
 * step with the pager, and the view model's close command dismisses the dialog. A key listener
 * dismisses the dialog on back, and instances made by newInstance start non-cancelable.
 */
package com.pelratra.android.featureannouncement

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.databinding.FrontDoorFeatureAnnouncementBinding
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A dialog that shows the feature announcements.
 * Users can swipe between the features, and the shown features come from the view model.
 * Provides a [newInstance] function that creates a non-cancelable instance of this dialog.
 */
class FeatureAnnouncementDialog : DialogFragment() {

    private lateinit var binding: FrontDoorFeatureAnnouncementBinding
    private lateinit var announcements: ArrayList<AnnouncementItem>

    private val viewModel: FeatureAnnouncementViewModel by viewModel()

    /**
     * Prefers the saved list over the view model's list, so a recreated dialog shows the same
     * pages.
     */
    private fun getAnnouncements(savedInstanceState: Bundle?): ArrayList<AnnouncementItem> =
        when {
            (savedInstanceState != null && savedInstanceState.containsKey(KEY_VALID_ANNOUNCEMENTS)) -> savedInstanceState.getParcelableArrayList<AnnouncementItem>(KEY_VALID_ANNOUNCEMENTS)!!
            else -> viewModel.announcements as ArrayList<AnnouncementItem>
        }

    /**
     * Positions index the list given to the adapter, so selecting page 1 marks items[1] as viewed.
     */
    private fun saveFeatureViewedCallback(items: List<AnnouncementItem>) =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val currentFeature = items[position]
                viewModel.setViewed(currentFeature)
            }
        }

    override fun onActivityCreated(arguments: Bundle?) {
        super.onActivityCreated(arguments)
        // The dialog and its window exist by now, so the animation style can be applied to them.
        dialog?.window?.attributes?.windowAnimations = R.style.FeatureAnnouncementDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, because setStyle only affects dialogs built
        // afterwards.
        setStyle(STYLE_NORMAL, R.style.FeatureAnnouncementDialog)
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

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean = when {
                // Acting only on key up means one back press dismisses once, and returning true
                // consumes the press so the default back handling does not also run.
                keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                    dismissAllowingStateLoss()
                    true
                }
                else -> false
            }
        })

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

        // Attached after the adapter is set, because TabLayoutMediator needs an adapter to build
        // one dot per page.
        TabLayoutMediator(binding.dotIndicator, binding.featuresList, DialogNoOpTabConfigurator).attach()

        // dismissAllowingStateLoss lets the close command take effect even after state was saved.
        viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })
    }

    companion object {
        internal const val KEY_VALID_ANNOUNCEMENTS = "validAnnouncements"
        internal const val FEATURE_ANNOUNCEMENT_TAG = "featureAnnouncement"

        /** A simple way to create a new instance of this dialog. */
        @JvmStatic
        fun newInstance(): FeatureAnnouncementDialog = FeatureAnnouncementDialog().apply {
            isCancelable = false
        }
    }
}
