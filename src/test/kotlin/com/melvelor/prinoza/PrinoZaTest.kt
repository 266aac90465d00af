/*
 * Robolectric tests of backend-defined dialogs opened by a dialog link through uriRouter. The
 * account logs in through LoginHelper while the test instance is built. show() stores a dialog's
 * JSON on the backend under a name and routes a link whose url points at it. It then waits until a
 * new dialog replaces the previous latest one and returns it as an AlertDialog. The tests cover
 * how the number of options shapes the dialog, how an image turns it into a full-screen fragment,
 * and what back and a vip option do there.
 */
package com.melvelor.prinoza

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.prinoza.ui.FullScreenPrinoZaFragment
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.payments

@RunWith(RobolectricTestRunner::class)
class PrinoZaTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val screen = Robolectric.buildActivity(Screen::class.java).setup().get()

    init {
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
    }

    @After
    fun stop() = backend.close()

    private fun show(name: String, dialog: String): AlertDialog {
        // Replaces ann's whole dialog map, so only this dialog is served.
        backend.payments.dialogs[ann.id] = mutableMapOf(name to Json.parseToJsonElement(dialog) as JsonObject)
        val before = ShadowDialog.getLatestDialog()
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://dialog?url=${backend.baseUrl}dialog/$name")))
        // Compared by identity with the earlier latest dialog, so a dialog left over from an
        // earlier call does not end the wait.
        awaitMain { ShadowDialog.getLatestDialog() !== before }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun twoOptionsAreTwoButtonsAndAUrlOptionOpensItsPage() {
        val dialog = show("terms", """{"title":"New terms","options":[
            {"caption":"Read","type":"url","url":"https://example.com/terms"},{"caption":"OK"}]}""")
        // With two options, the first becomes the neutral button and the second the positive
        // button.
        assertEquals("Read", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).text)
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Runs the work posted by the click so the view intent for the url is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/terms", opened.dataString)
    }

    @Test
    fun aDialogWithAPictureFillsTheScreenWithItsBullets() {
        // With imageAssets, the dialog is shown full screen rather than as an AlertDialog, so it
        // is read through Screens instead of show().
        backend.payments.dialogs[ann.id] = mutableMapOf("new" to Json.parseToJsonElement(
            """{"title":"Something new","imageAssets":[{"url":"${backend.baseUrl}img.png"}],"bullets":["Faster chats","More matches"],
            "options":[{"caption":"Great"}]}""") as JsonObject)
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://dialog?url=${backend.baseUrl}dialog/new")))
        Screens.awaitText(screen, "More matches")
        assertTrue(Screens.texts(screen).containsAll(listOf("Something new", "Faster chats", "Great")))
        // The last bullet must be laid out with a height and end inside the window, so the content
        // is not cut off at the bottom.
        val bullet = Screens.bounds(screen, "More matches")
        assertTrue(bullet.height > 0 && bullet.bottom <= screen.window.decorView.height)
    }

    @Test
    fun aFullScreenDialogGoesOnBackAndItsVipOptionOpensTheVipPurchase() {
        backend.payments.dialogs[ann.id] = mutableMapOf("vip" to Json.parseToJsonElement(
            """{"title":"Go VIP","imageAssets":[{"url":"${backend.baseUrl}img.png"}],
            "options":[{"caption":"Become VIP","type":"vip","url":"${backend.baseUrl}vip/plans"}]}""") as JsonObject)
        val link = Uri.parse("pinkapp://dialog?url=${backend.baseUrl}dialog/vip")
        val fullScreen = { screen.supportFragmentManager.findFragmentByTag(FullScreenPrinoZaFragment.TAG) }
        // Marks the screen as not the task root before back is pressed. The checks below then show
        // that back removes only the full-screen fragment.
        shadowOf(screen).setIsTaskRoot(false)
        App.component.uriRouter.handleUri(screen, link)
        Screens.awaitText(screen, "Go VIP")
        // Back closes the fragment, the screen stays open, and the same link can be routed again.
        screen.onBackPressedDispatcher.onBackPressed()
        awaitMain { fullScreen() == null }
        assertFalse(screen.isFinishing)
        App.component.uriRouter.handleUri(screen, link)
        Screens.awaitText(screen, "Become VIP")
        Screens.click(screen, "Become VIP")
        // The vip option starts an activity for a result with this request code, and the
        // full-screen fragment then closes.
        assertEquals(57773, shadowOf(screen).nextStartedActivityForResult.requestCode)
        awaitMain { fullScreen() == null }
    }

    @Test
    fun moreOptionsAreAListAndNoOptionsOnlyTheTexts() {
        val list = show("pick", """{"title":"Pick","options":[{"caption":"A"},{"caption":"B"},{"caption":"C"}]}""")
        // Three options appear as three list items instead of buttons.
        assertEquals(3, list.listView.adapter.count)
        val plain = show("info", """{"title":"Hello","message":"Nothing to choose"}""")
        // With no options, the positive button is not shown and only the title and message remain.
        assertEquals(false, plain.getButton(DialogInterface.BUTTON_POSITIVE).isShown)
    }
}
