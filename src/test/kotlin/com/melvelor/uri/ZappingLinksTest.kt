/*
 * Drives the zapping-area routes on a signed-in Screen and follows the community list through a
 * preview to a join. The backend holds Ann, who signs in, and Mia, who has a photo and is the
 * other user in the slideshow and the community. Each route is checked by the router's result of 4
 * and by the next activity the Screen started.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.communities.list.ui.CommunitiesListActivity
import com.melvelor.communities.preview.ui.CommunityPreviewActivity
import com.melvelor.home.HomeActivity
import com.melvelor.slideshow.SlideshowActivity
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.communityStore

/** The links of the zapping area: the zapping tab, a user's slideshow and the communities. */
@RunWith(RobolectricTestRunner::class)
class ZappingLinksTest {
    private val backend = startBackend().apply { addAccount("ann@example.com", "secret", "Ann") }
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia").apply { photoId = 7 }

    @After
    fun stop() = backend.close()

    private fun signedInScreen(): Screen {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
        return screen
    }

    @Test
    fun theZappingLinkOpensHomesZappingTab() {
        val screen = signedInScreen()
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://zapping")))
        // The zapping link opens no screen of its own; it opens HomeActivity at its zapping
        // section.
        assertEquals("zapping", shadowOf(screen).nextStartedActivity.getStringExtra(HomeActivity.EXTRA_SECTION))
    }

    @Test
    fun aWebSlideshowLinkShowsTheUsersPhotosOneAfterAnother() {
        // Mia's profile photo plus these two gallery photos make three, which gives the counter's
        // "1 / 3".
        mia.galleryPhotoIds = listOf(8, 9)
        val screen = signedInScreen()
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse("https://www.pink.example/slideshow/${mia.id}")))
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(SlideshowActivity::class.java.name, intent.component!!.className)
        val slideshow = Robolectric.buildActivity(SlideshowActivity::class.java, intent).setup().get()
        Screens.awaitText(slideshow, "Mia")
        // The slideshow shows the owner's name and starts at the first of the three photos.
        Screens.awaitText(slideshow, "1 / 3")
    }

    @Test
    fun communitiesLinksOpenTheListOnlyForItsOwnSegmentWhoseCommunitiesArePreviewedWithTheirMembersAndJoined() {
        // Mia joins before Ann signs in, so the preview has a member to list.
        val books = backend.communityStore.add("Book Club", "One book a month.", "English").also { backend.communityStore.join(it, mia) }
        val screen = signedInScreen()
        // Asserts the router's 4 and returns the next activity the screen started, so each call
        // uses up one start.
        fun route(link: String) = App.component.uriRouter.handleUri(screen, Uri.parse(link)).also { assertEquals(4, it) }.let { shadowOf(screen).nextStartedActivity }

        // listing and the bare communities link both open HomeActivity's communities section; only
        // list opens CommunitiesListActivity.
        assertEquals("communities", route("https://www.pink.example/communities/listing").getStringExtra(HomeActivity.EXTRA_SECTION))
        assertEquals("communities", route("pinkapp://communities").getStringExtra(HomeActivity.EXTRA_SECTION))
        val list = route("https://www.pink.example/communities/list")
        assertEquals(CommunitiesListActivity::class.java.name, list.component!!.className)
        val listScreen = Robolectric.buildActivity(CommunitiesListActivity::class.java, list).setup().get()
        Screens.awaitText(listScreen, "Book Club")

        Screens.click(listScreen, "Book Club")
        val preview = Robolectric.buildActivity(CommunityPreviewActivity::class.java, shadowOf(listScreen).nextStartedActivity).setup().get()
        // The preview's language line comes from the community's language, English, and the
        // members section appears.
        Screens.awaitText(preview, "We speak English")
        Screens.awaitText(preview, "Members")
        Screens.click(preview, "Join community")
        // The join is checked at the backend: Ann's id must appear among the community's members.
        awaitMain { backend.accountOf("ann@example.com")!!.id in backend.communityStore.members(books) }

        // A community the stand-in does not have: the preview tells so and closes.
        CommunityPreviewActivity.start(screen, books.id + 1, "Gone")
        // Created only, so its loading spinner is never drawn and the looper can go idle.
        val gone = Robolectric.buildActivity(CommunityPreviewActivity::class.java, shadowOf(screen).nextStartedActivity).create().get()
        // The backend has no community with an id one past the created one, so the preview shows
        // the error toast and finishes.
        awaitMain { gone.isFinishing }
        assertEquals(gone.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }
}
