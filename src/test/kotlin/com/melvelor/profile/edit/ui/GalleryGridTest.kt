/*
 * Tests the photo grid on the edit screen through Compose semantics and raw touch events.
 * clickables() turns the Compose root into a flat list of clickable nodes. Small nodes are taken
 * as the delete crosses and larger, taller-than-wide nodes as photo cells. A cross's click action
 * is invoked directly. A reorder is done with one gesture of MotionEvents that share a down time,
 * with the main looper idled between events, and the backend's photo list is checked after each
 * change.
 */
package com.melvelor.profile.edit.ui

import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.startBackend
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The edit screen's photo grid: a photo's cross deletes it, a long press and a drag reorder the photos. */
@RunWith(RobolectricTestRunner::class)
class GalleryGridTest {
    private val backend = startBackend()
    /**
     * Three photos give three crosses and three cells to start with.
     */
    private val me = backend.addAccount("ann@example.com", "secret", "Ann").apply { photos = listOf(11, 12, 13) }
    private val host = Robolectric.buildActivity(Screen::class.java).setup().get()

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

    /**
     * Waits for the screen's content and then takes the ViewRootForTest behind the Compose view.
     * It flattens the unmerged semantics tree depth first and keeps only nodes that have an
     * OnClick action.
     */
    private fun clickables(screen: Activity): List<SemanticsNode> {
        Screens.awaitText(screen, "Basics")
        val root = Screens.findCompose(screen.window.decorView)!!.getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    /**
     * Every event of one gesture must carry the same downTime. The event is recycled after
     * dispatch, and the looper then advances 16 ms, about one frame.
     */
    private fun touch(screen: Activity, action: Int, at: Offset, downTime: Long) {
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
        screen.dispatchTouchEvent(event)
        event.recycle()
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    }

    @Test
    fun deletingAPhotoAndDraggingAnotherChangeTheGalleryTheStandInHolds() {
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile_edit")))
        val screen = Robolectric.buildActivity(ProfileEditActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val density = screen.resources.displayMetrics.density

        // Nodes narrower than 24 dp are the crosses. Sorting by row and then column puts the
        // top-left cross first, and deleting it leaves photos 12 and 13.
        val crosses = clickables(screen).filter { it.size.width < 24 * density }.sortedWith(compareBy({ it.positionInWindow.y }, { it.positionInWindow.x }))
        assertEquals(3, crosses.size)
        crosses.first().config[SemanticsActions.OnClick].action!!.invoke()
        awaitMain { me.photos == listOf(12, 13) }
        awaitMain { clickables(screen).count { it.size.width < 24 * density } == 2 }
        // 60 frames of 16 ms, about 960 ms, let the grid settle after the delete before cells are
        // measured.
        repeat(60) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }

        // Cells are taller than wide and wider than 24 dp; sorting by width puts the widest cell
        // first as the drag source.
        val cells = clickables(screen).filter { it.size.height > it.size.width && it.size.width > 24 * density }.sortedByDescending { it.size.width }
        fun SemanticsNode.center() = positionInWindow + Offset(size.width / 2f, size.height / 2f)
        val from = cells[0].center()
        // The target is the topmost of the remaining cells.
        val to = cells.drop(1).minBy { it.positionInWindow.y }.center()
        val downTime = SystemClock.uptimeMillis()
        touch(screen, MotionEvent.ACTION_DOWN, from, downTime)
        // The press is held 800 ms on both the thread and the main looper before moving, so it
        // counts as a long press that starts a drag.
        Thread.sleep(800)
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS)
        (1..8).forEach { step -> touch(screen, MotionEvent.ACTION_MOVE, from + (to - from) * (step / 8f), downTime) }
        touch(screen, MotionEvent.ACTION_UP, to, downTime)
        // The drag swaps the two remaining photos in the backend.
        awaitMain { me.photos == listOf(13, 12) }
    }
}
