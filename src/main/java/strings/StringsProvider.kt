package strings

import android.content.Context
import androidx.annotation.StringRes

/** Texts by resource id, handed in so that rules using them run without a screen. */
interface StringsProvider {
    fun getString(@StringRes resId: Int): String
}

class AndroidStringsProvider(private val context: Context) : StringsProvider {
    override fun getString(resId: Int): String = context.getString(resId)
}
