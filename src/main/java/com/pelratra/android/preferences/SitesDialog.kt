/*
 * Shows a single-choice dialog listing the production servers, with the current server pre-checked
 * by matching its domain. Picking a row records the pick, tracks it, starts an asynchronous
 * connection to that server on the io scheduler with results observed on main, hands that
 * subscription to the host activity and dismisses the dialog. The isNewServerSelected flag lets
 * onDismiss report a null selection only when the dialog closed without a pick. The companion adds
 * the dialog through a fragment transaction under a fixed tag.
 */
package com.pelratra.android.preferences

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.tracking.VestigoTracker
import com.pelratra.android.common.managers.ServerConnector
import com.pelratra.android.common.models.Server
import com.pelratra.android.common.repositories.ServerRepository
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.swoodoo.R
import org.koin.android.ext.android.inject

class SitesDialog : DialogFragment() {

    private val serverRepository by inject<ServerRepository>()

    private val serverChangeManager by inject<ServerConnector>()

    private val appSettings by inject<ApplicationSettings>()

    private val schedulersProvider by inject<SchedulersProvider>()

    private val vestigoTracker by inject<VestigoTracker>()

    /**
     * Starts false for each new dialog and is set by connectToServer before dismissal, so
     * onDismiss can tell a pick from a cancel.
     */
    private var isNewServerSelected = false

    /**
     * Holds a row's views, looked up once per inflated row and kept in that row's tag.
     */
    private class ViewHolder(view: View) {
        val name: TextView = view.findViewById(R.id.name)
        val divider: View = view.findViewById(R.id.divider)
    }

    private inner class ServerListAdapter(private val servers: List<Server>) : BaseAdapter() {

        override fun getCount(): Int {
            return servers.size
        }

        override fun getItem(i: Int): Server {
            return servers[i]
        }

        override fun getItemId(i: Int): Long {
            // The row position doubles as the id.
            return i.toLong()
        }

        override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
            var convertView = convertView
            val viewHolder: ViewHolder
            // Inflate and attach a holder only when no recycled view is offered; otherwise reuse
            // the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.context).inflate(R.layout.sites_item, viewGroup, false)
                viewHolder = ViewHolder(convertView)
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }

            // destructuring
            val (_, name) = getItem(i)
            viewHolder.name.text = name
            // Row 0 hides its divider and every later row shows it, so lines appear only between
            // rows.
            viewHolder.divider.visibility = if (i == 0) View.GONE else View.VISIBLE
            return convertView
        }
    }

    private fun connectToServer(adapter: ServerListAdapter, position: Int) {
        // Set first so the onDismiss caused by the dismissal below does not also track a null
        // selection.
        isNewServerSelected = true
        trackSiteSelection(adapter.getItem(position).countryCode)
        val serverSwitchObservable = serverChangeManager.connectToSelectedServer(adapter.getItem(position), ServerType.PRODUCTION)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ }, RxUtils.rx3LogExceptions())

        (activity as BaseActivity).addSubscription(serverSwitchObservable)

        dismissAllowingStateLoss()
    }

    private fun trackSiteSelection(siteSelected: String?) {
        // Sends the chosen country code, or null when nothing was picked, together with the app's
        // current country code.
        vestigoTracker.trackSiteSelection(siteSelected, appSettings.countryCode)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Stays -1 when no server's domain matches the selected one, so no row starts checked; a
        // match at index 2 checks row 2.
        var currentSelectionIndex = -1

        val serverList = serverRepository.prodServerList.d()
        val selectedServer = serverRepository.selectedServer
        for (i in serverList.indices) {
            if (serverList[i].domain == selectedServer.domain) {
                currentSelectionIndex = i
                break
            }
        }

        val adapter = ServerListAdapter(serverList)

        return activity!!.let {
            AlertDialog.Builder(it)
                .setSingleChoiceItems(adapter, currentSelectionIndex) { _, i -> connectToServer(adapter, i) }
                .create()
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Closing without a pick leaves the flag false, so a null selection is tracked.
        if (!isNewServerSelected) {
            trackSiteSelection(null)
        }
    }

    companion object {
        private const val TAG = "SitesDialog.TAG"
        @JvmStatic
        fun showAllowingStateLoss(fragmentManager: FragmentManager) {
            val dialog = SitesDialog()
            fragmentManager.beginTransaction().add(dialog, TAG).j()
        }
    }
}
