/*
 * Lets shared code start an activity for a result, so that the result reaches the fragment when
 * one is given and the activity otherwise.
 */
package navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/** Starts a screen for a result from the fragment when there is one, else from the activity. */
class ActivityStarter(private val fragment: Fragment?, val activity: Activity) {
    @Suppress("DEPRECATION")
    fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode) else activity.startActivityForResult(intent, requestCode)
    }
}
