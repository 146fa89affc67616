/*
 * Represents one chain in the preferred list as a bindable list item. A tap sends removeHotelChain
 * to the repository on the io scheduler and, without waiting for it, calls the removal callback.
 * The view model wires that callback to onPreferredHotelChainRemoved, so the chain leaves the
 * local list. The request goes into the view model's shared CompositeDisposable, so clearing the
 * view model disposes it.
 */
package com.pelratra.android.profile.hotelchains

import androidx.databinding.BaseObservable
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.core.user.models.HotelChain
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class PreferredHotelChainItem(
    val hotelChain: HotelChain,
    private val schedulersProvider: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val userRepository: ProfileRepository,
    private val onPreferredBookingProviderRemoved: (HotelChain) -> Unit,
    private val onError: (Throwable) -> Unit
) : BaseObservable(), ListItem {

    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(R.layout.preferred_hotel_chain_adapter_item, 101)

    /**
     * hotelChain.id must be non-null. Errors reach the onError callback on the main scheduler.
     */
    fun onItemClicked() {
        disposables.add(
            userRepository.removeHotelChain(hotelChain.id!!)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    RxUtils.RX3_DO_NOTHING,
                    Consumer<Throwable> { throwable -> onError(throwable) }
                )
        )
        onPreferredBookingProviderRemoved(hotelChain)
    }
}
