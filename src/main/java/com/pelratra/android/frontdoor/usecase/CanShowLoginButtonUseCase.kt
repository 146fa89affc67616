package com.pelratra.android.frontdoor.usecase

import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.login.LoginController

/**
 * The sign-in button shows while nobody is signed in and accounts are offered.
 */
class CanShowLoginButtonUseCase(
    private val appConfig: AppConfig,
    private val loginController: LoginController
) {

    operator fun invoke(): Boolean =
        appConfig.Feature_Profile() && !appConfig.Feature_Server_NoPersonalData() && !loginController.isUserSignedIn
}
