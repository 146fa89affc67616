package com.pelratra.android.core.logging

import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.AppLog
import org.koin.java.KoinJavaComponent

/**
 * Adds who is using the app to the log context: the user id and the session id.
 */
class UserLogContextBinder {

    fun attachContextToLogs() {
        val userId = KoinJavaComponent.get<LoginController>(LoginController::class.java).currentUser?.userId
        AppLog.setRemoteCustomKey("userId", userId.orEmpty())
        AppLog.setRemoteCustomKey("sessionId", CookieStore2.getInstance()?.sessionId.orEmpty())
    }
}
