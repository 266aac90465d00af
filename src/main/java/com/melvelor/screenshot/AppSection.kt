package com.melvelor.screenshot

/** The part of the app a screen belongs to, as screenshot reports name it. */
sealed class AppSection {
    /** Any screen without a section of its own, named by [id]. */
    data class Other(val id: String) : AppSection()
}
