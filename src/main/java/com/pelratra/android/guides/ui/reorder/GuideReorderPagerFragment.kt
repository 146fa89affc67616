/*
 * Connects the two reorder tabs to ReorderGuideViewModel. It builds the pager and registers
 * callbacks that the view model uses to push item lists into the tab fragments, finish the
 * activity, run work only when online, and ask before discarding changes. Child list fragments
 * call deleteEntry, deleteSection and the order and content methods. Deletions first show a
 * confirmation dialog, then pass through the online check before reaching the view model. The
 * pager adapter is only assigned in onActivityCreated, so any tab lookup made before that throws
 * on the uninitialized pagerAdapter.
 */
package com.pelratra.android.guides.ui.reorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.BackPressListener
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.R
import com.pelratra.android.guides.databinding.GuideReorderPagerBinding
import com.pelratra.android.guides.ui.DiscardGuideChangesDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuideReorderPagerFragment : BaseFragment(), BackPressListener {

    private lateinit var binding: GuideReorderPagerBinding
    private lateinit var pagerAdapter: ReorderPagerAdapter

    private val viewModel: ReorderGuideViewModel by viewModel()

    /**
     * Both the activity and the extra are asserted non-null, so reading guideKey while detached,
     * or without the createIntent extra, throws.
     */
    private val intent get() = activity!!.intent!!
    private val guideKey get() = intent.getStringExtra(GuideReorderActivity.EXTRA_GUIDE_KEY)!!
    /**
     * This resolves to the page that ReorderPagerAdapter builds for SECTIONS, looked up again on
     * every access.
     */
    private val sectionsFragment get() = getFragment(GuideReorderCallbacks::class.java)
    private val tipsFragment get() = getFragment(TipsFragment::class.java)

    /**
     * Walks every pager position, rebuilds the tag the pager gave the child at that index, and
     * returns the first child of the requested class. It returns null when that page has not been
     * created yet. The `as? T` cast is unchecked, so the isInstance test is what actually filters.
     */
    private fun <T> getFragment(cls: Class<T>): T? {
        val pagerSize = pagerAdapter.count
        for (i in 0 until pagerSize) {
            val tag = ViewUtils.getSpecifiedViewPagerChildTag(binding.pager, i)
            val fragment = childFragmentManager.findFragmentByTag(tag) as? T
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment)
            }
        }
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.guide_reorder_pager_fragment, null, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setting the lifecycle owner lets observable data bound in the layout refresh while this
        // fragment is alive.
        binding.lifecycleOwner = this
        binding.setVariable(BR.viewModel, viewModel)

        // The adapter uses childFragmentManager, so the tabs become child fragments. This is what
        // getFragment's lookup and ReorderListFragment's parentFragment cast rely on.
        pagerAdapter = ReorderPagerAdapter(context!!, childFragmentManager)
        binding.pager.adapter = pagerAdapter
        // Tab updates resolve the current fragment each time, so a list pushed before that page
        // exists is dropped. doIfOnlineCallback wraps the function it receives in a PendingAction.
        viewModel.setCallbacks(
            updateEntriesCallback = { tipsFragment?.setViewModels(it) },
            updateSectionsCallback = { sectionsFragment?.setViewModels(it) },
            closeCallback = { activity?.finish() },
            doIfOnlineCallback = { doIfOnline(PendingAction { it() }) },
            showDiscardChangesDialogCallback = { showDiscardChangesDialog() }
        )

        // Only a fresh creation loads the guide. On a restore, the view model is told the guide id
        // is ready instead of loading it again.
        if (savedInstanceState == null) {
            viewModel.loadGuide(guideKey)
        } else {
            viewModel.showGuideIdReady()
        }
    }

    /**
     * Back handling is fully delegated. Within this fragment, the activity is finished only
     * through closeCallback.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    /**
     * The dialog is built inside a PendingAction passed to addPendingAction rather than shown
     * directly. onConfirm runs only from the positive button; Cancel just dismisses.
     */
    private fun showConfirmDeletionDialog(message: String, onConfirm: () -> Unit) {
        addPendingAction(PendingAction {
            AlertDialog.Builder(context!!)
                .setTitle(R.string.GUIDES_DELETE_ENTRY_DIALOG_TITLE)
                .setMessage(message)
                .setNegativeButton(R.string.CANCEL, null)
                .setPositiveButton(R.string.GUIDES_DELETE_ENTRY_DIALOG_CONFIRMATION_BUTTON) { _, _ -> onConfirm() }
                .show()
        })
    }

    private fun showDiscardChangesDialog() {
        DiscardGuideChangesDialog.showWithPendingAction(this)
    }

    /**
     * Confirmation comes first and the online check second, so an offline user still sees the
     * dialog before anything is deleted.
     */
    fun deleteEntry(id: String) {
        val entryMessage = getString(R.string.GUIDES_DELETE_ENTRY_DIALOG_MESSAGE)
        showConfirmDeletionDialog(entryMessage) {
            doIfOnline(PendingAction {
                viewModel.deleteEntry(id)
            })
        }
    }

    fun deleteSection(id: String, entriesCount: Int) {
        // A section with no entries reuses the single-entry message. Otherwise the plural is
        // chosen by count and formatted with it, so 3 entries selects and fills in the quantity
        // form for 3.
        val sectionMessage = if (entriesCount == 0)
            getString(R.string.GUIDES_DELETE_ENTRY_DIALOG_MESSAGE)
        else
            resources.getQuantityString(R.plurals.GUIDES_DELETE_RECOMMENDATIONS_MESSAGE, entriesCount, entriesCount)

        showConfirmDeletionDialog(sectionMessage) {
            doIfOnline(PendingAction {
                viewModel.deleteSection(id)
            })
        }
    }

    fun entriesOrderHasChanged(entries: MutableList<ListItem>) {
        viewModel.updateSectionsOrder(entries)
    }

    fun sectionsOrderHasChanged(sections: MutableList<ListItem>) {
        viewModel.updateEntriesOrder(sections)
    }

    /**
     * Child lists call this when a delete is clicked and when a drag ends.
     */
    fun onContentChanged() {
        viewModel.onContentChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
