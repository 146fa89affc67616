/*
 * Backs the add-or-edit cookie dialog. setup reads the cookie store, picks edit or add mode from
 * the given name and fills the fields, which the view binds as two-way inputs. Mediator live data
 * then recompute whether the expiration row shows and whether saving is allowed whenever any input
 * changes. Save and cancel clicks leave as one-shot events for the screen to observe.
 */
package com.pelratra.android.setting.cookies.v2.dialog

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.setting.cookies.v2.CookieSaveEvent
import com.pelratra.android.swoodoo.R
import okhttp3.Cookie

internal class CookieEditViewModel(application: Application) : BaseViewModel(application) {
    private var isInitialized = false

    /**
     * Holds the names of all stored cookies, refreshed by each setup; in add mode, a typed name
     * matching any of them blocks saving.
     */
    private val existingNames = MutableLiveData<Set<String>>(emptySet())

    /**
     * True means an existing cookie is being edited and false means a new one is being added;
     * setup sets it from whether the given name is blank.
     */
    private val editMode = createMutableLiveDataOf(true)
    /**
     * Holds the stored cookie being edited, or null when adding; in edit mode its value is the
     * baseline that a new value must differ from.
     */
    private val cookie = MutableLiveData<Cookie?>()

    val titleResId: LiveData<Int> = editMode.map {
        if (it) R.string.COOKIE_MANAGEMENT_DIALOG_TITLE_EDIT_COOKIE_REGULAR else R.string.COOKIE_MANAGEMENT_DIALOG_TITLE_ADD_COOKIE_REGULAR
    }
    val errorText: LiveData<String> = createMutableLiveDataOf("")
    val errorVisible: LiveData<Boolean> = errorText.map { it.orEmpty().isNotBlank() }
    val regularContentVisible: LiveData<Boolean> = errorText.map { it.isNullOrBlank() }

    val cookieName = createMutableLiveDataOf("")
    val cookieValue = createMutableLiveDataOf("")
    val cookieExpiration: LiveData<String> = createMutableLiveDataOf("")
    val cookieNameEditable: LiveData<Boolean> = editMode.map { !it }
    val cookieValueEditable: LiveData<Boolean> = createMutableLiveDataOf(true)
    /**
     * The expiration row shows only when editing with no error; the fallbacks apply until the
     * other source has a value.
     */
    val cookieExpirationVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(editMode) { checkCookieExpirationVisible(it, regularContentVisible.value ?: false) }
        addSource(regularContentVisible) { checkCookieExpirationVisible(editMode.value ?: true, it) }
    }

    /**
     * Each source reruns the same check with the latest value of all five inputs, so typing in
     * either field, or a new setup, updates the button at once.
     */
    val saveEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(editMode) { checkSaveEnabled(it, cookie.value, cookieName.value, cookieValue.value, existingNames.value ?: emptySet()) }
        addSource(cookieName) { checkSaveEnabled(editMode.value ?: true, cookie.value, it, cookieValue.value, existingNames.value ?: emptySet()) }
        addSource(cookieValue) { checkSaveEnabled(editMode.value ?: true, cookie.value, cookieName.value, it, existingNames.value ?: emptySet()) }
        addSource(cookie) { checkSaveEnabled(editMode.value ?: true, it, cookieName.value, cookieValue.value, existingNames.value ?: emptySet()) }
        addSource(existingNames) { checkSaveEnabled(editMode.value ?: true, cookie.value, cookieName.value, cookieValue.value, it) }
    }
    val onSaveClickListener = View.OnClickListener { onSaveButtonClicked() }
    val onCancelClickListener = View.OnClickListener { onCancelButtonClicked() }

    val onCancelClicked = SingleLiveEvent<Any>()
    val onSaveClicked = SingleLiveEvent<CookieSaveEvent>()

    private fun checkCookieExpirationVisible(isEditMode: Boolean, isRegularContentVisible: Boolean) {
        (cookieExpirationVisible as MutableLiveData<Boolean>).setValue(isRegularContentVisible && isEditMode)
    }

    /**
     * In edit mode, a stored value of "a" with "a" typed gives false, and "b" gives true. In add
     * mode both fields must be non-blank, and a name already in cookieNames, such as "sid", gives
     * false.
     */
    private fun checkSaveEnabled(isEditMode: Boolean, newCookie: Cookie?, newName: String?, newValue: String?, cookieNames: Set<String>) {
        val enabled = if (isEditMode) {
            newValue.orEmpty().isNotBlank() && newValue.orEmpty() != newCookie?.value.orEmpty()
        } else {
            newValue.orEmpty().isNotBlank() && newName.orEmpty().isNotBlank() && cookieNames.none { it == newName.orEmpty() }
        }
        (saveEnabled as MutableLiveData<Boolean>).setValue(enabled)
    }

    private fun onCancelButtonClicked() {
        onCancelClicked.call()
    }

    private fun onSaveButtonClicked() {
        // postValue delivers the event on the main thread later, not during this call.
        onSaveClicked.postValue(CookieSaveEvent(cookieName.value.orEmpty(), cookieValue.value.orEmpty()))
    }

    /**
     * May run more than once. Only the first call copies the cookie into the name and value
     * fields, so later calls refresh the mode, error and store data but keep what the user typed.
     */
    fun setup(cookieName: String?) {
        val firstSetup = !isInitialized
        isInitialized = true

        val cookieNameToEdit = cookieName ?: ""

        editMode.setValue(cookieNameToEdit.isNotBlank())
        (errorText as MutableLiveData<String>).setValue(null)

        val cookies = CookieStore2.getInstance().cookies
        existingNames.setValue(cookies.map { it.name }.toSet())

        val cookie = cookieName?.let { name -> cookies.firstOrNull { it.name == name } }
        // A non-blank name with no match shows the invalid-selection error and leaves the previous
        // cookie and fields as they were.
        if (cookie == null && cookieNameToEdit.isNotBlank()) {
            (errorText as MutableLiveData<String>).setValue(getString(R.string.COOKIE_MANAGEMENT_ERROR_INVALID_SELECTION))
        } else {
            this.cookie.setValue(cookie)
            (cookieExpiration as MutableLiveData<String>).setValue(cookie?.expirationText ?: getString(R.string.COOKIE_MANAGEMENT_PERSISTENT_COOKIE))
            if (firstSetup) {
                this.cookieName.setValue(cookie?.name ?: "")
                this.cookieValue.setValue(cookie?.value ?: "")
            }
        }
    }
}
