/*
 * Checks a backend dialog before the home screen's full-screen layer shows it.
 */
package com.melvelor.dallefen.logic

import com.melvelor.data.PrinoZa
import javax.inject.Inject

/**
 * Decides whether the home screen shows a backend dialog as its full-screen layer: only one that
 * says something and has a button, since the layer is left through its options alone.
 */
class ShouldShowDalleFen @Inject constructor() {
    /**
     * Null or blank title and message give false, and so do options whose captions are all blank.
     * A title "Hi" with one captioned option gives true.
     */
    operator fun invoke(dialog: PrinoZa?): Boolean =
        dialog != null &&
            !(dialog.title.isNullOrBlank() && dialog.message.isNullOrBlank()) &&
            dialog.options.orEmpty().any { !it.caption.isNullOrBlank() }
}
