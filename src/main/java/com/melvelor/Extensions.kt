package com.melvelor

/** Puts [value] under [key] only when there is a value. */
fun MutableMap<String, String>.putOptional(key: String, value: String?) {
    if (value != null) put(key, value)
}
