/*
 * Drives the emoji keyboard bottom sheet with Robolectric, reached from the debug menu's emoji
 * screen, and checks what its grid lists. Each test builds the debug menu and follows the intent
 * it started into the emoji picker screen. It then opens the sheet with that screen's button and
 * waits on the main looper until the grid holds text. Helpers flatten the view tree depth first,
 * so grid checks read header and emoji cells in layout order, and taps find cells by content
 * description. A pick is confirmed by the toast the screen shows and by the sheet leaving the
 * fragment manager.
 */
package com.melvelor.emoji

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.EmojiPickerBinding
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.debug.DebugMenuActivity
import com.melvelor.emoji.keyboard.EmojiKeyboardBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EmojiKeyboardTest {

    /**
     * Flattens depth first: the view itself comes first, then each child's subtree in child index
     * order, and a view that is not a group yields a one-element list.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Texts of every TextView under the sheet's recycler view, in tree order, so category headers
     * and emoji cells interleave as they are laid out.
     */
    private fun gridTexts(sheet: EmojiKeyboardBottomSheetFragment) =
        views(EmojiPickerBinding.bind(sheet.requireView()).recyclerView).filterIsInstance<TextView>().map { it.text.toString() }

    private fun openKeyboard(screen: DebugEmojiPickerActivity): EmojiKeyboardBottomSheetFragment {
        screen.requireViewById<View>(com.melvelor.R.id.buttonShowPicker).performClick()
        // The click only requests the sheet, so the sheet is looked up by tag once its view
        // exists, and the grid is then awaited separately because its cells arrive after the view.
        awaitMain { screen.supportFragmentManager.findFragmentByTag("debug emoji picker")?.view != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("debug emoji picker") as EmojiKeyboardBottomSheetFragment
        awaitMain { gridTexts(sheet).isNotEmpty() }
        return sheet
    }

    private fun openFromDebugMenu(): ActivityController<DebugEmojiPickerActivity> {
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup().get()
        Screens.click(menu, "Show DebugEmojiActivity")
        // The picker screen is built from the intent the menu actually started, so the test fails
        // if the menu entry stops launching it.
        return Robolectric.buildActivity(DebugEmojiPickerActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
    }

    @Test
    fun anEmojiPickedFromTheDebugScreensKeyboardIsShownAndComesFirstNextTime() {
        val screen = openFromDebugMenu().get()
        var sheet = openKeyboard(screen)
        assertEquals(listOf("Smileys and people", "😀"), gridTexts(sheet).take(2))
        // The cell is found by its accessibility description rather than its position; the waits
        // for the toast and for the sheet's removal must pass before the sheet is reopened.
        views(sheet.requireView()).first { it.contentDescription == "winking face" }.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "😉 winking face" }
        awaitMain { screen.supportFragmentManager.findFragmentByTag("debug emoji picker") == null }

        sheet = openKeyboard(screen)
        // On the second opening a recently used section leads the grid and holds just the emoji
        // picked before.
        assertEquals(listOf("Recently used", "😉", "Smileys and people"), gridTexts(sheet).take(3))
    }

    @Test
    fun anEmojiPickedOnASheetRestoredWithItsScreenStillReachesTheScreen() {
        val controller = openFromDebugMenu()
        openKeyboard(controller.get())
        // Recreating the activity restores the sheet from saved state, so the sheet is fetched
        // again by tag from the new screen's fragment manager.
        val screen = controller.recreate().get()
        val sheet = screen.supportFragmentManager.findFragmentByTag("debug emoji picker") as EmojiKeyboardBottomSheetFragment
        awaitMain { gridTexts(sheet).isNotEmpty() }
        views(sheet.requireView()).first { it.contentDescription == "winking face" }.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "😉 winking face" }
    }

    @Test
    fun theSearchKeepsTheEmojisWhoseDescriptionHoldsTheTextInTheirCategories() {
        val sheet = openKeyboard(openFromDebugMenu().get())
        // The query is upper case while matches are expected, so the search is required to ignore
        // case; matching emojis stay under their category headers and categories without a match
        // drop out.
        EmojiPickerBinding.bind(sheet.requireView()).editTextSearch.setText("HEART")
        awaitMain { gridTexts(sheet).take(4) == listOf("Smileys and people", "😍", "Symbols", "❤") }
        // The full grid text is the failure message, shown when a non-matching emoji remains.
        assertFalse(gridTexts(sheet).toString(), gridTexts(sheet).contains("😀"))
    }
}
