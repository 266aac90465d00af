package com.melvelor.compose.utils

import android.graphics.Typeface
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.core.text.HtmlCompat
import app.compose.theme.AppTheme

/**
 * A helper function which converts [html] into an [AnnotatedString] which can be displayed in the
 * UI. Styling can be injected using special parameters like [boldStyle].
 */
@Composable
fun buildAnnotatedString(
    html: String,
    boldStyle: SpanStyle? = null,
    strikethroughStyle: SpanStyle? = null,
    subscriptStyle: SpanStyle? = null
): AnnotatedString {
    return remember(html, boldStyle) {
        AnnotatedString.Builder().apply {
            // Newlines become <br> because HTML parsing would otherwise collapse them into spaces.
            val spanned = HtmlCompat.fromHtml(html.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY)

            val plainText = spanned.toString()
            // The styles below reuse offsets from spanned, which line up one to one with this
            // plain text.
            append(plainText)

            spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)

                if (boldStyle != null && span is StyleSpan) {
                    // Only plain bold StyleSpans get boldStyle; italic and bold-italic spans are
                    // ignored.
                    if (span.style == Typeface.BOLD) {
                        addStyle(boldStyle, start, end)
                    }
                }
                if (strikethroughStyle != null && span is StrikethroughSpan) {
                    addStyle(strikethroughStyle, start, end)
                }
                if (subscriptStyle != null && span is SubscriptSpan) {
                    addStyle(subscriptStyle, start, end)
                }
            }
        }.toAnnotatedString()
    }
}

@Composable
fun buildAnnotatedString(html: String, color: Color = AppTheme.colors.text): AnnotatedString {
    // This overload restyles only bold parts with the given color; other tags keep default
    // styling.
    return buildAnnotatedString(html, boldStyle = SpanStyle(color = color))
}

/** The text as it reads from the backend's HTML, its bold parts in the text colour. */
/** This string's HTML as styled text, its bold parts in [color]. */
@Composable
fun String.toAnnotatedString(color: Color = AppTheme.colors.text): AnnotatedString = buildAnnotatedString(this, color)

@Composable
fun String.annotate(): AnnotatedString = buildAnnotatedString(this, AppTheme.colors.text)
