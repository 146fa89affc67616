/*
 * Hosts the three client-property tabs (all, only active and only inactive) and adds an action-bar
 * menu with two reset actions. Each reset calls FeaturesManager and then sets updateFeatureList on
 * the shared activity-scoped view model. Its MediatorLiveData source then re-runs the filtering,
 * so every tab refreshes.
 */
package com.pelratra.android.features.client.fragments

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.features.base.BaseFeaturesFragment
import com.pelratra.android.features.base.FeaturesTabType
import com.pelratra.android.features.client.viewmodels.ClientPropertiesViewModel
import com.pelratra.android.swoodoo.R

class ClientPropertiesHostFragment : BaseFeaturesFragment() {

    override fun createChildFragments(): List<ClientPropertiesFragment> {
        return listOf(
                ClientPropertiesFragment.newInstance(FeaturesTabType.ALL),
                ClientPropertiesFragment.newInstance(FeaturesTabType.ONLY_ACTIVE),
                ClientPropertiesFragment.newInstance(FeaturesTabType.ONLY_INACTIVE))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.actionbar_local_features, menu)
    }

    /**
     * Both reset branches return true to consume the click, and other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.resetToClient -> {
            // The list shows the reset only because updateFeatureList is set afterwards. The value
            // set does not matter: the mediator callback ignores it, and LiveData notifies on
            // every set.
            FeaturesManager.getInstance().resetToClientDefaults()
            (viewModel as ClientPropertiesViewModel).updateFeatureList.value = true
            true
        }

        R.id.resetToSession -> {
            FeaturesManager.getInstance().clearOverrides()
            (viewModel as ClientPropertiesViewModel).updateFeatureList.value = true
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun createViewModel(): ClientPropertiesViewModel = ViewModelProviders.of(activity!!).get(ClientPropertiesViewModel::class.java)
}
