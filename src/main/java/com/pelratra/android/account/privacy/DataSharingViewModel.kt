/*
 * Backs the data-sharing screen with LiveData for three consent switches, their visibility and a
 * loading indicator. fetchDataSharingOptions loads the options on the io scheduler, stores the
 * response and calls updateSwitchersStates on the main scheduler. That reveals each switch whose
 * option exists and sets it to the stored consent. Switch handlers post the new value and send an
 * update only when it differs from the stored consent. On failure the switches are reset from the
 * stored response. Until a response is stored, the handlers and URL getters do nothing or return
 * null.
 */
package com.pelratra.android.account.privacy

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.user.models.DataSharingOption
import com.pelratra.android.core.user.models.DataSharingOptionsResponse
import com.pelratra.android.core.user.models.UpdatedDataSharingOption
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.social.base.NetworkBaseViewModel

/**
 * Data sharing page's View Model
 */

class DataSharingViewModel(app: Application) : NetworkBaseViewModel<DataSharingRepository>(app) {
    /**
     * Posts VISIBLE when a fetch starts; only updateSwitchersStates sets it back to GONE.
     */
    val loadingViewVisibility = MutableLiveData(View.GONE)
    /**
     * Each consent value is posted both from the stored response and directly from the switch
     * handlers.
     */
    val givenContestForSharingWithGroupCompanies = MutableLiveData(false)
    val givenContestForSharingWithTravelPartners = MutableLiveData(false)
    val givenContestForSharingWithBusinessPartners = MutableLiveData(false)
    /**
     * Switches start hidden and become VISIBLE only when their option is present; nothing here
     * hides them again.
     */
    val groupCompaniesSwitcherVisibility = MutableLiveData(View.GONE)
    val travelPartnersSwitcherVisibility = MutableLiveData(View.GONE)
    val businessPartnersSwitcherVisibility = MutableLiveData(View.GONE)
    /**
     * Holds the last fetched response; every handler and URL getter reads through it.
     */
    private var dataSharingOptionsResponse: DataSharingOptionsResponse? = null
    /**
     * Resolved from Koin on first use; the NONE mode means this lazy holder does no locking.
     */
    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }
    /**
     * Each click method fires one of these one-shot events so the view can open the matching page.
     */
    val loadLearnMoreAboutGroupCompaniesCommand = SingleLiveEvent<Void>()
    val loadLearnMoreAboutTravelPartnersCommand = SingleLiveEvent<Void>()
    val loadLearnMoreAboutBusinessPartnersCommand = SingleLiveEvent<Void>()

    /**
     * Null until a response is loaded; otherwise the stored URL is passed through
     * PreferenceAccess.
     */
    val overallUrl
        get() = dataSharingOptionsResponse?.run { PreferenceAccess.getKayakUrl(overallUrl) }

    val groupCompaniesPrivacyPolicyUrl
        get() = dataSharingOptionsResponse?.shareWithGroupCompaniesOption?.run { PreferenceAccess.getKayakUrl(url) }

    val travelPartnersPrivacyPolicyUrl
        get() = dataSharingOptionsResponse?.shareWithTravelPartnersOption?.run { PreferenceAccess.getKayakUrl(url) }

    val businessPartnersPrivacyPolicyUrl
        get() = dataSharingOptionsResponse?.shareWithBusinessPartnersOption?.run { PreferenceAccess.getKayakUrl(url) }

    /**
     * Update the "Share (Business partners)}" swicther
     * @param checked whether or not the switcher is checked
     */
    fun onShareWithBusinessPartnersSwitcherCheckedChanged(checked: Boolean) {
        // Does nothing while no response is stored or the response has no business-partners
        // option.
        dataSharingOptionsResponse?.let {
            it.shareWithBusinessPartnersOption?.let { shareWithBusinessPartnersOption ->
                givenContestForSharingWithBusinessPartners.postValue(checked)
                updateDataShareOptionIfNeeded(checked, shareWithBusinessPartnersOption)
            }
        }
    }

    /**
     * Update the "Share (Travel partners)" switcher
     * @param checked whether or not the switcher is checked
     */
    fun onShareWithTravelPartnersSwitcherCheckedChanged(checked: Boolean) {
        dataSharingOptionsResponse?.let {
            it.shareWithTravelPartnersOption?.let { shareWithTravelPartnersOption ->
                givenContestForSharingWithTravelPartners.postValue(checked)
                updateDataShareOptionIfNeeded(checked, shareWithTravelPartnersOption)
            }
        }
    }

    /**
     * Update the "Share (Group companies)" swicther
     * @param checked whether or not the switcher is checked
     */
    fun onShareWithGroupCompaniesSwitcherCheckedChanged(checked: Boolean) {
        dataSharingOptionsResponse?.let {
            it.shareWithGroupCompaniesOption?.let { shareWithGroupCompaniesOption ->
                givenContestForSharingWithGroupCompanies.postValue(checked)
                updateDataShareOptionIfNeeded(checked, shareWithGroupCompaniesOption)
            }
        }
    }

    /**
     * If the switcher state differs from the option's consent, notify the remote and update the local data
     * @param checked whether or not the switcher is checked
     * @param option the option to compare
     */
    private fun updateDataShareOptionIfNeeded(checked: Boolean, option: DataSharingOption) {
        // Example: if the stored consent is true and the switch reports true, for instance after
        // updateSwitchersStates reposts it, no request is sent.
        if (option.isConsentGiven == checked)
            return
        // Sends the option's key with the new consent state.
        val disposable = repository.updateDataSharingOption(UpdatedDataSharingOption(checked, option.key))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        {
                            // The first option in the update response is taken as the updated
                            // option.
                            val dataSharingOption = it.options.first()
                            dataSharingOptionsResponse?.run {
                                // Writes the returned option back into the stored list at its
                                // index; the write happens only if the stored list is a
                                // MutableList.
                                val indexOfOption = options?.indexOf(dataSharingOption)
                                (options as? MutableList<DataSharingOption>)?.set(indexOfOption ?: 0, dataSharingOption)
                            }
                        }, {
                    // If something bad happened and the data sharing option update wasn't successful we should flip the curent state
                    updateSwitchersStates()
                    // updateSwitchersStates runs first; because the stored option was not changed,
                    // it reposts the previous consent for every switch before the error is handed
                    // to the base handler.
                    onError(it)
                })
        // Subscriptions go into the inherited disposables so they can be released together.
        disposables.add(disposable)
    }

    /**
     * Fetches the data sharing options to display
     */
    fun fetchDataSharingOptions() {
        // Shows the loading view until updateSwitchersStates hides it on success.
        loadingViewVisibility.postValue(View.VISIBLE)
        val disposable = repository.getDataSharingOptions()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        {
                            // The response must be stored before updateSwitchersStates runs,
                            // because that method reads only the stored field.
                            dataSharingOptionsResponse = it
                            updateSwitchersStates()
                        },
                        ::onError
                )
        disposables.add(disposable)
    }

    /**
     * Update switchers states.
     */
    private fun updateSwitchersStates() {
        // Each of the three blocks is independent; a missing option leaves its switch hidden and
        // its consent value unchanged.
        dataSharingOptionsResponse?.let {
            it.shareWithGroupCompaniesOption?.let {
                givenContestForSharingWithGroupCompanies.postValue(it.isConsentGiven)
                groupCompaniesSwitcherVisibility.postValue(View.VISIBLE)
            }
        }
        dataSharingOptionsResponse?.let {
            it.shareWithBusinessPartnersOption?.let {
                givenContestForSharingWithBusinessPartners.postValue(it.isConsentGiven)
                businessPartnersSwitcherVisibility.postValue(View.VISIBLE)
            }
        }
        dataSharingOptionsResponse?.let {
            it.shareWithTravelPartnersOption?.let {
                givenContestForSharingWithTravelPartners.postValue(it.isConsentGiven)
                travelPartnersSwitcherVisibility.postValue(View.VISIBLE)
            }
        }
        // Runs even when no option is present, so the loading view is hidden after any successful
        // fetch.
        loadingViewVisibility.postValue(View.GONE)
    }

    /**
     * Only fires the event; the view decides what to load.
     */
    fun learnMoreAboutGroupCompaniesClick() {
        loadLearnMoreAboutGroupCompaniesCommand.call()

    }

    fun learnMoreAboutTravelPartnersClick() {
        loadLearnMoreAboutTravelPartnersCommand.call()
    }

    fun learnMoreAboutBusinessPartnersClick() {
        loadLearnMoreAboutBusinessPartnersCommand.call()
    }


}
