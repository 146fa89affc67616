/*
 * Lists email addresses that share trips with the user and lets each one be removed. onCreate
 * wires the list, a retry click and a TripSharesViewModel whose liveState feeds handleState.
 * handleState switches between the list, an empty or inline-error explanation and an error dialog.
 * Deletion runs from a row's delete button through DeleteTripsEmailDialogFragment to
 * deleteEmailThatSharesTripsWithMe and then the view model.
 */
package com.pelratra.android.account.trips.tripshares

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.account.AccountBaseView
import com.pelratra.android.account.trips.TripsItemDecoration
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout
import com.pelratra.android.appbase.views.LoadingLayout
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.swoodoo.R

class TripsSharesWithMeActivity : AccountBaseView() {

    private val adapter = EmailAdapter()
    private lateinit var viewModel: TripSharesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_trips_shares_with_me_activity)

        findViewById<RecyclerView>(ViewIds.list).adapter = adapter
        findViewById<RecyclerView>(ViewIds.list).addItemDecoration(TripsItemDecoration(this))
        // Tapping the explanation view, whether it shows an empty, offline or inline-error
        // message, reruns fetchEmails.
        findViewById<EmptyExplanationLayout>(ViewIds.failureOrEmpty).setClickListener { fetchEmails()}

        viewModel = ViewModelProviders.of(this).get(TripSharesViewModel::class.java)
        // A null state throws here, because every state is expected to be non-null.
        viewModel.liveState.observe(this, Observer { handleState(it!!)})

        // On recreation the ViewModel outlives the activity and its LiveData re-delivers the last
        // state, so only a fresh launch starts a fetch.
        if (savedInstanceState == null) fetchEmails()
    }

    private fun fetchEmails() {
        // When offline, the no-internet message is shown and the view model is never called.
        if (NetworkUtils.deviceIsOnline(this)) {
            findViewById<EmptyExplanationLayout>(ViewIds.failureOrEmpty).visibility = View.GONE
            findViewById<LoadingLayout>(ViewIds.loading).visibility = View.VISIBLE
            viewModel.fetchShareTripsWithMe()
        } else {
            findViewById<LoadingLayout>(ViewIds.loading).visibility = View.GONE
            findViewById<EmptyExplanationLayout>(ViewIds.failureOrEmpty).visibility = View.VISIBLE
            findViewById<EmptyExplanationLayout>(ViewIds.failureOrEmpty).setTitleSubtitle(R.string.NO_INTERNET_CONNECTIVITY, R.string.TRY_AGAIN)
        }

    }

    private fun handleState(state: TripSharesViewModel.ShareState) {
        when (state.errorType) {
            TripSharesViewModel.ErrorType.NONE -> {
                val emails = state.emails
                // With errorType NONE, emails must be non-null; an empty list shows the no-emails
                // title without a subtitle.
                if (emails!!.isEmpty()) {
                    findViewById<EmptyExplanationLayout>(ViewIds.failureOrEmpty).visibility = View.VISIBLE
                    findViewById<EmptyExplanationLayout>(ViewIds.failureOrEmpty).setTitleSubtitle(
                        getString(R.string.TRIPS_USERS_WHO_SHARE_TRIPS_WITH_YOU_NO_EMAILS), null
                    )
                } else {findViewById<EmptyExplanationLayout>(ViewIds.failureOrEmpty).visibility = View.GONE}
                // The adapter gets the list even when it is empty, so rows from an earlier state
                // are cleared.
                adapter.setEmails(emails)
                findViewById<LoadingLayout>(ViewIds.loading).visibility = View.GONE
            }
            TripSharesViewModel.ErrorType.DIALOG -> addPendingAction(PendingAction {
                val dialog = AlertDialogBuilder.Builder(this)
                    .setTitle(R.string.TRIPS_ERROR_TITLE)
                    .setMessage(state.error)
                    .setPositiveButton(R.string.OK, null)
                    .create()
                dialog.show()
            })
            TripSharesViewModel.ErrorType.INLINE -> {
                findViewById<LoadingLayout>(ViewIds.loading).visibility = View.GONE
                findViewById<EmptyExplanationLayout>(ViewIds.failureOrEmpty).visibility = View.VISIBLE
                // The error text becomes the title and "try again" the subtitle; tapping it
                // retries through the click listener set in onCreate.
                findViewById<EmptyExplanationLayout>(ViewIds.failureOrEmpty).setTitleSubtitle(state.error, getString(R.string.TRY_AGAIN))
            }
        }
    }

    /**
     * Called from the dialog's positive button with the address and whether that user's trips
     * should also be deleted.
     */
    fun deleteEmailThatSharesTripsWithMe(email: String, deleteTrips: Boolean) {
        doIfOnline(PendingAction { viewModel.deleteEmailThatSharesTripsWithMe(email, deleteTrips) })
    }

    /**
     * Declared inner so that row holders can reach the activity's addPendingAction and
     * supportFragmentManager.
     */
    inner class EmailAdapter : RecyclerView.Adapter<EmailAdapter.EmailViewHolder>() {

        private var emails: List<String> = emptyList()

        /**
         * The whole list is swapped by reference and every row is redrawn, with no per-item
         * diffing.
         */
        fun setEmails(emails: List<String>) {
            this.emails = emails
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return emails.size
        }

        override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
            holder.bindTo(emails[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailViewHolder {
            return EmailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.trips_shares_with_me_row, parent, false))
        }

        inner class EmailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val emailAddress: TextView = itemView.findViewById(R.id.email)
            private val delete: View = itemView.findViewById(R.id.delete)

            fun bindTo(email: String) {
                emailAddress.text = email
                // The listener is reset on every bind, so a recycled holder captures the email of
                // its current row, not of an earlier one.
                delete.setOnClickListener {
                    addPendingAction(PendingAction {
                        DeleteTripsEmailDialogFragment.showWith(supportFragmentManager, email)
                    })
                }
            }
        }
    }

}
