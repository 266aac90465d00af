/*
 * Checks HomeActivity's navigation bar and sections: the first section, switching tabs, the
 * unseen-likes badge and its broadcast refresh, resuming after another screen, keeping the
 * restored section screen on recreate, and the profile tab's one-hour cache. setUp makes the
 * second account like the first, so the likes list and the badge each start with one entry.
 */
package com.melvelor.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.navigation.profiletab.ProfileTabViewModel
import com.melvelor.screenshot.AppSection
import com.melvelor.signInToHome
import com.melvelor.startBackend
import com.melvelor.userlist.ui.UserListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val backend = startBackend()
    private val me = backend.addAccount("ann@example.com", "secret", "Ann")
    /**
     * The likes list shows this age after the name, as in "Mia 24".
     */
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia").apply { age = 24 }

    @Before
    fun setUp() {
        forgetLoadedAnnouncement()
        backend.like(mia, me)
    }

    @After
    fun stop() = backend.close()

    private fun barTexts(home: HomeActivity): List<String> = viewTexts(home.binding.navigationBar)

    /**
     * Collects visible TextView texts and skips hidden subtrees, so a hidden badge adds nothing.
     */
    private fun viewTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickTab(home: HomeActivity, label: String) {
        val bar = home.binding.navigationBar
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { label in viewTexts(it) }.performClick()
    }

    @Test
    fun homeOpensOnTheFirstSectionAndTheBarSwitchesBetweenSections() {
        val home = openHome(backend)
        // Numeric texts are badge counts, so they are filtered out to leave only the tab labels.
        assertEquals(listOf("Discover", "Likes", "Chats", "Communities", "Profile"), barTexts(home).filter { it.toIntOrNull() == null })
        assertEquals(AppSection.Zapping(), home.appSection)
        Screens.awaitText(home, "Mia")

        clickTab(home, "Likes")
        Screens.awaitText(home, "Mia 24")
        assertEquals(AppSection.UserList, home.appSection)

        clickTab(home, "Profile")
        Screens.awaitText(home, "Edit profile")
        assertEquals(AppSection.ProfileTab, home.appSection)

        clickTab(home, "Likes")
        Screens.awaitText(home, "Mia 24")
    }

    @Test
    fun theBarShowsTheUnseenLikesAndTheAppsBroadcastRefreshesThem() {
        var signedIn = false
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { signedIn = true }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) = Unit
        })
        awaitMain { signedIn }
        // Starts home on the profile tab through the intent extra, and the badge shows the one
        // like from setUp.
        val intent = HomeActivity.getIntent(App.context).putExtra(HomeActivity.EXTRA_SECTION, "profileTab")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        awaitMain { "1" in barTexts(home) }

        backend.like(backend.addAccount("lena@example.com", "secret", "Lena"), me)
        // The broadcast is limited to the app's package. Home must reload the count, which is 2
        // after the new like.
        home.sendBroadcast(Intent("com.pinkapp.broadcast.contact").setPackage(home.packageName))
        awaitMain { "2" in barTexts(home) }
    }

    /** Each screen's screenshot detector removes only its own callback: Home stops and comes back. */
    @Test
    fun homeOpensAnotherScreenAndRunsOnWhenItComesBack() {
        val home = signInToHome("ann@example.com", "secret")
        // The link starts another screen. The steps below interleave the two lifecycles: home
        // pauses, the other starts, home stops and returns, and only then is the other destroyed.
        App.component.openUrlAction("pinkapp://visits")
        awaitMain { shadowOf(home.get()).peekNextStartedActivity() != null }
        home.pause()
        val visits = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(home.get()).nextStartedActivity).create().start()
        home.stop()
        home.restart().resume()
        visits.stop().destroy()
        // Home must still load its content after the other screen's teardown.
        Screens.awaitText(home.get(), "Mia")
    }

    /** Recreated, Home keeps the section's screen that the system restored instead of building another. */
    @Test
    fun aRecreatedHomeKeepsTheRestoredSectionsScreen() {
        val home = signInToHome("ann@example.com", "secret")
        clickTab(home.get(), "Likes")
        Screens.awaitText(home.get(), "Mia 24")
        fun sectionScreen() = home.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        // After recreate the store is compared by identity, so a newly built fragment would fail
        // assertSame.
        val store = sectionScreen().viewModelStore
        home.recreate()
        assertEquals(AppSection.UserList, home.get().appSection)
        assertSame(store, sectionScreen().viewModelStore)
    }

    @Test
    fun theProfileTabAnswersFromItsCacheWithinTheHour() {
        val home = openHome(backend)
        fun switchToProfile() {
            clickTab(home, "Likes")
            clickTab(home, "Profile")
            Screens.awaitText(home, "Edit profile")
        }
        repeat(2) { switchToProfile() }
        // Two switches reach the backend once; the second is answered from the cache.
        assertEquals(1, backend.calls.count { it == "GET /profile" })
        // An hour on: the tab's load is that much older (the app's clock is the system's).
        val tab = ViewModelProvider(home)[ProfileTabViewModel::class.java]
        // Moves loadedAtMillis back by 3,600,000 ms, one hour, so the next switch finds the cache
        // stale and fetches again.
        ProfileTabViewModel::class.java.getDeclaredField("loadedAtMillis").apply { isAccessible = true }.let { it.setLong(tab, it.getLong(tab) - 3_600_000) }
        switchToProfile()
        awaitMain { backend.calls.count { it == "GET /profile" } == 2 }
    }
}
