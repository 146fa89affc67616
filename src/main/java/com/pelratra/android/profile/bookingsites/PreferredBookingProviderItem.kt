/*
 * Stands for one preferred provider row: a click removes the provider through the repository and
 * has the view model drop it from its local list. getBindingGenerator supplies the layout and
 * binding id, and the subscription joins the view model's shared disposables, so it is disposed
 * when the view model is cleared.
 */
package com.pelratra.android.profile.bookingsites

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.user.models.BookingProvider
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PreferredBookingProviderItem(
    val bookingProvider: BookingProvider,
    private val schedulersProvider: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val userRepository: ProfileRepository,
    private val onPreferredBookingProviderRemoved: (BookingProvider) -> Unit,
    private val onError: (Throwable) -> Unit
) : BaseObservable(), ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.preferred_booking_provider_adapter_item, 101)
    }

    fun onItemClicked() {
        val disposable = userRepository
            .removeBookingProvider(bookingProvider.id)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(RxUtils.RX3_DO_NOTHING, { throwable ->
                onError(throwable)
            })
        disposables.add(disposable)
        // Runs right after subscribing, so the row leaves the list without waiting for the
        // repository result; a failure only reaches onError.
        onPreferredBookingProviderRemoved(bookingProvider)
    }
}
