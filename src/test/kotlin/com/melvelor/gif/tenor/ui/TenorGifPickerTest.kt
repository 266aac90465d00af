/*
 * Checks that the GIF picker in a conversation shows the generic error toast when loading fails.
 * The test opens a conversation holding one message, shuts the backend down, and then taps the GIF
 * button.
 */
package com.melvelor.gif.tenor.ui

import android.net.Uri
import android.view.View
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.awaitMain
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.conversation
import stubs.backend.send

@RunWith(RobolectricTestRunner::class)
class TenorGifPickerTest {
    private val backend = startBackend()

    /**
     * Runs before each test so an announcement loaded earlier does not carry over.
     */
    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    @Test
    fun whenTheGifsCannotLoadThePickerSaysSo() {
        val ann = backend.addAccount("ann@example.com", "secret", "Ann")
        val conversation = backend.conversation(ann, backend.addAccount("mia@example.com", "secret", "Mia"))
        backend.send(conversation, ann, "Hi Mia")
        val home = openHome(backend)
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://conversation/${conversation.id}"))
        // Home may start other activities first, so intents are drained until the conversation's
        // appears; first throws if the queue empties without it.
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == ConversationActivity::class.java.name }
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        Screens.awaitText(chat, "Hi Mia")

        // Closing the backend makes the GIF request fail; stop closes it again afterwards.
        backend.close()
        chat.requireViewById<View>(R.id.gifButton).performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == chat.getString(R.string.error) }
    }
}
