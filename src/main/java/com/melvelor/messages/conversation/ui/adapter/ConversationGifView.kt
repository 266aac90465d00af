/*
 * Image view that derives its height from the measured width and an optional width-to-height
 * ratio, keeping the parent's height spec when no ratio is set.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt

class ConversationGifView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var aspectRatio: Float? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Set the height to match the constrained width with a specified ratio
        val newWidth = MeasureSpec.getSize(widthMeasureSpec)
        val newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY)
        val ratio = aspectRatio
        val newHeightSpec = if (ratio != null) {
            // For a width of 300 px and a ratio of 1.5, the height becomes exactly 200 px.
            MeasureSpec.makeMeasureSpec((newWidth / ratio).roundToInt(), MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(newWidthSpec, newHeightSpec)
    }
}
