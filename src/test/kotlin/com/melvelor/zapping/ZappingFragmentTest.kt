/*
 * Exercises the zapping deck on the home screen under Robolectric against a local backend seeded
 * with three accounts. It covers swipes and pass-button taps, which the backend records as likes
 * and passes, as well as the match screen, the filter dot, the deck's non-user cards and the
 * header layout. The helpers fake touch drags on the cards view and advance the main looper in 16
 * ms steps so card animations can finish. They also pick started activities out of Robolectric's
 * shadows and build them by hand. Before each test any loaded announcement is forgotten, and after
 * each test the backend is closed.
 */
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import android.content.Intent
import org.junit.Before
import com.melvelor.communities.list.ui.CommunitiesListActivity
import com.melvelor.filter.FilterActivity
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import com.melvelor.profile.edit.fields.EditProfileFieldActivity
import com.melvelor.vip.info.ui.VipInfoActivity
import java.time.LocalDate
import com.melvelor.App
import stubs.backend.conversation
import org.robolectric.annotation.Config
import stubs.backend.communityStore
import stubs.backend.payments
import stubs.backend.savedFilter
import stubs.backend.zappingStore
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
    /**
     * Ages are set so the user card has one to show; the photo test checks that 24 appears.
     */
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia").apply { age = 24 }
    private val lena = backend.addAccount("lena@example.com", "secret", "Lena").apply { age = 27 }

    /**
     * Clears the loaded announcement before every test so one loaded by an earlier test in the
     * same process does not carry over.
     */
    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    /**
     * The zapping fragment is looked up by its tag, and the cast throws if home did not add it
     * under that tag.
     */
    private fun deck(home: HomeActivity) =
        (home.supportFragmentManager.findFragmentByTag("zapping") as ZappingFragment).zappingCardsView

    /** Waits with the clock moving on, for the cards' animations to end. */
    private fun awaitFrames(done: () -> Boolean) = awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); done() }

    /**
     * Fakes one drag as down, two moves and up. A horizontal drag keeps toY at mid-height and
     * starts there. Any other toY starts the finger at 80% of the height, which leaves room to
     * drag upward. The first move already leans toward the drag's axis: 30 px right, or 30 px up
     * when toX stays at 150. For example, drag(view, 200f) gives down (150, h/2), move (180, h/2),
     * move (200, h/2) and up (200, h/2).
     */
    private fun drag(view: ZappingCardsView, toX: Float, toY: Float = view.height / 2f) {
        val time = SystemClock.uptimeMillis()
        val fromY = if (toY == view.height / 2f) toY else view.height * 0.8f
        // All four events share one down time and one event time 400 ms later; only the action and
        // position differ.
        fun event(action: Int, x: Float, y: Float) = MotionEvent.obtain(time, time + 400, action, x, y, 0)
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 150f, fromY))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, if (toX == 150f) 150f else 180f, if (toX == 150f) fromY - 30 else fromY))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toX, toY))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, toY))
    }

    /** Waits for [from] to start a [type] screen, and opens it. */
    private fun <T : android.app.Activity> started(from: android.app.Activity, type: Class<T>): T {
        var intent: Intent? = null
        // generateSequence stops at the first null, so one poll empties the shadow's queue, and
        // intents for other classes drained along the way are lost to later calls.
        awaitFrames { intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }; intent != null }
        // Robolectric records the start without launching it, so the screen is built from the
        // caught intent.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun swipingRightLikesTheUserAndAMatchOpensTheMatchScreenWhichWritesToThem() {
        // The like in the other direction is seeded first so that the swipe makes the like mutual,
        // which is what leads to the match screen.
        backend.like(mia, ann)
        val home = openHome(backend)
        Screens.awaitText(home, "Mia")
        Screens.awaitText(home, "Likes you")

        // Drags from x 150 to half the deck's width further right, which is expected to count as a
        // right swipe.
        drag(deck(home), 150f + deck(home).width / 2)

        // The like reaches the backend asynchronously, so the test waits while the looper clock
        // moves on.
        awaitFrames { (ann.id to mia.id) in backend.likes }
        var match: Intent? = null
        // The match screen is looked for in the application's shadow. Each poll takes one started
        // intent and drops it if it is for another class.
        awaitFrames {
            shadowOf(home.application).nextStartedActivity?.takeIf { it.component?.className == MatchActivity::class.java.name }?.let { match = it }
            match != null
        }
        val screen = Robolectric.buildActivity(MatchActivity::class.java, match).setup().get()
        Screens.awaitText(screen, "You and Mia like each other.")
        Screens.click(screen, "Keep zapping")
        // Keep zapping finishes the match screen, and the deck then moves on to the next user.
        assertTrue(screen.isFinishing)
        Screens.awaitText(home, "Lena")

        // The first match screen has finished, so a second one is built from the same intent to
        // test the other button.
        val again = Robolectric.buildActivity(MatchActivity::class.java, match).setup().get()
        Screens.click(again, "Write a message")
        Screens.awaitText(started(again, ConversationActivity::class.java), "Say hi 👋")
        // The backend's call log shows that the conversation screen fetched the conversation
        // between the two accounts.
        assertTrue("GET /conversations/${backend.conversation(ann, mia).id}" in backend.calls)
    }

    @Test
    @Config(qualifiers = "w411dp-h4000dp")
    fun theFilterDotShowsOnceTheSavedFilterNarrowsTheSearch() {
        backend.payments.vipPlans[ann.id] = "plus"
        openHome(backend)
        // A controller for a second home is kept so the test can later run that activity through
        // its lifecycle.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.getIntent(App.context)).setup()
        val home = controller.get()
        val zapping = home.supportFragmentManager.findFragmentByTag("zapping") as ZappingFragment
        Screens.awaitText(home, "Mia")
        // No filter has been saved yet, so the dot starts off.
        assertFalse(zapping.viewModel.filterActive.value)

        // The click goes through the view model, which has home start the filter screen.
        zapping.viewModel.onFiltersClicked()
        val filter = started(home, FilterActivity::class.java)
        Screens.awaitText(filter, "Only online")
        Screens.click(filter, "Only online")
        // Tapping the option saves the filter on the backend, and the wait polls until the saved
        // onlineOnly value reads 1.
        awaitMain { backend.savedFilter(ann)["onlineOnly"] == "1" }
        // Running home back through stop, restart and resume is what the wait below relies on to
        // pick up the narrower saved filter.
        controller.pause().stop().restart().start().resume()
        awaitMain { zapping.viewModel.filterActive.value }
    }

    @Test
    fun theDecksOtherCardsComeFromTheStandInAndTheirActionsOpenWhatTheyOffer() {
        listOf(mia, lena).forEach { backend.like(ann, it) }
        // A community with one member is seeded, and its name is tapped later on the
        // recommendation card.
        backend.communityStore.join(backend.communityStore.add("Book Club", "One book a month."), mia)
        // A zapping day recorded yesterday is what the streak card shows as one day in a row.
        backend.zappingStore.days[ann.id] = mutableSetOf(LocalDate.now().minusDays(1))
        val home = openHome(backend)
        val deck = deck(home)
        // The last child is the top card because later children draw over earlier ones.
        fun top() = deck.getChildAt(deck.childCount - 1)
        // Passes the top card, then advances frames until the new top card's tag is an instance of
        // the given card class. The calls below follow the deck's card order, and any other order
        // would stall in this wait.
        fun passTo(type: Class<out ZappingCard>) {
            home.requireViewById<android.view.View>(com.melvelor.R.id.passButton).performClick()
            awaitFrames { type.isInstance(top()?.tag) }
        }

        Screens.awaitText(home, "1 day in a row")
        passTo(ZappingCard.QuestionCard::class.java)
        Screens.awaitText(home, "What do you do for a living?")
        // Tapping the question card opens the profile-field editor.
        top().performClick()
        started(home, EditProfileFieldActivity::class.java)
        passTo(ZappingCard.CommunityRecommendationCard::class.java)
        Screens.click(home, "Book Club")
        started(home, CommunitiesListActivity::class.java)
        passTo(ZappingCard.UpsellCard::class.java)
        Screens.click(home, "Become VIP")
        started(home, VipInfoActivity::class.java)
    }

    @Test
    fun aShortDragSnapsBackAndPassingTakesTheCardOff() {
        val home = openHome(backend)
        Screens.awaitText(home, "Mia")

        // A drag of 50 px, from x 150 to 200, falls short of a swipe, so the card snaps back and
        // no like is sent.
        drag(deck(home), 200f)
        Screens.awaitText(home, "Mia")
        assertFalse((ann.id to mia.id) in backend.likes)

        // The pass button takes the card off without any drag.
        home.requireViewById<android.view.View>(com.melvelor.R.id.passButton).performClick()
        awaitFrames { (ann.id to mia.id) in backend.passes }
        Screens.awaitText(home, "Lena")
        assertFalse("Mia" in Screens.texts(home))
    }

    @Test
    fun aUserCardShowsWhoTheyAreAndSwipingUpGoesThroughTheirPhotos() {
        // One main photo and two gallery photos make three in all, so the counter starts at 1/3.
        mia.apply { cityCaption = "Berlin"; aboutMe = "Out hiking most weekends"; photoId = 1; galleryPhotoIds = listOf(2, 3) }
        val home = openHome(backend)
        Screens.awaitText(home, "Out hiking most weekends")
        assertTrue(listOf("Mia", "24", "Berlin", "1/3").all { it in Screens.texts(home) })

        // Drags straight up from 80% to 10% of the deck's height with x held at 150. That is
        // expected to move to the next photo rather than decide the card.
        drag(deck(home), 150f, deck(home).height * 0.1f)
        Screens.awaitText(home, "2/3")
        // Neither a like nor a pass is recorded, so the upward drag only changed the photo.
        assertFalse((ann.id to mia.id) in backend.likes || (ann.id to mia.id) in backend.passes)
    }

    @Test
    fun theHeaderSpansTheScreenWithTheFilterAtTheStartAndTheBoostBadgeAtTheEnd() {
        val home = openHome(backend)
        Screens.awaitText(home, "Mia")
        val header = home.requireViewById<ComposeView>(com.melvelor.R.id.zappingHeader)
        // Flattens the semantics tree depth-first, listing each node before its children.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // The header's first child is its Compose root. Its unmerged semantics tree lists every
        // clickable node, and their root bounds are sorted from left to right.
        val buttons = nodes((header.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.map { it.boundsInRoot }.sortedBy { it.left }

        assertEquals(home.window.decorView.width, header.width)
        assertEquals(2, buttons.size)
        // The first button must end inside the left quarter and the last must start inside the
        // right quarter. For a 1000 px header that means right < 250 and left > 750.
        assertTrue(buttons.first().right < header.width / 4f)
        assertTrue(buttons.last().left > header.width * 3 / 4f)
    }
}
