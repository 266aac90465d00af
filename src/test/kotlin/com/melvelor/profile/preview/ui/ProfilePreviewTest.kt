/*
 * Checks the profile preview screen, and the report flow it leads to, against a local test
 * backend, including what the backend records: visits, likes, blocks, reports and tracked events.
 * Construction sets up two accounts, a bare host activity and a signed-in session, and the init
 * block waits until the login call answers. Profiles are opened by routing a profile URI from the
 * host and building the activity from the intent the router started. Compose-only buttons are
 * tapped through the semantics tree. Two tests call the card-flag and animation helpers directly,
 * without any screen.
 */
package com.melvelor.profile.preview.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.profile.preview.api.ProfileAction
import com.melvelor.profile.preview.api.ProfileCardsResponse
import com.melvelor.profile.preview.api.withCardsActionFlag
import com.melvelor.report.ReportFlowAnimationSpec
import com.melvelor.report.ReportUserActivity
import com.melvelor.report.animationSpecFor
import com.melvelor.report.createTellUsMore
import com.melvelor.report.logic.ReportUserViewModel.ViewState
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.backend.communityStore
import stubs.backend.payments

@RunWith(RobolectricTestRunner::class)
class ProfilePreviewTest {
    private val backend = startBackend()
    private val me = backend.addAccount("ann@example.com", "secret", "Ann")
    /**
     * Age, city and photo are set so that their values can be looked for on the cards.
     */
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia").apply { age = 24; cityCaption = "Berlin"; photoId = 11 }
    /**
     * A bare activity that the router starts screens from; the tests read its started intents.
     */
    private val host = Robolectric.buildActivity(Screen::class.java).setup().get()

