/*
 * Hosts the three experiment tabs and an action-bar menu that either assigns a typed experiment
 * name or unassigns everything. It shares the activity-scoped ExperimentsViewModel with its tabs,
 * and it is where that view model gets its repository. The menu actions call straight into
 * assignXPs and unassignAll.
 */
package com.pelratra.android.features.experiment.fragments

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.f1.experiments.ExperimentsRepository
import com.pelratra.android.features.base.BaseFeaturesFragment
import com.pelratra.android.features.base.FeaturesTabType
import com.pelratra.android.features.experiment.viewmodels.ExperimentsViewModel
import com.pelratra.android.swoodoo.R

class ExperimentsHostFragment : BaseFeaturesFragment() {

    override fun createChildFragments(): List<ExperimentsFragment> {
        return listOf(
                ExperimentsFragment.newInstance(FeaturesTabType.ALL),
                ExperimentsFragment.newInstance(FeaturesTabType.ONLY_ACTIVE),
                ExperimentsFragment.newInstance(FeaturesTabType.ONLY_INACTIVE))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.actionbar_experiments, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionbar_new -> {
                promptForExperiment()
                // This return exits onOptionsItemSelected directly with true, marking the click as
                // handled.
                return true
            }
            R.id.actionbar_clean -> {
                (viewModel as ExperimentsViewModel).unassignAll()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each call sets a new ExperimentsRepository on the shared view model, replacing any
     * repository it held.
     */
    override fun createViewModel(): ExperimentsViewModel = ViewModelProviders.of(activity!!)
            .get(ExperimentsViewModel::class.java)
            .apply {
                repository = ExperimentsRepository()
            }

    private fun promptForExperiment() {
        val experimentInput = EditText(context)

        // The dialog is shown only while the fragment has a context. On OK the entered text goes
        // to assignXPs, which drops a blank entry but still reassigns the experiments that are on.
        context?.let {
            AlertDialog.Builder(it)
                    .setTitle(R.string.ENTER_EXPERIMENT_TO_ASSIGN)
                    .setView(experimentInput)
                    .setPositiveButton(R.string.OK) { _, _ ->
                        (viewModel as ExperimentsViewModel).assignXPs(experimentInput.text.toString())
                    }
                    .show()
        }
    }
}
