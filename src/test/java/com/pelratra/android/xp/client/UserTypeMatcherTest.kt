package com.pelratra.android.xp.client

import com.pelratra.android.core.account.UserType
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.testutil.fakeOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserTypeMatcherTest {

    // The user is new for experiment "xpNew" and a repeat user for any other experiment.
    private val matcher = UserTypeMatcher(fakeOf(ProfileRepository::class.java,
        "getUserTypeForXP" to { args: Array<Any?> -> if (args[0] == "xpNew") UserType.NEW else UserType.REPEAT }))

    @Test
    fun noUserTypeOrAllTargetsEveryoneElseTheListedTypeForThatExperiment() {
        assertTrue(matcher.matches("xpNew", "platform(ma)"))
        assertTrue(matcher.matches("xpOld", "usertype( )"))
        assertTrue(matcher.matches("xpOld", "usertype(all)"))

        // Otherwise the user's type for that experiment must be listed and not negated.
        assertTrue(matcher.matches("xpNew", "usertype(new)"))
        assertFalse(matcher.matches("xpOld", "usertype(new)"))
        assertTrue(matcher.matches("xpOld", "usertype(new, repeat)"))
        assertFalse(matcher.matches("xpOld", "usertype(repeat,-repeat)"))
        assertFalse(matcher.matches("xpNew", "usertype(-repeat)"))
    }
}
