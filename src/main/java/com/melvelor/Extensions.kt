package com.melvelor

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.melvelor.classes.MelvelorActivity
import timber.log.Timber

/** Puts [value] under [key] only when there is a value. */
fun MutableMap<String, String>.putOptional(key: String, value: String?) {
    if (value != null) put(key, value)
}

/** The rest of the string from [index]; the whole string when the index is not found (-1). */
fun String.substringFrom(index: Int): String = if (index >= 0) substring(index) else this

/**
 * Opens [url] with the app that handles it: web pages in the browser, the app's own links through
 * its deep link entry. False when nothing on the device can open it.
 */
fun Context.openUrl(url: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "No app opens %s", url)
        false
    }
}

/** The hosting activity when it is one of the app's own, else null (also while detached). */
val Fragment.melvelorActivity: MelvelorActivity?
    get() = activity as? MelvelorActivity

/** Makes the intent startable from [context]: in a new task when that is no activity. */
fun Intent.prepareIntent(context: Context): Intent = apply {
    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

/** The text field of a form field: the view itself, or the first one inside it. */
fun android.view.View.editText(): android.widget.EditText? = when (this) {
    is android.widget.EditText -> this
    is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).editText() }
    else -> null
}

/** The items that occur more than once, each named once. */
fun <T> List<T>.duplicates(): Set<T> = groupingBy { it }.eachCount().filterValues { it > 1 }.keys
