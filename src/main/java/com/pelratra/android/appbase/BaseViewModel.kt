/*
 * Base Android view model that exposes one-shot commands for the screen to observe, plus helpers
 * that read strings, numbers and drawables through the application context. onError is the shared
 * failure path: it reports the throwable, then requests the unexpected-error dialog when the
 * device is online or the no-internet dialog when it is offline. BaseFragment observes both of
 * these commands.
 */
package com.pelratra.android.appbase

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import org.koin.core.component.KoinComponent

abstract class BaseViewModel(application: Application) : AndroidViewModel(application), KoinComponent {

    val showExpectedErrorDialogCommand = SingleLiveEvent<Int>()
    val showUnexpectedErrorDialogCommand = SingleLiveEvent<Unit>()
    val showNoInternetDialogCommand = SingleLiveEvent<Unit>()
    val hideKeyboardCommand = SingleLiveEvent<Unit>()
    val finishActivityCommand = SingleLiveEvent<Unit>()

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    val context: Context
        get() = getApplication<Application>()

    protected val appContext: Context
        get() = context

    protected val res: Resources
        get() = context.resources

    protected val resources: Resources
        get() = context.resources

    /**
     * Open so subclasses can change the handling; the online check is made at the moment the
     * failure is handled.
     */
    protected open fun onError(throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
        if (deviceIsOnline()) {
            showUnexpectedErrorDialogCommand.call()
        } else {
            showNoInternetDialogCommand.call()
        }
    }

    protected val isDeviceOnline: Boolean
        get() = NetworkUtils.deviceIsOnline(context)

    protected fun deviceIsOnline(): Boolean {
        return NetworkUtils.deviceIsOnline(context)
    }

    protected fun deviceIsOffline(): Boolean {
        return NetworkUtils.deviceIsOffline(context)
    }

    protected fun getString(textId: Int): String {
        return context.getString(textId)
    }

    protected fun getString(textId: Int, vararg formatArgs: Any): String {
        return context.getString(textId, *formatArgs)
    }

    /**
     * counter both picks the plural form and fills the format placeholder, so with 3 the chosen
     * string shows 3.
     */
    protected fun getQuantityString(textId: Int, counter: Int): String {
        return res.getQuantityString(textId, counter, counter)
    }

    protected fun getInteger(id: Int): Int {
        return resources.getInteger(id)
    }

    protected fun getDimensionPixelSize(resId: Int): Int {
        return res.getDimensionPixelSize(resId)
    }

    protected fun getDrawable(drawableId: Int): Drawable {
        // The !! makes a missing drawable throw a NullPointerException instead of returning null.
        return AppCompatResources.getDrawable(context, drawableId)!!
    }

    /**
     * The request code is compared against an integer resource, so a resource value of 7 matches
     * only requestCode 7.
     */
    protected fun isRequestCodeEquals(requestCode: Int, integerRes: Int): Boolean {
        return requestCode == res.getInteger(integerRes)
    }

    protected fun <E> createMutableLiveDataOf(value: E): MutableLiveData<E> = MutableLiveData(value)
}
