/*
 * Each inset pass replaces the view's whole padding with the system bar sizes, so padding set
 * elsewhere is lost; the insets are returned unchanged for the children.
 */
package com.melvelor.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps the view's content clear of the system bars, drawn edge to edge behind them. */
fun View.applyWindowInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}
