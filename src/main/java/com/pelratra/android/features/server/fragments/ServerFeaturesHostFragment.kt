/*
 * Gives the server features screen three tabs (all, only active and only inactive), each a
 * ServerFeaturesFragment tagged with its tab type. It also supplies the activity-scoped view model
 * and sets its repository here.
 */
package com.pelratra.android.features.server.fragments

import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.f1.features.service.ServerFeaturesRepository
import com.pelratra.android.features.base.BaseFeaturesFragment
import com.pelratra.android.features.base.FeaturesTabType
import com.pelratra.android.features.server.viewmodels.ServerFeaturesViewModel

class ServerFeaturesHostFragment : BaseFeaturesFragment() {

    override fun createChildFragments(): List<ServerFeaturesFragment> {
        return listOf(
                ServerFeaturesFragment.newInstance(FeaturesTabType.ALL),
                ServerFeaturesFragment.newInstance(FeaturesTabType.ONLY_ACTIVE),
                ServerFeaturesFragment.newInstance(FeaturesTabType.ONLY_INACTIVE)
        )
    }

    override fun createViewModel(): ServerFeaturesViewModel {
        // The child tabs fetch this same activity-scoped instance without setting a repository, so
        // they depend on this assignment, and each call installs a new repository.
        return ViewModelProviders.of(activity!!).get(ServerFeaturesViewModel::class.java).apply {
            repository = ServerFeaturesRepository()
        }
    }
}
