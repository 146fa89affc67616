package com.pelratra.android.frontdoor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.pelratra.android.common.models.ServerConfig
import com.pelratra.android.common.models.ServerDomainList
import com.pelratra.android.core.account.CoreEventBus
import com.pelratra.android.core.viewmodel.SingleLiveEvent
import com.pelratra.android.frontdoor.usecase.CanShowGlobalNavDrawerUseCase
import com.pelratra.android.frontdoor.usecase.CanShowLoginButtonUseCase
import com.pelratra.android.frontdoor.usecase.CanShowProfilePictureUseCase
import com.pelratra.android.search.frontdoor.FrontDoorMessageStore
import com.pelratra.android.smarty.model.NearbyAirport
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Front-door screen state. Flags are recomputed from injected use cases whenever the server config
 * or login state changes, and message fields are read from frontDoorMessageStore on update().
 */
class FrontDoorViewModel(
    serverDomainList: ServerDomainList,
    coreEventBus: CoreEventBus,
    private val frontDoorMessageStore: FrontDoorMessageStore
) : ViewModel(), KoinComponent {

    /**
     * Resolved from Koin on first access, not when the view model is constructed.
     */
    private val canShowGlobalNavDrawerUseCase: CanShowGlobalNavDrawerUseCase by inject()

    private val canShowLoginButtonUseCase: CanShowLoginButtonUseCase by inject()

    private val canShowProfilePictureUseCase: CanShowProfilePictureUseCase by inject()

    private val messageStore = MutableLiveData<FrontDoorMessageStore>()

    val signInOrOutCommand = SingleLiveEvent<Void>()

    // Recomputed whenever the server config or the login state changes
    val profilePictureViewModel: LiveData<Any?> = MediatorLiveData<Any?>().apply {
        addSource(serverDomainList.serverConfigLiveData, ProfilePictureObserver(this))
        addSource(coreEventBus.loginStateLiveData, ProfilePictureBooleanObserver(this))
    }

    val showProfilePicture: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(serverDomainList.serverConfigLiveData, CanShowProfilePictureObserver(this))
        addSource(coreEventBus.loginStateLiveData, ProfilePictureRefreshObserver(this))
    }

    val showLoginButton: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(serverDomainList.serverConfigLiveData, LoginButtonObserver(this))
        addSource(coreEventBus.loginStateLiveData, SignInOutObserver(this))
    }

    val frontDoorCarouselContent = fromMessageStore { it.frontDoorCarouselContent }

    val flightsV1Messages = fromMessageStore { it.flightsV1Messages }

    val flightsV2ImageBannerMessages = fromMessageStore { it.flightsV2ImageBannerMessages }

    val flightsV2WarningMessages = fromMessageStore { it.flightsV2WarningMessages }

    val flightsFAQTitle = fromMessageStore { it.flightsFAQTitle }

    val flightsFAQItems = fromMessageStore { it.flightsFAQItems }

    val hotelsV1Messages = fromMessageStore { it.hotelsV1Messages }

    val hotelsV2ImageBannerMessages = fromMessageStore { it.hotelsV2ImageBannerMessages }

    val hotelsV2WarningMessages = fromMessageStore { it.hotelsV2WarningMessages }

    val hotelsFAQTitle = fromMessageStore { it.hotelsFAQTitle }

    val hotelsFAQItems = fromMessageStore { it.hotelsFAQItems }

    val carsV1Messages = fromMessageStore { it.carsV1Messages }

    val carsV2ImageBannerMessages = fromMessageStore { it.carsV2ImageBannerMessages }

    val carsV2WarningMessages = fromMessageStore { it.carsV2WarningMessages }

    val carsFAQTitle = fromMessageStore { it.carsFAQTitle }

    val carsFAQItems = fromMessageStore { it.carsFAQItems }

    val packagesV1Messages = fromMessageStore { it.packagesV1Messages }

    val packagesV2ImageBannerMessages = fromMessageStore { it.packagesV2ImageBannerMessages }

    val packagesV2WarningMessages = fromMessageStore { it.packagesV2WarningMessages }

    val packagesFAQTitle = fromMessageStore { it.packagesFAQTitle }

    val packagesFAQItems = fromMessageStore { it.packagesFAQItems }

    /**
     * Each field maps the shared messageStore, so none of them emit until update() has set a
     * value, and a selector runs only while its field has an active observer.
     */
    private fun <T> fromMessageStore(selector: (FrontDoorMessageStore) -> T): LiveData<T> =
        Transformations.map(messageStore) { selector(it) }

    private fun canShowProfilePicture(): Boolean = canShowProfilePictureUseCase.invoke()

    /**
     * Null is published when the picture can't be shown, so observers of profilePictureViewModel
     * get null rather than a stale model.
     */
    private fun createProfilePictureViewModel(): Any? =
        if (canShowProfilePicture()) canShowProfilePictureUseCase.createProfilePictureViewModel() else null

    fun update(isSignOutEvent: Boolean) {
        // Assigning the same store instance still emits, so every fromMessageStore field re-runs
        // its selector and observers see the current store contents again.
        messageStore.value = frontDoorMessageStore
    }

    fun canShowLoginButton(): Boolean = canShowLoginButtonUseCase.invoke()

    private companion object {
        object FirstSmartyItemMapper : Function<List<NearbyAirport>, NearbyAirport> {
            /**
             * Throws NoSuchElementException on an empty list.
             */
            override fun apply(nearbyAirports: List<NearbyAirport>): NearbyAirport = nearbyAirports.first()
        }
        object NonEmptyListPredicate : Predicate<List<NearbyAirport>> {
            override fun test(nearbyAirports: List<NearbyAirport>): Boolean = !nearbyAirports.isEmpty()
        }
        object SearchHintResIdMapper : androidx.arch.core.util.Function<Vertical, Int> {
            override fun apply(input: Vertical): Int = input.searchHintResId
        }
    }

    /**
     * The emitted value is ignored; the flag is read again from the use case each time.
     */
    private inner class CanShowProfilePictureObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<ServerConfig> {
        override fun onChanged(t: ServerConfig?) {
            liveData.value = canShowProfilePicture()
        }
    }

    private inner class LoginButtonObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<ServerConfig> {
        override fun onChanged(t: ServerConfig?) {
            liveData.value = canShowLoginButton()
        }
    }

    private inner class ProfilePictureBooleanObserver(private val liveData: MediatorLiveData<Any?>) : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            liveData.value = createProfilePictureViewModel()
        }
    }

    private inner class ProfilePictureObserver(private val liveData: MediatorLiveData<Any?>) : Observer<ServerConfig> {
        override fun onChanged(t: ServerConfig?) {
            liveData.value = createProfilePictureViewModel()
        }
    }

    private inner class ProfilePictureRefreshObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<Boolean> {
        override fun onChanged(it: Boolean?) {
            liveData.value = canShowProfilePicture()
            // Any login-state emission, sign-in or sign-out, also republishes the message store,
            // so the message fields refresh along with the profile-picture flag.
            update(false)
        }
    }

    private inner class SignInOutObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<Boolean> {
        override fun onChanged(signOutEvent: Boolean?) {
            liveData.value = canShowLoginButton()
            // This fires on every login-state emission. That includes the current value delivered
            // when showLoginButton first gains an active observer, if the login state already
            // holds one.
            signInOrOutCommand.call()
        }
    }

}
