/*
 * Hosts a pager of server environments and switches servers when a selection is posted to its
 * ServerSelectionViewModel. The model is scoped to this activity, so fragments fetching it through
 * requireActivity() share it. Each selection event starts an asynchronous connect on the io
 * scheduler. The activity then finishes, setting RESULT_OK only when the connect did not error.
 */
package com.pelratra.android.preferences.site

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.rx.SchedulersProvider
import com.pelratra.android.common.server2.ServerSwitcher
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.databinding.SitesAdminBinding
import org.koin.android.ext.android.inject

/**
 * Activity for choosing the server environment.
 *  - Shows the environments in a pager
 *  - Connects to the selected server (via event) and finishes with RESULT_OK
 */
class SitesAdminActivity : NavigationDrawerActivity() {

    private val changeServerManager: ServerSwitcher by inject()
    private val schedulersProvider: SchedulersProvider by inject()

    private lateinit var model: ServerSelectionViewModel

    private fun onServerSelected(event: ServerSelectionEvent) {

        // Written by doOnError and read in doFinally, which runs after either completion or error.
        // The three event fields must be non-null, because a null one throws before the connect
        // starts.
        var failed = false
        changeServerManager.connectToSelectedServer(
            event.server!!,
            event.serverType!!,
            event.legalConfig!!
        )
            .doOnError { failed = true }
            .doFinally {
                // doFinally runs off the main thread, so setResult and finish are posted to the UI
                // thread. finish is called whether or not the connect failed.
                runOnUiThread {
                    if (!failed) {
                        setResult(Activity.RESULT_OK)
                    }

                    finish()
                }
            }
            .subscribeOn(schedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        model = ViewModelProvider(this).get(ServerSelectionViewModel::class.java)

        // The activity is the lifecycle owner, so LiveData delivers selections only while the
        // activity is started.
        model.serverSelectedEvent.observe(
            this,
            Observer { serverSelectionEvent -> onServerSelected(serverSelectionEvent) }
        )

        val binding = SitesAdminBinding.inflate(layoutInflater, null, false)
        binding.lifecycleOwner = this

        binding.environmentsPager.adapter = SiteListPagerAdapter(this)

        binding.model = model

        setContentView(binding.root)
    }
}
