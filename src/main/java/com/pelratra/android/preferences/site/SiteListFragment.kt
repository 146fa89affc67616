/*
 * Shows the sites for one server type and passes the user's pick up to the activity. The fragment
 * gets its own SitesViewModel in onCreate and inflates the binding in onCreateView. In
 * onActivityCreated it attaches that model to the binding and gets the activity-scoped
 * ServerSelectionViewModel. From then on, each serverSelectedEvent from the fragment's model is
 * copied into the activity model's event.
 */
package com.pelratra.android.preferences.site

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.databinding.SiteListBinding
import com.pelratra.android.preferences.LegalLinks
import com.pelratra.android.preferences.ServerType

internal class SiteListFragment : BaseFragment() {

    companion object {
        private const val ARGUMENT_SERVER_TYPE = "SitesAdminSiteListFragment.ARGUMENT_SERVER_TYPE"

        /**
         * Stores the server type as its enum name, which onActivityCreated turns back into a
         * ServerType with valueOf.
         */
        fun launch(serverType: ServerType): Fragment {
            val bundle = Bundle().apply {
                putString(ARGUMENT_SERVER_TYPE, serverType.name)
            }
            return SiteListFragment().apply { arguments = bundle }
        }
    }

    private lateinit var binding: SiteListBinding
    private lateinit var model: SitesViewModel
    private lateinit var activityModel: ServerSelectionViewModel

    private fun onServerSelected(it: Pair<ServerType, ServerDomain>) {
        // The legal config is always LegalLinks.DEFAULT here; only the custom server form lets the
        // user pick one.
        activityModel.serverSelectedEvent.value = ServerSelectionEvent(it.first, it.second, LegalLinks.DEFAULT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = model
        // Scoped to the activity, so this is the same instance the hosting activity and the other
        // pages share.
        activityModel = ViewModelProvider(requireActivity()).get(ServerSelectionViewModel::class.java)

        model.serverSelectedEvent.observe(viewLifecycleOwner, ::onServerSelected)

        // Runs only on first creation; after recreation the view model kept by ViewModelProvider
        // already holds its setup.
        if (savedInstanceState == null) {
            // If the argument is missing this falls back to PRODUCTION; a string that names no
            // ServerType makes valueOf throw.
            val serverType = ServerType.valueOf(arguments?.getString(ARGUMENT_SERVER_TYPE) ?: ServerType.PRODUCTION.name)
            model.setup(serverType)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here so that onActivityCreated can bind and observe it; this fragment is the
        // model's scope.
        model = ViewModelProvider(this).get(SitesViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SiteListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
