package com.melvelor.communities

import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.home.HomeActivity
import com.melvelor.screenshot.AppSection
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import com.melvelor.communities.tab.ui.FriendActionsBottomSheet
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.communityStore

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CommunitiesTabTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")
    private val hikers = backend.communityStore.add("Berlin Hikers", "Walks around Berlin", "German")
    private val books = backend.communityStore.add("Book Club")

    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    @Test
    fun theTabShowsItsSectionsAndAFriendsTapOffersTheirActions() {
        val lena = backend.addAccount("lena@example.com", "secret", "Lena")
        backend.like(ann, lena)
        backend.like(lena, ann)
        backend.communityStore.join(hikers, ann)
        backend.communityStore.join(hikers, mia)
        openHome(backend)
        val intent = HomeActivity.getIntent(App.context).putExtra(HomeActivity.EXTRA_SECTION, "communities")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        assertEquals(AppSection.Communities, home.appSection)

        listOf("Your communities", "Berlin Hikers", "2 members", "German", "What's new", "Mia joined", "Discover communities", "Book Club", "Your friends", "Lena",
            "People in your communities", "Say hi").forEach { Screens.awaitText(home, it) }

        Screens.click(home, "Lena")
        val tab = home.supportFragmentManager.findFragmentByTag("communities")!!
        assertNotNull(tab.childFragmentManager.findFragmentByTag(FriendActionsBottomSheet.TAG))
    }
}
