/*
 * Without the Play Store, requesting an integrity token from the debug menu must end in a toast
 * that starts with the failure text. noPlayStore() is called before the menu is built. The wait
 * polls the latest toast, which is null until one is shown.
 */
package com.melvelor.debug

import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.noPlayStore
import com.melvelor.startBackend
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DebugIntegrityTest {
    private val backend = startBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun withoutThePlayStoreTheIntegrityItemShowsTheFailure() {
        noPlayStore()
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup().get()
        Screens.click(menu, "Request Play Integrity Token")
        awaitMain { ShadowToast.getTextOfLatestToast()?.startsWith("Integrity token failed") == true }
    }
}
