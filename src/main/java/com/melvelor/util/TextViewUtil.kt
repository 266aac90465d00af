/*
 * The text is set first because Linkify scans the text the view already holds.
 */
package com.melvelor.util

import android.text.util.Linkify
import android.widget.TextView

object TextViewUtil {
    /** Shows [text] with its web addresses as links. */
    fun setText(view: TextView, text: String) {
        view.text = text
        Linkify.addLinks(view, Linkify.WEB_URLS)
    }
}
