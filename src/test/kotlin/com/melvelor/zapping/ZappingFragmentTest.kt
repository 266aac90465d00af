package com.melvelor.zapping

import android.os.SystemClock
import android.view.MotionEvent
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.awaitMain
import com.melvelor.home.HomeActivity
import com.melvelor.match.MatchActivity
import com.melvelor.startBackend
import com.melvelor.zapping.view.ZappingCardsView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import android.content.Intent
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZappingFragmentTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia").apply { age = 24 }
    private val lena = backend.addAccount("lena@example.com", "secret", "Lena").apply { age = 27 }

    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    private fun deck(home: HomeActivity) =
        (home.supportFragmentManager.findFragmentByTag("zapping") as ZappingFragment).zappingCardsView

    /** Waits with the clock moving on, for the cards' animations to end. */
    private fun awaitFrames(done: () -> Boolean) = awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); done() }

    private fun drag(view: ZappingCardsView, toX: Float) {
        val time = SystemClock.uptimeMillis()
        fun event(action: Int, x: Float) = MotionEvent.obtain(time, time + 400, action, x, view.height / 2f, 0)
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 150f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 180f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toX))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX))
    }

    @Test
    fun swipingRightLikesTheUserAndAMatchOpensTheMatchScreen() {
        backend.like(mia, ann)
        val home = openHome(backend)
        Screens.awaitText(home, "Mia 24")
        Screens.awaitText(home, "Likes you")

        drag(deck(home), 150f + deck(home).width / 2)

        awaitFrames { (ann.id to mia.id) in backend.likes }
        var match: Intent? = null
        awaitFrames {
            shadowOf(home.application).nextStartedActivity?.takeIf { it.component?.className == MatchActivity::class.java.name }?.let { match = it }
            match != null
        }
        val screen = Robolectric.buildActivity(MatchActivity::class.java, match).setup().get()
        Screens.awaitText(screen, "You and Mia like each other.")
        Screens.click(screen, "Keep zapping")
        assertTrue(screen.isFinishing)
        Screens.awaitText(home, "Lena 27")
    }

    @Test
    fun aShortDragSnapsBackAndPassingTakesTheCardOff() {
        val home = openHome(backend)
        Screens.awaitText(home, "Mia 24")

        drag(deck(home), 200f)
        Screens.awaitText(home, "Mia 24")
        assertFalse((ann.id to mia.id) in backend.likes)

        home.requireViewById<android.view.View>(com.melvelor.R.id.passButton).performClick()
        awaitFrames { (ann.id to mia.id) in backend.passes }
        Screens.awaitText(home, "Lena 27")
        assertFalse("Mia 24" in Screens.texts(home))
    }
}
