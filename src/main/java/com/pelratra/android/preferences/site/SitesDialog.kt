/*
 * Lists production servers in a single-choice dialog and connects to the tapped one.
 * onCreateDialog loads the list synchronously, prechecks the entry matching the current server's
 * domain and wraps SitesAdapter in an AlertDialog. A tap tracks the choice, starts the switch on
 * the io scheduler with results observed on main, and dismisses. onDismiss tracks a null site only
 * when no tap happened.
 */
package com.pelratra.android.preferences.site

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
import com.pelratra.android.appbase.tracking.CurrencySiteTracker
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.common.server2.ServerSwitcher
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.preferences.LegalLinks
import com.pelratra.android.preferences.ServerType
import com.pelratra.android.swoodoo.R
import org.koin.android.ext.android.inject

class SitesDialog : DialogFragment() {

    private val appSettings by inject<ApplicationSettings>()
    private val serverRepository by inject<ServersRepository>()
    private val serverChangeManager by inject<ServerSwitcher>()
    private val schedulersProvider by inject<SchedulersProvider>()
    private val vestigoTracker by inject<CurrencySiteTracker>()
    /**
     * Set by connectToServer before dismissing; onDismiss reads it to decide whether to track a
     * dismissal without a pick.
     */
    private var isNewServerSelected: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // blockingGet waits on the calling thread for the list, so the dialog is built only after
        // the repository delivers it.
        val servers = serverRepository.prodServerList.blockingGet()
        val currentServer = serverRepository.selectedServer
        // Stays -1 when no listed domain matches, which leaves no item checked; the loop stops at
        // the first match.
        var selectedItemIndex = -1
        for (i in servers.indices) {
            if (servers[i].domain == currentServer.domain) {
                selectedItemIndex = i
                break
            }
        }

        val sitesAdapter = SitesAdapter(servers)
        // activity!! throws if the fragment is not attached; the click listener passes the tapped
        // position as which.
        return AlertDialog.Builder(activity!!)
                .setSingleChoiceItems(sitesAdapter, selectedItemIndex) { _, which -> connectToServer(sitesAdapter, which) }
                .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isNewServerSelected) {
            trackSiteSelection(null)
        }
    }

    private fun connectToServer(sitesAdapter: SitesAdapter, which: Int) {
        // Set first so the onDismiss that dismissAllowingStateLoss triggers skips the null
        // tracking call.
        isNewServerSelected = true
        trackSiteSelection(sitesAdapter.getItem(which).countryCode)
        // The subscription is handed to the hosting activity, which must be a BaseActivity or the
        // cast throws.
        val subscription = serverChangeManager
                .connectToSelectedServer(sitesAdapter.getItem(which), ServerType.PRODUCTION, LegalLinks.DEFAULT)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
        (activity as BaseActivity).addSubscription(subscription)
        dismissAllowingStateLoss()
    }

    private fun trackSiteSelection(siteSelected: String?) {
        val countryCode = appSettings.countryCode
        vestigoTracker.trackSiteSelection(siteSelected, countryCode)
    }

    private inner class SitesAdapter(private val servers: List<ServerDomain>) : BaseAdapter() {

        override fun getCount(): Int {
            return servers.size
        }

        override fun getItem(position: Int): ServerDomain {
            return servers[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ViewHolder
            // Rows are inflated once and reused; the ViewHolder kept in the tag avoids repeated
            // findViewById calls.
            if (convertView == null) {
                val inflater = LayoutInflater.from(parent.context)
                view = inflater.inflate(R.layout.sites_item, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            // Takes the second component of the ServerDomain as the displayed name.
            val (_, siteName) = getItem(position)
            holder.name.text = siteName
            // Hiding the divider on row 0 leaves dividers only between rows.
            holder.divider.visibility = if (position == 0) View.GONE else View.VISIBLE

            return view
        }
    }

    private class ViewHolder(convertView: View) {
        val name: TextView = convertView.findViewById(R.id.name)
        val divider: View = convertView.findViewById(R.id.divider)

    }

    companion object {
        private const val TAG = "SitesDialog.TAG"

        @JvmStatic
        fun showAllowingStateLoss(fm: FragmentManager) {
            // commitAllowingStateLoss lets this run after the activity saved its state, at the
            // cost that the add may be lost on restore.
            val dialog = SitesDialog()
            val transaction = fm.beginTransaction()
            transaction.add(dialog, TAG)
            transaction.commitAllowingStateLoss()
        }
    }
}
