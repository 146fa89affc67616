/*
 * Provides the client properties tab by reusing BaseFeaturesTabFragment and choosing only its view
 * model and how the tab type is passed in. The view model is looked up in the host activity's
 * store, so fragments in one activity share a single ClientPropertiesViewModel.
 */
package com.pelratra.android.features.client.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.features.base.BaseFeaturesTabFragment
import com.pelratra.android.features.base.FeaturesTabType
import com.pelratra.android.features.client.viewmodels.ClientPropertiesViewModel

class ClientPropertiesTabFragment: BaseFeaturesTabFragment() {

    override fun createViewModel(): ClientPropertiesViewModel {
        // Throws if the fragment is not attached to an activity.
        val activity = activity!!
        return ViewModelProviders.of(activity).get(ClientPropertiesViewModel::class.java)
    }

    companion object {
        fun newInstance(fragmentType: FeaturesTabType): ClientPropertiesTabFragment {
            val fragment = ClientPropertiesTabFragment()
            val arguments = Bundle()
            // Stores the tab type under a literal key, so any code that reads it back must use the
            // same string.
            arguments.putSerializable("KEY_FRAGMENT_TYPE", fragmentType)
            fragment.arguments = arguments
            return fragment
        }
    }

}
