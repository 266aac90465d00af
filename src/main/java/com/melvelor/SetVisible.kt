/*
 * Shows or removes a view.
 */
package com.melvelor

import android.view.View

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}
