/*
 * A text view whose setDisclaimer hides it for null or blank input and otherwise renders the HTML
 * through AgeCalculator.fromHtml.
 */
package com.melvelor.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import helper.AgeCalculator

/** A small print under a form; its text may hold the backend's HTML links. */
class ProfileEditDisclaimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setDisclaimer(html: String?) {
        isVisible = !html.isNullOrBlank()
        text = html?.let(AgeCalculator::fromHtml)
        // Without this movement method the rendered links would show but would not respond to
        // taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
