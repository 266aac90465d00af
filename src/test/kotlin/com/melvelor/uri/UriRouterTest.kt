/*
 * Exercises UriRouter.handleUri and openUrlAction with app-scheme links, links to the app's web
 * host, hostless links and signed-out launches. Each test starts a backend with one account.
 * signedInScreen builds a Screen and waits until the auth manager reports a login. next pops the
 * next activity a given activity started and checks its class. The signed-out tests follow a
 * launch link from Splash through Login to wherever it ends up, so they need no earlier sign-in.
 */
package com.melvelor.uri

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.home.HomeActivity
import com.melvelor.login.Login
import com.melvelor.login.Splash
import com.melvelor.profile.edit.fields.EditProfileFieldActivity
import com.melvelor.profile.preview.ui.ProfilePreviewActivity
import com.melvelor.report.ReportUserActivity
import com.melvelor.startBackend
import com.melvelor.signup.SignUpFlowActivity
import com.melvelor.userlist.ui.UserListActivity
import com.melvelor.util.LoginHelper
import com.melvelor.zendesk.ui.ZendeskEmailRequestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UriRouterTest {
    private val backend = startBackend().apply { addAccount("ann@example.com", "secret", "Ann") }
    private val router = App.component.uriRouter

    @After
    fun stop() = backend.close()

    /**
     * A null link reaches the router as a null Uri, which the empty-link test depends on.
     */
    private fun route(activity: Screen, link: String?) = router.handleUri(activity, link?.let(Uri::parse))

    /**
     * nextStartedActivity removes the intent it returns, so each call checks the next start in
     * order, and a second call can't see the same start again.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): Intent {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return intent
    }

    private fun signedInScreen(): Screen {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
        return screen
    }

    @Test
    fun appAndWebLinksOpenHomesListsFromTheScreenInFront() {
        val screen = signedInScreen()
        // Each likes link opens HomeActivity with the list name in EXTRA_USER_LIST: the bare likes
        // route gives LikesIn, likes/matches gives LikesMutual and likes/out gives LikesOut.
        assertEquals(4, route(screen, "pinkapp://likes"))
        assertEquals("LikesIn", next(screen, HomeActivity::class.java).getStringExtra(HomeActivity.EXTRA_USER_LIST))
        // openUrlAction gets only the link string, yet its start is recorded on screen, the
        // activity in front. It also accepts the melvelor scheme.
        assertEquals(true, App.component.openUrlAction("melvelor://likes/matches"))
        assertEquals("LikesMutual", next(screen, HomeActivity::class.java).getStringExtra(HomeActivity.EXTRA_USER_LIST))
        // The referrer query parameter arrives percent-encoded and is passed on decoded, as the
        // JSON text in EXTRA_REFERRER.
        assertEquals(4, route(screen, "https://www.pink.example/likes/out?referrer=%7B%22screen%22%3A%22mail%22%7D"))
        val out = next(screen, HomeActivity::class.java)
        assertEquals("LikesOut", out.getStringExtra(HomeActivity.EXTRA_USER_LIST))
        assertEquals("{\"screen\":\"mail\"}", out.getStringExtra(HomeActivity.EXTRA_REFERRER))
        assertEquals(4, route(screen, "pinkapp://visits"))
        // The visits route's start is waited for before it is read. The list URL it passes is the
        // backend's base URL plus visits/in.
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("${backend.baseUrl}visits/in", next(screen, UserListActivity::class.java).getStringExtra(UserListActivity.EXTRA_URL))
    }

    @Test
    fun webAndHostlessLinksReadTheirArgumentsAfterTheRouteKey() {
        val screen = signedInScreen()
        listOf("https://www.pink.example/profile/42", "pinkapp:///profile/42").forEach {
            assertEquals(4, route(screen, it))
            assertEquals(42L, next(screen, ProfilePreviewActivity::class.java).getLongExtra("userId", 0))
        }
        // The report route takes the id from the path even with a query present. profile_fill
        // turns the field name birthday into BIRTHDAY.
        assertEquals(4, route(screen, "https://www.pink.example/report_profile/42?route=report"))
        assertEquals(42L, next(screen, ReportUserActivity::class.java).getLongExtra("destUserId", 0))
        assertEquals(4, route(screen, "https://www.pink.example/profile_fill/birthday"))
        assertEquals("BIRTHDAY", next(screen, EditProfileFieldActivity::class.java).getStringExtra("field"))
    }

    @Test
    fun emptyAndUnknownLinksAreIgnoredInTheAppAndLeftToOthersOnTheWeb() {
        val screen = signedInScreen()
        // No link and an unknown app link both give 3. Unknown web links, on the app's host or
        // another host, give 1. None of them starts an activity.
        assertEquals(3, route(screen, null))
        assertEquals(3, route(screen, "pinkapp://nowhere"))
        assertEquals(1, route(screen, "https://www.pink.example/nowhere"))
        assertEquals(1, route(screen, "https://play.google.com/store/apps"))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aSignedOutLinkWaitsAndOpensOnHomeAfterSignIn() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        // Signed out, a likes link gives 2 and starts nothing, while the login link is still
        // routed and opens Login.
        assertEquals(2, route(screen, "pinkapp://likes"))
        assertEquals(4, route(screen, "pinkapp://login"))
        next(screen, Login::class.java)

        // A link that launches Splash is kept through sign-in. Login starts nothing before the
        // user signs in. It then opens HomeActivity, which in turn starts another HomeActivity for
        // the LikesOut list.
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("pinkapp://likes/out"))
        val splash = Robolectric.buildActivity(Splash::class.java, launch).setup().get()
        val login = Robolectric.buildActivity(Login::class.java, next(splash, Login::class.java)).setup().get()
        assertNull(shadowOf(login).nextStartedActivity)
        Screens.type(login, 0, "ann@example.com")
        Screens.type(login, 1, "secret")
        Screens.click(login, login.getString(R.string.login))
        awaitMain { login.isFinishing }
        val home = Robolectric.buildActivity(HomeActivity::class.java, next(login, HomeActivity::class.java)).setup().get()
        assertEquals("LikesOut", next(home, HomeActivity::class.java).getStringExtra(HomeActivity.EXTRA_USER_LIST))
        // Once signed in, openUrlAction returns false for a link that no route knows.
        assertFalse(App.component.openUrlAction("pinkapp://nowhere"))
    }

    @Test
    fun aSignedOutLaunchLinkTheRouterLetsThroughOpensOnLogin() {
        // These two links do not wait for HomeActivity: Login starts their screens directly.
        mapOf("pinkapp://signup/optin" to SignUpFlowActivity::class.java, "pinkapp://zendesk/help" to ZendeskEmailRequestActivity::class.java).forEach { (link, screen) ->
            val splash = Robolectric.buildActivity(Splash::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
            next(Robolectric.buildActivity(Login::class.java, next(splash, Login::class.java)).setup().get(), screen)
        }
    }
}
