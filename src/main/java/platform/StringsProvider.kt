/*
 * Resolves string and plural resources behind an interface, so code can use them without a
 * Context; rememberStringsProvider builds one from the composition's context.
 */
package platform

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/** The app's strings for code that holds no context. */
interface StringsProvider {
    fun getString(@StringRes resId: Int, vararg args: Any): String

    fun getQuantityString(@PluralsRes resId: Int, quantity: Int, vararg args: Any): String
}

class AndroidStringsProvider(private val context: Context) : StringsProvider {
    override fun getString(resId: Int, vararg args: Any): String = context.getString(resId, *args)

    /**
     * quantity only picks the plural form; the number shown comes from args, so pass it there too,
     * as in (resId, 5, 5).
     */
    override fun getQuantityString(resId: Int, quantity: Int, vararg args: Any): String =
        context.resources.getQuantityString(resId, quantity, *args)
}

/** The strings of the composition's context. */
@Composable
fun rememberStringsProvider(): StringsProvider {
    val context = LocalContext.current
    // Keyed on the context, so a new provider is made only when the composition's context changes.
    return remember(context) { AndroidStringsProvider(context) }
}
