/*
 * Hides the soft keyboard for a view's window, or for whichever view of an activity holds focus;
 * when there is no view, nothing happens.
 */
package com.melvelor.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(activity: Activity) = hideKeyboard(activity.currentFocus)
}
