/*
 * Shows the user's subscriptions in a RecyclerView driven by a SubscriptionsViewModel shared with
 * the host activity. onCreateView inflates the views. onActivityCreated then binds the view model
 * to the layout and observes its LiveData for list items, loading visibility, decorations and
 * error dialogs, all scoped to the view lifecycle. Subscriptions reload on every onStart and after
 * login, and an edited Subscription returned from the delivery options screen is passed to the
 * view model.
 */
package com.pelratra.android.subscriptions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.uicomponents.SimpleDialog
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.subscriptions.model.Subscription
import com.pelratra.android.subscriptions.viewmodel.SubscriptionsViewModel
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class SubscriptionsFragment : BaseFragment() {
    /**
     * Activity-scoped, so the host activity and its fragments share one instance; NONE skips
     * synchronization because access happens only from lifecycle callbacks.
     */
    private val viewModel: SubscriptionsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<SubscriptionsViewModel>()
    }

    /**
     * Created with the fragment rather than the view, so the same adapter and its items are
     * reattached when the view is recreated.
     */
    private val adapter = ItemAdapter<ListItem>()

    private lateinit var binding: ViewDataBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var loadingView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and attachToParent false; the fragment manager attaches the
        // returned root to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.subscriptions_fragment, null, false)
        recyclerView = binding.root.findViewById(R.id.subscriptionsList)
        recyclerView.adapter = adapter

        refreshLayout = binding.root.findViewById(R.id.refreshLayout)
        loadingView = binding.root.findViewById(R.id.loadingView)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Lets LiveData used in binding expressions update the layout only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        // data binding variable id that receives the view model
        binding.setVariable(101, viewModel)

        observe(viewModel.showExpectedErrorDialogCommand, Observer { errorMessageId ->
            displayErrorDialog(errorMessageId)
        })
        observe(viewModel.subscriptionsLiveData, Observer { list ->
            adapter.updateItems(list)
        })
        observe(viewModel.loadingViewVisibility, Observer { visibility ->
            loadingView.visibility = visibility
        })
        observe(viewModel.showNoInternetDialogCommand, Observer {
            showNoInternetDialog()
        })
        observe(viewModel.showUnexpectedErrorDialogCommand, Observer {
            showUnexpectedErrorDialog(true)
        })
        // The same decoration may be emitted again, e.g. after view recreation; addItemDecoration
        // removes it first so it is never applied twice.
        observe(viewModel.listItemDecoration, Observer {
            addItemDecoration(it)
        })
    }

    override fun onStart() {
        super.onStart()

        // Runs on every return to the foreground, so the list is refreshed whenever the screen
        // becomes visible again.
        viewModel.loadSubscriptions()
    }

    fun onLogin() {
        viewModel.loadSubscriptions()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val requestCodeDeliveryOptions = resources.getInteger(R.integer.REQUEST_CODE_DELIVERY_OPTIONS)
        // Ignores cancelled results, other request codes and results without data.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeDeliveryOptions && data != null) {
            data.getParcelableExtra<Subscription>(EXTRA_SUBSCRIPTION_CONFIG)?.let {
                viewModel.updateSubscription(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tied to viewLifecycleOwner, so observers are dropped when the view is destroyed, and
     * re-registering in the next onActivityCreated does not stack duplicates.
     */
    private fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) {
        liveData.observe(viewLifecycleOwner, observer)
    }

    private fun displayErrorDialog(messageId: Int) {
        // The message id is a string resource, resolved here and shown through BaseFragment's
        // addPendingAction instead of directly.
        addPendingAction {
            SimpleDialog.showDialog(parentFragmentManager, getString(messageId))
        }
    }

    private fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        recyclerView.removeItemDecoration(itemDecoration)
        recyclerView.addItemDecoration(itemDecoration)
    }

    companion object {
        const val TAG = "com.pelratra.android.subscriptions.SubscriptionsFragment"
        /**
         * Intent extra key under which the delivery options result carries the edited
         * Subscription.
         */
        const val EXTRA_SUBSCRIPTION_CONFIG = "SubscriptionsFragment.EXTRA_SUBSCRIPTION_CONFIG"
    }
}
