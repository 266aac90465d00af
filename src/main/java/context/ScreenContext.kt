/*
 * Prefers the fragment's context and falls back to the activity, so a detached fragment with an
 * activity still yields one.
 */
package context

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The screen a fragment or a composable belongs to, for messages about it; null once the
 * fragment is detached.
 */
class ScreenContext(private val fragment: Fragment? = null, private val activity: Activity? = null) {
    val context: Context? get() = fragment?.context ?: activity
}
