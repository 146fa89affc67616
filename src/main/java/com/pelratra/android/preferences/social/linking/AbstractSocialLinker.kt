/*
 * Shared base for the social linkers: subclasses compare activity request codes with resource
 * integers and run link or unlink Singles through manageNetworkRequest. That method signals
 * progress, subscribes on the io scheduler and delivers on main. On success it stores the returned
 * preferences and passes them to the state change listener; on error it aborts and shows the
 * error. Each subscription goes into the injected CompositeDisposable, so clearing that container
 * cancels pending requests.
 */
package com.pelratra.android.preferences.social.linking

import android.content.Context
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.preferences.social.SocialConnectionsView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

abstract class AbstractSocialLinker(
        private val router: SocialConnectionsView,
        private var accountPreferences: AccountPreferences,
        private val stateChangeListener: SocialLinker.StateChangeListener,
        private val appContext: Context,
        private val schedulersProvider: app.rx.SchedulersProvider,
        private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable) : SocialLinker {

    /**
     * Must be assigned before manageNetworkRequest or any abort path runs, since reading an unset
     * lateinit property throws.
     */
    override lateinit var listener: SocialLinker.Listener

    protected fun isRequestCodeEquals(requestCode: Int, integerRes: Int): Boolean {
        return requestCode == appContext.resources.getInteger(integerRes)
    }

    protected fun manageNetworkRequest(observable: Single<AccountPreferences>) {
        listener.inProgress()
        val disposable = observable
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(object : Consumer<AccountPreferences> {
                    override fun accept(preferences: AccountPreferences) {
                        // Replaces only this class's private copy; subclasses read their own
                        // accountPreferences property in isLinked.
                        accountPreferences = preferences
                        stateChangeListener.onUpdate(preferences)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        listener.onAbort()
                        router.showErrorFromThrowable(error)
                    }
                })
        disposables.add(disposable)
    }
}
