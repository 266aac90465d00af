/*
 * Renders the shared input components in a bare activity under Robolectric and checks them through
 * the Compose semantics tree instead of through view lookups. nodes() settles the main looper,
 * finds the Compose host among the window's views and flattens its unmerged semantics tree.
 * typeInto() and the eye tap in the password test both act on nodes from that list. Each test
 * calls setContent before anything else, because nodes() takes the first Compose root it meets and
 * fails when there is none.
 */
package com.melvelor.compose.components

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.melvelor.Screens
import com.melvelor.compose.theme.MelvelorTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InputComponentsTest {

    /**
     * One activity per test instance; JUnit makes a new instance for each test, so each setContent
     * starts from an empty window.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun nodes(): List<SemanticsNode> {
        ShadowLooper.idleMainLooper()
        // Walks the view tree one level at a time: each step maps a level to all children of its
        // ViewGroups, and ifEmpty turns an empty level into null, which ends the sequence at the
        // leaves.
        val root = generateSequence(listOf(activity.window.decorView)) { views ->
            views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }
                .ifEmpty { null }
        }.flatten().filterIsInstance<ViewRootForTest>().first()
        // Depth-first, parent before children, so list order follows the tree; last() in the
        // password test gets the last matching node in this order.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun typeInto(text: String) {
        // The first editable node is the field; SetText passes the whole new string at once, not
        // one keystroke at a time.
        val field = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    }

    @Test
    fun textFieldCountsCharactersAndDropsEditsPastMaxLength() {
        activity.setContent {
            MelvelorTheme {
                var value by remember { mutableStateOf("abc") }
                MelvelorTextField(value = value, onValueChange = { value = it }, maxLength = 5)
            }
        }
        assertEquals(listOf("abc", "3/5"), Screens.texts(activity))

        // Six characters against a limit of 5: the edit is dropped, so the state keeps "abc" and
        // the counter stays at 3/5.
        typeInto("abcdef")
        assertEquals(listOf("abc", "3/5"), Screens.texts(activity))
        // Exactly five characters is accepted, so the limit is inclusive.
        typeInto("abcde")
        assertEquals(listOf("abcde", "5/5"), Screens.texts(activity))
    }

    @Test
    fun passwordFieldMasksUntilTheEyeIsTapped() {
        activity.setContent {
            MelvelorTheme { MelvelorPasswordTextField(value = "secret", onValueChange = {}, label = "Password") }
        }
        // Empty texts are filtered out; the value shows one bullet per character, six for
        // "secret", next to the label.
        assertEquals(listOf("••••••", "Password"), Screens.texts(activity).filter { it != "" })

        // The toggle is taken as the last node that has a click action and is not the editable
        // field itself.
        nodes().last { SemanticsActions.OnClick in it.config && SemanticsProperties.EditableText !in it.config }
            .config[SemanticsActions.OnClick].action!!()
        assertTrue("secret" in Screens.texts(activity))
    }

    @Test
    fun pagerIndicatorDrawsOneDotPerPage() {
        activity.setContent {
            MelvelorTheme { PagerIndicator(currentPage = 0, count = 3, modifier = Modifier.testTag("dots")) }
        }
        // The tag set through the modifier is how the indicator's node is found; its size is in
        // pixels, hence the density factor below.
        val dots = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "dots" }
        // Three 8dp dots with two 8dp gaps between them.
        assertEquals((40 * activity.resources.displayMetrics.density).toInt(), dots.size.width)
    }
}
