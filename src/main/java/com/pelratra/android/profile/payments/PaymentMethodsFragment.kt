/*
 * Shows the account's saved payment cards through data binding against a view model shared with
 * the host activity. Users can swipe a row to delete it after a confirmation, or use the options
 * menu to add a card. onCreateView inflates the binding. onViewCreated attaches the swipe handler
 * and the row divider. onActivityCreated wires the view model's dialog commands and empty-state
 * flag to the view lifecycle. Activity results are passed on to the view model, which decides
 * whether to reload.
 */
package com.pelratra.android.profile.payments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.ui.component.SwipeToDeleteCallback
import com.pelratra.android.appbase.ui.recycler.BindingViewHolder
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.dialogs.ExpectedErrorDialog
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.profile.models.AccountPaymentsCreditCard
import com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem
import com.pelratra.android.profile.payments.edit.AccountPaymentsAddEditCardActivity
import com.pelratra.android.profile.places.PlacesItemDecoration
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class PaymentMethodsFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, which is why binding setup waits
     * until onActivityCreated.
     */
    private lateinit var binding: ViewDataBinding
    /**
     * Scoped to the activity, so this fragment and the host activity get the same instance. NONE
     * skips locking, so the first read must happen on the main thread like every other use here.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<PaymentMethodsViewModel>()
    }

    /**
     * Set in onCreateOptionsMenu and null before it, so the empty-state observer's safe call
     * silently skips values that arrive before the menu exists.
     */
    private var addTravelerMenuButton: MenuItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_methods_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment is detached; onViewCreated only runs while it is
        // attached.
        val itemTouchHelperCallback = object : SwipeToDeleteCallback(context!!) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Each row's model comes from the BindingViewHolder tag, so every row in this list
                // must be bound to a PaymentMethodAdapterItem.
                val adapterItem = viewHolder.itemView.getTag(BindingViewHolder.MODEL_TAG) as PaymentMethodAdapterItem
                showDeleteCardConfirmationDialog(adapterItem.creditCard)
            }

            override fun isMovementAllowed(viewHolder: RecyclerView.ViewHolder?): Boolean {
                return true
            }
        }
        // Swipes are only recognised on the payment methods list; the callback above turns a swipe
        // into the delete confirmation.
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(requireView().findViewById(ResourceIds.ViewIds.rvPaymentMethods))
        // If the drawable cannot be resolved, the list simply gets no divider decoration.
        ContextCompat.getDrawable(requireContext(), R.drawable.divider_border_default)
            ?.let {
                val paymentMethodsRv = requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rvPaymentMethods)
                paymentMethodsRv.addItemDecoration(PlacesItemDecoration(it))
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.run {
            // Tying LiveData bindings to the view lifecycle stops updates once the view is
            // destroyed, even if the fragment instance lives on.
            lifecycleOwner = viewLifecycleOwner
            // binding variable id of the layout's view model
            setVariable(101, viewModel)
        }

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, Observer {
            // Closing this dialog finishes the whole activity, not just this fragment.
            UnexpectedErrorDialog.Builder(requireActivity() as BaseActivity)
                .setFinishActivityOnClose(true)
                .showWithPendingAction()
        })

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, Observer {
            showNoInternetDialog(true)
        })

        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner, Observer {
            ExpectedErrorDialog
                .withMessage(it)
                .show(requireActivity().supportFragmentManager, "ExpectedErrorDialog.TAG")
        })

        // Hides the add action while the empty state shows; for example, a load that returns zero
        // cards emits true, so the menu item disappears.
        viewModel.emptyStateViewsVisible.observe(viewLifecycleOwner, Observer {
            addTravelerMenuButton?.isVisible = !it
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.actionbar_payment_methods, menu)
        addTravelerMenuButton = menu.findItem(R.id.add)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            // The cast throws if the host activity is not a BaseActivity.
            AccountPaymentsAddEditCardActivity.launchAddMode(activity as BaseActivity)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The view model reloads the card list only for its own request code with RESULT_OK; anything
     * else is ignored there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The dialog is built inside doIfOnline's PendingAction. Confirming calls deleteCard.
     * Cancelling calls notifyDataSetChanged so ItemTouchHelper's swiped-away row is rebound and
     * slides back into place. The dialog is not cancelable, so one of the two buttons must be
     * pressed and the row is never left hidden.
     */
    private fun showDeleteCardConfirmationDialog(creditCard: AccountPaymentsCreditCard) {
        doIfOnline(PendingAction {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.PAYMENT_METHODS_DELETE_CARD_DIALOG_TITLE)
                .setMessage(R.string.PAYMENT_METHODS_DELETE_CARD_DIALOG_BODY)
                .setPositiveButton(R.string.DELETE, DialogInterface.OnClickListener { _, _ -> viewModel.deleteCard(creditCard) })
                .setNegativeButton(R.string.CANCEL, DialogInterface.OnClickListener { _, _ ->
                    requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rvPaymentMethods).adapter?.notifyDataSetChanged()
                })
                .setCancelable(false)
                .show()
        })
    }
}
