/*
 * Drags the first tile of the debug drag-and-drop grid onto the third through raw touch events and
 * checks the new order. tiles() reads each text node's centre in window coordinates from the
 * Compose semantics tree. touch() dispatches one MotionEvent and then runs one 16 ms frame. The
 * press has to become a long press before the moves count as a drag, so the clock is advanced in
 * both real and looper time between the down and the first move.
 */
package com.melvelor.debug

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.startBackend
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DebugDragAndDropTest {
    private val backend = startBackend()

    @After
    fun stop() = backend.close()

    /** The tiles' centres by letter. */
    private fun tiles(screen: Activity): Map<String, Offset> {
        // Takes the Compose host's first child as the semantics root; the cast fails the test if
        // it is anything else.
        val root = Screens.findCompose(screen.window.decorView)!!.getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
            .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.let { it.first().text to node } }
            .associate { (text, node) -> text to node.positionInWindow + Offset(node.size.width / 2f, node.size.height / 2f) }
    }

    /** One frame per event: the held tile spins forever, so the looper is never run until idle. */
    private fun touch(screen: Activity, action: Int, at: Offset, downTime: Long) {
        // Every event of one gesture carries the same downTime; metaState 0 means no modifier keys
        // are held.
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
        screen.dispatchTouchEvent(event)
        // Returns the event to the platform pool after dispatch.
        event.recycle()
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    }

    @Test
    fun draggingATileOntoAnotherMovesItThere() {
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup().get()
        Screens.click(menu, "Show DebugDragAndDropContainerActivity")
        val grid = Robolectric.buildActivity(DebugDragAndDropContainerActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        Screens.awaitText(grid, "G")
        assertEquals(listOf("A", "B", "C", "D", "E", "F", "G"), Screens.texts(grid))

        // Sixty 16 ms frames, close to a second of clock, pass before positions are read.
        repeat(60) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        // from and to are read once, before the drag, so the moves aim at C's original place.
        val from = tiles(grid).getValue("A")
        val to = tiles(grid).getValue("C")
        val downTime = SystemClock.uptimeMillis()
        touch(grid, MotionEvent.ACTION_DOWN, from, downTime)
        // Frames only as the clock moves, so the spinning tile can't keep the looper busy; the long
        // press times out on real time.
        ShadowChoreographer.setPaused(true)
        // Fifty rounds of 20 ms real sleep plus 16 ms of looper time: about a second of real time
        // and 800 ms on the looper.
        repeat(50) { Thread.sleep(20); ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        (1..8).forEach { step -> touch(grid, MotionEvent.ACTION_MOVE, from + (to - from) * (step / 8f), downTime) }
        touch(grid, MotionEvent.ACTION_UP, to, downTime)
        // A is removed and reinserted at C's index 2, so B and C each move up one place.
        awaitMain { Screens.texts(grid) == listOf("B", "C", "A", "D", "E", "F", "G") }
    }
}
