/*
 * Backs a screen where the user keeps a list of preferred airlines, a list of avoided airlines and
 * a list of suggestions. updateUI loads all three lists from ProfileRepository at once, copies
 * them into local lists and rebuilds each ItemAdapter from them; the row items call back into this
 * model when clicked. Each add or remove first calls the repository on the io scheduler, and
 * changes the local list and adapter only on success, on the main scheduler. New airlines come
 * from a search screen started for a result and are routed by request code in onActivityResult.
 * Every subscription goes into the shared CompositeDisposable.
 */
package com.pelratra.android.profile.airlines

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.user.models.AirlineInfo
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.smarty.SmartyIntentBuilder
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.SmartyResultUtils
import com.pelratra.android.smarty.model.SmartyResultAirline
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single

class AirlinesProfileViewModel(
    app: Application,
    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val schedulersProvider: app.rx.SchedulersProvider,
    private val userRepository: ProfileRepository
) : ObservableViewModel(app) {

    /**
     * Both suggestion visibilities start true and are reset from suggestedAirlines.isNotEmpty()
     * each time the suggestion adapter is rebuilt.
     */
    val suggestedAirlinesTitleVisibility = MutableLiveData(true)

    val suggestedAirlinesVisibility = MutableLiveData(true)

    /**
     * Stays true until the zipped load in updateUI succeeds.
     */
    val loadingViewVisibility = MutableLiveData(true)

    val launchSelectHomeAirportPageCommand = SingleLiveEvent<Unit>()

    /**
     * The adapters are only ever rebuilt from these local lists, so a list must be changed before
     * the matching update...Adapter call.
     */
    private val preferredAirlines: MutableList<AirlineInfo> = ArrayList()

    private val avoidAirlines: MutableList<AirlineInfo> = ArrayList()

    private val suggestedAirlines: MutableList<AirlineInfo> = ArrayList()

    val preferredAirlinesAdapter = ItemAdapter<PreferredAirlineItem>()

    val avoidAirlinesAdapter = ItemAdapter<AvoidAirlineItem>()

    val suggestedAirlinesAdapter = ItemAdapter<SuggestedAirlineItem>()

    /**
     * Clearing the CompositeDisposable drops in-flight repository calls, so their callbacks no
     * longer touch this model after it is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Single.zip waits for all three repository Singles and fails as a whole if any one fails,
     * which sends the error to onError. The zipper only fills the lists; the adapters are rebuilt
     * afterwards on the main scheduler.
     */
    fun updateUI() {
        disposables.add(
            Single.zip(
                userRepository.avoidAirlines,
                userRepository.preferredAirlines,
                userRepository.suggestedAirlines
            ) { t1, t2, t3 ->
                avoidAirlines.addAll(t1.airlinesList)
                preferredAirlines.addAll(t2.airlinesList)
                suggestedAirlines.addAll(t3.airlinesList)
                Unit
            }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    {
                        updatePreferredAirlinesAdapter()
                        updateAvoidAirlinesAdapter()
                        updateSuggestedAirlinesAdapter()
                        // The loading view is hidden only after all three adapters hold the loaded
                        // data.
                        loadingViewVisibility.postValue(false)
                    },
                    this::onError
                )
        )
    }

    /**
     * Only the id is sent to the repository. The name and logo are kept locally so the new row can
     * be shown without a reload, and a null logo is stored as an empty string.
     */
    private fun addNewPreferredAirline(
        airlineId: String,
        airlineName: String,
        airlineLogo: String?
    ) {
        disposables.add(
            userRepository.addPreferredAirline(airlineId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    {
                        preferredAirlines.add(
                            AirlineInfo(
                                airlineId = airlineId,
                                airlineLogo = airlineLogo.orEmpty(),
                                airlineName = airlineName
                            )
                        )
                        updatePreferredAirlinesAdapter()
                    },
                    this::onError
                )
        )
    }

    /**
     * Same flow as addNewPreferredAirline, but it takes the whole search result and uses its code,
     * square logo path and name.
     */
    private fun addNewAvoidAirline(airline: SmartyResultAirline) {
        disposables.add(
            userRepository.addAvoidAirline(airline.airlineCode)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    {
                        avoidAirlines.add(
                            AirlineInfo(
                                airlineId = airline.airlineCode,
                                airlineLogo = airline.squareLogoPath,
                                airlineName = airline.airlineName
                            )
                        )
                        updateAvoidAirlinesAdapter()
                    },
                    this::onError
                )
        )
    }

    /**
     * One repository delete serves both lists. After it succeeds, every local entry with that id
     * is dropped, so repeated copies of the id go too.
     */
    private fun onRemovePreferredAirlineClicked(airline: AirlineInfo) {
        disposables.add(
            userRepository.deleteAirlineFromPreferredOrAvoidList(airline.airlineId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main()).subscribe(
                    {
                        // filter builds a new list before preferredAirlines is cleared, so the
                        // kept entries survive the clear and refill.
                        preferredAirlines.filter { it.airlineId != airline.airlineId }
                            .also {
                                preferredAirlines.clear()
                                preferredAirlines.addAll(it)
                            }
                        updatePreferredAirlinesAdapter()
                    },
                    this::onError
                )
        )
    }

    /**
     * Mirror of onRemovePreferredAirlineClicked, applied to the avoid list and its adapter.
     */
    private fun onRemoveAvoidAirlineClicked(airline: AirlineInfo) {
        disposables.add(
            userRepository.deleteAirlineFromPreferredOrAvoidList(airline.airlineId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    {
                        avoidAirlines.filter { it.airlineId != airline.airlineId }
                            .also {
                                avoidAirlines.clear()
                                avoidAirlines.addAll(it)
                            }
                        updateAvoidAirlinesAdapter()
                    },
                    this::onError
                )
        )
    }

    /**
     * The add is only started here and runs asynchronously. The suggestion is dropped from the
     * local list and its adapter at once, while the airline appears in the preferred list only
     * after the repository call succeeds.
     */
    private fun onSuggestedAirlineClicked(airline: AirlineInfo) {
        addNewPreferredAirline(airline.airlineId, airline.airlineName, airline.airlineLogo)
        suggestedAirlines.filter { it.airlineId != airline.airlineId }
            .also {
                suggestedAirlines.clear()
                suggestedAirlines.addAll(it)
            }
        updateSuggestedAirlinesAdapter()
    }

    private fun updatePreferredAirlinesAdapter() {
        preferredAirlinesAdapter.updateItems(preferredAirlines.map {
            PreferredAirlineItem(it, this::onRemovePreferredAirlineClicked)
        })
    }

    private fun updateAvoidAirlinesAdapter() {
        avoidAirlinesAdapter.updateItems(avoidAirlines.map {
            AvoidAirlineItem(it, this::onRemoveAvoidAirlineClicked)
        })
    }

    private fun updateSuggestedAirlinesAdapter() {
        suggestedAirlinesAdapter.updateItems(suggestedAirlines.map {
            SuggestedAirlineItem(it, this::onSuggestedAirlineClicked)
        })

        // When the last suggestion is taken, both the title and the list are hidden.
        suggestedAirlinesTitleVisibility.postValue(suggestedAirlines.isNotEmpty())
        suggestedAirlinesVisibility.postValue(suggestedAirlines.isNotEmpty())
    }

    /**
     * requestCode is a resource id. getInteger turns it into the value passed to
     * startActivityForResult, and onActivityResult compares against the same resolved value. When
     * activity is null, no screen is started.
     */
    private fun launchSmartyActivity(
        activity: NavigationDrawerActivity?,
        requestCode: Int
    ) {
        val intent = SmartyIntentBuilder(activity)
            .setSmartyKind(SmartyKind.AIRLINES)
            .setVestigoDataBundle(
                org.koin.java.KoinJavaComponent.get<AppBaseDeviceInfo>(AppBaseDeviceInfo::class.java).fromPreferedAirlines()
            )
            .build()
        activity?.startActivityForResult(intent, getInteger(requestCode))
    }

    /**
     * Both search clicks share launchSmartyActivity and differ only in the request-code resource,
     * which later decides which list receives the picked airline.
     */
    fun preferredAirlinesSearchViewClick(view: View) {
        launchSmartyActivity(
            ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java),
            R.integer.REQUEST_ADD_PREFERRED_AIRLINE
        )
    }

    fun avoidAirlinesSearchViewClick(view: View) {
        launchSmartyActivity(
            ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java),
            R.integer.REQUEST_ADD_AVOID_AIRLINE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK, or that carry neither of the two request codes, are
        // ignored.
        if (resultCode != Activity.RESULT_OK ||
            (requestCode != getInteger(R.integer.REQUEST_ADD_PREFERRED_AIRLINE)
                    && requestCode != getInteger(R.integer.REQUEST_ADD_AVOID_AIRLINE))
        ) return
        // The cast matches the AIRLINES kind requested in launchSmartyActivity.
        val airline = SmartyResultUtils.getSmartyItem(data) as SmartyResultAirline
        // A code that is already in either list is rejected, so one airline can't be both
        // preferred and avoided. For example, picking an already avoided airline from the
        // preferred search posts ALREADY_ADDED_THIS_BRAND_ERROR instead of adding it.
        if (!preferredAirlines.any { it.airlineId == airline.airlineCode }
            && !avoidAirlines.any { it.airlineId == airline.airlineCode }
        ) {
            when {
                requestCode == getInteger(R.integer.REQUEST_ADD_PREFERRED_AIRLINE) -> {
                    addNewPreferredAirline(
                        airline.airlineCode,
                        airline.airlineName,
                        airline.squareLogoPath
                    )
                }
                requestCode == getInteger(R.integer.REQUEST_ADD_AVOID_AIRLINE) -> {
                    addNewAvoidAirline(
                        airline
                    )
                }
            }
        } else {
            showExpectedErrorDialogCommand.postValue(
                R.string.ALREADY_ADDED_THIS_BRAND_ERROR
            )
        }
    }
}
