package context

import android.content.Context
import androidx.fragment.app.Fragment

/** The screen a fragment belongs to, for messages about it; null once the fragment is detached. */
class ScreenContext(private val fragment: Fragment) {
    val context: Context? get() = fragment.context
}
