/*
 * Renders a pills section item in an otherwise empty Compose activity, then checks the texts it
 * shows and how many of its nodes take taps. The placeholder appears only when there are no pills,
 * and the item takes a tap only when it carries an option.
 */
package sectionitems

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.melvelor.Screens
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.PrinoZa
import com.melvelor.icon.IconWithText
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem.PillsSectionItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PillSectionItemTest {

    /**
     * Returns the first Compose root found in a depth-first walk of the view tree, or null when
     * there is none.
     */
    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    /**
     * Counts the nodes in the subtree that have a click action and are not marked disabled.
     */
    private fun enabledClicks(node: SemanticsNode): Int = node.children.sumOf { enabledClicks(it) } +
        if (SemanticsActions.OnClick in node.config && SemanticsProperties.Disabled !in node.config) 1 else 0

    /** The texts the item shows and how many of its parts take taps. */
    private fun show(item: PillsSectionItem): Pair<List<String>, Int> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The light theme is fixed, and the empty lambda does nothing on tap.
        activity.setContent { MelvelorTheme(darkTheme = false) { PillSectionItemComposable(item) {} } }
        val texts = Screens.texts(activity)
        // The !! fails the test if setContent added no Compose root.
        return texts to enabledClicks(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    @Test
    fun placeholderShowsOnlyWithoutPillsAndTapsNeedAnAction() {
        // With no pills and no option, only the placeholder text shows and no node takes taps.
        assertEquals(listOf("Add languages") to 0, show(PillsSectionItem(null, emptyList(), "Add languages")))
        val withPills = PillsSectionItem(PrinoZa.PrinoZaOption(type = "url"), listOf(IconWithText("English")), "Add languages")
        // With one pill and an option, the pill's text replaces the placeholder and exactly one
        // node takes taps.
        assertEquals(listOf("English") to 1, show(withPills))
    }
}
