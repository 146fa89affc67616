/*
 * Holds the values the profile picture layout binds to, and derives the placeholder and the
 * picture's visibility from the picture URL and the build flavor flag.
 */
package com.pelratra.android.frontdoor.view

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import com.pelratra.android.FlavorChecker
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

class ProfilePictureViewModel(
    val initial: String?,
    val profilePictureUrl: String?,
    val loggedOutStateVisible: Boolean,
    @StringRes val contentDescription: Int,
    val profilePictureTransformation: ProfilePictureTransformation = ProfilePictureTransformation()
) : BaseObservable(), KoinComponent {

    val buildConfigHelper: FlavorChecker by inject()

    /**
     * A placeholder is set only when buildConfigHelper.isHotelscombined is true and the URL is
     * null or empty. The injected helper is resolved here, so Koin must be started before
     * construction.
     */
    val profilePicturePlaceHolder: Int? = if (buildConfigHelper.isHotelscombined && profilePictureUrl.isNullOrEmpty()) R.drawable.profile_picture_placeholder else null

    /**
     * The picture shows when the URL is non-blank or a placeholder exists. For example, a URL of
     * two spaces is not empty, so it gets no placeholder, and it is not non-blank either, so the
     * picture stays hidden.
     */
    val profilePictureVisible = !profilePictureUrl.isNullOrBlank() || profilePicturePlaceHolder != null

    /**
     * The initial is the upper-cased first character of name, or null when name is null or empty.
     * Logged-out users get the sign-in content description.
     */
    @SuppressLint("DefaultLocale")
    constructor(
        isLoggedIn: Boolean,
        name: String?,
        profilePictureUrl: String?
    ) : this(
        name?.firstOrNull()?.let { it.toString().uppercase(Locale.getDefault()) },
        profilePictureUrl,
        !isLoggedIn,
        if (isLoggedIn) R.string.ACCESSIBILITY_FRONT_DOOR_PROFILE else R.string.ACCESSIBILITY_FRONT_DOOR_SIGN_IN
    )
}
