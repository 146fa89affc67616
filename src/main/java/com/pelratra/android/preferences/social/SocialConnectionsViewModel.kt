/*
 * Fetches the user's account preferences when the lifecycle reaches ON_CREATE, then builds one
 * item view model per social network and publishes them as one list split into a linked section
 * and a not-linked section, each with a header. The loading and failure visibility LiveData switch
 * between a spinner, the content and a retryable failure view, and failures open a no-internet or
 * an unexpected-error dialog through the router. Each network gets its own linker, which shares
 * the router and the disposables and takes this object as its StateChangeListener, so onUpdate
 * rebuilds the whole list. Activity results and dialog callbacks fan out to every item in the
 * current list.
 */
package com.pelratra.android.preferences.social

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.preferences.social.base.NetworkBaseViewModel
import com.pelratra.android.preferences.social.linking.BookingLinker
import com.pelratra.android.preferences.social.linking.FacebookLinker
import com.pelratra.android.preferences.social.linking.GoogleLinker
import com.pelratra.android.preferences.social.linking.NaverLinker
import com.pelratra.android.preferences.social.linking.SocialLinker
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

/**
 * A viewModel used to display and manage logic and behaviour on social connected accounts screen.
 */
class SocialConnectionsViewModel(
        application: Application,
        private val schedulersProvider: SchedulersProvider,
        private val appConfig: AppConfig,
) : NetworkBaseViewModel<SocialAccountLinker>(application), SocialLinker.StateChangeListener {
    /**
     * The router must be assigned before a fetch completes, because both item construction and
     * error handling read it; reading it unset throws.
     */
    lateinit var router: SocialConnectionsView
    /**
     * One backing list is cleared and refilled on every rebuild, and the same instance is posted
     * each time; the fan-out methods below iterate it.
     */
    private val socialConnectionsList: MutableList<ListItem> = ArrayList()
    val socialConnectionItems = MutableLiveData<List<ListItem>>()
    val loadingViewVisibility = MutableLiveData(View.VISIBLE)
    val failureViewVisibility = MutableLiveData(View.GONE)
    val failureViewClickListener = View.OnClickListener { onFailureViewClicked() }
    val showNoInternetDialog = MutableLiveData<Boolean>()
    val showUnexpectedErrorDialog = MutableLiveData<Boolean>()
    /**
     * Resolved once, on the first rebuild that has a linked section.
     */
    private val linkedText: String by lazy {
        appContext.getString(R.string.SOCIAL_CONNECTIONS_ACCOUNTS_LINKED_TO_APP, getString(R.string.BRAND_NAME))
    }
    private val notLinkedText: String by lazy {
        appContext.getString(R.string.SOCIAL_CONNECTIONS_ACCOUNTS_NOT_LINKED_TO_APP, getString(R.string.BRAND_NAME))
    }

    private fun addLinkedHeaderIfNeeded(socialConnectionsLinkedList: List<ListItem>) {
        // A section and its header are added only when the section has items, so an empty section
        // leaves no orphan header.
        if (socialConnectionsLinkedList.isNotEmpty()) {
            socialConnectionsList.add(SocialConnectionHeaderItem(linkedText))
            for (linked in socialConnectionsLinkedList) {
                socialConnectionsList.add(linked)
            }
        }
    }

    private fun addNotLinkedHeaderIfNeeded(socialConnectionsNotLinkedList: List<ListItem>) {
        if (socialConnectionsNotLinkedList.isNotEmpty()) {
            socialConnectionsList.add(SocialConnectionHeaderItem(notLinkedText))
            for (notLinked in socialConnectionsNotLinkedList) {
                socialConnectionsList.add(notLinked)
            }
        }
    }

    private fun dispatchAccountPref(accountPref: AccountPreferences) {
        // On success, both the spinner and the failure view are hidden before the list is built.
        loadingViewVisibility.value = View.GONE
        failureViewVisibility.value = View.GONE
        updateSocialAccountsItems(accountPref)
    }

    private fun fetchAccountPref() {
        loadingViewVisibility.value = View.VISIBLE
        // The request runs on the io scheduler and is delivered on main, which allows the LiveData
        // values to be set directly in both callbacks.
        val disposable = repository.getAccountPreferences(appContext)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { accountPref: AccountPreferences -> dispatchAccountPref(accountPref) },
                { handleAccountPrefError() })
        // The subscription is kept in the disposables that are also handed to every linker.
        disposables.add(disposable)
    }

    private fun getActionButtonText(isLinked: Boolean): String {
        return if (isLinked) getString(R.string.SOCIAL_CONNECTIONS_UNLINK) else getString(R.string.SOCIAL_CONNECTIONS_LINK)
    }

    private fun getBookingItemViewModel(accountPref: AccountPreferences): SocialConnectionItemViewModel {
        // Every linker receives this view model as its listener, so a state change it reports
        // comes back through onUpdate.
        val bookingLinker = BookingLinker(repository, router, accountPref, this, appContext,
                schedulersProvider, disposables)
        return SocialConnectionItemViewModel(
                getString(R.string.BOOKING_BUTTON), R.drawable.ic_bookingcom_small,
                bookingLinker.isLinked(), !bookingLinker.wasAlreadyLoggedIn(), bookingLinker, app)
    }

    private fun getFacebookItemViewModel(accountPref: AccountPreferences): SocialConnectionItemViewModel {
        val facebookLinker = FacebookLinker(repository, router, accountPref, this, appContext,
                schedulersProvider, disposables)
        return SocialConnectionItemViewModel(
                getString(R.string.FACEBOOK_BUTTON), R.drawable.ic_login_type_facebook,
                facebookLinker.isLinked(), !facebookLinker.wasAlreadyLoggedIn(), facebookLinker, app)
    }

    private fun getGoogleItemViewModel(accountPref: AccountPreferences): SocialConnectionItemViewModel {
        val googleLinker = GoogleLinker(repository, router, accountPref, this, appContext,
                schedulersProvider, disposables)
        return SocialConnectionItemViewModel(
                getString(R.string.GOOGLE_BUTTON), R.drawable.ic_login_type_google,
                googleLinker.isLinked(), !googleLinker.wasAlreadyLoggedIn(), googleLinker, app)
    }

    private fun getNaverItemViewModel(accountPref: AccountPreferences): SocialConnectionItemViewModel {
        val naverLinker = NaverLinker(repository, router, accountPref, this, appContext,
                schedulersProvider, disposables)
        return SocialConnectionItemViewModel(getString(R.string.NAVER_BUTTON), R.drawable.ic_naver_login_button,
                naverLinker.isLinked(), !naverLinker.wasAlreadyLoggedIn(), naverLinker, app)
    }

    private fun handleAccountPrefError() {
        loadingViewVisibility.value = View.GONE
        // A failure hides the spinner and shows the failure view, and the device's offline state
        // decides which dialog the router shows.
        failureViewVisibility.value = View.VISIBLE
        if (NetworkUtils.deviceIsOffline(appContext)) {
            router.showNoInternetDialog()
        } else {
            router.showUnexpectedErrorDialog()
        }
    }

    private fun manageSocialConnectionsList(connection: SocialConnectionItemViewModel,
                                            linked: MutableList<ListItem>, notLinked: MutableList<ListItem>) {
        // Items are sorted into the two sections in the order they arrive.
        if (connection.isLinked) {
            linked.add(connection)
        } else {
            notLinked.add(connection)
        }
    }

    private fun onFailureViewClicked() {
        // A tap on the failure view hides it and fetches again.
        failureViewVisibility.value = View.GONE
        loadingViewVisibility.value = View.VISIBLE
        fetchAccountPref()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        fetchAccountPref()
    }

    private fun updateSocialAccountsItems(accountPref: AccountPreferences) {
        // Clearing first keeps repeated rebuilds from appending duplicates. The items are added as
        // Naver or Google first, then Facebook, then Booking, and the linked section comes before
        // the not-linked one. For example, with Google linked and the other two not, the result is
        // five entries: linked header, Google, not-linked header, Facebook, Booking.
        socialConnectionsList.clear()
        val socialConnectionsLinkedList: MutableList<ListItem> = ArrayList()
        val socialConnectionsNotLinkedList: MutableList<ListItem> = ArrayList()
        // Naver replaces Google only when the feature flag is on and the selected server is South
        // Korea; otherwise Google is shown.
        if (appConfig.Feature_Naver()
            && KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.isSouthKorea) {
            manageSocialConnectionsList(getNaverItemViewModel(accountPref), socialConnectionsLinkedList,
                socialConnectionsNotLinkedList)
        } else {
            manageSocialConnectionsList(getGoogleItemViewModel(accountPref), socialConnectionsLinkedList,
                socialConnectionsNotLinkedList)
        }
        manageSocialConnectionsList(getFacebookItemViewModel(accountPref), socialConnectionsLinkedList,
                socialConnectionsNotLinkedList)
        manageSocialConnectionsList(getBookingItemViewModel(accountPref), socialConnectionsLinkedList,
                socialConnectionsNotLinkedList)
        addLinkedHeaderIfNeeded(socialConnectionsLinkedList)
        addNotLinkedHeaderIfNeeded(socialConnectionsNotLinkedList)
        // postValue delivers the list asynchronously on the main thread.
        socialConnectionItems.postValue(socialConnectionsList)
    }

    override fun onUpdate(accountPref: AccountPreferences) {
        // Linkers call this after a state change; the rebuild creates new linkers and item view
        // models that replace all current ones.
        updateSocialAccountsItems(accountPref)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every item receives every result, whatever the request code.
        for (viewModel in socialConnectionsList) {
            if (viewModel is SocialConnectionItemViewModel) {
                viewModel.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun onUnlinkCanceled(dialogTag: String?) {
        // Every item receives the tag of the dialog that was canceled.
        for (viewModel in socialConnectionsList) {
            if (viewModel is SocialConnectionItemViewModel) {
                viewModel.onUnlinkCanceled(dialogTag)
            }
        }
    }

    fun onUnlinkConfirmed(dialogTag: String?) {
        // Every item receives the tag of the dialog that was confirmed.
        for (viewModel in socialConnectionsList) {
            if (viewModel is SocialConnectionItemViewModel) {
                viewModel.onUnlinkConfirmed(dialogTag)
            }
        }
    }
}
