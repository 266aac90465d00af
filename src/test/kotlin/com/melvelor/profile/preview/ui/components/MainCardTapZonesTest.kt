/*
 * Checks that the tap zones over a profile preview's main photo page forward and back through an
 * account's two photos. The zones carry no text, so they are found in the Compose semantics trees
 * under the window. Each step is judged by which photo path the stub backend records. The
 * constructor signs in before any test runs, and the backend is closed after each test.
 */
package com.melvelor.profile.preview.ui.components

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import coil.Coil
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.profile.preview.ui.ProfilePreviewActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainCardTapZonesTest {
    private val backend = startBackend()
    private val me = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia").apply { photos = listOf(11, 12) }
    private val host = Robolectric.buildActivity(Screen::class.java).setup().get()

    init {
        // Holds either the access token or the error, so the wait below ends on a failed login as
        // well as a successful one.
        var token: Any? = null
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { token = accessToken }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) { token = error }
        })
        awaitMain { token != null }
    }

    @After
    fun stop() = backend.close()

    /**
     * Walks the view tree depth-first. For each Compose root it collects the unmerged semantics
     * tree one level at a time, stopping at the first level that has no children.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The zones are the untitled clickable areas as tall as the main photo; left first. */
    private fun zones(screen: ProfilePreviewActivity): List<SemanticsNode> {
        val untitled = nodes(screen.window.decorView).filter {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null
        }
        // The tallest text-free clickable node gives the photo's height. maxOf throws if there is
        // no such node.
        val height = untitled.maxOf { it.boundsInRoot.height }
        // Keeping only nodes narrower than half their height drops wide areas: at a height of 600,
        // a zone must be under 300 wide. Sorting by left edge puts the left zone first.
        return untitled.filter { it.boundsInRoot.height == height && it.boundsInRoot.width < it.boundsInRoot.height / 2 }.sortedBy { it.boundsInRoot.left }
    }

    private fun tap(node: SemanticsNode) {
        // Invokes the node's semantics click action directly, then runs the main looper so the
        // resulting state change and image load are processed.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theRightZoneShowsTheNextPhotoAndTheLeftOneThePreviousOne() {
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile/${mia.id}")))
        val screen = Robolectric.buildActivity(ProfilePreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        Screens.awaitText(screen, "Mia")
        awaitMain { "GET /photos/11.jpg" in backend.calls }
        val (left, right) = zones(screen)
        tap(right)
        Screens.awaitText(screen, "Mia")
        awaitMain { "GET /photos/12.jpg" in backend.calls }
        // Clearing the recorded calls and Coil's memory cache forces the return to the first photo
        // to fetch it again. Otherwise the wait below could pass on the earlier request.
        backend.calls.clear()
        Coil.imageLoader(screen).memoryCache?.clear()
        tap(left)
        Screens.awaitText(screen, "Mia")
        awaitMain { "GET /photos/11.jpg" in backend.calls }
    }
}
