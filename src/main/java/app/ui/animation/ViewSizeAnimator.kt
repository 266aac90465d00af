/*
 * Animates a view's size by running an integer ValueAnimator and writing each frame's value into
 * the view's layout params.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View

object ViewSizeAnimator {
    /**
     * Returns the animator unstarted, so the caller has to start it.
     */
    fun createSizeAnimator(view: View, fromHeight: Int, toHeight: Int) : ValueAnimator {
        return ValueAnimator.ofInt(fromHeight, toHeight).also { valueAnimator ->
            valueAnimator.addUpdateListener { applyAnimatedSize(view, it) }
        }
    }

    /**
     * Width and height both take the same animated value, so the view stays square. requestLayout
     * applies the new params.
     */
    private fun applyAnimatedSize(view: View, valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        view.layoutParams.height = value
        view.layoutParams.width = value
        view.requestLayout()
    }
}
