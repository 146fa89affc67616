/*
 * Feeds AppVersionStorage version records as the site would send them. It reads back the two flags
 * the update dialogs use: whether this build is below the minimum, and whether the current offer
 * of a newer version is the last one.
 */
package com.pelratra.android.appupdate

import com.pelratra.android.BuildConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The version rules the update dialogs rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class AppVersionStorageTest {
    private val storage get() = AppVersionStorage.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun onlyAMinimumAboveThisVersionRequiresAnUpdate() {
        // With Int.MIN_VALUE as both minimum and newest, nothing is announced, and no build code
        // can be below it.
        storage.recordVersionCodeInfo(Int.MIN_VALUE, Int.MIN_VALUE, null)
        assertFalse("nothing announced", storage.isMyVersionOlderThanMinimum)
        storage.recordVersionCodeInfo(BuildConfig.VERSION_CODE, BuildConfig.VERSION_CODE, "127.1")
        assertFalse("this version is the minimum", storage.isMyVersionOlderThanMinimum)
        // One above BuildConfig.VERSION_CODE is the smallest minimum that marks this build as too
        // old.
        storage.recordVersionCodeInfo(BuildConfig.VERSION_CODE + 1, BuildConfig.VERSION_CODE + 1, "127.2")
        assertTrue(storage.isMyVersionOlderThanMinimum)
    }

    @Test
    fun aNewVersionIsOfferedTwiceAndTheSecondOfferIsTheLast() {
        storage.recordVersionCodeInfo(Int.MIN_VALUE, BuildConfig.VERSION_CODE + 1, "128.0")
        assertFalse(storage.isLastPromptForThisVersion)
        // After one recorded showing, the next offer is the second and so the last.
        storage.recordUpdatePromptShown()
        assertTrue(storage.isLastPromptForThisVersion)
        // a newer version counts its offers afresh
        storage.recordVersionCodeInfo(Int.MIN_VALUE, BuildConfig.VERSION_CODE + 2, "129.0")
        // Recording version code + 2 after + 1 resets the count, so the first offer of the newer
        // version is not the last.
        assertFalse(storage.isLastPromptForThisVersion)
    }
}
