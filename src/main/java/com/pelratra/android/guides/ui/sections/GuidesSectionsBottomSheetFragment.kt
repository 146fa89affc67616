/*
 * Shows a bottom sheet listing guide sections and reports the user's choice to the hosting
 * activity. The companion's show wraps each section in a parcelable list item view model and
 * passes the list in the fragment arguments. onCreate reads the list back, and setupDialog
 * inflates the sheet, binds the list to a recycler adapter and wires the buttons. Choosing a
 * section or creating a new one calls the host and then dismisses the sheet.
 */
package com.pelratra.android.guides.ui.sections

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.appbase.ui.recyclerview.adapter.ViewModelAdapter
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideSection

class GuidesSectionsBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Cast on each access, so the hosting activity must implement GuidesSectionsCallbacks or a
     * ClassCastException is thrown when a callback fires.
     */
    private val host: GuidesSectionsCallbacks
        get() = activity as GuidesSectionsCallbacks

    private lateinit var sections: List<GuidesSectionListItemViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both non-null assertions throw if the fragment was built without show, which is the only
        // code here that puts KEY_SECTIONS in the arguments.
        sections = arguments!!.getParcelableArrayList(KEY_SECTIONS)!!
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val contentView = View.inflate(context, R.layout.guide_sections_bottom_sheet, null)
        dialog.setContentView(contentView)

        // The inflated view's parent is the dialog's sheet container, so the behavior can only be
        // looked up after setContentView.
        val behavior = BottomSheetBehavior.from(contentView.parent as View)
        behavior.peekHeight = resources.getDimensionPixelSize(R.dimen.guideSectionsListBottomSheetPeekHeight)

        val listView = contentView.findViewById<RecyclerView>(R.id.list)
        listView.adapter = ViewModelAdapter(
            sections.map { it.wrapWithCallback { host.onSectionSelected(it!!); dismiss()} }
        )

        contentView.findViewById<View>(R.id.createNewSection).setOnClickListener { host.onCreateNewSectionClicked(); dismiss() }
        contentView.findViewById<View>(R.id.close).setOnClickListener { dismiss() }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "com.pelratra.android.guides.ui.sections.GuideSectionsBottomSheetFragment.TAG"
        private const val KEY_SECTIONS = "com.pelratra.android.guides.ui.sections.GuideSectionsBottomSheetFragment.KEY_SECTIONS"

        fun show(manager: FragmentManager, sections: List<GuideSection>) {
            val args = Bundle()
            // Wrapped in ArrayList because putParcelableArrayList takes an ArrayList, not a List.
            args.putParcelableArrayList(KEY_SECTIONS, ArrayList(sections.map { GuidesSectionListItemViewModel(it) }))

            GuidesSectionsBottomSheetFragment()
                    .apply {
                        arguments = args
                    }
                    .show(manager, TAG)
        }

    }

}
