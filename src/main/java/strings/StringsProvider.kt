package strings

import android.content.Context
import androidx.annotation.StringRes

/** The app's strings for code that builds texts outside a screen, such as a view model. */
class StringsProvider(private val context: Context) {
    fun getString(@StringRes id: Int): String = context.getString(id)
}
