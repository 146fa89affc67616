package com.pelratra.android.features.server.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.features.base.BaseFeaturesTabFragment
import com.pelratra.android.features.base.FeaturesTabType
import com.pelratra.android.features.server.viewmodels.ServerFeaturesViewModel

class ServerFeaturesFragment : BaseFeaturesTabFragment() {

    companion object {

        /**
         * It creates a [ServerFeaturesFragment] having at the arguments Bundle the given
         * [featuresTabType].
         *
         * @param featuresTabType  the fragment type to set on the arguments Bundle
         * @return                 a [ServerFeaturesFragment] having the given [featuresTabType] on
         *                         the arguments Bundle
         */
        fun newInstance(featuresTabType: FeaturesTabType): ServerFeaturesFragment {
            val fragment = ServerFeaturesFragment()
            val args = Bundle()
            // The tab type goes in the arguments Bundle rather than a field, so it survives the
            // system recreating the fragment.
            args.putSerializable("KEY_FRAGMENT_TYPE", featuresTabType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewModel(): ServerFeaturesViewModel {
        // No repository is set here. This relies on the host fragment having already created the
        // shared activity-scoped instance with one.
        return ViewModelProviders.of(activity!!).get(ServerFeaturesViewModel::class.java)
    }
}
