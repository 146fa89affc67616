/*
 * Shows the account's notifications in a full-height bottom sheet, with an optional permissions
 * banner above the list and swipe gestures to refresh and to delete. The view model is created
 * from the "filter" argument and drives everything through observed LiveData: the notification
 * list, the banner's visibility, the loading state, the error commands and the close command. User
 * actions go back to the view model: row clicks and swipes, toolbar menu items, the
 * pull-to-refresh gesture, and taps on the banner's request or dismiss buttons. Views exist only
 * between onCreateView and onDestroyView, so the setup in onViewCreated must run before the view
 * model's init call.
 */
package com.pelratra.android.notification.center.ui

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.ItemAdapter
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.LazyListAdapter
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.lazyListAdapter
import com.pelratra.android.notification.center.R
import com.pelratra.android.notification.center.databinding.AccountNotificationsBinding
import com.pelratra.android.notification.center.filtering.AccountNotificationFilter
import com.pelratra.android.notification.center.tracking.pushnotification.PushNotificationPermissionTracker
import com.pelratra.android.notification.center.tracking.pushnotification.PushNotificationScreen
import com.pelratra.android.notification.center.ui.accountnotificationsadapter.NotificationViewHolder
import com.pelratra.android.notification.center.ui.accountnotificationsadapter.PermissionsItem
import kotlin.LazyThreadSafetyMode.NONE
import notifications.AccountNotification
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import vestigo.NotificationCenterTracker

