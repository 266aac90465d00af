package com.melvelor.debug

import com.melvelor.Screens
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebugDragAndDropTest {
    private val backend = startBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theMenuOpensTheGridOfTiles() {
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup().get()
        Screens.click(menu, "Show DebugDragAndDropContainerActivity")
        val grid = Robolectric.buildActivity(DebugDragAndDropContainerActivity::class.java, shadowOf(menu).nextStartedActivity).setup().visible().get()
        Screens.awaitText(grid, "G")
        assertEquals(listOf("A", "B", "C", "D", "E", "F", "G"), Screens.texts(grid))
    }
}
