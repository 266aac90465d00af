/*
 * Checks that one animator drives a view's width and height together, from the start size to the
 * end size.
 */
package app.ui.animation

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewSizeAnimatorTest {

    @Test
    fun animatesWidthAndHeightTogether() {
        val view = View(RuntimeEnvironment.getApplication()).apply { layoutParams = ViewGroup.LayoutParams(10, 10) }
        val animator = ViewSizeAnimator.createSizeAnimator(view, 10, 30)
        // Halfway from 10 to 30 gives 20 on both sides.
        animator.setCurrentFraction(0.5f)
        assertEquals(20 to 20, view.layoutParams.width to view.layoutParams.height)
    }
}