    init {
        // Holds either the token or the error, so the wait below ends whichever way the login
        // answers.
        var token: Any? = null
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { token = accessToken }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) { token = error }
        })
        awaitMain { token != null }
    }

    @After
    fun stop() = backend.close()

    private fun openProfile(): ProfilePreviewActivity {
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile/${mia.id}")))
        val screen = Robolectric.buildActivity(ProfilePreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        Screens.awaitText(screen, "Mia")
        return screen
    }

    /** Clicks the element read out as [description], such as a contact button. */
    private fun clickDescribed(screen: ProfilePreviewActivity, description: String) {
        // Idles first so the latest composition is in the semantics tree, and again after the
        // click so its effects run.
        ShadowLooper.idleMainLooper()
        val root = (Screens.findCompose(screen.window.decorView)!!.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // A node matches when its list of content descriptions holds exactly the given text; the
        // first match in depth-first order is clicked, and reading OnClick throws if that node has
        // no click action.
        all(root).first { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aProfileLinkShowsTheUsersCardsAndCountsAsAVisit() {
        val screen = openProfile()
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).containsAll(listOf("24", "Berlin", "Share profile", "Block Mia", "Report Mia")))
        // Opening another user's profile records a visit as a viewer-to-viewed pair.
        assertTrue(me.id to mia.id in backend.visits)
    }

    @Test
    fun theCardsShowWhatTheBackendHoldsOfTheUser() {
        // Photos after the main one are expected to be requested from the backend, checked by
        // their request lines below.
        mia.photos = listOf(11, 12, 13, 14)
        backend.like(mia, me)
        // Seeds a like, a paid plan and a community membership, each of which is expected as a
        // card text.
        backend.payments.vipPlans[mia.id] = "plus"
        backend.communityStore.run { join(add("Berlin Hikers"), mia) }
        val screen = openProfile()
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).containsAll(listOf("Your chances with Mia", "Mia likes you", "VIP PLUS", "Berlin Hikers")))
        awaitMain { listOf(12, 13, 14).all { "GET /photos/$it.jpg" in backend.calls } }
    }

    @Test
    fun shareProfileOffersTheProfilesLinkThroughTheShareSheet() {
        val screen = openProfile()
        Screens.click(screen, "Share profile")
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text sits in the intent wrapped by the chooser and must be the profile's own
        // link.
        assertEquals("pinkapp://profile/${mia.id}", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun likeReachesTheBackendAndTheLikeButtonGoes() {
        val screen = openProfile()
        clickDescribed(screen, "like")
        awaitMain { (me.id to mia.id) in backend.likes }
        // The cards are fetched exactly once, so a like must not reload them.
        awaitMain { backend.calls.count { it == "GET /users/${mia.id}/cards" } == 1 }
    }

    @Test
    fun blockFromTheActionsCardReachesTheBackendAndClosesTheProfile() {
        val screen = openProfile()
        Screens.click(screen, "Block Mia")
        awaitMain { (me.id to mia.id) in backend.blocks }
        // Idles inside the wait so the block's result can reach the screen and finish it.
        awaitMain { ShadowLooper.idleMainLooper(); screen.isFinishing }
    }

    @Test
    fun aReportFromTheProfileIsSentWithItsReasonAndText() {
        val screen = openProfile()
        Screens.click(screen, "Report Mia")
        // The report opens as its own activity, built from the intent the profile started.
        val report = Robolectric.buildActivity(ReportUserActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        Screens.awaitText(report, "Spam or scam")
        Screens.click(report, "Spam or scam")
        Screens.awaitText(report, "Tell us more")
        Screens.type(report, 0, "Asked for money")
        Screens.click(report, "Send")
        Screens.awaitText(report, "Thank you. We will look into it.")
        // The report is stored as a reporter-to-reported pair, with the reason key and the typed
        // text joined by a colon.
        assertEquals(listOf((me.id to mia.id) to "spam: Asked for money"), backend.reports)
        // The report's start was tracked at its link, which names the reported user.
        awaitMain { backend.trackedEvents.isNotEmpty() }
        assertEquals(listOf(Triple(me.id, "profileReportStart/${mia.id}", emptyMap<String, String>())), backend.trackedEvents)
    }

    @Test
    fun aProfileOrReportThatCannotBeLoadedSaysSoAndCloses() {
        val profile = openProfile()
        Screens.click(profile, "Report Mia")
        val report = shadowOf(profile).nextStartedActivity
        // Both intents are taken while the backend is still up, so both screens can start after it
        // is closed.
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile/${mia.id}")))
        val again = shadowOf(host).nextStartedActivity
        // Frames come only as the clock moves, so the spinner can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        backend.close()
        // The screens are built only after the backend is closed, so their first loads fail.
        val screens = listOf(Robolectric.buildActivity(ProfilePreviewActivity::class.java, again), Robolectric.buildActivity(ReportUserActivity::class.java, report))
        for (screen in screens.map { it.setup().get() }) {
            // Advances 16 ms per poll until the failed load finishes the screen.
            awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); screen.isFinishing }
            // Each screen must show the generic error toast as it closes.
            assertEquals(screen.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        }
        // Gone, the spinners ask for no more frames, and the last one is run before frames come freely again.
        screens.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun theMeLinkOpensTheOwnProfileWithoutActions() {
        me.cityCaption = "Hamburg"
        // Routes the link for the signed-in user's own profile, which carries no user id.
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://me")))
        // The started intent is polled for before it is read.
        awaitMain { shadowOf(host).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(ProfilePreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        Screens.awaitText(screen, "Hamburg")
        assertFalse(Screens.texts(screen).any { it.startsWith("Block") })
        // Viewing one's own profile records no visit.
        assertFalse(me.id to me.id in backend.visits)
    }

    @Test
    fun anActionsFlagMarksOnlyThatActionPendingInActionsCards() {
        val actions = ProfileCardsResponse.ProfileCard.ActionsCard(data = listOf(ProfileAction("blockUser"), ProfileAction("reportUser")))
        val text = ProfileCardsResponse.ProfileCard.TextCard(data = ProfileCardsResponse.ProfileCard.TextCard.Data("Hi"))
        // Sets the pending flag for the one action name only; cards that are not action cards pass
        // through unchanged.
        val flagged = ProfileCardsResponse(cards = listOf(text, actions)).withCardsActionFlag("blockUser", true)
        assertEquals(text, flagged.cards[0])
        // Only the block action is pending, while the report action in the same card stays false.
        assertEquals(listOf(true, false), (flagged.cards[1] as ProfileCardsResponse.ProfileCard.ActionsCard).data.map { it.isPending })
    }

    @Test
    fun theReportFlowSlidesForwardToLaterStepsAndBackToEarlierOnes() {
        val reasons = ViewState.Reasons("Why?", emptyList())
        // Leaving loading cross-fades, moving to a later step slides in, going back slides out,
        // and a change within the same step cross-fades.
        assertEquals(ReportFlowAnimationSpec.CrossFade, animationSpecFor(ViewState.Loading, reasons))
        assertEquals(ReportFlowAnimationSpec.SlideIn, animationSpecFor(reasons, createTellUsMore()))
        assertEquals(ReportFlowAnimationSpec.SlideOut, animationSpecFor(createTellUsMore(), reasons))
        assertEquals(ReportFlowAnimationSpec.CrossFade, animationSpecFor(createTellUsMore(), createTellUsMore(isSubmitted = true)))
    }
}
