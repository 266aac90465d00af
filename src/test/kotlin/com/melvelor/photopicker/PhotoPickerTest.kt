/*
 * Robolectric tests of photo links and admonition dialogs routed through uriRouter. The account
 * starts with photo 7 and logs in while the test instance is built. Every activity opened through
 * open() is kept in screens, so stop() can pause, stop and destroy it before the backend closes.
 * openPicker hands a link to the router from the host Screen and builds the PhotoUploadActivity it
 * started. The upload test then plays the chain of results by hand: the picker, the confirmation
 * screen, and a PNG registered with the content resolver.
 */
package com.melvelor.photopicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.startBackend
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.backend.payments
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class PhotoPickerTest {
    private val backend = startBackend()
    /**
     * photoId = 7 gives the account an existing photo, so the test can check where the upload is
     * placed.
     */
    private val me = backend.addAccount("ann@example.com", "secret", "Ann").apply { photoId = 7 }
    private val host = Robolectric.buildActivity(Screen::class.java).setup().get()

    init {
        var token: Any? = null
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { token = accessToken }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) { token = error }
        })
        // Either a token or an error ends the wait.
        awaitMain { token != null }
    }

    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * The picker's spinner animates without end: its screens go and its last frame is drawn, or
     * Compose waits for that frame in later tests.
     */
    @After
    fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        backend.close()
    }

    /**
     * The controller is recorded before setup, so even a screen whose setup throws is torn down in
     * stop().
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    private fun openPicker(link: String): PhotoUploadActivity {
        // The router returns 4 for this link and starts PhotoUploadActivity from the host.
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse(link)))
        return open(PhotoUploadActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun aPickedAndConfirmedPhotoIsUploadedBehindTheOthers() {
        val picker = openPicker("pinkapp://photo")
        // The picker starts the confirmation screen for a result at once. Its request intent both
        // builds that screen and carries the result back later.
        val confirmationRequest = shadowOf(picker).nextStartedActivityForResult.intent
        val confirmation = open(PhotoConfirmationActivity::class.java, confirmationRequest)
        val photo = Uri.parse("content://media/photo/1")
        // Encodes a real 40x30 PNG, so the confirmation screen can decode the content Uri
        // registered below.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(host.contentResolver).registerInputStream(photo, ByteArrayInputStream(png.toByteArray()))
        // Answers the confirmation screen's own image request with RESULT_OK and the photo Uri.
        shadowOf(confirmation).receiveResult(shadowOf(confirmation).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo))
        // Turned while it shows the photo, the screen shows it still.
        val confirmed = screens.last().recreate().get()
        Screens.click(confirmed, "Continue")
        // "Continue" returns the photo Uri as the confirmation screen's result.
        assertEquals(photo, shadowOf(confirmed).resultIntent.data)
        shadowOf(picker).receiveResult(confirmationRequest, Activity.RESULT_OK, shadowOf(confirmed).resultIntent)
        // The loading spinner animates without end, so the main looper runs one task at a time.
        val end = System.currentTimeMillis() + 10_000
        // The 10-second cap stops the loop, so a picker that never finishes fails the assertions
        // below instead of hanging.
        while (!picker.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(5)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The upload adds a second photo after the existing photo 7.
        assertEquals(2, me.photos.size)
        assertEquals(7, me.photos.first())
    }

    @Test
    fun aDeclinedPhotoOpensThePickerAndBackingOutUploadsNothing() {
        val picker = openPicker("pinkapp://photo_declined")
        // Cancelling the request the declined link started finishes the picker at once, with
        // nothing uploaded.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(true, picker.isFinishing)
        assertEquals(emptyList<Int>(), me.photos)
    }

    @Test
    fun anAdmonitionShowsTheBackendsDialog() {
        // Dialogs are stored per account and name. Both routes below fetch this same warning
        // through its url.
        backend.payments.dialogs[me.id] = mutableMapOf("warning" to Json.parseToJsonElement(
            """{"title":"Please be kind","message":"Others reported rude messages.","options":[{"caption":"OK"}]}""") as JsonObject)
        for (route in listOf("abuse_admonition", "photo_admonition")) {
            // Comparing against the previous latest dialog lets the second round wait for a new
            // dialog rather than accept the one from the first round.
            val before = ShadowDialog.getLatestDialog()
            assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://$route?url=${backend.baseUrl}dialog/warning")))
            awaitMain { ShadowDialog.getLatestDialog() !== before }
            Screens.awaitText(host, "Please be kind")
            // Dismissed so it is not left showing when the next route opens its own dialog.
            ShadowDialog.getLatestDialog().dismiss()
        }
    }
}
