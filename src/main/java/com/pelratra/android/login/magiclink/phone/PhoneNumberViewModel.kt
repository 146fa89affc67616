/*
 * Runs the screen where the user enters or deletes an account phone number. Country calling codes
 * come from the selected server's static properties, which are refreshed first when absent.
 * initSpinner feeds them to CountryCodeAdapter and preselects a country. The spinner listener then
 * keeps selectedCountyCode in sync with the chosen row. On send, that code is prepended to the
 * typed digits and the repository sends a confirmation code; success emits the full number and
 * edit type so the confirmation screen opens. An existing number is shown as a tappable label that
 * asks the screen for a delete confirmation, and deletion goes through the repository.
 */
package com.pelratra.android.login.magiclink.phone

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.irisErrors.IrisErrorResponseException
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.serverproperties.CountryCallingCode
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class PhoneNumberViewModel(
    app: Application,
    private val phoneNumber: String?,
    val editType: AccountPhoneNumberEditType,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val userRepository: ProfileRepository,
    serversRepository: ServersRepository
) : BaseViewModel(app) {

    val loadingVisible = MutableLiveData(false)
    val errorText = MutableLiveData("")
    val errorVisible = MutableLiveData(false)
    val closeCommand = SingleLiveEvent<Unit>()
    val closeAfterPhoneDeletionCommand = SingleLiveEvent<Unit>()
    val openConfirmationCodeCommand = SingleLiveEvent<Pair<String, AccountPhoneNumberEditType>>()
    val showDeletePhoneDialogCommand = SingleLiveEvent<String>()
    /**
     * The current-number label is shown only when an existing number was passed in.
     */
    val currentPhoneNumberLabelVisible = !phoneNumber.isNullOrEmpty()
    /**
     * A null number is formatted as an empty string. Tapping the span emits the number to request
     * the delete dialog, and updateDrawState drops the underline and paints the text in the
     * negative foreground color.
     */
    val currentPhoneNumberLabel: SpannableStringBuilder = ViewUtils.makeSpanTextClickable(
        context,
        getString(R.string.CURRENT_PHONE_NUMBER_LABEL, phoneNumber ?: ""),
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                showDeletePhoneDialogCommand.value = phoneNumber
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context, R.color.foreground_negative_default)
            }
        },
        null
    )

    /**
     * A TextView needs a LinkMovementMethod for taps on the ClickableSpan to reach onClick.
     */
    val linkMovementMethod = LinkMovementMethod.getInstance()

    private val phoneUpdateObserver = Observer<String> {
        errorVisible.value = false
    }

    val phoneNumberText = MutableLiveData("")
    /**
     * Stays null until the country codes are loaded, which may happen asynchronously in init.
     */
    val countryCodesAdapter = MutableLiveData<CountryCodeAdapter?>(null)
    val defaultCountryIndex = MutableLiveData(0)
    /**
     * Both are lateinit. initSpinner sets countryCodes and the spinner listener sets
     * selectedCountyCode. Reading either before it is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var countryCodes: List<CountryCallingCode>
    private lateinit var selectedCountyCode: CountryCallingCode

    init {
        phoneNumberText.observeForever(phoneUpdateObserver)

        // Missing static properties and an empty list both take the refresh path below.
        val countryCodes = serversRepository.selectedServer.staticProperties?.countryCallingCodes
        if (!countryCodes.isNullOrEmpty()) {
            initSpinner(countryCodes)
        } else {
            // No country codes available yet, so refresh the static properties first
            hideKeyboardCommand.call()
            loadingVisible.value = true
            // Failure hides the loader and shows the generic dialog, leaving the adapter null.
            disposables.add(serversRepository.updateStaticProperties()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                    { staticProperties ->
                        val countryCodes = staticProperties.countryCallingCodes
                        initSpinner(countryCodes)
                        loadingVisible.value = false
                    },
                    {
                        CrashReporter.crashlytics(it)
                        loadingVisible.value = false
                        showUnexpectedErrorDialogCommand.call()
                    }
                ))
        }
    }

    private fun initSpinner(countryCodes: List<CountryCallingCode>) {
        this.countryCodes = countryCodes
        countryCodesAdapter.value = CountryCodeAdapter(this.countryCodes)
        if (phoneNumber != null) {
            // Pre-select the country matching the current number and show the number without its calling code
            val defaultIndex = countryCodes.indexOfFirst { country -> phoneNumber.contains(country.callingCode.orEmpty()) }.takeIf { it != -1 } ?: 0
            // When nothing matched, index 0 is used, and removePrefix leaves the number unchanged
            // unless it starts with that code.
            val phoneNumberWithoutCode = phoneNumber.removePrefix(countryCodes[defaultIndex].callingCode.orEmpty())
            phoneNumberText.value = phoneNumberWithoutCode
            defaultCountryIndex.value = defaultIndex
        } else {
            // For a new number, the first country flagged isSmsDefault is preselected, or the
            // first entry if none is flagged.
            val index = countryCodes.indexOfFirst { it.isSmsDefault }.takeIf { it != -1 } ?: 0
            defaultCountryIndex.value = index
        }
    }

    private fun addPhoneNumber() {
        // For example, a selected calling code "+49" with the typed text "15112345" gives
        // "+4915112345", which is both sent and passed on to the confirmation screen.
        val phoneNumberWithCode = selectedCountyCode.callingCode + phoneNumberText.value
        disposables.add(userRepository.sendPhoneConfirmationCode(phoneNumberWithCode)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                {
                    // Success leaves the loader visible.
                    openConfirmationCodeCommand.value = Pair(phoneNumberWithCode, editType)
                },
                {
                    CrashReporter.crashlytics(it)
                    loadingVisible.value = false
                    // Only a server error response with entries is shown inline, using the first
                    // description; anything else opens the generic dialog.
                    if (it is IrisErrorResponseException && it.errorResponse.errors.isNotEmpty()) {
                        errorText.value = it.errorResponse.errors.first().errorDescription
                        errorVisible.value = true
                    } else {
                        showUnexpectedErrorDialogCommand.call()
                    }
                }
            ))
    }

    /**
     * The collapsed spinner shows only the calling code in the brand color, while dropdown rows
     * show displayLabel on a white background.
     */
    inner class CountryCodeAdapter(items: List<CountryCallingCode>) :
        ArrayAdapter<CountryCallingCode>(this@PhoneNumberViewModel.context, R.layout.county_code_dropdown_item, items) {

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            return (super.getView(position, convertView, parent) as TextView).apply {
                getItem(position)?.let {
                    setBackgroundColor(ContextCompat.getColor(this@CountryCodeAdapter.context, R.color.background_white))
                    text = it.displayLabel
                }
            }
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            return (super.getView(position, convertView, parent) as TextView).apply {
                getItem(position)?.let {
                    text = it.callingCode
                    setTextColor(ContextCompat.getColor(this@CountryCodeAdapter.context, R.color.text_brand))
                }
            }
        }
    }

    val onCountrySelected = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Do nothing
        }
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The position indexes the same list the adapter was built from, so it maps directly
            // to a CountryCallingCode.
            selectedCountyCode = countryCodes[position]
        }
    }

    override fun onCleared() {
        disposables.clear()
        phoneNumberText.removeObserver(phoneUpdateObserver)
        super.onCleared()
    }

    /**
     * Checks are made in order: a blank number shows the inline error, no connectivity shows the
     * offline dialog, and otherwise the send starts with the keyboard hidden and the loader shown.
     */
    fun onSendCodeClickClick() {
        val phoneNumber = phoneNumberText.value
        if (phoneNumber.isNullOrBlank()) {
            errorText.value = getString(R.string.ENTER_PHONE_NUMBER_ERROR)
            errorVisible.value = true
        } else if (isDeviceOnline) {
            hideKeyboardCommand.call()
            loadingVisible.value = true
            addPhoneNumber()
        } else {
            showNoInternetDialogCommand.call()
        }
    }

    /**
     * Success closes the screen through its own deletion command, while any failure hides the
     * loader and shows the generic dialog.
     */
    fun onPhoneDeletionRequested() {
        loadingVisible.value = true
        disposables.add(userRepository.deletePhoneNumber()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                {
                    closeAfterPhoneDeletionCommand.call()
                },
                {
                    CrashReporter.crashlytics(it)
                    loadingVisible.value = false
                    showUnexpectedErrorDialogCommand.call()
                }
            ))
    }
}
