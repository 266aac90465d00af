/*
 * Static visibility helper for Java callers.
 */
package com.melvelor

import android.view.View

/**
 * Does the same as View.setVisible.
 */
object ViewUtils {
    /** Shows the view, or takes it out of the layout (GONE). */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
