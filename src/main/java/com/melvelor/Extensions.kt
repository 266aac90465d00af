package com.melvelor

/** Puts [value] under [key] only when there is a value. */
fun MutableMap<String, String>.putOptional(key: String, value: String?) {
    if (value != null) put(key, value)
}

/** The rest of the string from [index]; the whole string when the index is not found (-1). */
fun String.substringFrom(index: Int): String = if (index >= 0) substring(index) else this
