/*
 * Drives the user-list screens against the backend from startBackend, with Ann signed in and three
 * other accounts whose likes fill each tab. The likes and visits lists are shown by adding
 * UserListFragment to a bare Screen. Blocked users and a refused URL go through UserListActivity.
 * Tests wait for rendered text, then check what reached the backend or the image cache: likes,
 * calls and cache keys.
 */
package com.melvelor.userlist.ui

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import blockedusers.BlockedUsersLauncher
import coil.Coil
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.profile.preview.ui.ProfilePreviewActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UserListTest {
    private val backend = startBackend()
    private val me = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia").apply { age = 24; cityCaption = "Berlin"; photoId = 11 }
    private val lena = backend.addAccount("lena@example.com", "secret", "Lena").apply { age = 27; photoId = 12 }
    private val sofia = backend.addAccount("sofia@example.com", "secret", "Sofia")
    private val host = Robolectric.buildActivity(Screen::class.java).setup().get()

    init {
        // Mia likes Ann only, Lena and Ann like each other, and Ann likes Sofia only. So Mia
        // belongs in Likes, Lena in Matches and Sofia in Sent.
        backend.like(mia, me)
        backend.like(lena, me)
        backend.like(me, lena)
        backend.like(me, sofia)
        // token is set on success or on error, so the wait ends either way instead of hanging on a
        // failed sign-in.
        var token: Any? = null
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { token = accessToken }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) { token = error }
        })
        awaitMain { token != null }
    }

    @After
    fun stop() = backend.close()

    private fun showList(list: UserListUrl) {
        // commitNow adds the fragment at once, so the list is already in place when the test looks
        // for its text.
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, UserListFragment.newInstance(list, null)).commitNow()
    }

    @Test
    fun likesShowWhoLikedTheUserAndTheTabsSwitchToMatchesAndSentLikes() {
        showList(UserListUrl.LikesIn)
        // A cell joins name and age, as in "Mia 24". Sofia has no age set, so her cell shows only
        // her name.
        Screens.awaitText(host, "Mia 24")
        assertTrue(Screens.texts(host).containsAll(listOf("Likes", "Matches", "Sent", "Berlin")))
        assertFalse(Screens.texts(host).contains("Lena 27"))

        Screens.click(host, "Matches")
        Screens.awaitText(host, "Lena 27")
        assertFalse(Screens.texts(host).contains("Mia 24"))

        Screens.click(host, "Sent")
        Screens.awaitText(host, "Sofia")
        assertFalse(Screens.texts(host).contains("Lena 27"))
    }

    @Test
    fun aUsersCellShowsTheirPhoto() {
        showList(UserListUrl.LikesIn)
        Screens.awaitText(host, "Mia 24")
        // Mia's photoId 11 becomes the image URL that is looked for among the cache keys, which
        // shows her cell loaded her photo.
        awaitMain { Coil.imageLoader(host).memoryCache!!.keys.any { it.key == "${backend.baseUrl}photos/11.jpg" } }
    }

    @Test
    fun visitorsShowWhoVisitedTheUser() {
        // Only Sofia visited Ann; Mia's like does not make her a visitor.
        backend.visit(sofia, me)
        showList(UserListUrl.Visits)
        Screens.awaitText(host, "Sofia")
        assertFalse(Screens.texts(host).contains("Mia 24"))
    }

    @Test
    fun aDoubleTapOnAUserLikesThem() {
        showList(UserListUrl.LikesIn)
        Screens.awaitText(host, "Mia 24")
        val grid = Screens.findCompose(host.window.decorView)!!
        // A point a quarter across and a third down lands in the first cell, Mia's, the only one
        // in Likes.
        val x = grid.width / 4f
        val y = grid.height / 3f
        repeat(2) {
            val time = SystemClock.uptimeMillis()
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
            // Advancing the main looper 100 ms after each tap lets the two taps be read as one
            // double tap.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        // The like reaches the backend as a pair of Ann's id and Mia's id.
        awaitMain { (me.id to mia.id) in backend.likes }
    }

    @Test
    fun aTapOnAUserOpensTheirProfile() {
        showList(UserListUrl.LikesIn)
        Screens.awaitText(host, "Mia 24")
        Screens.click(host, "Mia 24")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ProfilePreviewActivity::class.java.name, intent.component?.className)
        val profile = Robolectric.buildActivity(ProfilePreviewActivity::class.java, intent).setup().get()
        // The profile opened from the cell loads Mia's data, shown by her city.
        Screens.awaitText(profile, "Berlin")
    }

    @Test
    fun blockedUsersOpenInAScreenOfTheirOwn() {
        backend.block(me, sofia)
        // The v2 data is loaded and awaited before openBlockedUsers runs.
        App.component.v2Loader.load().subscribe()
        awaitMain { App.component.v2Loader.getV2OrNull() != null }
        BlockedUsersLauncher.openBlockedUsers(host)
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(UserListActivity::class.java, intent).setup().get()
        Screens.awaitText(screen, "Sofia")
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.blocked_users)))
    }

    @Test
    fun aListTheBackendRefusesShowsTheErrorAndCanBeRetried() {
        // The backend does not serve likes/unknown, so the list shows its error text.
        UserListActivity.show(host, backend.baseUrl + "likes/unknown", "Likes")
        val screen = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        Screens.awaitText(screen, screen.getString(R.string.user_list_error))
        // Counts the calls before Retry, so the wait sees a new request and not the first one.
        val calls = backend.calls.count { it == "GET /likes/unknown" }
        Screens.click(screen, screen.getString(R.string.user_list_retry))
        awaitMain { backend.calls.count { it == "GET /likes/unknown" } > calls }
    }
}
