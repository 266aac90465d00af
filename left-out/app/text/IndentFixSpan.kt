/*
 * A leading-margin span that reserves no margin. Before the last line of a layout is drawn, and
 * only when that line is ellipsized, it shifts the canvas horizontally by the sum of two offsets
 * taken from the layout and paint.
 */
package app.text

import app.layout.TextLayoutUtils
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import androidx.compose.ui.text.android.style.a
import androidx.compose.ui.text.android.style.c

class IndentFixSpan : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean) = 0

    override fun drawLeadingMargin(
        canvas: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || p == null) return
        val line = layout.getLineForOffset(start)
        // Every line other than an ellipsized final line is drawn unchanged.
        if (line != layout.lineCount-1 || !TextLayoutUtils.isLineEllipsized(layout, line)) return
        val offset = layout.a(line, p) + layout.c(line, p)
        if (offset == 0f) return
        canvas!!.translate(offset, 0f)
    }
}
