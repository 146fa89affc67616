/*
 * A debug screen that lists logged events, with toolbar actions to refresh, clear, filter by event
 * type and share the selected entries. Both view models are taken from the activity's scope in
 * onCreateView and bound to the layout in onActivityCreated, which runs afterwards. Each change to
 * selectAllState invalidates the options menu. onPrepareOptionsMenu then swaps between the normal
 * actions and the selection actions (share, select all), depending on the first value of that
 * pair.
 */
package com.pelratra.android.setting.vestigo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.databinding.DebugVestigoFragmentBinding
import com.pelratra.android.swoodoo.R

class VestigoDebugFragment : BaseFragment() {

    private lateinit var viewModel: VestigoDebugLogScreenViewModel
    private lateinit var productionViewModel: ProductionLogViewModel
    private lateinit var binding: DebugVestigoFragmentBinding
    private var selectAllCheckBox: AppCompatCheckBox? = null

    private fun shareSelectedItems() {
        activity?.let {
            val shareableContent = viewModel.getShareableContent()
            // The shared text is sent with ACTION_SEND through a chooser that has no title.
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, shareableContent)
                type = CONTENT_TYPE_JSON
            }
            it.startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    private fun showFilterPopup() {
        activity?.let {
            val eventTypes = mutableListOf<String>()
            eventTypes.addAll(VestigoEventType.values().map { it.name })
            // The list holds the enum names in order followed by one clear entry. Any index past
            // the last enum index therefore sets the selection to null. For example, if the enum
            // has three values, index 3 is the clear entry.
            eventTypes.add(it.getString(R.string.DEBUG_VESTIGO_EVENT_TYPE_CLEAR))

            AlertDialog.Builder(it)
                .setItems(eventTypes.toTypedArray(), { dialog, which ->
                    viewModel.eventTypeSelection.value = if(which <= VestigoEventType.values().lastIndex) VestigoEventType.values()[which].name else null
                    dialog.dismiss()
                })
                .setTitle(R.string.DEBUG_VESTIGO_EVENT_TYPE_TITLE)
                .create()
                .show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setting the lifecycle owner lets LiveData in the bound view models update the layout
        // while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.productionViewModel = productionViewModel
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.actionbar_vestigo_debug, menu)

        val selectAllMenuItem = menu.findItem(R.id.actionbarVestigoDebugSelectAll)
        // The select-all item's action view is a checkbox. A click toggles selection in the view
        // model, and the resulting selectAllState change re-prepares the menu.
        val checkBox = selectAllMenuItem.actionView as AppCompatCheckBox
        checkBox.setOnClickListener { viewModel.selectOrDeselectAll() }
        selectAllCheckBox = checkBox
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DebugVestigoFragmentBinding.inflate(inflater)
        activity?.let {
            viewModel = ViewModelProvider(it).get(VestigoDebugLogScreenViewModel::class.java)
            // Invalidating the menu makes onPrepareOptionsMenu run again with the new selection
            // state.
            viewModel.selectAllState.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                activity?.invalidateOptionsMenu()
            })

            productionViewModel = ViewModelProvider(it).get(ProductionLogViewModel::class.java)
        }

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionbarVestigoDebugRefresh -> viewModel.refresh()
            R.id.actionbarVestigoDebugClear -> viewModel.clear()
            R.id.actionbarVestigoDebugFilter -> showFilterPopup()
            R.id.actionbarVestigoDebugShare -> shareSelectedItems()
            else -> return super.onOptionsItemSelected(item)
        }
        // Only the four handled items reach this line, and returning true marks them as consumed.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Before any state is posted, the pair defaults to (false, false). That shows refresh,
        // clear and filter, and hides share and select all.
        val (shouldShowActionBarCheckBoxes, selectAll) = viewModel.selectAllState.value ?: Pair(false, false)

        menu.findItem(R.id.actionbarVestigoDebugRefresh).apply {
            isVisible = !shouldShowActionBarCheckBoxes
        }
        menu.findItem(R.id.actionbarVestigoDebugClear).apply {
            isVisible = !shouldShowActionBarCheckBoxes
        }
        menu.findItem(R.id.actionbarVestigoDebugFilter).apply {
            isVisible = !shouldShowActionBarCheckBoxes
        }
        menu.findItem(R.id.actionbarVestigoDebugShare).apply {
            isVisible = shouldShowActionBarCheckBoxes
        }
        menu.findItem(R.id.actionbarVestigoDebugSelectAll).apply {
            isVisible = shouldShowActionBarCheckBoxes
            (this.actionView as AppCompatCheckBox).isChecked = selectAll
        }
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, the log reloads, so events logged elsewhere appear on
        // return.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * This is the MIME type given to the share intent.
         */
        private const val CONTENT_TYPE_JSON = "text/plain"
    }
}
