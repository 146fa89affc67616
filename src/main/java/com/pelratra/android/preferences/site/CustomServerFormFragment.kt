/*
 * Shows a custom-server form and turns each submission into a CUSTOM server selection. onCreate
 * obtains a fragment-scoped SiteSettingsViewModel. onCreateView inflates the binding.
 * onActivityCreated then fills in the spinners and model and fetches the activity-scoped
 * ServerSelectionViewModel. It also subscribes to the form's submit events, which it forwards to
 * that shared model.
 */
package com.pelratra.android.preferences.site

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.SitesAdminCustomServerFormBinding
import com.pelratra.android.preferences.ServerType
import com.pelratra.android.swoodoo.R

/**
 * Fragment with a form for entering a custom server.
 * Submitting the form selects that server in the activity's view model.
 */
class CustomServerFormFragment : BaseFragment() {

    private lateinit var binding: SitesAdminCustomServerFormBinding
    private lateinit var model: SiteSettingsViewModel
    private lateinit var activityModel: ServerSelectionViewModel

    /**
     * Relies on activityModel being assigned before the observer below is registered. Otherwise
     * the lateinit read would throw.
     */
    private fun onCustomServerSubmitted(event: CustomServerSelectionEvent) {
        activityModel.serverSelectedEvent.value = ServerSelectionEvent(ServerType.CUSTOM, event.model, event.legalConfig)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both spinners start with empty adapters that use the form's item layout; nothing is
        // added to them here.
        binding.countryValue.adapter = ArrayAdapter<Any>(
            requireContext(),
            R.layout.sites_admin_custom_server_form_spinner_item
        )
        binding.legalConfigValue.adapter = ArrayAdapter<Any>(
            requireContext(),
            R.layout.sites_admin_custom_server_form_spinner_item
        )

        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = model

        // Scoped to the activity rather than this fragment, so the event is posted on the same
        // model instance the hosting activity observes.
        activityModel = ViewModelProvider(requireActivity()).get(ServerSelectionViewModel::class.java)

        model.onSubmitEvent.observe(viewLifecycleOwner, Observer { serverSelectionEvent ->
            onCustomServerSubmitted(serverSelectionEvent)
        })

        // Skipped when savedInstanceState is present, so recreating the fragment does not rerun
        // setup on the retained view model.
        if (savedInstanceState == null) {
            model.setup()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here, before onActivityCreated binds it to the layout and observes its submit
        // events.
        model = ViewModelProvider(this).get(SiteSettingsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the binding is kept for onActivityCreated
        // to configure.
        binding = SitesAdminCustomServerFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
