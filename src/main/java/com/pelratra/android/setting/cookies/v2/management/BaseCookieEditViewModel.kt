/*
 * Drives the cookie add/edit dialog. setup() chooses edit or add mode from the given name, loads
 * every cookie from the repository on the io scheduler and, back on the main scheduler, either
 * fills the spinner names, selection and initial value or sets an error text. The title,
 * editability, clear and save enablement and content visibility are derived LiveData that
 * recompute from editMode, cookie, cookieNameSelection, cookieValue, loadingVisible and errorText.
 * The buttons only raise single-shot events; the save event carries the selected name and the
 * current value for an observer to handle. Subclasses supply both titles and the filter for
 * editable cookies.
 */
package com.pelratra.android.setting.cookies.v2.management

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.irisErrors.IrisErrorResponseException
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.setting.cookies.v2.CookieSaveEvent
import com.pelratra.android.swoodoo.R
import org.koin.core.component.inject

/**
 * Base ViewModel for the Cookie add / edit dialog.
 */
abstract class BaseCookieEditViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        /**
         * If any error in an IrisErrorResponseException carries one of these codes, the
         * not-authorized message is shown in place of the loading failure and crash reporting is
         * skipped.
         */
        private val NOT_AUTHORIZED_CODES = listOf(
            "INVALID_LOGGED_IN_USER_SESSION",
            "ADMIN_TOOLS_ACCESS_DENIED",
        )
    }

    private val schedulersProvider by inject<app.rx.SchedulersProvider>()
    private val cookieRepository by inject<CookieRepository>()

    /**
     * Set by the first setup() call, so later calls keep the value the user has entered instead of
     * overwriting it with the loaded one.
     */
    private var isInitialized = false

    val loadingVisible: LiveData<Boolean> = MutableLiveData(false)

    val errorText: LiveData<String> = MutableLiveData("")
    /**
     * Both the null that setup() writes and whitespace-only text map to false.
     */
    val errorVisible: LiveData<Boolean> = errorText.map { it.orEmpty().isNotBlank() }

    /**
     * Starts as true until setup() sets it from whether the given cookie name is non-blank.
     */
    private val editMode = MutableLiveData(true)

    /** Currently selected cookie. Only used for checking if value has changed. */
    private val cookie = MutableLiveData<MetaDebugCookie?>()

    /**
     * Because editMode starts as true, the edit title shows until setup() settles the mode.
     */
    val titleResId: LiveData<Int> = editMode.map { editMode ->
        if (editMode) editModeDialogTitle else addModeDialogTitle
    }

    /** Name of every editable cookie. */
    val allCookieNames: LiveData<Array<String>> = MutableLiveData<Array<String>>(arrayOf())

    /**
     * Index into allCookieNames; null means nothing is selected, which keeps save disabled in add
     * mode.
     */
    val cookieNameSelection = MutableLiveData<Int?>()

    val cookieValue = MutableLiveData("")

    /** Cookie name should only be editable in add mode. */
    val cookieNameEditable: LiveData<Boolean> = editMode.map { editMode -> !editMode }

    val cookieValueEditable: LiveData<Boolean> = MutableLiveData(true)

    val clearEnabled: LiveData<Boolean> = cookieValue.map { cookieValue -> cookieValue.orEmpty().isNotBlank() }

    /** Whether the user made any changes and an API call to save the new value can be made. */
    val saveEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // editMode is not a source, so a mode change alone does not recompute this; it updates
        // only when cookie, selection or value changes.
        addSource(cookie) { checkSaveEnabled(editMode.value ?: true, it, cookieNameSelection.value, cookieValue.value) }
        addSource(cookieNameSelection) { checkSaveEnabled(editMode.value ?: true, cookie.value, it, cookieValue.value) }
        addSource(cookieValue) { checkSaveEnabled(editMode.value ?: true, cookie.value, cookieNameSelection.value, it) }
    }

    /** Whether the regular content should be shown. Otherwise either the loading indicator or the error text is shown instead. */
    val regularContentVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(errorVisible) { checkRegularContentVisible(it, loadingVisible.value ?: false) }
        addSource(loadingVisible) { checkRegularContentVisible(errorVisible.value ?: false, it) }
    }

    val onClearClickListener = View.OnClickListener { onClearButtonClicked() }

    val onSaveClickListener = View.OnClickListener { onSaveButtonClicked() }

    val onCancelClickListener = View.OnClickListener { onCancelButtonClicked() }

    val onCancelClicked = SingleLiveEvent<Any>()

    val onSaveClicked = SingleLiveEvent<CookieSaveEvent>()

    val onClearClicked = SingleLiveEvent<Any>()

    protected abstract val addModeDialogTitle: Int

    protected abstract val editModeDialogTitle: Int

    /** Filters all cookies to build a list of editable cookies for the selection spinner. */
    protected abstract fun filterAllCookies(allCookies: List<MetaDebugCookie>): List<MetaDebugCookie>

    /**
     * Regular content shows only while neither the error nor the loading indicator is visible.
     */
    private fun checkRegularContentVisible(isErrorVisible: Boolean, isLoadingVisible: Boolean) {
        (regularContentVisible as MutableLiveData).value = !(isErrorVisible || isLoadingVisible)
    }

    /**
     * Edit mode enables save when the value differs from the loaded one: loaded "a" and typed "b"
     * gives true, typed "a" gives false. Add mode needs a selected name and a non-blank value.
     */
    private fun checkSaveEnabled(
        isEditMode: Boolean,
        newCookie: MetaDebugCookie?,
        newNameSelection: Int?,
        newValue: String?
    ) {
        (saveEnabled as MutableLiveData).value = if (isEditMode) {
            newCookie?.value.orEmpty() != newValue.orEmpty()
        } else {
            newNameSelection != null && newValue.orEmpty().isNotBlank()
        }
    }

    fun clearCookie() {
        // postValue applies later on the main thread, so clearEnabled and saveEnabled update after
        // this returns.
        cookieValue.postValue("")
    }

    /**
     * Returns "" when nothing is selected or the names are not yet loaded.
     */
    private fun getSelectedCookieName(): String {
        val position = cookieNameSelection.value
        if (position != null) {
            val names = allCookieNames.value
            return names?.get(position).orEmpty()
        }
        return ""
    }

    private fun handleCookieListError(throwable: Throwable) {
        if (throwable is IrisErrorResponseException) {
            val isNotAuthorized = throwable.errorResponse.errors.any { NOT_AUTHORIZED_CODES.contains(it.errorCode) }
            if (isNotAuthorized) {
                (errorText as MutableLiveData).value = getString(R.string.COOKIE_MANAGEMENT_ERROR_NOT_AUTHORIZED)
                return
            }
        }

        (errorText as MutableLiveData).value = getString(R.string.COOKIE_MANAGEMENT_ERROR_LOADING_FAILED)
        // Only failures that are not authorization errors reach crash reporting.
        CrashReporter.crashlytics(throwable)
    }

    /** Filters all cookies for the selected cookie and list of cookie names to be shown in the spinner. */
    private fun handleCookieListUpdate(
        allCookies: List<MetaDebugCookie>,
        cookieName: String?,
        isInitNecessary: Boolean
    ) {
        // Reads the mode that setup() set before the request started.
        val editMode = editMode.value ?: true

        val editableCookies = filterAllCookies(allCookies).toMutableList()

        val selectedCookie = editableCookies.find { it.name == cookieName }
        // Edit mode needs the named cookie among the editable ones, and add mode needs it absent.
        // With a null name in add mode, find gives null, so the selection is valid.
        val validSelection = if (editMode) {
            selectedCookie != null
        } else {
            selectedCookie == null
        }

        if (validSelection) {
            cookie.value = selectedCookie

            // In add mode, hide cookies that already have a value
            if (!editMode) {
                // This runs after the validity check, so in edit mode every editable cookie stays
                // in the list.
                editableCookies.removeAll {
                    it.value.isNotBlank()
                }
            }

            val newAllCookieNames = editableCookies.map { it.name }
            (allCookieNames as MutableLiveData).value = newAllCookieNames.toTypedArray()

            // The index is looked up in the filtered names; in add mode selectedCookie is null, so
            // the selection stays null.
            cookieNameSelection.value = selectedCookie?.let { newAllCookieNames.indexOf(it.name) }

            // Only on the first setup() call; later calls keep the value currently entered.
            if (isInitNecessary) {
                cookieValue.value = selectedCookie?.value.orEmpty()
            }
        } else {
            (errorText as MutableLiveData).value = getString(R.string.COOKIE_MANAGEMENT_ERROR_INVALID_SELECTION)
        }
    }

    private fun onCancelButtonClicked() {
        onCancelClicked.call()
    }

    private fun onClearButtonClicked() {
        onClearClicked.call()
    }

    private fun onSaveButtonClicked() {
        val cookieName = getSelectedCookieName()
        val cookieValue = cookieValue.value.orEmpty()
        // postValue delivers the event asynchronously on the main thread.
        onSaveClicked.postValue((CookieSaveEvent(cookieName, cookieValue)))
    }

    /**
     * Fetches all existing cookies and selects the correct cookie for the selection spinner.
     * The value of the selected cookie is set as the initial value in edit mode.
     *
     * @param cookieName Cookie name for edit mode, null for add mode.
     */
    fun setup(cookieName: String?) {
        // Captured before the flag flips, so only the first call sees true.
        val isInitNecessary = !isInitialized
        isInitialized = true

        // A null, empty or blank name means add mode.
        editMode.value = !cookieName.orEmpty().isBlank()

        (loadingVisible as MutableLiveData).value = true

        (errorText as MutableLiveData).value = null
        // The error is cleared and loading is shown before the request starts; doFinally hides
        // loading after both success and failure.
        cookieRepository.listCookies()
            .doFinally { (loadingVisible as MutableLiveData).postValue(false) }
            .observeOn(schedulersProvider.main())
            .subscribeOn(schedulersProvider.io())
            .subscribe(
                { allCookies ->
                    handleCookieListUpdate(
                        allCookies = allCookies,
                        cookieName = cookieName,
                        isInitNecessary = isInitNecessary
                    )
                },
                { throwable ->
                    handleCookieListError(throwable)
                },
            )
    }
}
