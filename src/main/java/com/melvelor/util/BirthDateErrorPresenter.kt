/*
 * Disables the save button, then shakes the entry sideways over 300 ms: 16 pixels each way, then
 * 8, then back to rest.
 */
package com.melvelor.util

import android.animation.ObjectAnimator
import android.view.View

/** Points at a birth date that can't be saved: the entry shakes under its disabled button. */
object BirthDateErrorPresenter {
    fun showError(button: View, entry: View) {
        button.isEnabled = false
        ObjectAnimator.ofFloat(entry, View.TRANSLATION_X, 0f, 16f, -16f, 8f, -8f, 0f).setDuration(300).start()
    }
}
