package com.melvelor.util

/** The colour of the status bar's icons over content drawn behind the bar. */
enum class EdgeToEdgeStatusBarIconsColor {
    /** For dark content such as a photo. */
    LIGHT,

    /** For light content. */
    DARK,
}
