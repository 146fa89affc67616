/*
 * Targeting rule for the usertype dimension that compares the listed user types with the type the
 * profile repository reports for this experiment.
 */
package com.pelratra.android.xp.client

import com.pelratra.android.core.account.UserType
import com.pelratra.android.profile.preferences2.ProfileRepository
import java.io.IOException

private const val REPEAT = "repeat"
private const val NEW = "new"
private const val ALL = "all"
private const val NOT = "-"
private const val USER_TYPE_KEY = "usertype"

internal class UserTypeMatcher(private val userRepository: ProfileRepository) : TargetingRule() {

    @Throws(IOException::class)
    override fun matches(xpName: String, targetingString: String): Boolean {
        // Values are split without lowercasing, so "NEW" matches neither "new" nor "all".
        val userTypes = getTargetingValue(USER_TYPE_KEY, targetingString)
            ?.filterNot { it.isWhitespace() }
            ?.split(VALUE_SEPARATOR)
        // A missing or blank value, or "all", accepts everyone without querying the repository.
        if (userTypes.isNullOrEmpty() || userTypes.contains(ALL)) return true
        val currentUserType = userRepository.getUserTypeForXP(xpName)
        // A type matches only when listed and not also negated, e.g. "usertype(new,-repeat)"
        // accepts only NEW users.
        return (userTypes.contains(NEW) && !userTypes.contains(NOT + NEW) && currentUserType == UserType.NEW) ||
            (userTypes.contains(REPEAT) && !userTypes.contains(NOT + REPEAT) && currentUserType == UserType.REPEAT)
    }
}
