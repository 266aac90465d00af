/*
 * Renders shared Compose components inside MelvelorTheme on a plain activity and checks what they
 * measure, draw or show. Text sizing, overflow toggling, a progress ring's pixels, HTML-styled
 * strings and an HTML label are each checked. Helpers walk the view tree to find the compose root
 * or a legacy view, and walk the semantics tree for clickable nodes.
 */
package com.melvelor.compose.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.theme.AppTheme
import com.melvelor.Screens
import com.melvelor.compose.theme.AppColors
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.buildAnnotatedString
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.data.BackendColor
import com.melvelor.util.ExpandLabelTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComponentsTest {

    /**
     * Idling the main looper runs the composition, so its results are ready when the activity is
     * returned.
     */
    private fun show(dark: Boolean = false, content: @Composable () -> Unit): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MelvelorTheme(darkTheme = dark, content = content) }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * A depth-first search that checks each view before its children and returns the first
     * non-null pick.
     */
    private fun <T : Any> find(view: View, pick: (View) -> T?): T? = pick(view)
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), pick) } }

    /**
     * Lists every node with a click action, in pre-order, so a node comes before its descendants.
     */
    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOf(node).filter { SemanticsActions.OnClick in it.config } + node.children.flatMap { clickables(it) }

    @Test
    fun dynamicFontSizeTakesTheLargestSizeThatFits() {
        val sizes = mutableListOf<TextUnit>()
        show {
            // Within 100dp, "Hi" fits at the maximum of 30sp. "Hello world" must shrink to
            // somewhere strictly between the bounds, and with no width at all the size falls back
            // to the minimum of 10sp.
            sizes += rememberDynamicFontSize("Hi", TextStyle.Default, 10.sp, 30.sp, 100.dp)
            sizes += rememberDynamicFontSize("Hello world", TextStyle.Default, 10.sp, 30.sp, 100.dp)
            sizes += rememberDynamicFontSize("Hi", TextStyle.Default, 10.sp, 30.sp, 0.dp)
        }
        assertEquals(30.sp, sizes[0])
        assertTrue("${sizes[1]}", sizes[1].value in 11f..29f)
        assertEquals(10.sp, sizes[2])
    }

    @Test
    fun expandableTextTogglesOnlyWhenItOverflows() {
        // Forty words overflow two lines, so only this text gets a toggle, and "short" never shows
        // "never".
        val long = List(40) { "word" }.joinToString(" ")
        val activity = show {
            ExpandableText(long, TextStyle.Default, maxLines = 2) { expanded -> Text(if (expanded) "less" else "more") }
            ExpandableText("short", TextStyle.Default, maxLines = 2) { Text("never") }
        }
        assertTrue(Screens.texts(activity).contains("more"))
        assertFalse(Screens.texts(activity).contains("never"))

        // The first clickable node in the unmerged tree is the long text's toggle, and invoking
        // its click action expands that text.
        clickables(find(activity.window.decorView) { (it as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode }!!).first().config[SemanticsActions.OnClick].action!!()
        assertTrue(Screens.texts(activity).contains("less"))
    }

    @Test
    fun coloredProgressDrawsTheLevelOfItsClampedValue() {
        val drawn = mutableListOf<Color>()
        var colors: AppColors? = null
        for (progress in listOf(10, 130)) {
            val activity = show {
                colors = AppTheme.colors
                ColoredCircularProgressIndicator(progress, Modifier.size(100.dp), strokeWidth = 20.dp)
            }
            val view = find(activity.window.decorView) { it.takeIf { it is ViewRootForTest } }!!
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // Coordinates in dp are scaled by density into pixels. With a 100dp box and a 20dp
            // stroke, the ring's middle line has a radius of 40dp around (50, 50). That puts 18
            // degrees at about (62.4, 12) and six o'clock at (50, 90).
            val d = activity.resources.displayMetrics.density
            // Points on the ring's middle line: 18 degrees past twelve o'clock, and six o'clock.
            for ((x, y) in listOf(62.4f to 12f, 50f to 90f)) drawn += Color(bitmap.getPixel((x * d).toInt(), (y * d).toInt()))
        }
        val c = colors!!
        // At 10 the arc covers 36 degrees, so 18 degrees shows the low color and six o'clock shows
        // the background. At 130 the value is clamped to a full ring in the high color.
        assertEquals(listOf(c.colorLow, c.background, c.colorHigh, c.colorHigh), drawn)
    }

    @Test
    fun annotatedStringStylesBoldAndKeepsLineBreaks() {
        var text: AnnotatedString? = null
        // Bold tags turn into a span over "b" (characters 2 to 3). Italic tags are removed but add
        // no span, and the newline is kept.
        show { text = buildAnnotatedString("a <b>b</b> <i>c</i>\nd", boldStyle = SpanStyle(color = Color.Red)) }
        assertEquals("a b c\nd", text!!.text)
        assertEquals(listOf(2 to 3), text!!.spanStyles.map { it.start to it.end })
    }

    @Test
    fun htmlTextShowsParsedHtmlInItsLabel() {
        val activity = show { HtmlTextComposable("<b>Hello</b> there", TextStyle(fontSize = 14.sp)) }
        // The component hosts an ExpandLabelTextView whose text is the HTML with its tags removed.
        assertEquals("Hello there", find(activity.window.decorView) { it as? ExpandLabelTextView }!!.text.toString())
    }
}
