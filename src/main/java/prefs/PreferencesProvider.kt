/*
 * Each call fetches the private "melvelor" preferences through App.context; Android returns the
 * same instance for a given name.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import com.melvelor.App

/** The app's main preferences, where the session and user settings are kept. */
object PreferencesProvider {
    @JvmStatic
    fun get(): SharedPreferences = App.context.getSharedPreferences("melvelor", Context.MODE_PRIVATE)
}
