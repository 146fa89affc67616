/*
 * Builds one client-properties tab: newInstance stores the tab type in the arguments bundle.
 * createViewModel gives the base class the activity-scoped ClientPropertiesViewModel, so all tabs
 * and the host share one instance.
 */
package com.pelratra.android.features.client.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.features.base.BaseFeaturesTabFragment
import com.pelratra.android.features.base.FeaturesTabType
import com.pelratra.android.features.client.viewmodels.ClientPropertiesViewModel

class ClientPropertiesFragment : BaseFeaturesTabFragment() {

    companion object {
        fun newInstance(featuresTabType: FeaturesTabType): ClientPropertiesFragment = ClientPropertiesFragment().apply {
            arguments = Bundle().apply {
                putSerializable("KEY_FRAGMENT_TYPE", featuresTabType)
            }
        }
    }

    /**
     * activity!! throws if the fragment is not attached when this runs.
     */
    override fun createViewModel(): ClientPropertiesViewModel = ViewModelProviders.of(activity!!).get(ClientPropertiesViewModel::class.java)
}
