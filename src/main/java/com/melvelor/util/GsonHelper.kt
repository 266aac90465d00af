/*
 * Keeps one Gson instance, built when the object is first used, and gives it to every caller.
 */
package com.melvelor.util

import com.google.gson.Gson

/** The one Gson instance of the callback network stack. */
object GsonHelper {
    private val gson = Gson()

    @JvmStatic
    fun getInstance(): Gson = gson
}
