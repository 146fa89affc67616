/*
 * A list entry for one avoided booking provider that binds to the
 * avoided_booking_provider_adapter_item layout and, when clicked, removes that provider through
 * ProfileRepository. The removal runs on the io scheduler, and its subscription goes into a
 * CompositeDisposable that the caller owns, so disposing that container cancels any removal still
 * pending.
 */
package com.pelratra.android.profile.bookingsites

import androidx.databinding.BaseObservable
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.user.models.BookingProvider
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AvoidedBookingProviderItem(
        val bookingProvider: BookingProvider,
        private val schedulersProvider: SchedulersProvider,
        private val disposables: CompositeDisposable,
        private val userRepository: ProfileRepository,
        private val onAvoidedBookingProviderRemoved: (bookingProvider: BookingProvider) -> Unit,
        private val onError: (error: Throwable) -> Unit
) : BaseObservable(), ListItem {

    // 101 is the data binding variable id of the item
    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(
            R.layout.avoided_booking_provider_adapter_item,
            101
    )

    fun onItemClicked() {
        disposables.add(
            userRepository.removeBookingProvider(bookingProvider.id)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    RxUtils.RX3_DO_NOTHING,
                    { throwable -> onError(throwable) }
                )
        )

        // This runs right after subscribing rather than when the removal completes, so the owner
        // drops the entry at once; a later failure reaches only onError, on the main scheduler.
        onAvoidedBookingProviderRemoved(bookingProvider)
    }
}
