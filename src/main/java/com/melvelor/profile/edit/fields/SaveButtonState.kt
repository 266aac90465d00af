/*
 * Models a field editor's save button and reacts to it. The editors' view models publish these
 * states, and SaveButtonStateObserver turns them into an enabled flag and, on Saved, a closed
 * screen.
 */
package com.melvelor.profile.edit.fields

import android.app.Activity
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melvelor.data.User
import com.melvelor.profile.data.ProfileFieldType

/** A field editor's save button: ready, busy saving, disabled, or done with the saved [user]. */
sealed class SaveButtonState {
    data object Ready : SaveButtonState()

    data object Saving : SaveButtonState()

    data object Disabled : SaveButtonState()

    data class Saved(val user: User, val field: ProfileFieldType) : SaveButtonState()
}

/** Enables [button], if given, while ready; once saved, the editor's screen closes. */
class SaveButtonStateObserver(private val button: Button?, private val context: Fragment) : Observer<SaveButtonState> {
    override fun onChanged(value: SaveButtonState) {
        // Only Ready enables the button; Saving, Disabled and Saved all disable it.
        button?.isEnabled = value == SaveButtonState.Ready
        // If the fragment is no longer attached, activity is null and nothing is finished.
        if (value is SaveButtonState.Saved) context.activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
