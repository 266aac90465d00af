/*
 * Drives ItemTouchHelper swipes with no dragging: each row asks canSwipe, and a finished swipe is
 * passed on as the adapter position and direction. While a row moves, the config is picked from
 * the sign of dX, the uncovered strip is filled with its colour, and its icon is drawn centred
 * vertically before the base class moves the row.
 */
package com.melvelor.messages

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipes of the rows [canSwipe] allows: to the start deletes, to the end archives (or unarchives);
 * the row's background shows the colour and icon of the action under way.
 */
class SwipeToDeleteCallback(
    private val deleteBackground: SwipeBackgroundConfig,
    private val archiveBackground: SwipeBackgroundConfig,
    private val canSwipe: (RecyclerView.ViewHolder) -> Boolean,
    private val onSwiped: (position: Int, direction: Int) -> Unit,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {

    data class SwipeBackgroundConfig(@ColorInt val color: Int, val icon: Drawable)

    private val paint = Paint()

    /**
     * Returning 0 turns swiping off for that row; otherwise the START and END directions set in
     * the constructor apply.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        if (canSwipe(viewHolder)) super.getSwipeDirs(recyclerView, viewHolder) else 0

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = onSwiped(viewHolder.bindingAdapterPosition, direction)

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val row = viewHolder.itemView
        if (dX != 0f) {
            // Example: for a row from 0 to 1080, dX = -300 gives the delete strip 780..1080, and
            // dX = 300 gives the archive strip 0..300.
            val config = if (dX < 0) deleteBackground else archiveBackground
            val left = if (dX < 0) row.right + dX.toInt() else row.left
            val right = if (dX < 0) row.right else row.left + dX.toInt()
            paint.color = config.color
            c.drawRect(left.toFloat(), row.top.toFloat(), right.toFloat(), row.bottom.toFloat(), paint)
            // The icon is square at its intrinsic width, at least 1 and at most the row height.
            // With width 48 and a row 160 high, it sits 56 below the top. On a 1080-wide row it
            // spans 984..1032 when swiped left and 48..96 when swiped right, one icon width from
            // the edge.
            val size = minOf(config.icon.intrinsicWidth.coerceAtLeast(1), row.height)
            val top = row.top + (row.height - size) / 2
            val iconLeft = if (dX < 0) row.right - size * 2 else row.left + size
            config.icon.setBounds(iconLeft, top, iconLeft + size, top + size)
            config.icon.draw(c)
        }
        // Called last so the base class applies the row's translation over the background painted
        // above.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
