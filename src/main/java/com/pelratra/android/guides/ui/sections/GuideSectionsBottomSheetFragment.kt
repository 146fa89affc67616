/*
 * Shows a bottom sheet that lists guide sections, with an action to create a new section and a
 * close button. show packs the sections into parcelable view models in the arguments, and onCreate
 * reads them back. setupDialog inflates the content, sets the peek height and binds each row to a
 * callback that reports the chosen section id to the host activity and dismisses the sheet.
 * Because the list lives in the arguments, it survives fragment recreation. The callbacks are not
 * parcelled, so they are attached again on each setup.
 */
package com.pelratra.android.guides.ui.sections

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.appbase.ui.binding.ListItemAdapter
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideSection

/**
 * [BottomSheetDialogFragment] used to select a guide section from a list of sections.
 */
internal class GuideSectionsBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var sections: List<GuidesSectionListItemViewModel>

    private val host: GuidesSectionsCallbacks
        get() = activity as GuidesSectionsCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both the arguments and the section list must be present, or the !! throws, so the
        // fragment must be created through show.
        arguments!!.let { args ->
            sections = args.getParcelableArrayList<GuidesSectionListItemViewModel>(KEY_SECTIONS)!!
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val contentView = View.inflate(context, R.layout.guide_sections_bottom_sheet, null)
        dialog.setContentView(contentView)

        (BottomSheetBehavior.from(contentView.parent as View)).apply {
            // The behavior is read from the content view's parent, so this step must follow
            // setContentView.
            peekHeight = resources.getDimensionPixelSize(R.dimen.guideSectionsListBottomSheetPeekHeight)
        }

        contentView.findViewById<RecyclerView>(R.id.list).apply {
            adapter = ListItemAdapter(
                sections.map { section ->
                    section.wrapWithCallback {
                        // The !! throws when the tapped section has a null id.
                        host.onSectionSelected(it!!)
                        dismiss()
                    }
                }
            )
        }
        contentView.findViewById<View>(R.id.createNewSection).setOnClickListener {
            host.onCreateNewSectionClicked()
            dismiss()
        }
        contentView.findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @Suppress("MemberVisibilityCanBePrivate")
        private const val TAG = "com.pelratra.android.guides.ui.sections.GuideSectionsBottomSheetFragment.TAG"
        @Suppress("MemberVisibilityCanBePrivate")
        private const val KEY_SECTIONS = "com.pelratra.android.guides.ui.sections.GuideSectionsBottomSheetFragment.KEY_SECTIONS"

        fun show(fragmentManager: FragmentManager, sections: List<GuideSection>) {
            Bundle().apply {
                putParcelableArrayList(KEY_SECTIONS, arrayListOf<Parcelable>().apply {
                    sections.forEach {
                        add(GuidesSectionListItemViewModel(it))
                    }
                })
            }.let {
                GuideSectionsBottomSheetFragment().apply { arguments = it }.show(fragmentManager, TAG)
            }
        }
    }
}
