/*
 * Splits a backend subtitle at each placeholder, then rebuilds it with the formatted factor in
 * bold between every two parts.
 */
package com.melvelor.boost

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/** Puts the boost factor, in bold, where the backend's subtitle has [PLACEHOLDER]. */
object BoostFactorSubtitleFormatter {
    const val PLACEHOLDER = "{factor}"

    /**
     * No placeholder gives a one-part list; two placeholders give three parts.
     */
    fun split(subtitle: String): List<String> = subtitle.split(PLACEHOLDER)

    fun format(split: List<String>, factor: Float, normal: SpanStyle, bold: SpanStyle): AnnotatedString = buildAnnotatedString {
        // The factor goes before every part but the first, so n parts get n-1 factors. For
        // example, "Get {factor} reach" with 2.5 gives "Get ", then "2.5x" in bold, then " reach".
        split.forEachIndexed { index, part ->
            if (index > 0) withStyle(bold) { append(formatFactor(factor)) }
            withStyle(normal) { append(part) }
        }
    }

    /** 10.0 gives "10x", 2.5 gives "2.5x". */
    fun formatFactor(factor: Float): String =
        if (factor % 1f == 0f) "${factor.toInt()}x" else "${factor}x"
}