internal class AccountNotificationsFragment : BottomSheetDialogFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Holds the binding only while the view exists; it is cleared in onDestroyView so the fragment
     * keeps no reference to destroyed views.
     */
    private var _binding: AccountNotificationsBinding? = null

    private val vestigoTracker: NotificationCenterTracker by inject()

    private val vestigoPushNotificationPermissionTracker: PushNotificationPermissionTracker by inject()

    /**
     * Computed once, on first use. It is shared by the sheet's expanded offset and the root height
     * so that the two stay consistent.
     */
    private val topOffset by lazy(NONE) { resources.getDimensionPixelOffset(R.dimen.gap_xxxx_large) }

    private val notificationsAdapter: LazyListAdapter<AccountNotification> by lazyListAdapter {
        viewHolder(::NotificationViewHolder)
        onClick { notification -> viewModel.onNotificationClicked(notification) }
    }

    /**
     * Holds at most one banner item, because setupAdapters adds an item only while the adapter is
     * empty.
     */
    private val notificationsPermissionsAdapter: ItemAdapter<PermissionsItem> by lazy(NONE) { ItemAdapter<PermissionsItem>() }

    /**
     * The banner adapter comes first, so a visible banner occupies position 0 of the list and the
     * notification rows are shifted down by one.
     */
    private val concatAdapter: ConcatAdapter by lazy(NONE) { ConcatAdapter(notificationsPermissionsAdapter, notificationsAdapter) }

    private val viewModel: AccountNotificationsViewModel by viewModel {
        // Instances made through show() carry no arguments, so they get a null filter.
        parametersOf(arguments?.get("filter") as? AccountNotificationFilter)
    }

    /**
     * The banner's two callbacks are request, which runs the tracking and permission flow, and
     * dismiss, which goes straight to the view model.
     */
    private val notificationsPermissionsItem: PermissionsItem by lazy(NONE) {
        PermissionsItem(
            ::requestNotificationsPermission,
            viewModel::onNotificationsPermissionDismissed
        )
    }

    /**
     * Throws if it is accessed before onCreateView or after onDestroyView.
     */
    private val binding
        get() = _binding ?: throw IllegalArgumentException("This property is only valid between onCreateView and onDestroyView.")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the theme is already set when onCreateDialog builds the sheet.
        setStyle(STYLE_NORMAL, R.style.NotificationsCenterBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AccountNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).behavior.apply {
                // isFitToContents is false, so the expanded sheet stops topOffset pixels below the
                // top of the screen rather than wrapping its content. skipCollapsed makes a
                // downward drag go straight to hidden.
                expandedOffset = topOffset
                state = BottomSheetBehavior.STATE_EXPANDED
                isFitToContents = false
                skipCollapsed = true
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The cast is unchecked, so the host activity must be a BaseActivity.
        viewModel.onRequestPermissionsResult(requireActivity() as BaseActivity, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a permission change made while the screen was paused is
        // picked up.
        viewModel.recheckPushNotificationsPermissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.model = viewModel
        binding.toolbar.setupAccountNotificationsToolbar()
        binding.notificationsList.apply { setupList() }
        setupAdapters()
        setupSwipeToRefreshListener()
        listenForErrors()
        listenForClose()
        // The root fills the space below the expanded offset. For example, a 2000px screen with a
        // 200px offset gives a height of 1800px.
        binding.root.layoutParams.height = (Resources.getSystem().displayMetrics.heightPixels - topOffset)
        binding.emptyDescription.text = context?.let(viewModel::emptyDescriptionResId).toString()
        // Called last, after every observer and the list are set up.
        viewModel.init()
    }

    private fun requestNotificationsPermission() {
        vestigoTracker.trackOptInNotificationCenter()
        vestigoPushNotificationPermissionTracker.trackShowEvent(PushNotificationScreen.NOTIFICATION_CENTER)
        viewModel.allowNotificationPermissionClicked(this)
    }

    private fun listenForClose() {
        viewModel.finishActivityCommand.observe(viewLifecycleOwner) {
            // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the
            // state has been saved. The isAdded check skips commands that arrive once the fragment
            // is detached.
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun listenForErrors() {
        // These casts are safe casts, so a host activity that is not a BaseActivity shows no
        // dialog.
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) { (requireActivity() as? BaseActivity)?.showUnexpectedErrorDialog() }
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) { (requireActivity() as? BaseActivity)?.showNoInternetDialog() }
    }

    private fun MaterialToolbar.setupAccountNotificationsToolbar() {
        setNavigationOnClickListener { dismissAllowingStateLoss() }

        setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.deleteAll -> {
                    viewModel.deleteAllNotifications()
                    true
                }
                R.id.markAllRead -> {
                    viewModel.markAllNotificationsAsRead()
                    true
                }
                else -> false
            }
        }
        val deleteAll = SpannableString(getString(R.string.NOTIFICATIONS_CENTER_ACTION_DELETE_ALL))
        val color = ContextCompat.getColor(requireContext(), R.color.foreground_negative_default)
        // The span covers the whole title, from 0 to its length, so the entire "delete all" label
        // takes the negative colour.
        deleteAll.setSpan(ForegroundColorSpan(color), 0, deleteAll.length, 0)
        menu.findItem(R.id.deleteAll).setTitle(deleteAll)
    }

    private fun setupAdapters() {
        // Runs on every emission, so it must keep the banner count at zero or one. It adds the
        // banner only when it is missing and removes index 0 only when it is present.
        viewModel.notificationsMissingShow.observe(viewLifecycleOwner) { notificationsMissing ->
            if (notificationsMissing && notificationsPermissionsAdapter.itemCount == 0) {
                notificationsPermissionsAdapter.addItem(notificationsPermissionsItem)
            }

            if (notificationsPermissionsAdapter.itemCount > 0 && !notificationsMissing) {
                notificationsPermissionsAdapter.removeItem(0)
            }
        }
        viewModel.notifications.observe(viewLifecycleOwner) {
            binding.emptyLayout.isVisible = it.isEmpty()
            notificationsAdapter.submitList(it)

            if (it.isNotEmpty()) {
                // A one-shot listener that removes itself on the first layout after the new list
                // is submitted, so onNotificationsShown fires once per non-empty emission. It
                // fires after the rows have been laid out.
                binding.notificationsList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        viewModel.onNotificationsShown()
                    }
                })
            }
        }
    }

    private fun RecyclerView.setupList() {
        adapter = concatAdapter
        layoutManager = LinearLayoutManager(requireContext())
        setupSwipeToDelete()
    }

    private fun RecyclerView.setupSwipeToDelete() {
        val context = requireContext()
        // No drag directions are given, and both horizontal swipe directions are allowed. onMove
        // returns false, so rows are never reordered.
        val swipeCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            // Only notification rows can be swiped, so the permissions banner is never swiped away.
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (viewHolder.bindingAdapter === notificationsAdapter) super.getSwipeDirs(recyclerView, viewHolder) else 0

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // bindingAdapterPosition is the row's index inside notificationsAdapter, not
                // inside the concat list. With the banner shown, the third visible row (concat
                // position 2) reports position 1.
                viewModel.onNotificationSwiped(context, viewHolder.bindingAdapterPosition)
            }
        }
        ItemTouchHelper(swipeCallback).attachToRecyclerView(this)
    }

    private fun setupSwipeToRefreshListener() {
        binding.swipeToRefresh.apply {
            // refresh only triggers once the list is scrolled to its top
            setOnChildScrollUpCallback { _, _ -> binding.notificationsList.canScrollVertically(-1) }
            // The loading state drives the spinner, so it also turns the spinner off once a
            // refresh that the view model started has finished.
            viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
                binding.swipeToRefresh.isRefreshing = isLoading
            }
            setOnRefreshListener {
                viewModel.swipeToRefreshActivated()
            }
        }
    }

    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // Each call creates a new instance with no arguments, tagged with TAG in the given
            // manager.
            AccountNotificationsFragment().show(fragmentManager, TAG)
        }

        private const val TAG = "AccountNotificationsFragment.TAG"
    }
}
