package com.pelratra.android.frontdoor.usecase

import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.frontdoor.view.ProfilePictureViewModel
import com.pelratra.android.profile.preferences2.ProfileRepository

/**
 * The profile picture replaces the sign-in button once a user is signed in and accounts are
 * offered.
 */
class CanShowProfilePictureUseCase(
    private val appConfig: AppConfig,
    private val loginController: LoginController,
    private val profileRepository: ProfileRepository
) {

    operator fun invoke(): Boolean =
        appConfig.Feature_Profile() && !appConfig.Feature_Server_NoPersonalData() && loginController.isUserSignedIn

    /**
     * The signed-in user's own photo wins over the one from a social login.
     */
    fun createProfilePictureViewModel(): ProfilePictureViewModel =
        ProfilePictureViewModel(
            loginController.isUserSignedIn,
            profileRepository.displayName ?: profileRepository.firstName ?: profileRepository.email,
            profileRepository.profilePhoto ?: profileRepository.socialPhoto
        )
}
