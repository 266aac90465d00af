/*
 * Exercises the filter screen opened by a link. It covers saving and reloading changed filters,
 * the unlock dialog of a locked filter with its purchase button, the slider step counts, and how
 * FilterList builds entries from a response. signIn logs in through OAuth, openFilterLink routes
 * the link from an empty activity, and loaded reads the view model state, which must already be
 * Loaded.
 */
package com.melvelor.filter

import android.app.Application
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.melvelor.vip.purchase.PurchaseVipActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.StubBackend
import stubs.backend.payments
import stubs.backend.savedFilter
import androidx.compose.ui.platform.ViewRootForTest
import androidx.lifecycle.ViewModelProvider
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.MelvelorActivity
import com.melvelor.filter.data.AgeFilter
import com.melvelor.filter.data.DistanceFilter
import com.melvelor.filter.data.FilterId
import com.melvelor.filter.data.GenderFilter
import com.melvelor.filter.data.OnlineOnlyFilter
import com.melvelor.filter.ui.FiltersViewState
import com.melvelor.profile.data.ProfileFields
import com.melvelor.startBackend
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import platform.AndroidStringsProvider

/**
 * An empty activity that serves only as the context for routing the filter link.
 */
class FilterLinkScreen : MelvelorActivity()

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class FilterScreenTest {
    private val backend = startBackend()

    @After
    fun stop() = backend.close()

    private fun signIn(): StubBackend.Account {
        val account = backend.addAccount("ann@example.com", "secret", "Ann")
        // The listener sets a local flag that awaitMain polls. A token error leaves the flag
        // false, so the wait never succeeds.
        var signedIn = false
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { signedIn = true }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) = Unit
        })
        awaitMain { signedIn }
        return account
    }

    private fun openFilterLink(): FilterActivity {
        val screen = Robolectric.buildActivity(FilterLinkScreen::class.java).setup().get()
        // The router starts the filter activity through the application context, so the intent is
        // read from the application's shadow.
        App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://filter"))
        val intent = shadowOf(App.context as Application).nextStartedActivity
        val activity = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().get()
        // This label appears only once filters have loaded, so callers can rely on the Loaded
        // state.
        awaitMain { "Only online" in Screens.texts(activity) }
        return activity
    }

    private fun loaded(activity: FilterActivity) =
        (ViewModelProvider(activity)[FilterViewModel::class.java].state.value as FiltersViewState.Loaded).filters

    @Test
    fun aChangedFilterIsSavedAndReadBack() {
        // The plus plan unlocks online-only, which stays locked for an account without a plan in
        // the next test.
        backend.payments.vipPlans[signIn().id] = "plus"
        val first = openFilterLink()
        Screens.click(first, "Only online")
        // Men adds gender 1 to the already selected 2, giving "2,1". Waiting on genders also
        // covers the online-only save from the click before.
        Screens.click(first, "Men")
        val account = backend.accountOf("ann@example.com")!!
        awaitMain { backend.savedFilter(account)["genders"] == "2,1" }
        assertEquals("1", backend.savedFilter(account)["onlineOnly"])

        // A second activity loads from the backend, so the values must have been stored there.
        val second = openFilterLink()
        val filters = loaded(second)
        assertTrue(filters.filterIsInstance<OnlineOnlyFilter>().single().value)
        assertEquals(listOf(2, 1), filters.filterIsInstance<GenderFilter>().single().selectedValues)
    }

    @Test
    fun aLockedFilterOffersTheBackendsUnlockWhoseVipOptionOpensThePurchase() {
        val account = signIn()
        val activity = openFilterLink()
        assertTrue(loaded(activity).filterIsInstance<OnlineOnlyFilter>().single().isLocked)
        // Tapping a locked filter shows an alert. The helper waits until it shows and returns it
        // so either button can be pressed.
        fun unlock() = Screens.click(activity, "Only online").let {
            awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog() as AlertDialog
        }
        // The neutral button closes the offer without unlocking, so the later save must still
        // leave onlineOnly out.
        unlock().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        Screens.click(activity, "Men")
        awaitMain { backend.savedFilter(account)["genders"] == "2,1" }
        assertEquals(null, backend.savedFilter(account)["onlineOnly"])
        val vip = unlock().getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Become VIP", vip.text)
        vip.performClick()
        // The purchase start is posted, so the looper is idled before the started activity is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals(PurchaseVipActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun theSlidersStopAtEachWholeValueAndEachOption() {
        signIn()
        val activity = openFilterLink()
        val ranges = progressInfos(activity)
        // Age 18..99 has 82 values, 80 of them between the ends; six distances have four.
        assertTrue(ranges.toString(), ranges.any { it.range == 18f..99f && it.steps == 80 })
        assertTrue(ranges.toString(), ranges.any { it.range == 0f..5f && it.steps == 4 })
    }

    /**
     * Reads the range info that Compose sliders expose as semantics, from every node under the
     * window.
     */
    private fun progressInfos(activity: FilterActivity) =
        nodes(activity.window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) }

    /**
     * Walks the views down to each Compose root and continues in its semantics tree, where
     * unmerged nodes keep each slider's own range.
     */
    private fun nodes(view: android.view.View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    @Test
    fun theListFollowsTheResponseAndLeavesOutAbsentOptionalFilters() {
        // ignoreUnknownKeys lets the sample carry keys that FilterResponse does not declare.
        val json = Json { ignoreUnknownKeys = true }
        val response = json.decodeFromString<FilterResponse>(
            """{"basic":{"age":{"min":20,"max":30},"distance":{"unit":"km","options":[10,0],"value":10},"genders":[2]},
               "extended":{"values":{"size":{"unit":"cm"},"politics":[]}},"limits":{"age":{"min":18,"max":99},"size":{"min":140,"max":220}}}""",
        )
        val filters = FilterList(ProfileFields(), response, AndroidStringsProvider(App.context))
        assertEquals(
            listOf(FilterId.GENDER, FilterId.AGE, FilterId.DISTANCE, FilterId.OWN_COUNTRY, FilterId.RELATIONSHIP_SEARCH),
            filters.take(5).map { it.id },
        )
        // Politics is kept even with an empty list, while location, drugs and relationship type
        // are left out; own country and relationship search appear though the response never names
        // them.
        assertTrue(filters.any { it.id == FilterId.POLITICS })
        assertFalse(filters.any { it.id == FilterId.LOCATION || it.id == FilterId.DRUGS || it.id == FilterId.RELATIONSHIP_TYPE })
        // withRange clamps to the limits, so 10..120 becomes 18..99.
        val age = filters.filterIsInstance<AgeFilter>().single().withRange(10, 120) as AgeFilter
        assertEquals(18 to 99, age.selectedRange.min to age.selectedRange.max)
        // The distance options keep the response's order, 10 then 0, and are not sorted.
        assertEquals(listOf(10, 0), filters.filterIsInstance<DistanceFilter>().single().possibleValues.keys.toList())
    }
}
