/*
 * Lets the user pick the app-wide night mode in a single-choice dialog, and reports whether dark
 * colors are in effect. The choice is applied through AppCompatDelegate.setDefaultNightMode, and
 * isDarkModeEnabled reads it back.
 */
package ui.darkmode

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate

object DarkModeHelper {

    fun showDarkModeDialog(activity: Activity) {
        val darkModeOptions = listOf(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // The labels match darkModeOptions by index, so the two lists must keep the same order.
        val darkModeOptionStrings = arrayOf("Dark Mode", "Light Mode", "On low battery", "System Default")

        // A mode that is not among the four listed, such as the unspecified default
        // AppCompatDelegate starts with, gives -1. The dialog then preselects "System Default",
        // the last entry.
        var initialIndex = darkModeOptions.indexOf(AppCompatDelegate.getDefaultNightMode())
        if (initialIndex == -1) initialIndex = darkModeOptions.size - 1

        AlertDialog.Builder(activity)
            .setTitle("Select dark mode option")
            .setSingleChoiceItems(darkModeOptionStrings, initialIndex) { dialog, which -> selectDarkMode(darkModeOptions, dialog, which) }
            .show()
    }

    private fun selectDarkMode(darkModeOptions: List<Int>, dialog: DialogInterface, which: Int) {
        val selectedOption = darkModeOptions[which]
        AppCompatDelegate.setDefaultNightMode(selectedOption)
    }

    fun isDarkModeEnabled(context: Context): Boolean {
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> {
                // night bits of the ui mode
                val currentNightMode = context.resources?.configuration?.uiMode?.and(0x30)
                currentNightMode == 32
            }
        }
    }

}
