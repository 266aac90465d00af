/*
 * Tests a prompt answer from start to finish. The edit screen is opened through the router, and a
 * click on the prompt starts EditPromptActivity for a result. The answer is typed and saved there,
 * and the backend's prompt answers are checked. Handing RESULT_OK back to the edit screen makes
 * the answer appear, and its sheet's delete action empties the map again.
 */
package com.melvelor.profile.edit.fields.prompt.edit.ui

import android.app.Activity
import android.net.Uri
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.profile.edit.ui.ProfileEditActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A prompt of the edit screen opens its editor; the answer saved there shows on the edit screen, and its sheet deletes it. */
@RunWith(RobolectricTestRunner::class)
class EditPromptTest {
    private val backend = startBackend()
    private val me = backend.addAccount("ann@example.com", "secret", "Ann")
    private val host = Robolectric.buildActivity(Screen::class.java).setup().get()

    /**
     * Signs in before the test; either a token or an error ends the wait.
     */
    init {
        var token: Any? = null
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { token = accessToken }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) { token = error }
        })
        awaitMain { token != null }
    }

    @After
    fun stop() = backend.close()

    @Test
    fun answeringAPromptSavesItAndItsSheetDeletesIt() {
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile_edit")))
        val screen = Robolectric.buildActivity(ProfileEditActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        Screens.awaitText(screen, "My perfect Sunday")
        Screens.click(screen, "My perfect Sunday")
        // The for-result request is kept so its intent can later be handed back through
        // receiveResult.
        val request = shadowOf(screen).nextStartedActivityForResult
        val editor: Activity = Robolectric.buildActivity(EditPromptActivity::class.java, request.intent).setup().get()
        Screens.awaitText(editor, "Type your answer")
        // Types into the editor's first text field, index 0.
        Screens.type(editor, 0, "Pancakes and a long walk")
        Screens.click(editor, "Save")
        awaitMain { editor.isFinishing }
        assertEquals(mapOf("1" to "Pancakes and a long walk"), me.promptAnswers)

        // Only after the result is delivered does the edit screen show the saved answer, so the
        // following text wait depends on this step.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
        Screens.awaitText(screen, "Pancakes and a long walk")
        Screens.click(screen, "Pancakes and a long walk")
        Screens.click(screen, "Delete answer")
        // Clicking the answer opens its sheet, and Delete answer removes it from the backend
        // asynchronously, so the test polls until the map is empty.
        awaitMain { me.promptAnswers.isEmpty() }
    }
}
