/*
 * Holds the overlay's title, texts and visibility as LiveData for data binding. The overlay starts
 * hidden. initializeData fills the provider-specific strings and then shows the overlay. A delayed
 * task posted at construction hides it five seconds after the view model is created, not five
 * seconds after it is shown.
 */
package com.pelratra.android.web.providerredirect

import android.app.Application
import android.os.Handler
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.swoodoo.R

class ProviderRedirectViewModel(app: Application) : ObservableViewModel(app) {

    companion object {
        const val autoCloseMilliSeconds: Long = 5000

        const val progressBarDurationMilliSeconds: Long = 6000
        const val initialProgress = 5
        const val totalProgress = 100
    }

    val title = getString(R.string.PROVIDER_REDIRECT_TITLE, getString(R.string.BRAND_NAME))
    val isVisible = createMutableLiveDataOf(View.GONE)
    val providerName = createMutableLiveDataOf("")
    val description = createMutableLiveDataOf("")
    val buttonText = createMutableLiveDataOf("")

    init {
        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread that has one.
        Handler().postDelayed({
            closeOverlay()
        }, autoCloseMilliSeconds)
    }

    fun closeOverlay() {
        isVisible.value = View.GONE
    }

    fun initializeData(providerName: String) {
        this.providerName.value = providerName
        description.value = getString(R.string.PROVIDER_REDIRECT_DESCRIPTION, providerName)
        buttonText.value = getString(R.string.PROVIDER_REDIRECT_BUTTON, providerName)
        // Visibility is set last, after the texts, so the overlay appears with its strings already
        // filled.
        isVisible.value = View.VISIBLE
    }
}
