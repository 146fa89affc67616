/*
 * Builds one experiments tab: newInstance puts the tab type under KEY_FRAGMENT_TYPE.
 * createViewModel returns the activity-scoped ExperimentsViewModel, the same instance the host
 * gives a repository.
 */
package com.pelratra.android.features.experiment.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.features.base.BaseFeaturesTabFragment
import com.pelratra.android.features.base.FeaturesTabType
import com.pelratra.android.features.experiment.viewmodels.ExperimentsViewModel

class ExperimentsFragment : BaseFeaturesTabFragment() {

    companion object {
        fun newInstance(featuresTabType: FeaturesTabType): ExperimentsFragment = ExperimentsFragment().apply {
            arguments = Bundle().apply {
                putSerializable("KEY_FRAGMENT_TYPE", featuresTabType)
            }
        }
    }

    /**
     * activity!! throws if the fragment is not attached when this is called.
     */
    override fun createViewModel(): ExperimentsViewModel = ViewModelProviders
            .of(activity!!)
            .get(ExperimentsViewModel::class.java)

}
