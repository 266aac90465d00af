/*
 * Checks how a home-screen announcement that carries a dialog is presented. The stub backend
 * announces to the signed-in account. When the dialog has options, it is drawn in the home
 * screen's own layer, and picking an option hides that layer and opens the option's link. Without
 * options, the same dialog becomes a plain AlertDialog and the layer stays hidden. Each test
 * forgets any remembered announcement first and closes the backend afterwards.
 */
package com.melvelor.dallefen

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.awaitMain
import com.melvelor.startBackend
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.homeHelpers

@RunWith(RobolectricTestRunner::class)
class DalleFenTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @Before
    fun clean() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    /**
     * Every caption gets the same link; an empty caption list gives an empty options array, which
     * the second test uses.
     */
    private fun dialog(vararg captions: String) = buildJsonObject {
        put("title", "Meet communities")
        put("message", "Find people who love what you love.")
        put("options", JsonArray(captions.map { buildJsonObject { put("caption", it); put("url", "https://example.com/communities") } }))
    }

    @Test
    fun aDialogWithAnOptionTakesTheLayerAndItsOptionOpensItsLink() {
        backend.homeHelpers.announce(ann.id, null, "Communities", dialog = dialog("Show me", "Later"))
        val home = openHome(backend)
        val layer = home.binding.dalleFenView
        awaitMain { layer.visibility == View.VISIBLE }
        // containsAll ignores order and any other text on the home screen.
        assertTrue(Screens.texts(home).containsAll(listOf("Meet communities", "Show me", "Later")))

        Screens.click(home, "Show me")
        // Picking an option hides the layer immediately, with no wait in between.
        assertEquals(View.GONE, layer.visibility)
        val opened = shadowOf(home).nextStartedActivity
        // Compared as a pair so a failure shows the action and the link together.
        assertEquals(Intent.ACTION_VIEW to "https://example.com/communities", opened.action to opened.dataString)
    }

    @Test
    fun aDialogWithoutOptionsIsShownAsAPlainDialogInstead() {
        backend.homeHelpers.announce(ann.id, null, "Communities", "Find people.", dialog = dialog())
        val home = openHome(backend)
        awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // The layer stays GONE, so the announcement is not shown in both places.
        assertEquals(View.GONE, home.binding.dalleFenView.visibility)
    }
}
