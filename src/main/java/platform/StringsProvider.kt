package platform

import android.content.Context
import androidx.annotation.StringRes

/** The app's strings for code that holds no context. */
interface StringsProvider {
    fun getString(@StringRes resId: Int, vararg args: Any): String
}

class AndroidStringsProvider(private val context: Context) : StringsProvider {
    override fun getString(resId: Int, vararg args: Any): String = context.getString(resId, *args)
}
