/*
 * Checks what the Application's onCreate leaves behind. The test runtime's application must be the
 * app's own class, and Koin's global context must be started. Each of the three error-dialog
 * factories must build the fragment type this flavor uses.
 */
package com.pelratra.android

import com.pelratra.android.dialogs.NoInternetDialog
import com.pelratra.android.dialogs.OfflineDialogFragment
import com.pelratra.android.dialogs.SessionInvalidDialog
import com.pelratra.android.dialogs.SessionInvalidDialogFragment
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.dialogs.UnexpectedErrorDialogFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * The start: the Application class sets the program up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class StartTest {

    @Test
    fun applicationSetsUpTheProgramAndTheErrorDialogsOfThisFlavor() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is KAYAK)
        // getOrNull returns null when no Koin context has been started, so this fails if onCreate
        // never started Koin.
        assertNotNull(org.koin.core.context.GlobalContext.getOrNull())
        // swoodoo is not the Momondo flavor, so a lost connection shows the offline dialog
        assertTrue(NoInternetDialog.dialogFactory.call() is OfflineDialogFragment)
        assertTrue(UnexpectedErrorDialog.dialogFactory.call() is UnexpectedErrorDialogFragment)
        assertTrue(SessionInvalidDialog.dialogFactory.call() is SessionInvalidDialogFragment)
    }
}
