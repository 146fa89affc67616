/*
 * Loads the account's saved cards from the payments service and maps each one to a display item.
 * It exposes list, loading and empty-state flags as LiveData for the bound layout. The load starts
 * in init and runs again when onActivityResult reports success. Deleting a card calls the service,
 * then rebuilds the items from the cached cardList without the removed card instead of refetching.
 * Every call is observed on the main scheduler so LiveData values are set on the main thread, and
 * all subscriptions sit in disposables until onCleared.
 */
package com.pelratra.android.profile.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.util.castContextTo
import com.pelratra.android.creditcard.CardBrand
import com.pelratra.android.profile.api.PaymentMethodsRetrofitService
import com.pelratra.android.profile.models.AccountPaymentsCreditCard
import com.pelratra.android.profile.payments.cards.PaymentMethodAdapterItem
import com.pelratra.android.profile.payments.edit.AccountPaymentsAddEditCardActivity
import com.pelratra.android.swoodoo.R
import java.util.Locale

class PaymentMethodsViewModel(
    val app: Application,
    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val schedulersProvider: app.rx.SchedulersProvider,
    val apiService: PaymentMethodsRetrofitService,
    val buildConfigHelper: FlavorChecker
) : BaseViewModel(app) {

    /**
     * Starts as an empty list rather than null, so the derived flags see "no items" before the
     * first response.
     */
    val adapterItems = MutableLiveData<List<PaymentMethodAdapterItem>>(emptyList())
    /**
     * True from construction, so the loading view shows until the first fetch finishes or fails.
     */
    val loadingViewVisible = MutableLiveData<Boolean>(true)
    /**
     * Recomputed only when loadingViewVisible changes, reading adapterItems at that moment. A
     * zero-card response sets adapterItems to empty and then loading to false, giving true. That
     * is why handlePaymentMethodsResponse assigns the items before clearing loading.
     */
    val emptyStateViewsVisible: LiveData<Boolean> = loadingViewVisible.map {
        !it && adapterItems.value.isNullOrEmpty()
    }
    val paymentMethodsListVisible: LiveData<Boolean> = adapterItems.map { !it.isNullOrEmpty() }
    val emptyStateImage = if (buildConfigHelper.isKayak) R.drawable.ic_light_payment else R.drawable.ic_credit_card
    val emptyStateImageVerticalBias = if (buildConfigHelper.isKayak) VERTICAL_BIAS_KAYAK else VERTICAL_BIAS_WHITELABEL
    val emptyStateImageMarginEnd = getDimensionPixelSize(if (buildConfigHelper.isKayak) R.dimen.gap_xxx_large else R.dimen.gap_zero)
    /**
     * Last list received, kept so deleteCard can drop one card locally.
     */
    private val cardList: MutableList<AccountPaymentsCreditCard> = mutableListOf()

    init {
        fetchCardList()
    }

    /**
     * The spinner shows only when no items are on screen, so a reload after adding a card keeps
     * the old list visible. A failure clears loading and hands the error to onError.
     */
    private fun fetchCardList() {
        disposables.add(
            apiService
                .fetchCardsList()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .doOnSubscribe { loadingViewVisible.value = adapterItems.value.isNullOrEmpty() }
                .subscribe(
                    {
                        handlePaymentMethodsResponse(it)
                    },
                    {
                        loadingViewVisible.value = false
                        onError(it)
                    }
                )
        )
    }

    /**
     * A delete passes a new ArrayList built from cardList, so clearing cardList first does not
     * empty the argument.
     */
    private fun handlePaymentMethodsResponse(updateCardList: List<AccountPaymentsCreditCard>) {
        cardList.clear()
        cardList.addAll(updateCardList)
        // Uppercasing with Locale.US keeps the brand id stable whatever the device locale. The
        // description uses the last four characters of displayCardNumber, so "************1234"
        // shows "1234".
        val newAdapterItems = cardList.map { creditCard ->
            val brand = CardBrand.fromBrandId(creditCard.cardType.uppercase(Locale.US))
            val cardDescription = getString(R.string.PAYMENT_METHODS_CARD_DISPLAY, brand, creditCard.displayCardNumber.substring(creditCard.displayCardNumber.length - 4))
            // The original card travels with the item so the swipe handler can pass it back to
            // deleteCard.
            PaymentMethodAdapterItem(cardDescription, creditCard.name, creditCard.isPreferred, brand.drawableId, creditCard)
        }.toList()
        adapterItems.value = newAdapterItems
        loadingViewVisible.value = false
    }

    fun addPaymentMethodClick(view: View) {
        AccountPaymentsAddEditCardActivity.launchAddMode(view.context.castContextTo(BaseActivity::class.java))
    }

    /**
     * On success, every cached card whose pciId matches is removed and the list is rebuilt. On
     * failure, the list is left unchanged.
     */
    fun deleteCard(creditCardObject: AccountPaymentsCreditCard) {
        disposables.add(
            apiService
                .deleteCard(creditCardObject.pciId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    {
                        handlePaymentMethodsResponse(ArrayList<AccountPaymentsCreditCard>().apply {
                            cardList.forEach {
                                if (creditCardObject.pciId != it.pciId) {
                                    add(it)
                                }
                            }
                        })
                    },
                    { onError(it) }
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // reload the cards once the launched screen reports success
        if (requestCode == 24723 && resultCode == Activity.RESULT_OK) {
            fetchCardList()
        }
    }

    override fun onCleared() {
        // clear disposes pending fetch and delete calls so their callbacks never run after the
        // view model is gone.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /**
         * Exposed through emptyStateImageVerticalBias and chosen once per build flavor at
         * construction.
         */
        const val VERTICAL_BIAS_KAYAK = 0.2f
        const val VERTICAL_BIAS_WHITELABEL = 0.4f
    }
}
