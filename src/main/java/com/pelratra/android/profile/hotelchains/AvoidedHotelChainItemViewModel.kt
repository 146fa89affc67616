/*
 * Backs one row in the avoided hotel chains list. A click starts removing the chain through
 * ProfileRepository on the io scheduler and tells the owner through a callback. Any failure is
 * delivered later on the main scheduler to onError.
 */
package com.pelratra.android.profile.hotelchains

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.user.models.HotelChain
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AvoidedHotelChainItemViewModel(
        val hotelChain: HotelChain,
        private val schedulersProvider: SchedulersProvider,
        private val disposables: CompositeDisposable,
        private val userRepository: ProfileRepository,
        private val onAvoidedBookingProviderRemoved: (HotelChain) -> Unit,
        private val onError: (Throwable) -> Unit
) : BaseObservable(), ListItem {

    // 101 is the binding variable id for this item
    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(
            R.layout.avoided_hotel_chain_adapter_item,
            101
    )

    fun onItemClicked() {
        // hotelChain.id must be non-null here; a null id throws NullPointerException before any
        // request starts.
        val disposable = userRepository.removeHotelChain(hotelChain.id!!)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils.RX3_DO_NOTHING, { throwable -> onError(throwable) })

        // The subscription goes into the owner's shared CompositeDisposable, so disposing it there
        // cancels a removal still in flight.
        disposables.add(disposable)
        // This runs right after subscribing, not after the removal completes, so the owner drops
        // the row even if the request later fails.
        onAvoidedBookingProviderRemoved(hotelChain)
    }

}
