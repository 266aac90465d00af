/*
 * Shows HTML text in Compose by embedding an ExpandLabelTextView through AndroidView, or a plain
 * Compose Text in inspection mode. The factory builds the view from the TextStyle (size, extra
 * line spacing, color, alignment and Satoshi font) and attaches the click listener and link
 * movement. The update callback then sets the text converted by AgeCalculator.fromHtml, links
 * plain addresses and applies maxLines. Style and onClick are read only when the view is created,
 * while text and maxLines are applied again on each update.
 */
package com.melvelor.compose.components

import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.util.LinkifyCompat
import com.melvelor.R
import com.melvelor.util.ExpandLabelTextView
import helper.AgeCalculator
import kotlin.math.max

@Composable
fun HtmlTextComposable(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = ::noOp,
    maxLines: Int = Int.MAX_VALUE,
) {
    // In inspection mode the string is shown as it is, markup included, because it is not passed
    // through fromHtml.
    if (LocalInspectionMode.current) {
        Text(
            text,
            modifier = modifier,
            style = style,
            maxLines = maxLines,
        )
    } else {
        AndroidView(
            modifier = modifier,
            factory = { context -> createLabelView(style, onClick, context) },
            update = { view -> setLabelText(text, maxLines, view) }
        )
    }
}

private fun noOp() {
}

/**
 * Worked example for the spacing: lineHeight 20sp and fontSize 16sp leave 4sp, which at density
 * 2.0 and font scale 1.0 becomes 8px. A fractional gap such as 4.5sp is cut to 4 by toInt.
 */
private fun createLabelView(
    style: TextStyle,
    onClick: () -> Unit,
    context: Context
): ExpandLabelTextView {
    // Extra line spacing is the part of the line height that exceeds the font size.
    val spacingExtraPx = spToPx(
        max(style.lineHeight.value - style.fontSize.value, 0.0f).toInt(),
        context
    )
    // Only Center and End are mapped, so Justify, Left, Right, Start and unspecified alignment all
    // fall back to START.
    val alignment = when (style.textAlign) {
        TextAlign.Center -> Gravity.CENTER
        TextAlign.End -> Gravity.END
        else -> Gravity.START
    }
    // Any weight other than Bold or Medium, including a null weight, falls back to the regular
    // font.
    val typeface: Typeface? = ResourcesCompat.getFont(
        context, when (style.fontWeight) {
            FontWeight.Bold -> R.font.satoshi_bold
            FontWeight.Medium -> R.font.satoshi_medium
            else -> R.font.satoshi_regular
        }
    )
    val expandableTextView = ExpandLabelTextView(context).apply {
        // The textSize property takes sp, so the font size value is used directly, while the line
        // spacing needs the pixel conversion above.
        textSize = style.fontSize.value
        setLineSpacing(spacingExtraPx, 1f)
        setTextColor(style.color.toArgb())
        gravity = alignment
        this.typeface = typeface
        setLinkTextColor(style.color.toArgb())

        // Needed for links in the text to react to taps; the link color above matches the text
        // color, so links do not stand out by color.
        movementMethod = LinkMovementMethod.getInstance()

        setOnClickListener { onClick() }
    }
    return expandableTextView
}

private fun setLabelText(
    text: String,
    maxLines: Int,
    it: ExpandLabelTextView,
) {
    it.text = AgeCalculator.fromHtml(text)
    // Linkify drops the text's own links, so plain addresses are linked only in text without any.
    if (it.urls.isEmpty()) LinkifyCompat.addLinks(it, Linkify.ALL)

    // The default of Int.MAX_VALUE leaves the line count unlimited.
    it.maxLines = maxLines
}

private fun spToPx(sp: Int, context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics
)
