/*
 * Opens debug fragments through their menu items and checks what they show. open() clicks an item
 * and builds the fragment host from the intent the menu started. The buttons test counts disabled
 * nodes in the merged semantics tree before and after the switch is checked.
 */
package com.melvelor.debug

import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DebugFragmentsTest {
    private val backend = startBackend()

    @After
    fun stop() = backend.close()

    private fun open(item: String): DebugFragmentActivity {
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup().get()
        Screens.click(menu, item)
        return Robolectric.buildActivity(DebugFragmentActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
    }

    @Test
    fun theTypographyItemShowsTheStyles() {
        assertTrue(Screens.texts(open("Show ComposeTypographyDebugFragment")).containsAll(listOf("headline", "body", "button")))
    }

    @Test
    fun theButtonsSwitchDisablesTheButtons() {
        val buttons = open("Show ButtonsDesignSystemDebugFragment")
        val root = (Screens.findCompose(buttons.window.decorView)!!.getChildAt(0) as ViewRootForTest).semanticsOwner
        // Merged nodes count each button once, not once per inner node.
        fun disabled() = root.getAllSemanticsNodes(mergingEnabled = true).filter { SemanticsProperties.Disabled in it.config }.size
        assertEquals(0, disabled())
        // Setting isChecked fires the switch's change listener as a tap would; the idle below then
        // lets Compose recompose.
        buttons.requireViewById<SwitchCompat>(R.id.toggleDisableButtons).isChecked = true
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // All four buttons become disabled.
        assertEquals(4, disabled())
    }
}
