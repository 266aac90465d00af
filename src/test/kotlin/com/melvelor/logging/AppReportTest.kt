/*
 * Signs Ann in on a Screen activity, then opens the app report debug screen and taps its send
 * button. The backend must then hold exactly one report, filed under Ann's account. That report
 * must carry reason USER_REQUESTED and exactly two snapshots, tagged APP and MQTT, with the APP
 * state reading foreground.
 */
package com.melvelor.logging

import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.logging.debug.AppReportDebugActivity
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.debug

@RunWith(RobolectricTestRunner::class)
class AppReportTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    @Test
    fun aReportSentFromItsDebugScreenReachesTheBackendWithTheSnapshots() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        // Login finishes asynchronously; the debug screen opens only once the auth manager reports
        // a session, so the report is filed under Ann's id.
        awaitMain { App.component.authManager.isLoggedIn() }
        val debugScreen = Robolectric.buildActivity(AppReportDebugActivity::class.java).setup().get()
        Screens.click(debugScreen, "Send app report")
        awaitMain { backend.debug.appReports.isNotEmpty() }
        val (account, report) = backend.debug.appReports.single()
        assertEquals(ann.id, account)
        assertEquals("USER_REQUESTED", report["reason"]!!.jsonPrimitive.content)
        // Each snapshot is a JSON object with a tag and a state; mapping tag to state lets the tag
        // set and the APP state be checked whatever the array order.
        val snapshots = report["snapshots"]!!.jsonArray.associate { it.jsonObject["tag"]!!.jsonPrimitive.content to it.jsonObject["state"]!!.jsonPrimitive.content }
        assertEquals(setOf("APP", "MQTT"), snapshots.keys)
        assertEquals("foreground", snapshots["APP"])
    }
}
