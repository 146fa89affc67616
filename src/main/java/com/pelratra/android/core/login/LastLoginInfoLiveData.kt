package com.pelratra.android.core.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import org.koin.java.KoinJavaComponent

/**
 * The last successful login. Every value set or posted is also kept in the shared preferences, and
 * [init] loads the kept value back when the application starts.
 */
class LastLoginInfoLiveData : MutableLiveData<LastLoginInfo>() {

    override fun setValue(value: LastLoginInfo?) {
        store(value)
        super.setValue(value)
    }

    override fun postValue(value: LastLoginInfo?) {
        store(value)
        super.postValue(value)
    }

    private fun store(value: LastLoginInfo?) {
        val editor = preferences().edit()
        if (value == null) {
            editor.remove(KEY_EMAIL).remove(KEY_METHOD)
        } else {
            editor.putString(KEY_EMAIL, value.email).putString(KEY_METHOD, value.method?.name)
        }
        editor.apply()
    }

    private fun restore() {
        val prefs = preferences()
        val methodName = prefs.getString(KEY_METHOD, null) ?: return
        val method = LoginMethod.values().firstOrNull { it.name == methodName } ?: return
        super.setValue(LastLoginInfo(prefs.getString(KEY_EMAIL, null), method))
    }

    companion object {
        private const val PREFERENCES_NAME = "last_login_info"
        private const val KEY_EMAIL = "email"
        private const val KEY_METHOD = "method"

        private fun preferences() = KoinJavaComponent.get<Context>(Context::class.java)
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        /**
         * Loads the kept last login into the application's instance. Runs on the main thread.
         */
        @JvmStatic
        fun init() {
            KoinJavaComponent.get<LastLoginInfoLiveData>(LastLoginInfoLiveData::class.java).restore()
        }
    }
}
