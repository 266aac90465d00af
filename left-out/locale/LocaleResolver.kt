/*
 * Converts the platform's default locale list into a Compose locale list and caches it, and parses
 * language tags into Java locales. resolveLocales reads LocaleList.getDefault() outside the lock.
 * Under the lock it reuses the cached list while the platform returns the same instance. Otherwise
 * it rebuilds the list and updates both cached fields together.
 */
package locale

import android.os.LocaleList
import android.util.Log
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.platform.q_2

class LocaleResolver : LocaleProvider {

    private var resolvedLocales: androidx.compose.ui.text.intl.LocaleList? = null
    private var lastLocaleList: LocaleList? = null
    private val lock = q_2()

    override fun resolveLocales(): androidx.compose.ui.text.intl.LocaleList {
        val newLocaleList = LocaleList.getDefault()
        return synchronized(lock) {
            // Rebuild only when the platform hands out a different list instance
            resolvedLocales?.takeIf { lastLocaleList === newLocaleList }
                ?: mutableListOf<Locale>().apply {
                    for (i in 0 until newLocaleList.size()) {
                        add(Locale(newLocaleList[i]))
                    }
                }.let {
                    resolvedLocales = androidx.compose.ui.text.intl.LocaleList(it)
                    lastLocaleList = newLocaleList
                    resolvedLocales!!
                }
        }
    }

    override fun parseLocale(localeString: String): java.util.Locale {
        val locale = java.util.Locale.forLanguageTag(localeString)

        // forLanguageTag does not throw on an ill-formed tag; it returns an undetermined locale
        // whose tag is "und", so the problem is only logged and that locale is still returned.
        if (locale.toLanguageTag() == "und") {
            Log.e(
                LocaleLogTag.tag(),
                "The language tag $localeString is not well-formed. Locale is resolved " +
                    "to Undetermined. Note that underscore '_' is not a valid subtag " +
                    "delimiter and must be replaced with '-'."
            )
        }
        return locale
    }
}
